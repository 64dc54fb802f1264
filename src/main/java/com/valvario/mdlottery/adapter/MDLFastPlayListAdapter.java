/*
 * Shows fast-play games in a list with two row layouts, progressive and normal, and lets the
 * screen filter and sort them. getView reads rows from displayList, while the row count comes from
 * ArrayAdapter's own list, the one passed to the constructor. The filter rebuilds displayList from
 * data, sorts it and refills the ArrayAdapter list, so the two stay in step. Ticket art is fetched
 * per row through ImageLoader, which depends on the URL tag that getView puts on each ImageView.
 * selectedFilter and selectedSort take effect on the next filter pass or sortDisplayList call.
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

import com.valvario.mdlottery.Model.FastPlay;
import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.WebServices.ImageLoader;
import com.valvario.mdlottery.Util.WebServices.ImagePayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MDLFastPlayListAdapter extends ArrayAdapter<FastPlay> {

    /**
     * Chosen through selectedSort and applied in sortDisplayList; each sort key has an ascending
     * and a descending value.
     */
    public enum sortType
    {
        sortTypeTopPrizeAscending,// Currently this is used for Top Prize
        sortTypeTopPrizeDecending,// Currently this is used for Top Prize
        sortTypeChancesAscending,
        sortTypeChancesDecending,
        sortTypeTicketNameAscending,
        sortTypeTicketNameDecending,
        sortTypeTicketPriceAscending,
        sortTypeTicketPriceDecending,
        sortTypeGameNumberAscending,
        sortTypeGameNumberDecending,
        sortTypeStartDateAscending,
        sortTypeStartDateDecending
    }
    /**
     * Returned by getItemViewType; they must stay in the range 0 to getViewTypeCount() - 1 for
     * ListView recycling.
     */
    private static final int TYPE_PROGRESSIVE = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * Applied in performFiltering. all, oneTopPrize and progressive all drop closed games, while
     * closed keeps only them.
     */
    public enum filterType
    {
        all,
        oneTopPrize,
        progressive,
        closed
    }
    /**
     * By default the list shows the cheapest tickets first and hides closed games.
     */
    public sortType selectedSort = sortType.sortTypeTicketPriceAscending;
    public filterType selectedFilter = filterType.all;

    /**
     * What getView renders. It starts as the constructor's list itself and is replaced by each
     * filter result.
     */
    public ArrayList<FastPlay> displayList;
    /**
     * The source that performFiltering scans. It starts empty, so it has to be filled before
     * filtering can produce any rows.
     */
    public ArrayList<FastPlay> data;
    private final Context context;
    private FastPlayFilter filter;

    public MDLFastPlayListAdapter(Context context,ArrayList<FastPlay> data)
    {
        super(context,R.layout.cell_main_menu,data);
        this.displayList = data;
        this.context = context;
        this.data = new ArrayList<>();
        filter = new FastPlayFilter();
    }

    /**
     * Kept as the row's tag so that recycled rows skip the findViewById lookups.
     */
    static class ViewHolder
    {
        public ImageView image;
        public TextView title;
        public TextView topPrize;
        public TextView price;
        public Button infoButton;
    }

    /**
     * Two view types make ListView hand back a convertView of the same kind, so a progressive row
     * is never reused for a normal item.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return displayList.get(position).progressive ? TYPE_PROGRESSIVE : TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View rowView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FastPlay item = displayList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            if(getItemViewType(position)==TYPE_PROGRESSIVE){
                // Progressive rows use their own layout, whose prize field has a different id;
                // both layouts share the title, info button and price ids.
                rowView = inflater.inflate(R.layout.cell_progressive_fast_play, null);
                holder.image = (ImageView) rowView.findViewById(R.id.img_fastplay);
                holder.topPrize = (TextView) rowView.findViewById(R.id.txt_prize_amount);

            }
            else{
            rowView = inflater.inflate(R.layout.cell_fastplay, null);
            holder.image = (ImageView) rowView.findViewById(R.id.img_fastplay);
            holder.topPrize = (TextView) rowView.findViewById(R.id.txt_topprize);}

            holder.title = (TextView) rowView.findViewById(R.id.txt_title);
            holder.infoButton = (Button) rowView.findViewById(R.id.btn_infobutton);
            holder.price = (TextView) rowView.findViewById(R.id.txt_price);
            rowView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
            rowView=convertView;
        }


        // The URL tag lets ImageLoader skip this view if the row is reused before its download
        // ends. The transparent reset clears any picture left from the row's previous item.
        holder.image.setTag(item.ticketArtUrl);
        holder.image.setImageResource(android.R.color.transparent);

        holder.title.setText(Html.fromHtml(item.title));
        // Progressive rows show the raw prize text, while normal rows add a prefix, e.g. $500
        // becomes Top Prize: $500.
        String str = getItemViewType(position)==TYPE_PROGRESSIVE ?item.topPrize :("Top Prize: " + item.topPrize);
        holder.topPrize.setText(str);


        holder.price.setText(item.price);


        // A thumbnail already on the item is shown at once. Otherwise a new ImageLoader with no
        // callback fetches the art for both the view and the item.
        if(displayList.get(position).thumbnail!=null)
            holder.image.setImageBitmap(item.thumbnail);
        else {
            ImagePayload payload = new ImagePayload();
            payload.icon = item;
            payload.imageView = holder.image;
            payload.url = item.ticketArtUrl;

            ImageLoader downloader = new ImageLoader(null,context);
            downloader.execute(payload);
        }

        return rowView;
    }


    public Filter getFilter() {
        return filter;
    }

    protected class FastPlayFilter extends Filter
    {

        /**
         * Runs on Filter's worker thread and only reads data and selectedFilter, leaving
         * displayList untouched until publishResults.
         */
        @Override
        protected FilterResults performFiltering(CharSequence keyword)
        {
            String key = keyword.toString().toLowerCase();
            FilterResults result = new FilterResults();
            ArrayList<FastPlay> filteredData=new ArrayList<FastPlay>();
            for (int i = 0; i < data.size(); i++)
            {
                FastPlay s = data.get(i);
                // flag starts as whether the game is closed; the switch turns it into whether the
                // game passes selectedFilter.
                boolean flag = s.status.equals("closed");
                switch(selectedFilter){
                    case all:
                        flag = !flag;
                        break;
                    case oneTopPrize:
                        // Passes only with prize tiers present and prizesRemaining reporting
                        // exactly 1, which may be null; closed games still fail.
                        if(s.prizeTiers.length() > 0 )
                        {
                            Integer prizesRemaining = s.prizesRemaining();
                            flag = (prizesRemaining != null && prizesRemaining == 1)
                                    && !flag;
                        }
                        else flag = false;
                        break;
                    case progressive:
                        flag = s.progressive && !flag;
                        break;
                    // flag is left as is, so only closed games pass.
                    case closed:
                        break;
                    default:flag = false;
                }


                // A non-empty keyword also needs a case-insensitive title match, e.g. cash matches
                // Cash Blast. An empty keyword keeps every game that passed the switch.
                if(key!=null&&key.length()>0)
                {
                    if( flag && s.title.toLowerCase().contains(key))
                    {
                        filteredData.add(s);
                    }

                }
                else{
                    if(flag)
                    {
                        filteredData.add(s);
                    }

                }


            }
            synchronized(this)
            {

                result.values = filteredData;
                result.count = filteredData.size();
                return result;
            }
        }

        /**
         * Runs on the main thread: swaps in the filtered list, sorts it, then clears and refills
         * ArrayAdapter's own list so getCount matches displayList. displayList is now a different
         * list object, so clear() empties only the old backing list, not the new results.
         */
        @Override
        protected void publishResults(CharSequence keyword, FilterResults results)
        {
            displayList = (ArrayList<FastPlay>)results.values;
            sortDisplayList();
            notifyDataSetChanged();
            clear();
            for(int i=0, l=displayList.size(); i<l; i++)
                add(displayList.get(i));
            notifyDataSetInvalidated();
        }
    }

    /**
     * Sorts displayList in place by selectedSort; numeric fields go through tryParse, so text that
     * is not a plain integer ranks as 0.
     */
    public void sortDisplayList()
    {
        switch (selectedSort)
        {
            case sortTypeChancesAscending:
                Collections.sort(displayList, new Comparator<FastPlay>() {
                    @Override
                    public int compare(FastPlay s1, FastPlay s2)
                    {
                        int index1,index2;
                        // Compares chancesToWin as integers, lowest first.
                        index1 = tryParse(s1.chancesToWin);
                        index2= tryParse(s2.chancesToWin);
                        if(index1>index2)
                            return 1;
                        if(index1<index2)
                            return -1;
                        return 0;
                    }
                });
                break;
            case sortTypeChancesDecending:
                Collections.sort(displayList, new Comparator<FastPlay>() {
                    @Override
                    public int compare(FastPlay s1, FastPlay s2)
                    {
                        int index1,index2;
                        index1 = tryParse(s1.chancesToWin);
                        index2= tryParse(s2.chancesToWin);
                        if(index1<index2)
                            return 1;
                        if(index1>index2)
                            return -1;
                        return 0;
                    }
                });
                break;
            case sortTypeGameNumberAscending:
                Collections.sort(displayList, new Comparator<FastPlay>() {
                    @Override
                    public int compare(FastPlay s1, FastPlay s2)
                    {
                        int index1,index2;
                        // Game numbers are compared as integers, so 99 sorts before 100, unlike a
                        // text comparison.
                        index1 = tryParse(s1.gameNumber);
                        index2= tryParse(s2.gameNumber);
                        if(index1>index2)
                            return 1;
                        if(index1<index2)
                            return -1;
                        return 0;
                    }
                });
                break;
            case sortTypeGameNumberDecending:
                Collections.sort(displayList, new Comparator<FastPlay>() {
                    @Override
                    public int compare(FastPlay s1, FastPlay s2)
                    {
                        int index1,index2;
                        index1 = tryParse(s1.gameNumber);
                        index2= tryParse(s2.gameNumber);
                        if(index1<index2)
                            return 1;
                        if(index1>index2)
                            return -1;
                        return 0;
                    }
                });
                break;
            case sortTypeStartDateAscending:
                Collections.sort(displayList, new Comparator<FastPlay>() {
                    @Override
                    public int compare(FastPlay s1, FastPlay s2)
                    {

                        // Dates use the MM/dd/yyyy pattern; one that fails to parse sorts at the
                        // low end.
                        return MDLScratchoffListAdapter.tryParseDate(s1.launchDate).compareTo(MDLScratchoffListAdapter.tryParseDate(s2.launchDate));
                    }
                });
                break;
            // Descending order swaps the arguments instead of negating the result.
            case sortTypeStartDateDecending:
                Collections.sort(displayList, new Comparator<FastPlay>() {
                    @Override
                    public int compare(FastPlay s1, FastPlay s2)
                    {
                        return MDLScratchoffListAdapter.tryParseDate(s2.launchDate).compareTo(MDLScratchoffListAdapter.tryParseDate(s1.launchDate));
                    }
                });
                break;
            // String.compareTo is case-sensitive, so uppercase letters sort before lowercase, e.g.
            // Zebra comes before apple.
            case sortTypeTicketNameAscending:
                Collections.sort(displayList, new Comparator<FastPlay>() {
                    @Override
                    public int compare(FastPlay s1, FastPlay s2)
                    {
                        return s1.title.compareTo(s2.title);
                    }
                });
                break;
            case sortTypeTicketNameDecending:
                Collections.sort(displayList, new Comparator<FastPlay>() {
                    @Override
                    public int compare(FastPlay s1, FastPlay s2)
                    {
                        return s2.title.compareTo(s1.title);
                    }
                });
                break;
            // Commas and dollar signs are stripped before parsing, e.g. $10 becomes 10; the int
            // result is widened to double.
            case sortTypeTicketPriceAscending:
                Collections.sort(displayList, new Comparator<FastPlay>() {
                    @Override
                    public int compare(FastPlay s1, FastPlay s2)
                    {
                        double doub1,doub2;
                        String temp1=s1.price.replace(",",""),temp2=s2.price.replace(",","");
                        temp1 = temp1.replace("$","");
                        temp2 = temp2.replace("$","");
                        doub1 = tryParse(temp1);
                        doub2 = tryParse(temp2);
                        if(doub1>doub2)
                            return 1;
                        if(doub1<doub2)
                            return -1;
                        return 0;
                    }
                });
                break;
            case sortTypeTicketPriceDecending:
                Collections.sort(displayList, new Comparator<FastPlay>() {
                    @Override
                    public int compare(FastPlay s1, FastPlay s2)
                    {
                        double doub1,doub2;
                        String temp1=s1.price.replace(",",""),temp2=s2.price.replace(",","");
                        temp1 = temp1.replace("$","");
                        temp2 = temp2.replace("$","");
                        doub1 = tryParse(temp1);
                        doub2 = tryParse(temp2);
                        if(doub1<doub2)
                            return 1;
                        if(doub1>doub2)
                            return -1;
                        return 0;
                    }
                });
                break;
            // Uses the same stripping as price, e.g. $1,000,000 becomes 1000000.
            case sortTypeTopPrizeAscending:
                Collections.sort(displayList, new Comparator<FastPlay>() {
                    @Override
                    public int compare(FastPlay s1, FastPlay s2)
                    {
                        int index1,index2;
                        String temp1=s1.topPrize.replace(",",""),temp2=s2.topPrize.replace(",","");
                        temp1 = temp1.replace("$","");
                        temp2 = temp2.replace("$","");
                        index1 = tryParse(temp1);
                        index2= tryParse(temp2);
                        if(index1>index2)
                            return 1;
                        if(index1<index2)
                            return -1;
                        return 0;
                    }
                });
                break;
            case sortTypeTopPrizeDecending:
                Collections.sort(displayList, new Comparator<FastPlay>() {
                    @Override
                    public int compare(FastPlay s1, FastPlay s2)
                    {
                        int index1,index2;
                        String temp1=s1.topPrize.replace(",",""),temp2=s2.topPrize.replace(",","");
                        temp1 = temp1.replace("$","");
                        temp2 = temp2.replace("$","");
                        index1 = tryParse(temp1);
                        index2= tryParse(temp2);
                        if(index1<index2)
                            return 1;
                        if(index1>index2)
                            return -1;
                        return 0;
                    }
                });
                break;
            // Every sortType value has a case above, so none of them reaches default.
            default:break;
        }
    }

    /**
     * Returns 0 for any text Integer cannot parse, including null, decimals such as 1.5 and values
     * beyond the int range such as 2147483648. Those items then sort together with real zeros.
     */
    static public Integer tryParse(String text) {
        try {
            return new Integer(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
