/*
 * Binds WinningPick results into list rows that show a formatted date and two rows of balls, day
 * and night. getView reuses each row's ViewHolder through the view tag, clears both ball
 * containers, then adds one ball view per character of each draw string. When a pick's night
 * string is null, it fills the night row with X placeholders whose count depends on the game
 * number given at construction. getCount caps the list at ten rows, and the data field is the same
 * list handed to the ArrayAdapter superclass.
 */
package com.valvario.mdlottery.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvario.mdlottery.Model.WinningPick;
import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.GameNumber;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MDLWinningPickAdapter extends ArrayAdapter<WinningPick> {

    private final Context context;
    public  ArrayList<WinningPick> data;
    /**
     * Only used to pick how many placeholder balls appear when a night draw is missing.
     */
    private int gameNumber;

    public MDLWinningPickAdapter(Context context, ArrayList<WinningPick> data, int gameNumber) {
        super(context, R.layout.cell_winning_pick, data);

        this.context = context;
        this.data = data;
        this.gameNumber = gameNumber;
    }

    /**
     * Returns the smaller of the list size and 10, so 14 picks give 10 rows, 3 picks give 3 and an
     * empty list gives 0; entries past the tenth are never bound.
     */
    public int getCount()
    {
        if(data.size() < 10) return data.size();
        else return 10;
    }

    public View getView(int position, View view, ViewGroup parent) {

        View rowView = view;
        LayoutInflater inflater = (LayoutInflater)this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;

        // Only a freshly inflated row needs its child lookups; a recycled row already carries its
        // ViewHolder in its tag.
        if(rowView == null) {
            rowView = inflater.inflate(R.layout.cell_winning_pick, null);

            viewHolder = new ViewHolder();
            viewHolder.dateTextView = (TextView) rowView.findViewById(R.id.txt_date);
            viewHolder.dayBallContainer = (LinearLayout) rowView.findViewById(R.id.dayholder);
            viewHolder.nightBallContainer = (LinearLayout) rowView.findViewById(R.id.nightholder);
            rowView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)rowView.getTag();
        }
        // A recycled row still holds the balls of the pick it showed before, so both containers
        // must be emptied first or balls would pile up while scrolling.
        viewHolder.dayBallContainer.removeAllViews();
        viewHolder.nightBallContainer.removeAllViews();

        // Prints the abbreviated day name and a dot, then month/day/year, using the default
        // locale; a new formatter is built on every call.
        SimpleDateFormat sdf = new SimpleDateFormat("E. MM/dd/yyyy");
        viewHolder.dateTextView.setText(sdf.format(data.get(position).pubDate));


        WinningPick pick = data.get(position);

        // Empty arrays stand in for a null string, so the matching loop adds no balls.
        char[] dayDigits = new char[0];
        char[] nightDigits = new char[0];

        if(data.get(position).dayString != null) dayDigits = pick.dayString.toCharArray();
        if(data.get(position).nightString != null) nightDigits = pick.nightString.toCharArray();



        // Each character becomes its own ball, so a day string of "472" yields three balls reading
        // 4, 7 and 2.
        for (int i = 0 ; i < dayDigits.length; i++)
        {
            View ballView = inflater.inflate(R.layout.ball_layout, null);
            TextView ballTextView = (TextView)ballView.findViewById(R.id.txt_value);
            ballView.setLayoutParams(getBallLayoutParams());
            ballTextView.setText(Character.toString(dayDigits[i]));

            viewHolder.dayBallContainer.addView(ballView);

        }

            // The string is tested rather than nightDigits, so an empty but non-null night string
            // leaves the row blank instead of showing placeholders.
            if(data.get(position).nightString != null)
            {
                for(int i= 0 ; i < nightDigits.length; i++ )
                {
                    View ballView = inflater.inflate(R.layout.ball_layout, null);
                    TextView ballTextView = (TextView)ballView.findViewById(R.id.txt_value);
                    ballView.setLayoutParams(getBallLayoutParams());
                    ballTextView.setText(Character.toString(nightDigits[i]));
                    viewHolder.nightBallContainer.addView(ballView);

                }
            }
       else
            {
                // No night draw yet: show placeholder balls sized for the game
                if(this.gameNumber == GameNumber.PICK_3)
                {
                    // Pick 3 shows three X balls, Pick 4 four and Pick 5 five; any other
                    // gameNumber leaves the night row empty.
                    for (int i = 0; i < 3; i++) {
                        View ballView = inflater.inflate(R.layout.ball_layout, null);
                        TextView ballTextView = (TextView) ballView.findViewById(R.id.txt_value);
                        ballView.setLayoutParams(getBallLayoutParams());
                        ballTextView.setText("X");
                        viewHolder.nightBallContainer.addView(ballView);
                    }
                }
                if(this.gameNumber == GameNumber.PICK_4)
                {
                    for (int i = 0; i < 4; i++) {
                        View ballView = inflater.inflate(R.layout.ball_layout, null);
                        TextView ballTextView = (TextView) ballView.findViewById(R.id.txt_value);
                        ballView.setLayoutParams(getBallLayoutParams());
                        ballTextView.setText("X");
                        viewHolder.nightBallContainer.addView(ballView);
                    }
                }

                if(this.gameNumber == GameNumber.PICK_5)
                {
                    for (int i = 0; i < 5; i++) {
                        View ballView = inflater.inflate(R.layout.ball_layout, null);
                        TextView ballTextView = (TextView) ballView.findViewById(R.id.txt_value);
                        ballView.setLayoutParams(getBallLayoutParams());
                        ballTextView.setText("X");
                        viewHolder.nightBallContainer.addView(ballView);
                    }
                }

            }

        return rowView;
    }

    /**
     * A new LayoutParams is built for every ball. Weight 1 splits the container width equally, so
     * with four balls each gets a quarter. setMargins takes pixels, so the top gap is 4 px.
     */
    private LinearLayout.LayoutParams getBallLayoutParams()
    {
        LinearLayout.LayoutParams ballLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f);

        ballLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        ballLayoutParams.setMargins(0,  4, 0, 0);
        return ballLayoutParams;
    }


    /**
     * Caches the three child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    static class ViewHolder {
        TextView dateTextView;
        LinearLayout dayBallContainer;
        LinearLayout nightBallContainer ;
    }

    /**
     * Walks the view tree depth first and gives each TextView leaf the bold condensed typeface
     * loaded from assets. Any exception, such as a missing font file, is swallowed and leaves the
     * remaining views unchanged.
     */
    private void overrideFonts(Context context, View v)
    {
        try
        {
            if(v instanceof ViewGroup)
            {
                ViewGroup vg = (ViewGroup)v;
                for(int i=0; i<vg.getChildCount(); i++)
                {
                    View child = vg.getChildAt(i);
                    overrideFonts(context,child);
                }
            }
            else if(v instanceof TextView)
            {
                ((TextView)v).setTypeface(Typeface.createFromAsset(context.getAssets(), "HelveticaNeue-BoldCond.otf"));
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Reads an int field by name from class c through reflection and returns -1 when the field is
     * absent or cannot be read. The Field object itself is passed as the instance argument, which
     * getInt ignores only for static fields, so an instance field also ends in -1.
     */
    public static int getResId(String variableName, Context context, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
