/*
 * Checks how TicketScanResult.fromJSON turns a map with "code", "message", "amount" and "claim"
 * entries into a display message, a win amount, a claim flag and an error state. The result helper
 * builds each map from alternating keys and values. Each test then reads one derived property
 * across many codes, including an empty map and a null map.
 */
package com.valvario.mdlottery.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

public class TicketScanResultTest {

    /**
     * Pairs alternate key then value, so an odd count throws at pairs[i + 1]. With no arguments it
     * passes an empty map.
     */
    private static TicketScanResult result(Object... pairs) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2)
            map.put((String) pairs[i], pairs[i + 1]);
        return TicketScanResult.fromJSON(map);
    }

    @Test
    public void amountsAreCentsAndWinnersGetTheFixedText() {
        // For code 0 the server's "ignored" text is replaced by the fixed winner text, and the
        // amount is in cents: 1250 becomes 12.5.
        TicketScanResult winner = result("code", 0, "message", "ignored", "amount", 1250, "claim", true);
        assertEquals("CONGRATULATIONS!\nYOU ARE A WINNER.", winner.getResultMessage());
        assertEquals(12.5, winner.getWinAmount(), 0);
        assertTrue(winner.isClaim());
        // A double amount is divided the same way, 725.0 becoming 7.25, but a string amount "725"
        // is not parsed and yields 0.
        assertEquals(7.25, result("code", 0, "amount", 725.0).getWinAmount(), 0);
        assertEquals(0, result("code", 0, "amount", "725").getWinAmount(), 0);
    }

    @Test
    public void messagesFollowTheCodeAndServerTextOnlyWhereAllowed() {
        // Codes 1, 11 and 72 keep their fixed text even when the server sends a message.
        assertEquals("NOT A WINNER.", result("code", 1, "message", "server").getFormattedMessage());
        assertEquals("PREVIOUSLY PAID.", result("code", 11).getFormattedMessage());
        assertEquals("CONGRATULATIONS!\nYOU ARE A WINNER.", result("code", 72).getFormattedMessage());
        // Codes 3, 12 and 99 prefer the server's message and fall back to their own text only
        // without one.
        assertEquals("server", result("code", 3, "message", "server").getFormattedMessage());
        assertEquals("BAD PARAMETER VERSION.", result("code", 3).getFormattedMessage());
        assertEquals("PREVIOUSLY PAID BY YOU.", result("code", 12).getFormattedMessage());
        assertEquals("server", result("code", 99, "message", "server").getFormattedMessage());
        assertEquals("UNKNOWN ERROR", result("code", 99).getFormattedMessage());
        assertEquals("UNKNOWN ERROR", result().getFormattedMessage());
    }

    @Test
    public void errorsAreTheUnlistedCodesAndMissingResults() {
        // Only codes outside this list count as errors.
        for (int code : new int[] {0, 1, 2, 4, 5, 7, 9, 10, 11, 14, 18, 34, 72, 75, 76})
            assertFalse("code " + code, result("code", code).isError());
        for (int code : new int[] {3, 12, 99})
            assertTrue("code " + code, result("code", code).isError());
        assertTrue(result().isError());
        // A null map still yields a result, with code -1, and it is an error.
        assertEquals(-1, TicketScanResult.fromJSON(null).getResultCode());
        assertTrue(TicketScanResult.fromJSON(null).isError());
    }
}
