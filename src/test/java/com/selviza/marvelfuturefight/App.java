/*
 * Helpers that drive the app under Robolectric as a user would (start it, click, type in a search
 * box, pick a spinner item, tap a hero row) and read back texts, images and log lines. Each action
 * ends by idling the main looper, so work it posted, such as a list refresh, has run before the
 * test reads the screen. rows and column build every adapter row anew instead of reading laid-out
 * children, so rows scrolled off screen count too. logs and lastLog read Robolectric's captured
 * log by tag, which is how ad and analytics calls become visible to tests.
 */
package com.selviza.marvelfuturefight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** What the tests do to the app as a user would, and what they read off its screen. */
final class App {
	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Without this idle, a refresh posted by the click would not yet show when the test reads
		// the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes a screen rather than an activity because the hero and team fragments each hold a
	 * SearchText, and searching from the fragment's root picks that fragment's box.
	 */
	static void type(View screen, String text) {
		((EditText) screen.findViewById(R.id.SearchText)).setText(text);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void choose(Activity activity, int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Every row of the list as its adapter draws it, on screen or not. */
	static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<View>();
		// Passing null as the recycled view makes the adapter inflate a fresh row for each
		// position.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getView(i, null, list));
		return rows;
	}

	static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(list))
			texts.add(text(row, id));
		return texts;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** True when the image view shows the drawable (each placeholder is one solid colour). */
	static boolean shows(View view, int id, int drawable) {
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable();
		// Compares only the pixel at (1, 1), so both images must be at least 2×2 pixels and the
		// drawn image must be a BitmapDrawable, or the cast fails.
		return shown.getBitmap().getPixel(1, 1) == BitmapFactory.decodeResource(view.getResources(), drawable).getPixel(1, 1);
	}

	static Intent tapHero(MainActivity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.ListView);
		// Robolectric records the started intent instead of launching it; getNextStartedActivity
		// returns it, or null if the tap started nothing.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	static HeroActivity openHero(MainActivity main, int position) {
		// Builds the HeroActivity from the recorded intent, since nothing else would create it in
		// the test.
		return Robolectric.buildActivity(HeroActivity.class, tapHero(main, position)).setup().get();
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	static String lastLog(String tag) {
		List<String> messages = logs(tag);
		// Throws IndexOutOfBoundsException when nothing was logged under the tag.
		return messages.get(messages.size() - 1);
	}
}
