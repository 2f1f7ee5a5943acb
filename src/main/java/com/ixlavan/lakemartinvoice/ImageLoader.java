/*
 * Sets the loader drawable on the view at once, then downloads and decodes the image on a
 * background AsyncTask and swaps it in on the UI thread. The context argument is not kept.
 */
package com.ixlavan.lakemartinvoice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows a loader drawable at once, then the image downloaded from a URL off the main thread.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, int loader, final ImageView imageView) {
		imageView.setImageResource(loader);
		// A failed download or an undecodable stream gives null, and onPostExecute then leaves the
		// loader drawable in place.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					InputStream input = new URL(url).openStream();
					try {
						return BitmapFactory.decodeStream(input);
					} finally {
						input.close();
					}
				} catch (IOException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
