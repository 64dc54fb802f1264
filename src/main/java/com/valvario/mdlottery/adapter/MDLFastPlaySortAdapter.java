/*
 * Builds the rows of a sort-and-filter list. Every row except one shows a title and a pair of sort
 * buttons, and the remaining row shows four filter buttons. Clicking a button stores a numeric
 * code in the public sortType or filterType, moves the highlight away from the button remembered
 * in selectedSortButton or selectedFilterButton, and then calls finishSorting on the owning
 * activity. getView sets those remembered buttons while it binds the row whose codes match the
 * stored type, so highlighting depends on the matching row having been bound. getViewTypeCount and
 * getItemViewType keep the two row layouts from being recycled into each other.
 */
package com.valvario.mdlottery.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvario.mdlottery.Activity.MDLFastPlaySortActivity;
import com.valvario.mdlottery.R;

import java.lang.reflect.Field;

public class MDLFastPlaySortAdapter extends BaseAdapter {
	private final MDLFastPlaySortActivity context;
	private String[] data;
	/**
	 * Codes of the current sort and filter choices. The constructor values decide which buttons
	 * start highlighted, and clicks overwrite them.
	 */
	public int sortType, filterType;
	/**
	 * The single highlighted button of each group, cleared by the next click in that group before
	 * the clicked button is highlighted.
	 */
	private Button selectedSortButton, selectedFilterButton;

	public MDLFastPlaySortAdapter(MDLFastPlaySortActivity context, String[] data, int sortType, int filterType) {
		super();

		this.context = context;
		this.data = data;
		this.sortType = sortType;
		this.filterType = filterType;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the title's hash, so two rows with equal titles get the same id.
		return data[position].hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Because getItemViewType gives row 6 its own view type, a recycled view for that row
		// always comes from the filter layout, so button3 and button4 exist whenever position is
		// 6; on other rows they stay null.
		if (convertView == null) {
			holder = new ViewHolder();

			// Row 6 holds the filter buttons; every other row holds a pair of sort buttons
			if(position == 6) {
				convertView = inflater.inflate(R.layout.cell_fastplay_filter, null);
				holder.button3 = (Button) convertView.findViewById(R.id.btn_bottom);
				holder.button3.setSelected(false);
				holder.button4  = (Button) convertView.findViewById(R.id.btn_closed);
				holder.button4.setSelected(false);
			} else {
				convertView = inflater.inflate(R.layout.cell_scratchoff_sort, null);
			}

			holder.button1 = (Button) convertView.findViewById(R.id.btn_left);
			holder.button2 = (Button) convertView.findViewById(R.id.btn_right);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// A recycled view keeps its old selected states, so both buttons are cleared here, and
		// only the button whose code matches the stored type is selected again below.
		holder.button1.setSelected(false);
		holder.button2.setSelected(false);
		holder.title.setText(data[position]);

		// Listeners are set again on every bind, so a recycled button always writes the codes for
		// the row it now shows; the filter buttons map to codes 0, 1, 2 and 3 in the order button1
		// to button4.
		if(position == 6) {
			holder.button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					selectedFilterButton.setSelected(false);
					selectedFilterButton = (Button)arg0;
					selectedFilterButton.setSelected(true);
					filterType = 0;
					context.finishSorting();
				}
			});

			holder.button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					selectedFilterButton.setSelected(false);
					selectedFilterButton = (Button)arg0;
					selectedFilterButton.setSelected(true);
					filterType = 1;
					context.finishSorting();
				}
			});

			holder.button3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					selectedFilterButton.setSelected(false);
					selectedFilterButton = (Button)arg0;
					selectedFilterButton.setSelected(true);
					filterType = 2;
					context.finishSorting();
				}
			});

			holder.button4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					selectedFilterButton.setSelected(false);
					selectedFilterButton = (Button)arg0;
					selectedFilterButton.setSelected(true);
					filterType = 3;
					context.finishSorting();
				}
			});

			// A filterType outside 0 to 3 highlights nothing and leaves selectedFilterButton
			// unchanged.
			if(filterType == 0) {
				holder.button1.setSelected(true);
				selectedFilterButton = holder.button1;
			} else if(filterType == 1) {
				holder.button2.setSelected(true);
				selectedFilterButton = holder.button2;
			} else if(filterType == 2) {
				holder.button3.setSelected(true);
				selectedFilterButton = holder.button3;
			} else if(filterType == 3) {
				holder.button4.setSelected(true);
				selectedFilterButton = holder.button4;
			}
		} else {
			if(position == 2) {
				holder.button1.setText("A-Z");
				holder.button2.setText("Z-A");
			} else {
				holder.button1.setText("Ascending");
				holder.button2.setText("Descending");
			}

			// Each sort row owns two consecutive codes: for example, position 2 gives 4 for its
			// left (A-Z) button and 5 for its right (Z-A) button, and position 0 gives 0 and 1.
			final int cellNumber = position * 2;
			holder.button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					sortType = cellNumber;
					// selectedSortButton is set only while binding the row whose codes match
					// sortType, so it is null while that row has not been shown.
					if (selectedSortButton != null)
						selectedSortButton.setSelected(false);
					selectedSortButton = (Button)arg0;
					selectedSortButton.setSelected(true);
					sortType = cellNumber;
					context.finishSorting();
				}
			});
			holder.button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (selectedSortButton != null)
						selectedSortButton.setSelected(false);
					selectedSortButton = (Button)arg0;
					selectedSortButton.setSelected(true);
					sortType = cellNumber + 1;
					context.finishSorting();
				}
			});

			// Re-binding the row that holds the current sort choice re-highlights it and points
			// selectedSortButton at this view's button.
			if(sortType == cellNumber) {
				holder.button1.setSelected(true);
				selectedSortButton = holder.button1;
			} else if(sortType == cellNumber + 1) {
				holder.button2.setSelected(true);
				selectedSortButton = holder.button2;
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView title;
		Button button1, button2, button3, button4;
	}

	/**
	 * Walks the view tree depth-first and sets the asset font on each TextView, including Buttons
	 * since they extend TextView; any exception, such as a missing asset, ends the walk without
	 * being reported.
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
				((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "HelveticaNeue-BoldCond.otf"));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(final int position) {
		// Position 6 is view type 1 (filter layout); every other position is type 0 (sort layout),
		// matching the two types declared above.
		switch (position) {
			case 6:
				return 1;
			default:
				return 0;
		}
	}

	/**
	 * Looks up a field by name on class c through reflection and returns its int value. For a
	 * static field, the object argument to getInt is ignored. A missing name, a non-int field or
	 * any other failure prints the stack trace and returns -1.
	 */
	public static int getResId(String string, Context context, java.lang.Class<?> c) {
		try {
			Field idField = c.getDeclaredField(string);
			return idField.getInt(idField);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
