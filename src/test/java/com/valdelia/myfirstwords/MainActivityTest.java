/*
 * Drives MainActivity through Robolectric. Each test launches it, acts through dispatched touch
 * and key events, and advances the main looper to reach delayed work. It then checks views, the
 * shadow SoundPool's record of plays, the MediaPlayer and the saved preferences. Preferences are
 * written before launch to choose the starting state. Sound pools are static fields of
 * MainActivity, so tests clear their record of plays before checking a later play.
 */
package com.valdelia.myfirstwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Written out in full rather than read from PromoDialog.storeUrl, so a change in that field's
	 * parts fails the store-page checks.
	 */
	private static final String STORE_PAGE = "market://details?id=com.valdelia.myfirstwords";

	/**
	 * ShadowMediaPlayer refuses a data source it has no media info for. Giving every source a 100
	 * ms duration and no preparation delay lets the background music prepare and play.
	 */
	@Before
	public void makeMusicKnown() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	private static MainActivity launch() {
		// setup runs create, start, postCreate, resume and visible, so the menu is laid out and
		// the music has started when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void setPref(String file, String key, int value) {
		// commit writes synchronously, so the value is stored before the next launch reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit()
				.putInt(key, value).commit();
	}

	private static int pref(String file, String key) {
		// -1 means the key was never written.
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
				.getInt(key, -1);
	}

	private static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/**
	 * Down then up on the same view, so its touch listener sees both actions and the view counts a
	 * click when the events are not consumed first.
	 */
	private static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	private static void pressBack(MainActivity a) {
		// Both halves are sent: the platform's default back handling starts tracking on the down
		// and acts on the up.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void wait(int ms) {
		// Advances the paused main looper's clock by ms and runs every task that falls due.
		// Delayed speech and the return to the menu are reached this way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static boolean played(SoundPool pool, int res) {
		// True if the shadow pool has played that raw resource since it was created or since its
		// last clearPlayed.
		return shadowOf(pool).wasResourcePlayed(res);
	}

	private static int picture(ImageView view) {
		// The resource id the shadow recorded for the drawable, compared against R ids or fixed
		// numbers.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** The pager's page that shows the given word. */
	private static ViewGroup page(MainActivity a, String word) {
		// Only pages the pager has already created as children are searched, so a word far from
		// the current item is not found and the error is thrown.
		for (int k = 0; k < a.viewPager.getChildCount(); k++) {
			ViewGroup page = (ViewGroup) a.viewPager.getChildAt(k);
			if (((TextView) page.findViewById(R.id.item_text)).getText().toString().equals(word)) {
				return page;
			}
		}
		throw new AssertionError("no page shows " + word);
	}

	private static void assertMenuShown(MainActivity a) {
		assertEquals(View.VISIBLE, a.titleText.getVisibility());
		assertEquals(View.VISIBLE, a.householdBox.getVisibility());
		assertEquals(View.GONE, a.gameLayout.getVisibility());
		assertTrue(a.mediaPlayer.isPlaying());
	}

	@Test
	public void startShowsTheMenuPlaysMusicAndLoadsTheAds() {
		MainActivity a = launch();

		assertMenuShown(a);
		assertEquals("My First Words", a.titleText.getText().toString());
		assertEquals("12+ months", a.monthText.getText().toString());
		assertEquals(0x7f070007, picture(a.mascotImage));
		TextView[] labels = {a.homeText, a.foodText, a.toysText, a.animalsText, a.natureText,
				a.vehiclesText};
		String[] expected = {"Home", "Food", "Toys", "Animals", "Nature", "Vehicles"};
		for (int k = 0; k < labels.length; k++) {
			assertEquals(expected[k], labels[k].getText().toString());
			// The label's parent box must be visible as well, not just the text.
			assertEquals(View.VISIBLE, ((View) labels[k].getParent()).getVisibility());
		}
		assertEquals(0x7f070059, picture(a.optionsButton));

		ViewGroup main = a.findViewById(R.id.main);
		// The banner is expected as the last child of the main layout, after the layout's own
		// views.
		assertTrue(main.getChildAt(main.getChildCount() - 1) instanceof AdView);
		// Set here but null with ads removed (see below), so it is built only along with the ads.
		assertNotNull(a.exitDialog);
	}

	// A quiet music stream is raised to two thirds, a louder one is left alone
	@Test
	public void onlyAQuietMusicStreamIsRaised() {
		MainActivity a = launch();
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// For example, with a max of 15: a volume of 6 is below 15/2 = 7 and is raised to 2*15/3 =
		// 10, while exactly 7 is kept. The boundary is therefore strictly below half.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2 - 1, 0);
		a.raiseVolume();
		assertEquals(2 * max / 3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
		a.raiseVolume();
		assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void touchingTheMascotLaughs() {
		MainActivity a = launch();
		touch(a.mascotImage, MotionEvent.ACTION_DOWN);
		// A down alone is enough; no up is sent.
		assertTrue(played(MainActivity.laughSounds, R.raw.laugh));
	}

	@Test
	public void openingAGroupShowsItsWordsAndSpeaksTheFirstLater() {
		MainActivity a = launch();

		// The icon grows to pressedSize on the down and returns to normalSize on the up, and the
		// group is checked as open only after the up.
		touch(a.animalsIcon, MotionEvent.ACTION_DOWN);
		assertEquals(a.pressedSize, a.animalsIcon.getLayoutParams().width);
		touch(a.animalsIcon, MotionEvent.ACTION_UP);
		assertEquals(a.normalSize, a.animalsIcon.getLayoutParams().width);

		assertEquals(View.VISIBLE, a.gameLayout.getVisibility());
		assertEquals(View.GONE, a.titleText.getVisibility());
		assertEquals("Animals", a.groupTitleText.getText().toString());
		// Animals has 10 words.
		assertEquals(10, a.viewPager.getAdapter().getCount());
		ImageView image = page(a, "Cat").findViewById(R.id.item_image);
		// The picture is set as the image view's background, not its drawable.
		assertEquals(R.drawable.cat, shadowOf(image.getBackground()).getCreatedFromResId());
		// The music pauses as soon as a group opens.
		assertFalse(a.mediaPlayer.isPlaying());

		// The first word is not spoken at once but has been within 500 ms of looper time.
		assertFalse(played(MainActivity.animalSounds, R.raw.cat));
		wait(500);
		assertTrue(played(MainActivity.animalSounds, R.raw.cat));
	}

	// Arrows and swipes change the page, speak its word and hide at the ends
	@Test
	public void browsingSpeaksEachNewPageAndHidesTheArrowsAtTheEnds() {
		MainActivity a = launch();
		tap(a.householdIcon);
		wait(500);
		// The previous arrow is hidden on the first page.
		assertEquals(View.GONE, a.prevButton.getVisibility());

		// The drag starts near the right edge and moves left in ten steps of w/12, 10 ms apart.
		// With w = 1200 it goes from 1190 to 190, and the pager settles on page 1.
		int w = a.viewPager.getWidth();
		a.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w - 10, 100, 0));
		for (int k = 1; k <= 10; k++) {
			a.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 10 * k, MotionEvent.ACTION_MOVE,
					w - 10 - k * w / 12, 100, 0));
		}
		a.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP,
				w - 10 - 10 * w / 12, 100, 0));
		assertEquals(1, a.viewPager.getCurrentItem());
		// clock is the household word at position 1. It is spoken on the page change itself, with
		// no wait.
		assertTrue(played(MainActivity.householdSounds, R.raw.clock));
		assertEquals(View.VISIBLE, a.prevButton.getVisibility());

		tap(a.nextButton);
		assertEquals(2, a.viewPager.getCurrentItem());
		assertTrue(played(MainActivity.householdSounds, R.raw.cup));

		tap(a.prevButton);
		assertEquals(1, a.viewPager.getCurrentItem());

		// Page 7 is the last of the household group's 8 words, so the next arrow hides.
		a.viewPager.setCurrentItem(7, false);
		assertEquals(View.GONE, a.nextButton.getVisibility());
		assertEquals(View.VISIBLE, a.prevButton.getVisibility());
	}

	// Fork and knife follow spoon, unless the page changes first
	@Test
	public void forkAndKnifeFollowSpoonUntilThePageChanges() {
		MainActivity a = launch();
		tap(a.householdIcon);

		// Page 5 speaks spoon at once, fork within 600 ms, and knife within the next 600 ms but
		// not before.
		a.viewPager.setCurrentItem(5, false);
		assertTrue(played(MainActivity.householdSounds, R.raw.spoon));
		wait(600);
		assertTrue(played(MainActivity.householdSounds, R.raw.fork));
		assertFalse(played(MainActivity.householdSounds, R.raw.knife));
		wait(600);
		assertTrue(played(MainActivity.householdSounds, R.raw.knife));

		// Clearing the record means the checks below see only plays that follow the page changes.
		shadowOf(MainActivity.householdSounds).clearPlayed();
		// Passing through 4, 5 and 6 with no wait starts spoon's follow-ups and then leaves the
		// page. After 1200 ms neither follow-up has played, so leaving page 5 cancels them.
		a.viewPager.setCurrentItem(4, false);
		a.viewPager.setCurrentItem(5, false);
		a.viewPager.setCurrentItem(6, false);
		wait(1200);
		assertFalse(played(MainActivity.householdSounds, R.raw.fork));
		assertFalse(played(MainActivity.householdSounds, R.raw.knife));
	}

	@Test
	public void theSoundButtonSpeaksTheCurrentWordAgain() {
		MainActivity a = launch();
		tap(a.foodIcon);
		a.viewPager.setCurrentItem(2, false);
		// This drops the word spoken on the page change, so only the button's play counts.
		shadowOf(MainActivity.foodSounds).clearPlayed();

		tap(a.soundButton);
		assertTrue(played(MainActivity.foodSounds, R.raw.bread));
	}

	@Test
	public void touchingAPictureAnimatesItAndPlaysItsOwnSound() {
		MainActivity a = launch();
		tap(a.animalsIcon);
		ViewGroup cat = page(a, "Cat");
		ImageView image = cat.findViewById(R.id.item_image);

		// Touching the picture plays the effect _cat, not the word cat, and shows the page's music
		// marker.
		tap(image);
		assertNotNull(image.getAnimation());
		assertTrue(played(MainActivity.animalSounds, R.raw._cat));
		assertEquals(View.VISIBLE, cat.findViewById(R.id.music_image).getVisibility());
	}

	// The effect sound of each position in each group, and the marker on exactly those
	// words (car and truck count only among the vehicles, not among the toys)
	@Test
	public void effectSoundsAndMarkersFollowTheWordPositionsOfEachGroup() {
		MainActivity a = launch();
		int[] effects = {R.raw._clock, R.raw._cat, R.raw._cow, R.raw._dog, R.raw._elephant,
				R.raw._parrot, R.raw._rabbit, R.raw._zebra, R.raw._airplane, R.raw._bicycle,
				R.raw._boat, R.raw._car, R.raw._digger, R.raw._truck, R.raw._firetruck};
		// Indexed by group 1 to 6, so index 0 is null and never read. Each row has one entry per
		// word, so its length also checks the group's word count. 0 means that position plays none
		// of the listed effects, and the new int[n] rows are all 0: food 10, toys 9 and nature 8
		// play none.
		int[][] expected = {null,
				{0, R.raw._clock, 0, 0, 0, 0, 0, 0},
				new int[10],
				new int[9],
				{R.raw._cat, R.raw._cow, R.raw._dog, R.raw._elephant, 0, R.raw._parrot,
						R.raw._rabbit, R.raw._zebra, 0, 0},
				new int[8],
				{R.raw._airplane, R.raw._bicycle, R.raw._boat, R.raw._car, R.raw._digger,
						R.raw._truck, R.raw._firetruck}};
		// A fresh view that belongs to no page receives the visibility each word sets.
		ImageView marker = new ImageView(a);
		for (int group = 1; group <= 6; group++) {
			// selectGroup sets the static currentWords and currentSounds that the checks below
			// read.
			a.selectGroup(group);
			assertEquals(expected[group].length, MainActivity.currentWords.size());
			for (int pos = 0; pos < expected[group].length; pos++) {
				String where = "group " + group + " position " + pos;
				shadowOf(MainActivity.currentSounds).clearPlayed();
				a.playWordSound(pos);
				for (int effect : effects) {
					// Every listed effect is checked at every position, so a wrong or extra effect
					// also fails. For example, group 4 position 4 must play none of them.
					assertEquals(where, effect == expected[group][pos],
							played(MainActivity.currentSounds, effect));
				}
				a.updateItemVisibility(MainActivity.currentWords.get(pos), marker);
				assertEquals(where, expected[group][pos] != 0, marker.getVisibility() == View.VISIBLE);
			}
		}
	}

	// Muted sound plays no word and no effect; animations off start none
	@Test
	public void mutedSoundAndAnimationsOffDoNothing() {
		// 1 turns each setting off; the settings test shows a tap writing 1 when switching off.
		// Both are written before launch.
		setPref("GAME", "SOUND", 1);
		setPref("GAME", "ANIMATION", 1);
		MainActivity a = launch();
		tap(a.animalsIcon);
		wait(500);
		ImageView image = page(a, "Cat").findViewById(R.id.item_image);
		tap(image);
		tap(a.soundButton);

		// No animation, no word after 500 ms, and no effect from the touch or the sound button.
		assertNull(image.getAnimation());
		assertFalse(played(MainActivity.animalSounds, R.raw.cat));
		assertFalse(played(MainActivity.animalSounds, R.raw._cat));
	}

	// Home, back button and back key stop the word and show the loaded interstitial; the
	// menu comes 100 ms after it shows, and the music resumes
	@Test
	public void backToTheMenuShowsTheLoadedInterstitialFirst() {
		MainActivity a = launch();
		// null stands for the back key in the loop.
		View[] ways = {a.homeButton, a.backButton, null};
		for (View way : ways) {
			// Each pass reopens a group from the menu that the previous pass returned to.
			tap(a.natureIcon);
			if (way == null) {
				pressBack(a);
			} else {
				tap(way);
			}
			assertEquals(View.VISIBLE, a.gameLayout.getVisibility());
			wait(100);
			assertMenuShown(a);
		}
	}

	// With ads removed there is no banner, no interstitial and no promo, so the menu
	// comes back at once
	@Test
	public void adsRemovedMeansNoBannerNoInterstitialAndNoPromo() {
		// Written before launch, so this launch starts with ads removed.
		setPref("GAME", "BUY", 1);
		MainActivity a = launch();
		ViewGroup main = a.findViewById(R.id.main);
		for (int k = 0; k < main.getChildCount(); k++) {
			assertFalse(main.getChildAt(k) instanceof AdView);
		}
		assertNull(a.exitDialog);

		tap(a.vehiclesIcon);
		pressBack(a);
		// There is no wait before this check, so without an interstitial the menu returns on the
		// back press itself.
		assertMenuShown(a);
	}

	@Test
	public void settingsTogglesFlipSaveAndTakeEffect() {
		MainActivity a = launch();
		tap(a.optionsButton);
		// The options button opens the settings dialog held in the activity's field.
		assertTrue(a.settingsDialog.isShowing());
		assertEquals(0x7f070044, picture(a.musicToggle));
		assertEquals(0x7f07005e, picture(a.soundToggle));
		assertEquals(0x7f070005, picture(a.animationToggle));

		// Each toggle writes 1 (off) at once and swaps its picture, and the music stops
		// immediately.
		tap(a.musicToggle);
		assertFalse(a.mediaPlayer.isPlaying());
		assertEquals(1, pref("GAME", "MUSIC"));
		assertEquals(0x7f070043, picture(a.musicToggle));
		tap(a.soundToggle);
		assertEquals(1, pref("GAME", "SOUND"));
		assertEquals(0x7f07005d, picture(a.soundToggle));
		tap(a.animationToggle);
		assertEquals(1, pref("GAME", "ANIMATION"));
		assertEquals(0x7f070004, picture(a.animationToggle));
		tap(a.okButton);
		assertFalse(a.settingsDialog.isShowing());

		// A second tap on the music toggle writes 0 and resumes the music.
		tap(a.optionsButton);
		tap(a.musicToggle);
		assertTrue(a.mediaPlayer.isPlaying());
		assertEquals(0, pref("GAME", "MUSIC"));
	}

	// The choices persist, and the logo in a group shows them
	@Test
	public void settingsPersistAcrossLaunches() {
		// Both activities share the app's preferences, so the second launch starts with music and
		// sound off but animation still on.
		MainActivity first = launch();
		tap(first.optionsButton);
		tap(first.musicToggle);
		tap(first.soundToggle);

		MainActivity a = launch();
		assertFalse(a.mediaPlayer.isPlaying());
		tap(a.householdIcon);
		// The logo inside a group opens the same settings dialog.
		tap(a.logoButton);
		assertTrue(a.settingsDialog.isShowing());
		assertEquals(0x7f070043, picture(a.musicToggle));
		assertEquals(0x7f07005d, picture(a.soundToggle));
		assertEquals(0x7f070005, picture(a.animationToggle));
	}

	// Back on the menu toggles the exit dialog built from the promo pictures
	@Test
	public void backOnTheMenuTogglesTheExitDialog() {
		MainActivity a = launch();
		pressBack(a);
		assertTrue(a.exitDialog.isShowing());
		// 101 and 102 are the view ids of the close and rate images, as the clicks in the next
		// test show.
		ImageView close = a.exitDialog.findViewById(101);
		assertNotNull(PromoDialog.closeBitmap);
		// The close image shows the very bitmap PromoDialog decoded, not a different object.
		assertSame(PromoDialog.closeBitmap, ((BitmapDrawable) close.getDrawable()).getBitmap());
		pressBack(a);
		assertFalse(a.exitDialog.isShowing());
		// A second back only hides the dialog; the activity keeps running.
		assertFalse(a.isFinishing());
	}

	// Close counts a refusal; rate saves the choice and opens the store page
	@Test
	public void theExitDialogClosesOrRates() {
		MainActivity a = launch();
		pressBack(a);
		// A close counts one refusal in the CHOICE file and finishes. A rate stores CHOICE_TYPE 1,
		// finishes, and starts ACTION_VIEW on the store page.
		a.exitDialog.findViewById(101).performClick();
		assertEquals(1, pref("CHOICE", "NO_COUNT"));
		assertTrue(a.isFinishing());

		MainActivity b = launch();
		pressBack(b);
		b.exitDialog.findViewById(102).performClick();
		assertEquals(1, pref("CHOICE", "CHOICE_TYPE"));
		assertTrue(b.isFinishing());
		Intent store = shadowOf(b).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE_PAGE, store.getDataString());
	}

	/** Launches with ads removed and the given counts, and presses back on the menu. */
	private static MainActivity backAfterLaunch(int playCount, int rateType) {
		setPref("GAME", "BUY", 1);
		setPref("GAME", "PLAY_COUNT", playCount);
		setPref("GAME", "RATE_TYPE", rateType);
		MainActivity a = launch();
		pressBack(a);
		return a;
	}

	private static AlertDialog shownPrompt() {
		// The latest dialog is kept even after it closes, so one that is not showing counts as
		// none.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		return prompt != null && prompt.isShowing() ? prompt : null;
	}

	// From the second launch the quit prompt asks to rate; No, Yes and Later save their
	// answer
	@Test
	public void theQuitPromptSavesEachAnswer() {
		// Paired by index with saved: No saves 1, Yes saves 2, Later saves 0.
		int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE,
				DialogInterface.BUTTON_NEUTRAL};
		int[] saved = {1, 2, 0};
		for (int k = 0; k < buttons.length; k++) {
			// A play count of 1 with RATE_TYPE 0 makes the prompt appear, as the next test's cases
			// do not.
			MainActivity a = backAfterLaunch(1, 0);
			shownPrompt().getButton(buttons[k]).performClick();
			// Runs the click handling the dialog posted to the main looper before the checks read
			// its results.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(saved[k], pref("GAME", "RATE_TYPE"));
			Intent store = shadowOf(a).getNextStartedActivity();
			// Only Yes leaves the activity running, and only Yes starts the store page.
			assertEquals(buttons[k] == DialogInterface.BUTTON_POSITIVE, !a.isFinishing());
			assertEquals(buttons[k] == DialogInterface.BUTTON_POSITIVE ? STORE_PAGE : null,
					store == null ? null : store.getDataString());
		}
	}

	// On the first launch, or once answered, back just exits
	@Test
	public void backExitsWithoutAPromptOnTheFirstLaunchOrOnceAnswered() {
		// Pairs of {PLAY_COUNT, RATE_TYPE}: no earlier launch, and five earlier launches with an
		// answer already saved.
		int[][] counts = {{0, 0}, {5, 1}};
		for (int[] count : counts) {
			MainActivity a = backAfterLaunch(count[0], count[1]);
			assertNull(shownPrompt());
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void musicFollowsTheLifecycle() {
		// The controller leaves each lifecycle step to the test.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		MainActivity a = controller.get();
		controller.pause();
		assertFalse(a.mediaPlayer.isPlaying());
		controller.resume();
		assertTrue(a.mediaPlayer.isPlaying());

		tap(a.toysIcon);
		// Inside a group the music stays paused through a full trip to the background and back,
		// while on the menu a resume restarts it.
		controller.pause().stop().restart().start().resume();
		assertFalse(a.mediaPlayer.isPlaying());
	}
}
