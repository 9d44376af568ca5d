/*
 * Keeps the exit dialog's three pictures and the store link in static fields, so MainActivity and
 * the tests read them without holding an instance. load decodes the pictures before it calls
 * buildRateDialog, so they are already set when the activity builds the dialog.
 */
package com.valdelia.myfirstwords;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The promotion in the exit dialog: its pictures and the store page that rating opens. The store
 * page is set here too, because the quit prompt opens it when ads are removed and nothing loads
 * the promo.
 */
public class PromoDialog {

	public static Bitmap promoBitmap, closeBitmap, rateBitmap;
	public static String baseUrl = "market://details?id=";
	public static String packageName = "com.valdelia.myfirstwords";
	public static String storeUrl = baseUrl + packageName;

	private final MainActivity activity;

	public PromoDialog(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Decodes the three pictures from the app's drawables and has the activity build its exit
	 * dialog from them.
	 */
	public void load() {
		Resources res = activity.getResources();
		promoBitmap = BitmapFactory.decodeResource(res, R.drawable.promo);
		closeBitmap = BitmapFactory.decodeResource(res, R.drawable.close);
		rateBitmap = BitmapFactory.decodeResource(res, R.drawable.rate);
		activity.buildRateDialog();
	}
}
