/*
 * Shows five images summing up the choices made in MDLFindMyGameActivity. The game JSON arrives as
 * a string and is parsed back. For each of the "odds", "frequency", "topprize", "price" and
 * "promotions" arrays, the matching index picks one object, and that object's "image" URL is
 * loaded into its own ImageView by a separate ImageLoader. The replay button closes the screen.
 */
package com.valvario.mdlottery.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.WebServices.ImageLoader;
import com.valvario.mdlottery.Util.WebServices.ImagePayload;

import org.json.JSONException;
import org.json.JSONObject;

public class MDLFindMyGameResultsActivity extends MDLBaseActivity implements View.OnClickListener{

    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageButton replayButton;
    private JSONObject data;
    /**
     * Index into the "odds" array, copied from the intent extra; the four fields below work the
     * same way for their arrays.
     */
    public int oddsInt;
    public int frequencyInt;
    public int topprizeInt;
    public int priceInt;
    public int promotionsInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_my_game_results);
        img1 = (ImageView) findViewById(R.id.img_1);
        img2 = (ImageView) findViewById(R.id.img_2);
        img3 = (ImageView) findViewById(R.id.img_3);
        img4 = (ImageView) findViewById(R.id.img_4);
        img5 = (ImageView) findViewById(R.id.img_5);
        replayButton = (ImageButton) findViewById(R.id.btn_replay);
        replayButton.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        try {
            data = new JSONObject(extras.getString("data"));
            // A missing extra reads as 0 from getInt, which picks the first element of that array.
            oddsInt = extras.getInt("odds");
            frequencyInt = extras.getInt("frequency");
            topprizeInt = extras.getInt("topprize");
            priceInt = extras.getInt("price");
            promotionsInt = extras.getInt("promotions");

            // A new loader and payload are created for each image, and each one points at a single
            // view.
            ImageLoader loader = new ImageLoader(null, this);
            ImagePayload payload = new ImagePayload();
            // For example, an oddsInt of 2 takes the third object of "odds"; its "image" URL
            // becomes both the view's tag and the payload's url.
            img1.setTag(((JSONObject) data.getJSONArray("odds").get(oddsInt)).getString("image"));
            payload.imageView = img1;
            payload.url = ((JSONObject) data.getJSONArray("odds").get(oddsInt)).getString("image");
            loader.execute(payload);

            ImageLoader loader2 = new ImageLoader(null, this);
            ImagePayload payload2 = new ImagePayload();
            img2.setTag(((JSONObject) data.getJSONArray("frequency").get(frequencyInt)).getString("image"));
            payload2.imageView = img2;
            payload2.url = ((JSONObject) data.getJSONArray("frequency").get(frequencyInt)).getString("image");
            loader2.execute(payload2);

            ImageLoader loader3 = new ImageLoader(null, this);
            ImagePayload payload3 = new ImagePayload();
            img3.setTag(((JSONObject) data.getJSONArray("topprize").get(topprizeInt)).getString("image"));
            payload3.imageView = img3;
            payload3.url = ((JSONObject) data.getJSONArray("topprize").get(topprizeInt)).getString("image");
            loader3.execute(payload3);

            ImageLoader loader4 = new ImageLoader(null, this);
            ImagePayload payload4 = new ImagePayload();
            img4.setTag(((JSONObject) data.getJSONArray("price").get(priceInt)).getString("image"));
            payload4.imageView = img4;
            payload4.url = ((JSONObject) data.getJSONArray("price").get(priceInt)).getString("image");
            loader4.execute(payload4);

            ImageLoader loader5 = new ImageLoader(null, this);
            ImagePayload payload5 = new ImagePayload();
            img5.setTag(((JSONObject) data.getJSONArray("promotions").get(promotionsInt)).getString("image"));
            payload5.imageView = img5;
            payload5.url = ((JSONObject) data.getJSONArray("promotions").get(promotionsInt)).getString("image");
            loader5.execute(payload5);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        // Finishing returns to MDLFindMyGameActivity, whose onActivityResult scrolls its list back
        // to the top.
        finish();
    }
}
