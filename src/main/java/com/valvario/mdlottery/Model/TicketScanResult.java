/*
 * Turns a ticket-scan response map into a result code, message, claim flag and dollar amount.
 * getFormattedMessage then maps the code to display text, and isError sorts codes into recognised
 * outcomes and errors. fromJSON fills only code, message, claim and amount. The service name,
 * transaction ids, virn and date are set only through their setters.
 */
package com.valvario.mdlottery.Model;

import java.util.HashMap;

public class TicketScanResult {

	/**
	 * Outcome codes from the scan response. The values are not contiguous: 6, 8 and 13 have no
	 * constant, and 34 sits among the lower codes.
	 */
	public static final int	CODE_WINNER									= 0;
	public static final int	CODE_NOT_A_WINNER							= 1;
	public static final int	CODE_MID_TIER_CASH_LIMIT_EXCEEDED			= 2;
	public static final int	CODE_BAD_PARAM_VERSION						= 3;
	public static final int	CODE_BAD_SERIAL_NUMBER						= 4;
	public static final int	CODE_DRAW_HAS_NOT_OCCURRED_MORE_DRAWS_REMAIN	= 5;
	public static final int	CODE_NOT_YET_A_WINNER_DRAWS_REMAIN			= 7;
	public static final int	CODE_DRAW_HAS_NOT_OCCURRED					= 9;
	public static final int	CODE_TICKET_TOO_OLD							= 10;
	public static final int	CODE_PREVIOUSLY_PAID						= 11;
	public static final int	CODE_PREVIOUSLY_PAID_BY_YOU					= 12;
	public static final int	CODE_FILE_CLAIM_WITH_LOTTERY_WITH_ORIGINAL_TICKET	= 14;
	public static final int	CODE_BET_PREVIOUSLY_CANCELED				= 34;
	public static final int	CODE_TAKE_TO_RETAILER						= 18;
	public static final int	CODE_ENTER_SSN								= 72;
	public static final int	CODE_CASH_AT_LOTTERY						= 75;
	public static final int	CODE_PRIZE_TOO_HIGH							= 76;

	private int				resultCode;
	private String			resultMessage;

	private String			serviceName;
	private String			transactionId;
	private String			wagerTransactionId;
	private String			virn;
	/**
	 * In currency units, not cents: fromJSON divides the response's amount by 100.
	 */
	private double			winAmount;
	private boolean			claim;
	private String			txDateTime;

	/**
	 * Builds a result from a parsed response map. A null map gives code -1. A missing "code" gives
	 * Integer.MIN_VALUE. A "code" that is present must be an Integer, and "claim" must be a
	 * Boolean, or the casts throw.
	 */
	public static TicketScanResult fromJSON(HashMap<String, Object> json) {
		TicketScanResult info = new TicketScanResult();
		if (json == null) {
			info.resultCode = -1;
			return info;
		}

		if (json.containsKey("code"))
			info.resultCode = (Integer) json.get("code");
		else {
			// This "Unknown Error" text does not last: MIN_VALUE is not CODE_WINNER, so the
			// message step below replaces it with the map's "message", which is null if that key
			// is absent too.
			info.resultCode = Integer.MIN_VALUE;
			info.resultMessage = "Unknown Error";
		}

		// Winners always get fixed congratulation text. Every other code takes the response's own
		// message.
		if (info.resultCode == TicketScanResult.CODE_WINNER)
			info.resultMessage = "CONGRATULATIONS!\nYOU ARE A WINNER.";
		else
			info.resultMessage = (String) json.get("message");

		if (json.containsKey("claim"))
			info.claim = (Boolean) json.get("claim");

		// The amount is taken as cents, so 2500 becomes 25.0 and 1250.0 becomes 12.5. A value of
		// any other type leaves winAmount at 0.
		if (json.containsKey("amount")) {
			Object amount = json.get("amount");
			if (amount instanceof Integer)
				info.winAmount = ((Integer) amount) / 100.00;
			else if (amount instanceof Double)
				info.winAmount = ((Double) amount) / 100.00;
		}

		return info;
	}

	/**
	 * @return the resultCode
	 */
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * @param resultCode
	 *            the resultCode to set
	 */
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * @return the resultMessage
	 */
	public String getResultMessage() {
		return resultMessage;
	}

