package com.ixlavan.lakemartinvoice;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The list adapter of the place screens: one row per place name.
 */
public class CustomListView extends ArrayAdapter<String> {

	public CustomListView(Context context, List<String> placeNames) {
		super(context, android.R.layout.simple_list_item_1, placeNames);
	}
}
