/*
 * Launcher screen with one button per screen, each tied to a prebuilt intent that it starts when
 * clicked. The Fun intent carries "categoryName" and the Homes intent carries "search", both read
 * from string resources while onCreate runs.
 */
package com.ixlavan.lakemartinvoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: one button per screen. Fun gets its category and Homes its first search URL from
 * the string resources.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Each Intent is built once here, so its extras hold the resource value read at creation,
		// and every click on that button reuses the same Intent object.
		openOnClick(R.id.eatsButton, new Intent(this, Eats.class));
		openOnClick(R.id.funButton, new Intent(this, Fun.class).putExtra("categoryName", getString(R.string.fun_category)));
		openOnClick(R.id.shopsButton, new Intent(this, Shops.class));
		openOnClick(R.id.marinasButton, new Intent(this, Marinas.class));
		openOnClick(R.id.eventsButton, new Intent(this, Events.class));
		openOnClick(R.id.weatherButton, new Intent(this, Weather.class));
		openOnClick(R.id.waterLevelButton, new Intent(this, WaterLevel.class));
		openOnClick(R.id.homesButton, new Intent(this, Homes.class).putExtra("search", getString(R.string.homes_search)));
	}

	/**
	 * The layout must contain buttonId, or findViewById gives null and the setOnClickListener call
	 * fails with NullPointerException.
	 */
	private void openOnClick(int buttonId, final Intent intent) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(intent);
			}
		});
	}
}