	/**
	 * Most codes map to fixed text and ignore resultMessage. Only BAD_PARAM_VERSION,
	 * PREVIOUSLY_PAID_BY_YOU and unlisted codes prefer the server message, falling back to fixed
	 * text when it is null.
	 */
	public String getFormattedMessage() {
		switch (resultCode) {
			case CODE_WINNER:
				return "CONGRATULATIONS!\nYOU ARE A WINNER.";
			case CODE_NOT_A_WINNER:
				return "NOT A WINNER.";
			case CODE_MID_TIER_CASH_LIMIT_EXCEEDED:
				return "CASH LIMIT EXCEEDED.";
			case CODE_BAD_PARAM_VERSION:
				return resultMessage != null ? resultMessage : "BAD PARAMETER VERSION.";
			case CODE_BAD_SERIAL_NUMBER:
				return "BAD SERIAL NUMBER.";
			case CODE_DRAW_HAS_NOT_OCCURRED_MORE_DRAWS_REMAIN:
				return "DRAW HAS NOT OCCURRED. MORE DRAWS REMAIN.";
			case CODE_NOT_YET_A_WINNER_DRAWS_REMAIN:
				return "NOT YET A WINNER. DRAWS REMAIN.";
			case CODE_DRAW_HAS_NOT_OCCURRED:
				return "DRAW HAS NOT OCCURRED.";
			case CODE_TICKET_TOO_OLD:
				return "TICKET TOO OLD.";
			case CODE_PREVIOUSLY_PAID:
				return "PREVIOUSLY PAID.";
			case CODE_PREVIOUSLY_PAID_BY_YOU:
                return resultMessage != null ? resultMessage : "PREVIOUSLY PAID BY YOU.";
			case CODE_FILE_CLAIM_WITH_LOTTERY_WITH_ORIGINAL_TICKET:
				return "FILE CLAIM AT LOTTERY WITH ORIGINAL WINNING TICKET.";
			case CODE_TAKE_TO_RETAILER:
				return "TAKE TICKET TO RETAILER";
			// ENTER_SSN shows the same congratulation text as CODE_WINNER.
			case CODE_ENTER_SSN:
				return "CONGRATULATIONS!\nYOU ARE A WINNER.";
			case CODE_CASH_AT_LOTTERY:
				return "CASH AT LOTTERY.";
			case CODE_PRIZE_TOO_HIGH:
				return "PRIZE TOO HIGH. CASH AT LOTTERY OR \"XCAP RETAILER.\"";
			case CODE_BET_PREVIOUSLY_CANCELED:
				return "BET PREVIOUSLY CANCELED.";
			default:
                // Also covers -1 from a null response and MIN_VALUE from a missing code.
                return resultMessage != null ? resultMessage : "UNKNOWN ERROR";
		}
	}

	/**
	 * @param resultMessage
	 *            the resultMessage to set
	 */
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	/**
	 * @return the serviceName
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * @param serviceName
	 *            the serviceName to set
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * @return the transactionId
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * @param transactionId
	 *            the transactionId to set
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * @return the wagerTransactionId
	 */
	public String getWagerTransactionId() {
		return wagerTransactionId;
	}

	/**
	 * @param wagerTransactionId
	 *            the wagerTransactionId to set
	 */
	public void setWagerTransactionId(String wagerTransactionId) {
		this.wagerTransactionId = wagerTransactionId;
	}

	/**
	 * @return the virn
	 */
	public String getVirn() {
		return virn;
	}

	/**
	 * @param virn
	 *            the virn to set
	 */
	public void setVirn(String virn) {
		this.virn = virn;
	}

	/**
	 * @return the winAmount
	 */
	public double getWinAmount() {
		return winAmount;
	}

	/**
	 * @param winAmount
	 *            the winAmount to set
	 */
	public void setWinAmount(double winAmount) {
		this.winAmount = winAmount;
	}

	/**
	 * @return the claim
	 */
	public boolean isClaim() {
		return claim;
	}

	/**
	 * @param claim
	 *            the claim to set
	 */
	public void setClaim(boolean claim) {
		this.claim = claim;
	}

	public String getTxDateTime() {
		return txDateTime;
	}

	public void setTxDateTime(String txDateTime) {
		this.txDateTime = txDateTime;
	}

	/**
	 * Listed codes are recognised outcomes, losing ones included. BAD_PARAM_VERSION and
	 * PREVIOUSLY_PAID_BY_YOU, as well as -1, MIN_VALUE and any unlisted code, count as errors.
	 */
	public boolean isError() {
		// In spite of its name, this array lists the codes that are not errors.
		int[] errorCodes = { CODE_WINNER, CODE_NOT_A_WINNER, CODE_MID_TIER_CASH_LIMIT_EXCEEDED,
				CODE_BAD_SERIAL_NUMBER, CODE_DRAW_HAS_NOT_OCCURRED_MORE_DRAWS_REMAIN,
				CODE_NOT_YET_A_WINNER_DRAWS_REMAIN, CODE_DRAW_HAS_NOT_OCCURRED, CODE_TICKET_TOO_OLD,
				CODE_PREVIOUSLY_PAID, CODE_FILE_CLAIM_WITH_LOTTERY_WITH_ORIGINAL_TICKET,
				CODE_BET_PREVIOUSLY_CANCELED, CODE_ENTER_SSN, CODE_CASH_AT_LOTTERY, CODE_PRIZE_TOO_HIGH,
				CODE_TAKE_TO_RETAILER };

		// The flag starts true and is cleared only when resultCode matches an entry in the array.
		// For example, 12 is not in the array, so it stays an error, while 34 matches and is not.
		boolean isErr = true;
		for (int i = 0; i < errorCodes.length; i++) {
			if (errorCodes[i] == resultCode) {
				isErr = false;
				break;
			}
		}

		return isErr;
	}
}
