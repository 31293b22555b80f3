package com.selviza.marvelfuturefight;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ListView;

public class Util {
	/**
	 * Decodes a drawable, skipping pixels by a power of two while the image stays at least
	 * reqWidth × reqHeight.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight)
			inSampleSize *= 2;

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * A list inside a scrolling screen shows only its first row unless given a height: this makes
	 * it tall enough for rows 0 to lastPosition, each rowHeight pixels, and the dividers between.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, int lastPosition, int rowHeight) {
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = rowHeight * (lastPosition + 1) + listView.getDividerHeight() * lastPosition;
		listView.setLayoutParams(params);
	}
}
