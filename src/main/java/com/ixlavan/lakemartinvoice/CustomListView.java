package com.ixlavan.lakemartinvoice;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The list adapter of the place screens: one row per place name. The screens add the names from
 * their fetch thread and announce them with notifyDataSetChanged on the UI thread, so the list
 * counts only the names announced so far.
 */
public class CustomListView extends ArrayAdapter<String> {

	private int announced;

	public CustomListView(Context context, List<String> placeNames) {
		super(context, android.R.layout.simple_list_item_1, placeNames);
		announced = placeNames.size();
	}

	@Override
	public int getCount() {
		return announced;
	}

	@Override
	public void notifyDataSetChanged() {
		announced = super.getCount();
		super.notifyDataSetChanged();
	}
}
