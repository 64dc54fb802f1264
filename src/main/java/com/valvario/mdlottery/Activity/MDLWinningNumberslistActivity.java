/*
 * Shows recent draws for one game chosen by the "gamenumber" extra. onCreate sets the header icon
 * and starts GetWinningNumbersTask on that game's feed, and the task calls response or error. For
 * Pick games, response keeps the drawings whose title names the game, tags each as midday or
 * evening, and getSortedPicks merges each day's two draws into one WinningPick. Other games become
 * one WinningNumber per drawing, with a formatted date and optional bonus-draw numbers. formatDate
 * and datesAreSameDay supply the parsing and the day comparison that merging relies on.
 */
package com.valvario.mdlottery.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvario.mdlottery.Model.WinningNumber;
import com.valvario.mdlottery.Model.WinningPick;
import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.GameNumber;
import com.valvario.mdlottery.Util.WebServices.GetWinningNumbersTask;
import com.valvario.mdlottery.Util.WebServices.RESTCallback;
import com.valvario.mdlottery.adapter.MDLWinningNumbersAdapter;
import com.valvario.mdlottery.adapter.MDLWinningPickAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDLWinningNumberslistActivity extends MDLBaseActivity implements RESTCallback<JSONObject> {

    private ListView list;
    /**
     * GameNumber of the chosen game; it selects the feed, the icon and which branch response
     * takes.
     */
    private int gameNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winning_numbers_list);
        Bundle extras = getIntent().getExtras();
        this.gameNumber = extras.getInt("gamenumber");
        this.list = (ListView) findViewById(R.id.listView);

        Bitmap iconImage = extras.getParcelable("icon");

        ImageView headerIcon = (ImageView) findViewById(R.id.img_headericon);
        GetWinningNumbersTask task = null;
        // Only GameNumber values are handled. Pick 3 to Pick 5 share one Pick feed, and response()
        // keeps only the items whose title names the chosen game.
        switch (this.gameNumber) {
            case GameNumber.PICK_3:
            	headerIcon.setImageResource(R.drawable.icon_pick_3_color);
            	task = new GetWinningNumbersTask(this, GetWinningNumbersTask.PICK3_PICK4_URL);
                break;
            case GameNumber.PICK_4:
            	headerIcon.setImageResource(R.drawable.icon_pick_4_color);
            	task = new GetWinningNumbersTask(this, GetWinningNumbersTask.PICK3_PICK4_URL);
                break;
            case GameNumber.PICK_5:
            	headerIcon.setImageResource(R.drawable.icon_pick_5_color);
            	task = new GetWinningNumbersTask(this, GetWinningNumbersTask.PICK3_PICK4_URL);
                break;
            case GameNumber.BONUS_MATCH:
            	headerIcon.setImageResource(R.drawable.icon_bonus_match_5_color);
            	task = new GetWinningNumbersTask(this, GetWinningNumbersTask.BONUS_MATCH_URL);
                break;
            case GameNumber.MEGA_MILLIONS:
                headerIcon.setImageResource(R.drawable.icon_mega_millions_color);
                task = new GetWinningNumbersTask(this, GetWinningNumbersTask.MEGA_MIL_URL);
                break;
            case GameNumber.MULTIMATCH:
                headerIcon.setImageResource(R.drawable.icon_multimatch_color);
                task = new GetWinningNumbersTask(this, GetWinningNumbersTask.MULTI_MATCH_URL);
                break;
            case GameNumber.POWERBALL:
                headerIcon.setImageResource(R.drawable.powerball_doubleplay);
                // Adds 10 px of left padding for this icon only.
                headerIcon.setPadding(10, 0, 0, 0);
                task = new GetWinningNumbersTask(this, GetWinningNumbersTask.POWER_BALL_URL);
                break;
            case GameNumber.CASH_FOR_LIFE:
                headerIcon.setImageResource(R.drawable.img_c4l);
                task = new GetWinningNumbersTask(this, GetWinningNumbersTask.CASH_4_LIFE_URL);
                break;
        }

        // Starts the download; results arrive through response or error.
        task.execute();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void response(int requestId, JSONObject response) {
        if (response != null) {
            // The Pick branch is taken for any gameNumber at most PICK_5; the title to match is
            // then chosen from the exact value.
            if(this.gameNumber <= GameNumber.PICK_5) {
                try {
                    JSONArray array = response.getJSONArray("drawings");
                    ArrayList<WinningPick> displayList = new ArrayList<WinningPick>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject game = (JSONObject) array.get(i);
                        String title = "";
                        if (this.gameNumber == GameNumber.PICK_3)
                            title = "Pick 3";
                        else if (this.gameNumber == GameNumber.PICK_4)
                            title = "Pick 4";
                        else
                            title = "Pick 5";
                        // A substring match on the title lets one feed serve all Pick games.
                        // Midday versus evening is also read from the title.
                        if (game.getString("title").contains(title)) {
                            WinningPick winningPick = new WinningPick();
                            // A pubDate that does not parse leaves pubDate null, which
                            // datesAreSameDay pairs only with another null.
                            winningPick.pubDate = formatDate(game.getString("pubDate"));
                            // Each item fills exactly one of dayString or nightString;
                            // getSortedPicks treats an empty nightString as the mark of a midday
                            // draw.
                            if (game.getString("title").contains("Midday"))
                                winningPick.dayString = game.getString("content");
                            else
                                winningPick.nightString = game.getString("content");
                            displayList.add(winningPick);
                        }
                    }
                    // A new adapter is set on each response instead of updating an existing one.
                    MDLWinningPickAdapter adapter = new MDLWinningPickAdapter(this, getSortedPicks(displayList), this.gameNumber);
                    this.list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A JSON error leaves the list without an adapter and does not call error().
                    e.printStackTrace();
                }
            }
            else {
                try {
                    JSONArray array = response.getJSONArray("drawings");
                    ArrayList<WinningNumber> displayList = new ArrayList<WinningNumber>();
                    for (int i = 0; i < array.length(); i++) {
                        WinningNumber winningNumber = new WinningNumber();
                        JSONObject game = (JSONObject) array.get(i);
                        // Output is the abbreviated weekday, a dot, then month/day/year, in EST.
                        SimpleDateFormat sdf = new SimpleDateFormat("E. MM/dd/yyyy");
                        sdf.setTimeZone(TimeZone.getTimeZone("EST"));
                        // Date.parse returns milliseconds since the epoch, which format accepts as
                        // a Number.
                        String formatedDate = sdf.format(Date.parse(game.getString("pubDate")));

                        winningNumber.dateString = formatedDate;
                        winningNumber.numbersString = game.getString("content");
                        // dpContent is optional; without it bonusDrawNumbersString stays unset.
                        if(game.has("dpContent"))
                            winningNumber.bonusDrawNumbersString = game.getString("dpContent");
                        displayList.add(winningNumber);
                    }
                    MDLWinningNumbersAdapter adapter = new MDLWinningNumbersAdapter(this, displayList, this.gameNumber);
                    this.list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void error() {
        // Skipped once finishing, because a dialog needs a live window.
        if (!isFinishing()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("ERROR");
            dialogBuilder.setMessage("Unable to connect to server. Please try again later");
            dialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Reads a pubDate as weekday, day, month name, year and time in EST with English names. Text
     * after the time, such as a zone suffix, is ignored because parse stops at the end of the
     * pattern. It returns null when parsing fails.
     */
    private Date formatDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("EST"));
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Pairs the midday and evening draws of one day into one pick. For example, input [evening A,
     * midday A, midday B]: evening A goes to the back because midday A remains; midday A takes
     * evening A's nightString and evening A is removed; midday B has no partner and is kept alone,
     * which gives [A with both, B midday only].
     */
    private ArrayList<WinningPick> getSortedPicks(ArrayList<WinningPick> picks) {
        ArrayList<WinningPick> mergedPicks = new ArrayList<WinningPick>();
        // Each pass takes the front pick. An evening pick sent to the back is finished once its
        // midday partner has absorbed it or is gone.
        while (picks.size() != 0) {
            WinningPick curPick = picks.get(0);
            // remove(Object) drops this exact pick, which is the first element.
            picks.remove(curPick);
            if (curPick.nightString == null || curPick.nightString.length() == 0) {
                WinningPick pickToDelete = null;
                for (WinningPick pick : picks) {
                    // Every remaining pick is checked; the last one on the same day supplies
                    // nightString and is removed.
                    if (datesAreSameDay(curPick.pubDate, pick.pubDate)) {
                        curPick.nightString = pick.nightString;
                        pickToDelete = pick;
                    }
                }
                // With no match, pickToDelete is null, and removing null changes nothing because
                // the list holds no null elements.
                picks.remove(pickToDelete);
                mergedPicks.add(curPick);
            } else {
                // An evening pick goes to the back while a same-day midday pick is left to absorb
                // it; without one it stands alone.
                boolean middayLeft = false;
                for (WinningPick pick : picks)
                    if ((pick.nightString == null || pick.nightString.length() == 0) && datesAreSameDay(curPick.pubDate, pick.pubDate))
                        middayLeft = true;
                if (middayLeft)
                    picks.add(curPick);
                else
                    mergedPicks.add(curPick);
            }
        }
        // Merged picks keep the order in which they were taken off the front, with lone evening
        // picks placed where they were reached.
        return mergedPicks;
    }

    /**
     * Compares calendar year and day of year in the device's default time zone, not the EST used
     * for parsing. Two nulls count as the same day; a single null counts as different.
     */
    private boolean datesAreSameDay(Date date1, Date date2) {
        if(date1 == null || date2 == null)
            return date1 == date2;
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }
}
