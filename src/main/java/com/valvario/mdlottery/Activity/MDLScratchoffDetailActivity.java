/*
 * Shows one scratch-off game passed in by the list screen: onCreate reads the Scratchoff parcel,
 * binds every view, then loadData copies the game's fields into them. loadData also hides the
 * last-claim-date pair when that date is blank, and appends one three-column row per prize tier to
 * contentLayout. It shows the ticket art either from a bitmap already on the Scratchoff or through
 * an asynchronous ImageLoader. All state lives in the fields set in onCreate, so loadData must run
 * after they are bound.
 */
package com.valvario.mdlottery.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvario.mdlottery.Model.Scratchoff;
import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.WebServices.ImageLoader;
import com.valvario.mdlottery.Util.WebServices.ImagePayload;

import org.json.JSONException;
import org.json.JSONObject;

public class MDLScratchoffDetailActivity extends MDLBaseActivity {

    /**
     * Game being shown, read from the "scratchoff" extra; every view below is filled from it.
     */
    private Scratchoff scratchoff;

    private TextView titleText;
    private TextView priceText;
    private TextView topPrizeText;
    private TextView chancesText;
    private TextView gameNumberText;
    private TextView startDateText;
    private TextView descriptionText;
    private ImageView thumbnail;
    private TextView lastUpdatedText;
    private ImageView eligible;
    private TextView lastDateText;
    private TextView lastDateTitleLabel;
    /**
     * Container that loadData appends one row per prize tier to.
     */
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratchoff_detail);

        //Get Data from Intent
        Bundle extra = getIntent().getExtras();
        // Precondition: the launching intent carries the Scratchoff under "scratchoff", as the
        // list screen's onItemClick puts it.
        this.scratchoff = extra.getParcelable("scratchoff");

        //Get data views
        this.contentLayout = (LinearLayout) findViewById(R.id.contentView);
        this.titleText = (TextView) findViewById(R.id.txt_title);
        this.priceText = (TextView) findViewById(R.id.txt_price);
        this.topPrizeText = (TextView) findViewById(R.id.txt_topprize);
        this.chancesText = (TextView) findViewById(R.id.txt_chancestowin);
        this.gameNumberText = (TextView) findViewById(R.id.txt_gamenumber);
        this.startDateText = (TextView) findViewById(R.id.txt_gamestartdate);
        this.descriptionText = (TextView) findViewById(R.id.txt_description);
        this.thumbnail = (ImageView) findViewById(R.id.img_thumbnail);
        this.eligible = (ImageView) findViewById(R.id.img_eligible);
        this.lastUpdatedText = (TextView) findViewById(R.id.txt_lastupdated);
        this.lastDateTitleLabel = (TextView) findViewById(R.id.lastDateTitleLabel);
        this.lastDateText = (TextView) findViewById(R.id.txt_lastdate);

        //Load Data
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Fills the views from scratchoff in one pass. It only ever adds rows, so a second call would
     * repeat the prize table.
     */
    private void loadData() {
        this.titleText.setText(this.scratchoff.title);
        this.priceText.setText(this.scratchoff.price);
        this.topPrizeText.setText(this.scratchoff.topPrize);
        this.chancesText.setText(this.scratchoff.chancesToWin);
        this.gameNumberText.setText(this.scratchoff.gameNumber);
        this.startDateText.setText(this.scratchoff.launchDate);
        this.lastUpdatedText.setText(this.scratchoff.lastUpdated);
        // A null or empty last claim date hides both its label and its value, so no empty heading
        // is left. Otherwise both are shown and the value is filled.
        if (this.scratchoff.lastDate == null || (this.scratchoff.lastDate != null && TextUtils.isEmpty(this.scratchoff.lastDate))) {
        	this.lastDateTitleLabel.setVisibility(View.GONE);
        	this.lastDateText.setVisibility(View.GONE);
        } else {
        	this.lastDateTitleLabel.setVisibility(View.VISIBLE);
        	this.lastDateText.setVisibility(View.VISIBLE);
        	this.lastDateText.setText(this.scratchoff.lastDate);
        }
        // The description is decoded twice. The plain-text result of the first fromHtml has
        // "</br>" rewritten to "<br/>", and the second fromHtml renders that text as styled
        // markup.
        this.descriptionText.setText(Html.fromHtml(Html.fromHtml(this.scratchoff.description).toString().replace("</br>","<br/>")));
        // Makes links in the rendered description respond to taps.
        this.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        // Only hides the rewards badge; for an eligible game the badge stays as the layout sets
        // it.
        if(!this.scratchoff.eligible)
                this.eligible.setVisibility(View.GONE);

        // One horizontal row per tier, with prize, start and remaining counts as columns.
        for(int i = 0; i < this.scratchoff.prizeTiers.length(); i++)
        {
            try {
                // A tier missing "prize", "start" or "remain" throws before its row is added, so
                // that row is skipped and the loop goes on with the next tier.
                JSONObject mJObject = this.scratchoff.prizeTiers.getJSONObject(i);
                // Rows with an even index i (0, 2, 4, ...) get a white background below, since i &
                // 1 is the low bit; odd rows keep the default, which gives alternating stripes.
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(linear);

                //Gray lined w/ white background
                if ((i & 1) == 0)
                    linearLayout.setBackgroundColor(Color.WHITE);

                TextView prize = new TextView(this);
                prize.setText(mJObject.getString("prize"));
                // Weight 1 on all three cells splits the row width equally.
                // TableLayout.LayoutParams is a LinearLayout.LayoutParams, so the horizontal row
                // honours the weight.
                TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                float density = getResources().getDisplayMetrics().density;
                // Converts 10 dp to pixels; for example, density 2.0 gives 20 px. The same value
                // pads the left of the prize and the right of the remaining count.
                int paddingInPixel = (int)(10*density);
                params2.setMargins(paddingInPixel, 0, 0, 0);
                prize.setLayoutParams(params2);

                TextView startAmount = new TextView(this);
                startAmount.setText(mJObject.getString("start"));
                // Amounts are right-aligned within their equal-width cells.
                startAmount.setGravity(Gravity.RIGHT);
                startAmount.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                TextView remainingAmount = new TextView(this);
                remainingAmount.setText(mJObject.getString("remain"));
                remainingAmount.setGravity(Gravity.RIGHT);
                TableLayout.LayoutParams params = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                params.setMargins(0, 0, paddingInPixel, 0);
                remainingAmount.setLayoutParams(params);

                linearLayout.addView(prize);
                linearLayout.addView(startAmount);
                linearLayout.addView(remainingAmount);
                this.contentLayout.addView(linearLayout);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A bitmap already carried by the Scratchoff is shown directly. Otherwise the art is
        // fetched from ticketArtUrl in the background.
        if(this.scratchoff.thumbnail != null)
        {
            this.thumbnail.setImageBitmap(this.scratchoff.thumbnail);
        }
        else
        {
            // The view is tagged with the URL it waits for, and the payload hands the loader the
            // game, the target view and that URL.
            this.thumbnail.setTag(this.scratchoff.ticketArtUrl);
            ImagePayload payload = new ImagePayload();
            payload.icon = this.scratchoff;
            payload.imageView = this.thumbnail;
            payload.url = this.scratchoff.ticketArtUrl;
            new ImageLoader(null, this).execute(payload);
        }
    }
}
