/*
 * Shows a property search page in a WebView and fills three filter buttons from a server list.
 * onCreate loads the URL passed in the "search" intent extra and hides the three buttons. It then
 * starts two background tasks: one posts a usage report, and the other downloads label/URL pairs
 * into the shared propertySearchText and propertySearchURL lists. When that list is non-empty, the
 * UI thread labels and shows the buttons, so a button can only be clicked once its URL index
 * exists. Each click loads its URL and highlights that button.
 */
package com.ixlavan.lakemartinvoice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Homes extends  Activity{

	Button mNewListings;
	Button mUnderFive;
	Button mPriceDrop;
	
	/**
	 * Filled by tryGetPropertySearches in the order new listings, under five, price drops; the
	 * label at index i pairs with the URL at the same index in propertySearchURL.
	 */
	List<String> propertySearchText = new ArrayList<String>();
	List<String> propertySearchURL = new ArrayList<String>();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_search);

		Bundle extras = getIntent().getExtras(); 
		// The page to open comes only from the launching intent; getExtras() returns null when no
		// extras were sent, so callers must supply "search".
		String search = extras.getString("search");

		final WebView mWebView = (WebView) findViewById(R.id.homesWebView);
		mNewListings = (Button) findViewById(R.id.newListingsButton);
		mUnderFive = (Button) findViewById(R.id.underFivekButton);
		mPriceDrop = (Button) findViewById(R.id.priceDropsButton);

		ImageButton mBanner = (ImageButton) findViewById(R.id.propertyBanner);
		final ProgressBar mProgress = (ProgressBar) findViewById(R.id.homesProgressBar);
		final ProgressBar mProgressCircle = (ProgressBar) findViewById(R.id.homesProgressCircle);

		mWebView.setFocusable(true);
		mWebView.setFocusableInTouchMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		mWebView.setWebViewClient(new WebViewClient());

		// Hidden until the server labels arrive, so no click can reach propertySearchURL.get(i)
		// while the list is still empty.
		mNewListings.setVisibility(View.INVISIBLE);
		mUnderFive.setVisibility(View.INVISIBLE);
		mPriceDrop.setVisibility(View.INVISIBLE);

		mBanner.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);			
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			public boolean shouldOverrideUrlLoading(WebView webview, String url) {
				webview.loadUrl(url);
				return true;
			}

			public void onProgressChanged(WebView view, int progress) {
				mProgress.setProgress(progress);
				// Shows both indicators again when a new load starts after an earlier one hid them
				// at 100.
				if(progress < 100 && mProgress.getVisibility() == ProgressBar.GONE){
					mProgress.setVisibility(ProgressBar.VISIBLE);
					mProgressCircle.setVisibility(ProgressBar.VISIBLE);

				}
				if(progress == 100) {
					mProgress.setVisibility(ProgressBar.GONE);
					mProgressCircle.setVisibility(ProgressBar.GONE);
				}
			}
		});

		mWebView.loadUrl(search);

		mNewListings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Index 0 is the first URL from the server. The chosen button gets a white
				// background with blue text and the other two get the reverse, so exactly one
				// looks selected.
				mWebView.loadUrl(propertySearchURL.get(0));
				mNewListings.setBackgroundColor(Color.WHITE);
				mNewListings.setTextColor(0xff5684b8);
				mUnderFive.setBackgroundColor(0xff5684b8);
				mUnderFive.setTextColor(Color.WHITE);
				mPriceDrop.setBackgroundColor(0xff5684b8);
				mPriceDrop.setTextColor(Color.WHITE);
			}
		});

		mUnderFive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern as the first button, using the second server URL and highlighting
				// this button.
				mWebView.loadUrl(propertySearchURL.get(1));
				mNewListings.setBackgroundColor(0xff5684b8);
				mNewListings.setTextColor(Color.WHITE);
				mUnderFive.setBackgroundColor(Color.WHITE);
				mUnderFive.setTextColor(0xff5684b8);
				mPriceDrop.setBackgroundColor(0xff5684b8);
				mPriceDrop.setTextColor(Color.WHITE);
			}
		});
		mPriceDrop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern again, with the third server URL.
				mWebView.loadUrl(propertySearchURL.get(2));
				mNewListings.setBackgroundColor(0xff5684b8);
				mNewListings.setTextColor(Color.WHITE);
				mUnderFive.setBackgroundColor(0xff5684b8);
				mUnderFive.setTextColor(Color.WHITE);
				mPriceDrop.setBackgroundColor(Color.WHITE);
				mPriceDrop.setTextColor(0xff5684b8);
			}
		});

		mBanner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The banner closes this screen, which returns to whatever activity opened it.
				finish();

			}

		});

		// Both tasks run off the UI thread, and the page load above does not wait for either of
		// them.
		sendUsage sendDemo = new sendUsage();
		sendDemo.execute();

		tryGetPropertySearches getPropertySearches = new tryGetPropertySearches();
		getPropertySearches.execute();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes this screen directly rather than stepping back through the WebView's
			// history.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/* Inner class to fetch the property search button labels and links from the server */
	private class  tryGetPropertySearches extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... arg0) {
			String data = "";
			try {
				// Create a URL for the desired page
				URL url = new URL("https://listings-server.example/lmv/headerlinks.cfm");

				// Send data
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Sends a POST whose body is the empty data string; only the server's reply is
				// used.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.setRequestMethod("POST");

				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.write(data);

				wr.flush();
				wr.close();


				InputStreamReader isr = new InputStreamReader(conn.getInputStream());
				BufferedReader rd = new BufferedReader(isr);

				StringBuilder sb = new StringBuilder();

				String line = null;

				while ((line = rd.readLine()) != null) {
					sb.append(line + '\n');
				}

				String cursorString = sb.toString();
				// Splits the reply into records at each <br> and removes the whitespace around it,
				// so "A^u1^B^u2^C^u3 <br>\n" yields one record.
				List<String> cursorStringArray = new ArrayList<String>(Arrays.asList(cursorString.split("\\s*<br>\\s*")));
				int cursorStringArraySize = cursorStringArray.size();
				
				// Each line holds text^url pairs for the three buttons
				for (int i = 0; i < cursorStringArraySize; i++){
					
					List<String> tempArray = new ArrayList<String>(Arrays.asList((cursorStringArray.get(i)).split("\\^")));
					// Records with fewer than six ^-separated fields are skipped, and fields after
					// the sixth are ignored. For "A^u1^B^u2^C^u3", the labels become A, B, C and
					// the URLs u1, u2, u3. Each accepted record adds three entries to each list,
					// and the buttons use only the first three.
					if (tempArray.size() < 6) {
						continue;
					}
					
					propertySearchText.add(tempArray.get(0));
					propertySearchURL.add(tempArray.get(1));
					propertySearchText.add(tempArray.get(2));
					propertySearchURL.add(tempArray.get(3));
					propertySearchText.add(tempArray.get(4));
					propertySearchURL.add(tempArray.get(5));
				}

				// Views may only be changed on the UI thread, so the labels and visibility are
				// applied there.
				runOnUiThread(new Runnable() {
					public void run() {
						// no line held the three text^url pairs
						if (propertySearchText.isEmpty()) {
							return;
						}

						mNewListings.setText(propertySearchText.get(0));
						mUnderFive.setText(propertySearchText.get(1));
						mPriceDrop.setText(propertySearchText.get(2));

						mNewListings.setVisibility(View.VISIBLE);
						mUnderFive.setVisibility(View.VISIBLE);
						mPriceDrop.setVisibility(View.VISIBLE);
					}
				});

				isr.close();
				rd.close();

			} catch (IOException e) {

				// If this fails before runOnUiThread, the buttons stay hidden, while the page
				// loaded from the intent still works.
				return null;

			}

			return null;
		}

	}
	/* Inner class to report a page visit to the server */
	private class  sendUsage extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... arg0) {
			// Reports a visit through the URL's query string; the empty body and the reply carry
			// nothing used here.
			String data = "";
			try {
				// Create a URL for the desired page
				URL url = new URL("http://listings-server.example/lmv/demographic.cfm?page=Property&device=android");

				// Send data
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.setRequestMethod("POST");

				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.write(data);

				wr.flush();
				wr.close();


				InputStreamReader isr = new InputStreamReader(conn.getInputStream());
				BufferedReader rd = new BufferedReader(isr);

				StringBuilder sb = new StringBuilder();

				String line = null;

				// The reply is read to the end and then discarded.
				while ((line = rd.readLine()) != null) {
					sb.append(line + '\n');
				}

				sb.toString();
				isr.close();
				rd.close();

			} catch (IOException e) {

				// Failures are dropped silently, since nothing on screen depends on this task.
				return null;

			}

			return null;
		}

	}
}
