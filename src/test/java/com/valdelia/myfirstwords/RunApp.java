/*
 * Launches the activity once, as the tests do, and prints the music state and the visible view
 * tree as an indented outline. It asserts nothing, so it fails only if launching or printing
 * throws.
 */
package com.valdelia.myfirstwords;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in Robolectric, its host, and prints what the menu shows. Run it with
 * mvn -B test -Dtest=RunApp (its name keeps it out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() {
		// The same media info as in MainActivityTest, set before launch so the music can prepare.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("music player: " + (activity.mediaPlayer == null ? "none"
				: activity.mediaPlayer.isPlaying() ? "playing" : "paused"));
		print(activity.findViewById(R.id.main), "");
	}

	private static void print(View view, String indent) {
		// A view that is not visible drops its whole subtree, so the outline shows only what is on
		// screen.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String shown = view.getClass().getSimpleName();
		if (view instanceof TextView) {
			shown += " \"" + ((TextView) view).getText() + "\"";
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// Image views add the entry name of the resource their drawable came from; an
			// ImageView whose drawable is R.drawable.cat prints as ImageView cat.
			int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			shown += " " + view.getResources().getResourceEntryName(id);
		}
		System.out.println(indent + shown);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Each level is indented by two more spaces.
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
