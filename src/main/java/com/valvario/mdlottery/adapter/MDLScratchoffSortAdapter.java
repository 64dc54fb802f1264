/*
 * Lists the sort options, one row per sort key with two buttons, and reports a pick to the hosting
 * MDLScratchoffSortActivity. Row n stands for the integer codes 2n (left button) and 2n+1 (right
 * button). A click stores its code in sortType, moves the single highlight to that button and
 * calls finishSorting. When rows are bound, the row whose codes include the current sortType has
 * its matching button highlighted.
 */
package com.valvario.mdlottery.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvario.mdlottery.Activity.MDLScratchoffSortActivity;
import com.valvario.mdlottery.R;

import java.lang.reflect.Field;

public class MDLScratchoffSortAdapter extends ArrayAdapter<String> {
    
    private final MDLScratchoffSortActivity context;
    /**
     * The button that is highlighted now, kept so the next click can clear it. It is null until a
     * highlighted row is bound or a button is clicked.
     */
    private Button selectedButton;
    private String[] data;
    /**
     * Code of the chosen option: 2 × row for a left button, 2 × row + 1 for a right one. It is set
     * by the constructor and by each click.
     */
    public int sortType;
    
    
    public MDLScratchoffSortAdapter(MDLScratchoffSortActivity context,
            String[] values, int sortType) {
        super(context, R.layout.cell_scratchoff_sort, values);
        this.context = context;
        this.data = values;
        this.sortType = sortType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        View rowView = convertView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (rowView == null)
        {
            rowView = inflater.inflate(R.layout.cell_scratchoff_sort, null);
            holder = new ViewHolder();
            holder.title = (TextView) rowView.findViewById(R.id.txt_title);
            holder.leftButton = (Button) rowView.findViewById(R.id.btn_left);
            holder.rightButton = (Button) rowView.findViewById(R.id.btn_right);
            rowView.setTag(holder);
        }
        else {
            holder = (ViewHolder) rowView.getTag();
        }

        // A recycled row may still carry a highlight from the row it showed before, so both
        // buttons are cleared before this row's state is applied below.
        holder.leftButton.setSelected(false);
        holder.rightButton.setSelected(false);
        holder.title.setText(data[position]);
        
        // Only the third row (codes 4 and 5) is labelled A-Z / Z-A; every other row reads
        // Ascending / Descending.
        if (position == 2)
        {
            holder.leftButton.setText("A-Z");
            holder.rightButton.setText("Z-A");
        }
        else
        {
            holder.leftButton.setText("Ascending");
            holder.rightButton.setText("Descending");
        }
        
        // Each row holds two sort types: ascending at position * 2, descending right after it
        final int cellNumber = position * 2;
        
        // Listeners are replaced on every bind so that they capture this row's cellNumber and not
        // the one from the row's previous use.
        holder.leftButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The previously chosen button is deselected first, so only one button across all
                // rows appears selected. It is unknown while its row has not been shown.
                if (selectedButton != null)
                    selectedButton.setSelected(false);
                selectedButton = (Button)v;
                selectedButton.setSelected(true);
                // The left button stores the even code, for example 6 in row 3.
                sortType = cellNumber;
                context.finishSorting();
            }
        });
        
        holder.rightButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (selectedButton != null)
                    selectedButton.setSelected(false);
                selectedButton = (Button)v;
                selectedButton.setSelected(true);
                // The right button stores the code one higher, for example 7 in row 3.
                sortType = cellNumber+1;
                context.finishSorting();
            }
        });
        
        // For example, sortType 5 highlights the right button of row 2, and selectedButton records
        // it so a later click can clear it.
        if (sortType == cellNumber)
        {
            holder.leftButton.setSelected(true);
            selectedButton = holder.leftButton;
        }
        else if (sortType == cellNumber+1)
        {
            holder.rightButton.setSelected(true);
            selectedButton = holder.rightButton;
        }
        
        return rowView;
    }

    /**
     * Walks the view tree depth-first and gives every TextView, Buttons included since Button
     * extends TextView, the font from the named asset. The typeface is loaded anew for each
     * TextView, and any exception, such as a missing asset, ends the walk quietly.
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
     * Looks up a field named resName on class c by reflection and returns its int value; getInt
     * ignores its argument when the field is static. Any failure, such as no field by that name,
     * prints the stack trace and returns -1.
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
     * The row's child views, held on the row's tag.
     */
    static class ViewHolder {
        TextView title;
        Button leftButton;
        Button rightButton;
    }
}
