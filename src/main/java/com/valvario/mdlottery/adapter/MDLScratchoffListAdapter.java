/*
 * Backs a list of scratch-off tickets and draws each row from displayList, while keeping the
 * ArrayAdapter's own list in step with it. The caller fills data with the full ticket set.
 * ScratchFilter searches data by title on a worker thread, and publishResults on the UI thread
 * makes that result the new displayList, sorts it by selectedSort and copies it into the adapter's
 * list so that counts and rows agree. A row whose ticket has no thumbnail starts an ImageLoader
 * task for the ticket art. selectedSort is read each time results are published or sortDisplayList
 * is called.
 */
package com.valvario.mdlottery.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvario.mdlottery.Model.Scratchoff;
import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.WebServices.ImageLoader;
import com.valvario.mdlottery.Util.WebServices.ImagePayload;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class MDLScratchoffListAdapter extends ArrayAdapter<Scratchoff> {

    /**
     * Holds the row's child views on the row's tag, so findViewById runs only when a row is first
     * inflated and not each time a recycled row is rebound.
     */
    static class ViewHolder {
        ImageView image;
        TextView title;
        Button infoButton;
        TextView topPrize;
        TextView price;
    }

    /**
     * Twelve sort orders, each key listed ascending then descending; sortDisplayList switches on
     * the chosen one.
     */
    public enum sortType {
        sortTypeTopPrizeAscending,
        sortTypeTopPrizeDecending,
        sortTypeChancesAscending,
        sortTypeChancesDecending,
        sortTypeTicketNameAscending,
        sortTypeTicketNameDecending,
        sortTypeTicketPriceAscending,
        sortTypeTicketPriceDecending,
        sortTypeGameNumberAscending,
        sortTypeGameNumberDecending,
        sortTypeStartDateAscending,
        sortTypeStartDateDecending;
    }
    /**
     * The list that getView reads rows from. It starts as the same object the adapter was built
     * with and is replaced by each filter result.
     */
    public ArrayList<Scratchoff> displayList;
    /**
     * The full ticket set that the filter searches. It starts empty, so a filter that runs before
     * the caller fills it yields no rows.
     */
    public ArrayList<Scratchoff> data;
    private Filter filter;
    private final Context context;
    /**
     * The order used until another is chosen: titles A to Z.
     */
    public sortType selectedSort = sortType.sortTypeTicketNameAscending;

    public MDLScratchoffListAdapter(Context context, ArrayList<Scratchoff> values) {
        // values becomes the ArrayAdapter's own list, which getCount, clear() and add() work on;
        // displayList is the same object until the first filter result arrives.
        super(context, R.layout.cell_main_menu, values);
        displayList = values;
        this.context = context;
        data = new ArrayList<Scratchoff>();
        filter = new ScratchFilter();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        View rowView = convertView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (rowView == null)
        {
            rowView = inflater.inflate(R.layout.cell_scratchoff, null);
            holder = new ViewHolder();
            holder.image = (ImageView) rowView.findViewById(R.id.img_scratchoff);
            holder.title = (TextView) rowView.findViewById(R.id.txt_title);
            holder.topPrize = (TextView) rowView.findViewById(R.id.txt_topprize);
            holder.infoButton = (Button) rowView.findViewById(R.id.btn_infobutton);
            holder.price = (TextView) rowView.findViewById(R.id.txt_price);
            rowView.setTag(holder);
        }
        else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Tags the image view with the art URL of the ticket it now shows, then clears the picture
        // so a recycled row does not keep the previous ticket's art.
        holder.image.setTag(displayList.get(position).ticketArtUrl);
        holder.image.setImageResource(android.R.color.transparent);
        // Titles are read as HTML, so markup is applied and entities such as &amp; show as their
        // characters.
        holder.title.setText(Html.fromHtml(displayList.get(position).title));
        // Top prize and price are shown as the stored strings; only the sorting code parses them.
        holder.topPrize.setText("Top Prize: " + displayList.get(position).topPrize);
        holder.price.setText(displayList.get(position).price);
        if (displayList.get(position).thumbnail != null)
        {
            holder.image.setImageBitmap((displayList.get(position).thumbnail));
        }
        else
        {
            // No cached thumbnail yet: load the ticket art in the background
            ImagePayload curPayload = new ImagePayload();
            // Hands the loader the ticket, the view and the URL. A new task is started on every
            // bind of a row that has no thumbnail, including rebinds while scrolling.
            curPayload.icon = displayList.get(position);
            curPayload.imageView = holder.image;
            curPayload.url = displayList.get(position).ticketArtUrl;
            ImageLoader loader = new ImageLoader(null, context);
            loader.execute(curPayload);
        }

        return rowView;
    }

    /**
     * Returns the same ScratchFilter on every call, so filtering goes through data and displayList
     * rather than through ArrayAdapter's own filter.
     */
    public Filter getFilter(){
        return filter;
    }

    /**
     * Per android.widget.Filter, performFiltering runs on a background thread and publishResults
     * runs on the UI thread.
     */
    private class ScratchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lowercased here and each title is lowercased below, so matching ignores
            // case: "gold" and "GOLD" both match a title "Golden 7s".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            if (filterString!= null && filterString.length() >0) {
                final ArrayList<Scratchoff> list = new ArrayList<Scratchoff>();

                // Keeps every ticket in data whose title contains the query anywhere. Kept tickets
                // stay in data's order until publishResults sorts them.
                for (int i = 0; i < data.size(); i++) {
                    Scratchoff currentItem = data.get(i);

                    String listItem = currentItem.title;
                    if (listItem.toLowerCase().contains(filterString))
                    {
                        list.add(currentItem);
                    }
                }
                results.count = list.size();
                // A new list each time, so displayList never refers to data or to the adapter's
                // own list.
                results.values = list;
            }
            else {
                // An empty query returns a copy of data, so sorting displayList on the UI thread
                // leaves the list that a later filter reads alone.
                synchronized (this) {
                    results.count = data.size();
                    results.values = new ArrayList<Scratchoff>(data);
                }

            }
            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is always a newly built list, so the clear() below, which empties the
            // adapter's own list, leaves displayList intact to copy from.
            displayList = (ArrayList<Scratchoff>)results.values;
            // Sorting before the copy loop gives the adapter's list the same order that getView
            // reads from displayList.
            sortDisplayList();
            notifyDataSetChanged();
            clear();
            int count = displayList.size();
            for(int i = 0; i < count; i++)
            {
                add(displayList.get(i));
            }
            // After the copy, invalidating makes the list rebuild its rows from the new content.
            notifyDataSetInvalidated();
        }

    }

    /**
     * Sorts displayList in place by selectedSort and leaves the adapter's own list alone; after a
     * direct call, rows follow the new order because getView reads displayList.
     */
    public void sortDisplayList()
    {
        switch (this.selectedSort)
        {
            case sortTypeTopPrizeAscending:
                Collections.sort(this.displayList, new Comparator<Scratchoff>() {
                    @Override
                    public int compare(Scratchoff Scratchoff1, Scratchoff Scratchoff2) {
                        // Commas and dollar signs are stripped before parsing, so "$1,000,000"
                        // becomes "1000000" and parses to 1000000. Text that is still not a plain
                        // integer, such as "$2.50" → "2.50", or a value above Integer.MAX_VALUE
                        // such as "$3,000,000,000", counts as 0 and sorts with the smallest.
                        String topPrize1 = Scratchoff1.topPrize.replace(",", "");
                        topPrize1 = topPrize1.replace("$", "");

                        String topPrize2 = Scratchoff2.topPrize.replace(",", "");
                        topPrize2 = topPrize2.replace("$", "");

                        int val1 = tryParse(topPrize1);
                        int val2 = tryParse(topPrize2);
                        // Comparing with < and > rather than subtracting keeps the sign right even
                        // for values far apart.
                        if(val1 > val2) {
                            return 1;
                        }
                        if(val1 < val2) {
                            return -1;
                        }
                        return 0;
                    }
                });
                break;
            case sortTypeTopPrizeDecending:
                Collections.sort(this.displayList, new Comparator<Scratchoff>() {
                    @Override
                    public int compare(Scratchoff Scratchoff1, Scratchoff Scratchoff2) {
                        String topPrize1 = Scratchoff1.topPrize.replace(",", "");
                        topPrize1 = topPrize1.replace("$", "");

                        String topPrize2 = Scratchoff2.topPrize.replace(",", "");
                        topPrize2 = topPrize2.replace("$", "");

                        int val1 = tryParse(topPrize1);
                        int val2 = tryParse(topPrize2);
                        // Same parsing with the results flipped, so larger prizes come first. Ties
                        // keep their previous order because Collections.sort is stable.
                        if(val1 < val2) {
                            return 1;
                        }
                        if(val1 > val2) {
                            return -1;
                        }
                        return 0;
                    }
                });
                break;
            case sortTypeChancesAscending:
                Collections.sort(this.displayList, new Comparator<Scratchoff>() {
                    @Override
                    public int compare(Scratchoff Scratchoff1, Scratchoff Scratchoff2) {
                        // Chances are parsed with no characters stripped, so anything other than
                        // plain digits counts as 0.
                        int val1 = tryParse(Scratchoff1.chancesToWin);
                        int val2 = tryParse(Scratchoff2.chancesToWin);
                        if(val1 > val2) {
                            return 1;
                        }
                        if(val1 < val2) {
                            return -1;
                        }
                        return 0;
                    }
                });
                break;
            case sortTypeChancesDecending:
                Collections.sort(this.displayList, new Comparator<Scratchoff>() {
                    @Override
                    public int compare(Scratchoff Scratchoff1, Scratchoff Scratchoff2) {
                        int val1 = tryParse(Scratchoff1.chancesToWin);
                        int val2 = tryParse(Scratchoff2.chancesToWin);
                        if(val1 < val2) {
                            return 1;
                        }
                        if(val1 > val2) {
                            return -1;
                        }
                        return 0;
                    }
                });
                break;
            case sortTypeTicketNameAscending:
                Collections.sort(this.displayList, new Comparator<Scratchoff>() {
                    @Override
                    public int compare(Scratchoff Scratchoff1, Scratchoff Scratchoff2) {
                        // String.compareTo orders by character code, so it is case-sensitive:
                        // titles starting with an upper-case letter sort before any starting with
                        // a lower-case one, and HTML markup in a title takes part in the
                        // comparison.
                        return Scratchoff1.title.compareTo(Scratchoff2.title);
                    }
                });
                break;
            case sortTypeTicketNameDecending:
                Collections.sort(this.displayList, new Comparator<Scratchoff>() {
                    @Override
                    public int compare(Scratchoff Scratchoff1, Scratchoff Scratchoff2) {
                        // Arguments swapped for Z to A.
                        return Scratchoff2.title.compareTo(Scratchoff1.title);
                    }
                });
                break;
            case sortTypeTicketPriceAscending:
                Collections.sort(this.displayList, new Comparator<Scratchoff>() {
                    @Override
                    public int compare(Scratchoff Scratchoff1, Scratchoff Scratchoff2) {
                        // Prices get the same "," and "$" stripping as top prizes: "$10" → 10,
                        // while "$5.00" → 0.
                        String price1 = Scratchoff1.price.replace(",", "");
                        price1 = price1.replace("$", "");

                        String price2 = Scratchoff2.price.replace(",", "");
                        price2 = price2.replace("$", "");

                        int val1 = tryParse(price1);
                        int val2 = tryParse(price2);
                        if(val1 > val2) {
                            return 1;
                        }
                        if(val1 < val2) {
                            return -1;
                        }
                        return 0;
                    }
                });
                break;
            case sortTypeTicketPriceDecending:
                Collections.sort(this.displayList, new Comparator<Scratchoff>() {
                    @Override
                    public int compare(Scratchoff Scratchoff1, Scratchoff Scratchoff2) {
                        String price1 = Scratchoff1.price.replace(",", "");
                        price1 = price1.replace("$", "");

                        String price2 = Scratchoff2.price.replace(",", "");
                        price2 = price2.replace("$", "");

                        int val1 = tryParse(price1);
                        int val2 = tryParse(price2);
                        if(val1 < val2) {
                            return 1;
                        }
                        if(val1 > val2) {
                            return -1;
                        }
                        return 0;
                    }
                });
                break;
            case sortTypeGameNumberAscending:
                Collections.sort(this.displayList, new Comparator<Scratchoff>() {
                    @Override
                    public int compare(Scratchoff Scratchoff1, Scratchoff Scratchoff2) {
                        // Game numbers are parsed as they are; a non-numeric one counts as 0.
                        int val1 = tryParse(Scratchoff1.gameNumber);
                        int val2 = tryParse(Scratchoff2.gameNumber);

                        if(val1 > val2) {
                            return 1;
                        }
                        if(val1 < val2) {
                            return -1;
                        }
                        return 0;
                    }
                });
                break;
            case sortTypeGameNumberDecending:
                Collections.sort(this.displayList, new Comparator<Scratchoff>() {
                    @Override
                    public int compare(Scratchoff Scratchoff1, Scratchoff Scratchoff2) {
                        int val1 = tryParse(Scratchoff1.gameNumber);
                        int val2 = tryParse(Scratchoff2.gameNumber);

                        if(val1 < val2) {
                            return 1;
                        }
                        if(val1 > val2) {
                            return -1;
                        }
                        return 0;
                    }
                });
                break;
            case sortTypeStartDateAscending:
                Collections.sort(this.displayList, new Comparator<Scratchoff>() {
                    @Override
                    public int compare(Scratchoff Scratchoff1, Scratchoff Scratchoff2) {
                        // Launch dates are in MM/dd/yyyy form; one that does not parse sorts at
                        // the low end.
                        return tryParseDate(Scratchoff1.launchDate).compareTo(tryParseDate(Scratchoff2.launchDate));
                    }
                });
                break;
            case sortTypeStartDateDecending:
                Collections.sort(this.displayList, new Comparator<Scratchoff>() {
                    @Override
                    public int compare(Scratchoff Scratchoff1, Scratchoff Scratchoff2) {
                        // Arguments swapped, so the latest dates come first and unparsable ones,
                        // which become the epoch, end at the bottom.
                        return tryParseDate(Scratchoff2.launchDate).compareTo(tryParseDate(Scratchoff1.launchDate));
                    }
                });
                break;
        }
    }

    /**
     * Returns the base-10 int value of text, or 0 when it has no such value; null also gives 0
     * because the Integer constructor throws NumberFormatException for it. A leading sign is
     * accepted, spaces are not.
     */
    public static Integer tryParse(String text) {
        try {
            return new Integer(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses an MM/dd/yyyy date. Missing text, or text that does not parse, gives the epoch, so
     * such dates sort together at the low end.
     */
    public static Date tryParseDate(String text) {
        try {
            // A new formatter is built per call. SimpleDateFormat is lenient by default, so a
            // month of 13 rolls into the next year, and text after the year is ignored.
            return new SimpleDateFormat("MM/dd/yyyy").parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }
}
