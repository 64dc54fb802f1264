/*
 * Shows the recent drawings of one lottery game: at most the first ten entries of data, each row a
 * date and its drawn numbers. The game number fixed at construction picks the row styling: the
 * background colour, whether slot 5 is drawn as a bonus ball, and for Powerball a second ball row
 * for the bonus draw. Pick 5 rows show each number as a drawable looked up by name. Other games
 * split the numbers on spaces, and populate fills up to seven fixed ball slots, using
 * getIDForIndex to map a slot to its view id.
 */
package com.valvario.mdlottery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvario.mdlottery.Model.WinningNumber;
import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.GameNumber;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MDLWinningNumbersAdapter extends ArrayAdapter<WinningNumber>
{
    private final Context context;
    public ArrayList<WinningNumber> data;
    private int gameNumber;
    /**
     * True for the four listed games, whose sixth number gets bonus-ball styling in populate.
     */
    private boolean showBonus;
    private boolean showBonusDraw;
    private LayoutInflater layoutInflater;
    
    static class ViewHolder {
        TextView dateTextView;
        LinearLayout ballContainer;
        LinearLayout bonusBallContainer;
        TextView drawingLabel;
    }

    public MDLWinningNumbersAdapter(Context context, ArrayList<WinningNumber> values, int gameNumber) {
        super(context, R.layout.cell_winning_numbers, values);
        this.context = context;
        this.data = values;
        this.gameNumber = gameNumber;
        layoutInflater = LayoutInflater.from(context);
        
        // These games style their sixth ball as a bonus ball in populate.
        ArrayList<Integer> bonusGames = new ArrayList<Integer>();
        bonusGames.add(GameNumber.BONUS_MATCH);
        bonusGames.add(GameNumber.MEGA_MILLIONS);
        bonusGames.add(GameNumber.POWERBALL);
        bonusGames.add(GameNumber.CASH_FOR_LIFE);
            
        showBonus = bonusGames.contains(gameNumber);
        
        showBonusDraw = (gameNumber == GameNumber.POWERBALL);
    }
    
    // Show at most ten drawings
    @Override
    public int getCount()
    {
        // For example, 25 drawings give 10 rows (positions 0–9 of data), and 4 drawings give 4
        // rows.
        if(data.size() < 10)
            return data.size();
        else
            return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rowView = convertView;
        // Styling is applied only when a row is inflated. That is enough because gameNumber never
        // changes for an adapter, so a recycled row already has the right look.
        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.cell_winning_numbers_2, null);
            holder = new ViewHolder();
            holder.dateTextView = (TextView) rowView.findViewById(R.id.txt_date);
            holder.ballContainer = (LinearLayout) rowView.findViewById(R.id.ball_container);
            holder.bonusBallContainer = (LinearLayout) rowView.findViewById(R.id.bonus_ball_container);
            holder.drawingLabel = (TextView) rowView.findViewById(R.id.drawing_label);
            View bonusDraw = rowView
                    .findViewById(R.id.drawing_background);
            View bonusDrawTxt = rowView
                    .findViewById(R.id.bonus_draw_txt);
            // The bonus-draw views start hidden; only the Powerball branch below shows them again.
            holder.bonusBallContainer.setVisibility(View.GONE);
            bonusDrawTxt.setVisibility(View.GONE);
            holder.drawingLabel.setVisibility(View.GONE);
            // The background is white unless a game below gives a colour. Powerball also shows the
            // bonus draw views.
            int color = Color.parseColor("#ffffff");

            if (gameNumber == GameNumber.BONUS_MATCH) {
                color = Color.parseColor("#a8c070");
            } else if ((gameNumber == GameNumber.MEGA_MILLIONS) || (gameNumber == GameNumber.CASH_FOR_LIFE)) {
                color = Color.parseColor("#51aedd");
            } else if (gameNumber == GameNumber.POWERBALL) {
                holder.bonusBallContainer.setVisibility(View.VISIBLE);
                holder.drawingLabel.setVisibility(View.VISIBLE);
                bonusDrawTxt.setVisibility(View.VISIBLE);
                color = Color.parseColor("#be2d32");
            } else if (gameNumber == GameNumber.MULTIMATCH) {
                color = Color.parseColor("#f5d165");
            }
            
            bonusDraw.setBackgroundColor(color);
            rowView.setTag(holder);
        }
        else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.dateTextView.setText(data.get(position).dateString);
        
        if (gameNumber == GameNumber.PICK_5)
        {
            // Each value names a drawable that is shown as a ball image
            holder.ballContainer.removeAllViews();
            // Images from the previous bind were removed above. numbersString is split on "-" and
            // each part is lowercased to form a drawable name; getIdentifier returns 0 when no
            // drawable has that name, which leaves that ball with no picture.
            String[] numbers = data.get(position).numbersString.split("-");
            for (String ball : numbers)
            {
                int resourceId = context.getResources().getIdentifier(ball.toLowerCase(), "drawable", context.getApplicationContext().getPackageName());
                ImageView ballImageView = new ImageView(context);
                ballImageView.setImageResource(resourceId);
                holder.ballContainer.addView(ballImageView);
            }
        }
        else
        {
            // Splits on single spaces, so "4 18 22 39 51 7" gives six parts for slots 0–5; two
            // spaces in a row would give an empty part and an empty ball.
            String[] numbers = data.get(position).numbersString.split(" ");
            populate(numbers, holder.ballContainer);
        }
        
        if (gameNumber == GameNumber.POWERBALL)
        {
            // A drawing with no bonus-draw string hides the second row. This matters because a
            // recycled row may have shown one.
            if (data.get(position).bonusDrawNumbersString != null)
            {
                holder.bonusBallContainer.setVisibility(View.VISIBLE);
                String[] numbers = data.get(position).bonusDrawNumbersString
                        .split(" ");
                populate(numbers, holder.bonusBallContainer);
            }
            else
            {
                holder.bonusBallContainer.setVisibility(View.GONE);
            }
        }
        
        return rowView;
    }
    

    /**
     * Fills the seven slots ball_0..ball_6 inside parent: slot i shows numbers[i] when it exists
     * and is hidden otherwise, and numbers past the seventh are ignored. For example, "5 12 23 34
     * 45 10 2" puts 10 in slot 5 (bonus-styled when showBonus) and "x2" on a gray square in slot
     * 6.
     */
    private void populate(String[] numbers, View parent)
    {
        int count = 7;
        for (int i = 0; i < count; i++)
        {
            int resourceId = getIDForIndex(i);
            View currentBall = parent.findViewById(resourceId);
            if (i < numbers.length)
            {
                TextView ballText = (TextView) currentBall.findViewById(R.id.txt_value);
                // Slot 6 is shown with an "x" in front of its value.
                if (i == 6) ballText.setText("x"+numbers[i]);
                else ballText.setText(numbers[i]);
                // These backgrounds and text colours are set but never reset. Every row of one
                // adapter takes the same branch, so a recycled row still looks the same.
                if ((i == 5) && showBonus)
                {
                    ImageView background = (ImageView) currentBall.findViewById(R.id.img_background);
                    // Powerball gets the red bonus circle and Cash For Life the green one, both
                    // with white text. Bonus Match and Mega Millions get the plain bonus circle
                    // and keep their text colour.
                    if (gameNumber == GameNumber.POWERBALL)
                    {
                        background.setImageResource(R.drawable.icon_circle_winning_number_bonus_red);
                        ballText.setTextColor(Color.WHITE);
                    }
                    else if (gameNumber == GameNumber.CASH_FOR_LIFE)
                    {
                        background.setImageResource(R.drawable.img_bonusball_green);
                        ballText.setTextColor(Color.WHITE);
                    }
                    else
                    {
                        background.setImageResource(R.drawable.icon_circle_winning_number_bonus);
                    }
                }
                else if (i == 6)
                {
                    ImageView background = (ImageView) currentBall.findViewById(R.id.img_background);
                    background.setImageResource(R.drawable.icon_square_gray);
                }
                currentBall.setVisibility(View.VISIBLE);
            }
            else
            {
                currentBall.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks the view tree depth-first and gives every TextView the font from the named asset,
     * loading the typeface again for each one; any exception ends the walk quietly.
     */
    private void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(
                        context.getAssets(),
                        "HelveticaNeue-BoldCond.otf"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the int value of the field named resName on class c by reflection, or prints the
     * stack trace and returns -1 on any failure, such as no field by that name.
     */
    public static int getResId(String resName, Context context, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(resName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } 
    }
    
    /**
     * Maps slots 0–5 to ball_0..ball_5; any other index, 6 included, falls to the default ball_6.
     */
    private int getIDForIndex(int index)
    {
        int id = R.id.ball_6;
        switch (index) {
        case 0:
            id = R.id.ball_0;
            break;
        case 1:
            id = R.id.ball_1;
            break;
        case 2:
            id = R.id.ball_2;
            break;
        case 3:
            id = R.id.ball_3;
            break;
        case 4:
            id = R.id.ball_4;
            break;
        case 5:
            id = R.id.ball_5;
            break;
    }
        return id;
    }
}
