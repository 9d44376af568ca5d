/*
 * Runs a picture-word screen as one activity: a home menu of six word groups and, once a group is
 * picked, a swipeable page per word whose name is played from a SoundPool. onCreate reads saved
 * settings, builds the menu, the game screen and the settings dialog in code, then loadAssets
 * creates the word lists and sound pools and wires the touch handlers. Picking a group sets
 * groupIndex, currentWords and currentSounds, which the pager adapter, playWord and playWordSound
 * all read, so selectGroup has to run before showGame. showMenu and showGame swap which screen is
 * visible, start or pause the background music, and post or cancel delayed word sounds on one
 * shared Handler. Leaving a group may first show an interstitial ad whose callbacks bring the menu
 * back and request the next ad, and the back key on the menu can lead to a rating question once
 * the saved play count reaches a threshold.
 */
package com.valdelia.myfirstwords;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * The nested adapters, touch listeners and Runnables below read and write this activity's fields
 * directly rather than taking them as arguments, so a field changed in one method is seen at once
 * by the next callback that runs.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Replaced by a new ItemPagerAdapter on every showGame, so the page count always matches the
	 * group chosen just before.
	 */
	PagerAdapter pagerAdapter;
	ViewPager viewPager;
	// Plays the first word shortly after a group is opened
	Runnable firstWordTask = new Runnable() {
		public void run() {
			playWord(0);
		}
	};
	/**
	 * Milliseconds between opening a group and speaking its first word; showMenu cancels the
	 * pending task if the user leaves sooner.
	 */
	int switchDelay = 500;
	/**
	 * 0 while the home menu is showing and 1 while a group is open; onBackPressed, toggleMusic,
	 * onStart and onResume branch on it.
	 */
	int inGame = 0;
	/**
	 * Group number from 1 to 6 as set by selectGroup; showGame reads groupNames[groupIndex - 1],
	 * and playWordSound and updateItemVisibility choose their cases by it.
	 */
	int groupIndex = 1;

	ViewGroup gameLayout;

	TextView homeText;
	TextView groupTitleText;

	/**
	 * One static pool per group plus one for the laugh; currentSounds is not a pool of its own but
	 * points at one of the six group pools, and onDestroy releases all seven.
	 */
	public static SoundPool householdSounds, foodSounds, toySounds, animalSounds,
			natureSounds, vehicleSounds, currentSounds, laughSounds;

	/**
	 * Display names loaded from R.array.group_array in loadAssets and indexed from 0, so group 1
	 * uses entry 0.
	 */
	public static String[] groupNames;
	/**
	 * Six lists, one per group, created empty in loadAssets before loadWords runs; currentWords
	 * aliases whichever list selectGroup chose and is what the pager pages through.
	 */
	public static ArrayList<WordItem> householdWords, foodWords, toyWords,
			animalWords, natureWords, vehicleWords, currentWords;

	/**
	 * Pixel sizes for a group icon while pressed and at rest, both worked out in onCreate from the
	 * screen width.
	 */
	int pressedSize, normalSize;
	ImageView householdIcon, foodIcon, toysIcon, animalsIcon, natureIcon,
			vehiclesIcon, homeButton, backButton, logoButton, prevButton,
			nextButton, soundButton;

	/**
	 * Id of the stream most recently started by playWord, playWordSound or the mascot touch; the
	 * home, back and back-key paths stop it on currentSounds and selectGroup stops it on
	 * laughSounds.
	 */
	int streamId;
	/**
	 * Each id below is returned by SoundPool.load and is only valid in the pool it was loaded
	 * into: clock in householdSounds, the animal sounds in animalSounds and the vehicle sounds in
	 * vehicleSounds; playWordSound plays them through currentSounds only for groups 1, 4 and 6,
	 * where that pool is the matching one.
	 */
	int clockSoundId;
	int dogSoundId;
	int catSoundId;
	int cowSoundId;
	int elephantSoundId;
	int parrotSoundId;
	int rabbitSoundId;
	int zebraSoundId;
	int airplaneSoundId;
	int bicycleSoundId;
	int boatSoundId;
	int carSoundId;
	int diggerSoundId;
	int truckSoundId;
	int firetruckSoundId;
	int laughSoundId;
	/**
	 * Loaded into householdSounds each time selectGroup(1) runs, then played through currentSounds
	 * by the delayed fork and knife tasks.
	 */
	int forkSoundId;
	int knifeSoundId;

	View divider;
	TextView foodText;
	TextView toysText;
	TextView animalsText;
	TextView natureText;
	TextView vehiclesText;
	TextView titleText;
	TextView monthText;
	ImageView mascotImage, leftImage, rightImage;

	LinearLayout householdBox;
	LinearLayout foodBox;
	LinearLayout toysBox;
	LinearLayout animalsBox;
	LinearLayout natureBox;
	LinearLayout vehiclesBox;

	ImageView optionsButton;

	/**
	 * Mirrors of the SOUND, MUSIC and ANIMATION preferences, where a stored value above 0 means
	 * the flag is true; the toggle methods update both the flag and the stored value.
	 */
	boolean soundMuted = false;
	boolean musicMuted = false;
	boolean animationsOff = false;
	/**
	 * Created while the activity is constructed on the main thread, so every posted task runs
	 * there; it carries the first-word, fork, knife and ad-return tasks, and onDestroy removes all
	 * of them.
	 */
	Handler handler = new Handler();

	TextView musicLabel;
	TextView soundLabel;
	TextView animationLabel;
	TextView adsLabel;
	ImageView musicToggle;
	ImageView soundToggle;
	ImageView animationToggle;
	ImageView adsToggle;

	LinearLayout musicRow;
	LinearLayout soundRow;
	LinearLayout animationRow;
	LinearLayout adsRow;

	Spinner languageSpinner;
	TextView languageLabel;
	Button okButton;

	Dialog settingsDialog;

	/**
	 * Set by buildSettingsDialog; LanguageAdapter reads dialogWidth and labelTextSize when it is
	 * built, so it only gets real sizes because it is created inside that method after they are
	 * assigned.
	 */
	int dialogWidth;
	int dialogHeight;
	int labelTextSize;
	/**
	 * Side length of the square rate dialog, set by buildRateDialog and applied by onBackPressed
	 * each time it shows exitDialog.
	 */
	int dialogSize;
	Dialog exitDialog;
	/**
	 * Minimum saved PLAY_COUNT at which a back press on the menu asks the quit question instead of
	 * closing.
	 */
	int rateThreshold = 2;
	/**
	 * Set in onCreate when the BUY preference is above 0; initAds, loadInterstitialAd,
	 * showInterstitialOrLoad, buildControlBar and the promo step all check it before doing any ad
	 * work.
	 */
	public Boolean adsRemoved = false;

	public Animation shakeAnim, scaleAnim, clockwiseAnim, dropAnim,
			dropBounceAnim, bounceAnim, shake2Anim, clockwise2Anim;
	/**
	 * Pools that animateImage draws from: hiddenAnimations when the page's marker image is hidden,
	 * visibleAnimations when it is shown.
	 */
	public Animation[] hiddenAnimations;
	public Animation[] visibleAnimations;

	Typeface labelFont, titleFont;
	MediaPlayer mediaPlayer;
	SharedPreferences prefs;
	int screenWidth;
	int screenHeight;
	DisplayMetrics displayMetrics;
	/**
	 * Each path that leaves a group sets it to 0 before trying an ad, and interstitialShownTask
	 * returns to the menu only while it is still 0.
	 */
	int menuReturnFlag = 0;
	RelativeLayout overlay;

	/**
	 * Milliseconds after an interstitial appears before the menu is restored under it.
	 */
	int adDelay = 100;

	final String adUnitId = "ca-app-pub-0000000000000000/1111111111";
	private AdView adView;

	/**
	 * Each getter below reopens a preference file into the shared prefs field and reads one int,
	 * getting 0 when the key was never written; the GAME file holds settings and counters, the
	 * CHOICE file holds the promo choice and refusal count.
	 */
	public int getChoiceType() {
		prefs = getSharedPreferences("CHOICE", Context.MODE_PRIVATE);
		return (prefs.getInt("CHOICE_TYPE", 0));
	}

	public int getAnimationPref() {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		return (prefs.getInt("ANIMATION", 0));
	}

	public int getBuyPref() {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		return (prefs.getInt("BUY", 0));
	}

	public int getMusicPref() {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		return (prefs.getInt("MUSIC", 0));
	}

	public int getNoCount() {
		prefs = getSharedPreferences("CHOICE", Context.MODE_PRIVATE);
		return (prefs.getInt("NO_COUNT", 0));
	}

	/**
	 * Incremented once per onCreate by incrementPlayCount and compared with rateThreshold in
	 * onBackPressed.
	 */
	public int getPlayCount() {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		return (prefs.getInt("PLAY_COUNT", 0));
	}

	public int getCode() {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		return (prefs.getInt("CODE", 0));
	}

	/**
	 * 0 until the quit dialog is answered with yes (2) or no (1); "later" writes 0 again, so only
	 * a yes or no stops the question from coming back.
	 */
	public int getRateType() {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		return (prefs.getInt("RATE_TYPE", 0));
	}

	public int getSoundPref() {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		return (prefs.getInt("SOUND", 0));
	}

	/**
	 * Serves one page per entry of currentWords, reading the list live, which is why showGame
	 * builds a fresh adapter after selectGroup has pointed currentWords at the new group.
	 */
	private class ItemPagerAdapter extends PagerAdapter {
		/**
		 * Removes the page layout that instantiateItem added, since the object handed back for
		 * each page is that layout itself.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((ViewGroup) object);
		}

		@Override
		public int getCount() {
			return currentWords.size();
		}

		@Override
		@SuppressLint("InflateParams")
		public Object instantiateItem(View container, int position) {
			// Inflated without a parent because the page is added to the ViewPager by hand below.
			ViewGroup itemLayout = (ViewGroup) getLayoutInflater().inflate(
					R.layout.item_layout, null);
			final WordItem wordItem = currentWords.get(position);

			final ImageView musicImage = itemLayout
					.findViewById(R.id.music_image);
			// The marker is set before the touch handler is attached because animateImage later
			// reads its visibility to choose between the two animation pools.
			updateItemVisibility(wordItem, musicImage);

			final TextView itemText = itemLayout
					.findViewById(R.id.item_text);
			itemText.setTypeface(labelFont);
			itemText.setText(wordItem.name);

			final ImageView itemImage = itemLayout
					.findViewById(R.id.item_image);
			itemImage.setBackgroundResource(wordItem.imageRes);

			// The picture is a square of 13/18 of the screen width, for example 13 * 1080 / 18 =
			// 780 pixels on a 1080-pixel-wide screen.
			int itemSize = 13 * screenWidth / 18;
			android.view.ViewGroup.LayoutParams p = itemImage.getLayoutParams();
			p.width = itemSize;
			p.height = itemSize;
			itemImage.setLayoutParams(p);

			itemImage.setLongClickable(true);

			// Only ACTION_UP acts: it animates the picture and plays the word's extra sound for
			// this page position; returning false leaves the event unconsumed so the image's own
			// touch handling still runs.
			itemImage.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
					} else {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							animateImage(musicImage, itemImage);
							// Plays the extra noise tied to this position, not the spoken name,
							// which playWord handles.
							playWordSound(position);
						}
					}
					return false;
				}
			});

			((ViewPager) container).addView(itemLayout, 0);
			// The returned layout is the key that isViewFromObject compares each page view
			// against.
			return itemLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page is matched by identity with the layout that instantiateItem returned for it.
			return view == object;
		}
	}

	/**
	 * Feeds the language list to the spinner; getView and getDropDownView build the same centred,
	 * padded black-on-white TextView, one for the closed spinner and one for each dropdown row.
	 */
	private class LanguageAdapter extends BaseAdapter implements SpinnerAdapter {

		private final Context context;
		private ArrayList<String> items;
		/**
		 * Evaluated when the adapter is constructed, from dialogWidth as it stands then; with
		 * dialogWidth 864 this gives 864 / 40 = 21 pixels.
		 */
		private int padding = dialogWidth / 40;

		public LanguageAdapter(Context context, ArrayList<String> items) {
			this.items = items;
			this.context = context;
		}

		public int getCount() {
			return items.size();
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// A new TextView is built on each call, and convertView is not reused.
			TextView tv = new TextView(MainActivity.this);
			tv.setText(items.get(position));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextColor(context.getResources().getColor(R.color.black));
			tv.setBackgroundColor(context.getResources().getColor(R.color.white));
			return tv;
		}

		public Object getItem(int i) {
			return items.get(i);
		}

		/**
		 * Rows have no ids of their own, so the position serves as the id.
		 */
		public long getItemId(int i) {
			return i;
		}

		/**
		 * Builds the view for the selected entry shown in the closed spinner; like getDropDownView
		 * it makes a new TextView each time.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView tv = new TextView(MainActivity.this);

			tv.setText(items.get(position));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
			tv.setTextColor(context.getResources().getColor(R.color.black));
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setPadding(padding, padding, padding, padding);
			tv.setBackgroundColor(context.getResources().getColor(R.color.white));

			return tv;
		}
	}

	/**
	 * The order of steps matters: preferences first so the flags are set before any view is drawn,
	 * screen sizes before the builders that derive every dimension from them, and the builders
	 * before loadAssets, whose bindTouchListeners attaches handlers to the views they create.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Any stored BUY value above 0 turns off every ad path in this class.
		if (getBuyPref() > 0) {
			adsRemoved = true;
		}

		if (getSoundPref() > 0) {
			soundMuted = true;
		} else {
			soundMuted = false;
		}

		if (getMusicPref() > 0) {
			musicMuted = true;
		} else {
			musicMuted = false;
		}

		if (getAnimationPref() > 0) {
			animationsOff = true;
		} else {
			animationsOff = false;
		}

		// If creating or setting up the player throws, mediaPlayer stays null or half set and the
		// music calls become no-ops through their null checks; MediaPlayer.create returns null
		// when it cannot load, which the next line turns into a caught exception.
		try {
			raiseVolume();
			mediaPlayer = MediaPlayer.create(MainActivity.this,
					R.raw._cheekymonkey);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {

		}

		// Runs before the layout is built so the first interstitial starts loading as early as
		// possible.
		initAds();
		Display display = getWindowManager().getDefaultDisplay();
		// Raw pixel sizes of the default display, read with the deprecated getters; every size in
		// the builders below is a fraction of these two numbers.
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		// On a 1080-pixel-wide screen the icons measure 270 pixels pressed and (int) 205.2 = 205
		// pixels at rest.
		pressedSize = (int) (0.25 * screenWidth);
		normalSize = (int) (0.19 * screenWidth);

		// Fonts are loaded before the builders because they apply them to the labels they create.
		titleFont = Typeface.createFromAsset(getAssets(), "wd.ttf");
		labelFont = Typeface.createFromAsset(getAssets(), "schoolbell.ttf");

		// buildHomeMenu must come first because it sets up mascotImage and the group icons;
		// buildControlBar creates gameLayout, which showMenu hides, and buildSettingsDialog
		// creates the toggles and OK button that bindTouchListeners needs.
		buildHomeMenu();
		buildControlBar();
		buildSettingsDialog();

		// Only when ads are on is the promo helper created and loaded.
		if (adsRemoved == false) {
			PromoDialog promoDialog = new PromoDialog(this);
			promoDialog.load();
		}

		loadAssets();
		showMenu();
		// Counted after setup, so the first launch stores 1 and the second stores 2, which meets
		// rateThreshold.
		incrementPlayCount();
	}

	/**
	 * Raises the music stream only when it sits below half its maximum, and then to two thirds:
	 * with a maximum of 15, half is 7, so a volume of 6 is raised to 2 * 15 / 3 = 10 while 7 is
	 * left alone; the flag 0 shows no volume UI.
	 */
	public void raiseVolume() {

		AudioManager amanager = (AudioManager) this
				.getSystemService(AUDIO_SERVICE);

		// Get volume and Maximum volume
		int vol = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int maxVol = amanager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		if (vol < (maxVol / 2)) {
			amanager.setStreamVolume(AudioManager.STREAM_MUSIC, 2 * maxVol / 3,
					0);
		}
	}

	/**
	 * Flips the flag, swaps the icon and stores 1 for off or 0 for on; animateImage checks the
	 * flag on every tap, so the change takes effect immediately.
	 */
	public void toggleAnimation() {
		animationsOff = !animationsOff;
		if (animationsOff) {
			animationToggle.setImageResource(R.drawable.animation_off);
			saveAnimationPref(1);
		} else {
			animationToggle.setImageResource(R.drawable.animation_on);
			saveAnimationPref(0);
		}
	}

	/**
	 * Music only plays on the menu, so playback is changed only when inGame is 0; in a group the
	 * music stays paused and showMenu's startMusic call applies the new setting on return.
	 */
	public void toggleMusic() {
		musicMuted = !musicMuted;
		if (musicMuted) {
			musicToggle.setImageResource(R.drawable.music_off);
			saveMusicPref(1);
			if (inGame == 0) {
				pauseMusic();
			}
		} else {
			musicToggle.setImageResource(R.drawable.music_on);
			saveMusicPref(0);
			if (inGame == 0) {
				startMusic();
			}
		}
	}

	/**
	 * Flips the mute flag and stores it; playWord and playWordSound check the flag on each call,
	 * while the mascot laugh does not go through them.
	 */
	public void toggleSound() {
		soundMuted = !soundMuted;
		if (soundMuted) {
			soundToggle.setImageResource(R.drawable.sound_off);
			saveSoundPref(1);
		} else {
			soundToggle.setImageResource(R.drawable.sound_on);
			saveSoundPref(0);
		}
	}

	/**
	 * Returns true only when a loaded ad is shown, in which case the caller leaves the return to
	 * the menu to the ad's onAdShowedFullScreenContent callback; otherwise it starts a load for a
	 * later attempt and returns false so the caller shows the menu itself.
	 */
	public boolean showInterstitialOrLoad() {
		if (adsRemoved) {
			return false;
		} else {
			if (interstitialAd != null) {
				interstitialAd.show(this);
				return true;
			}
			loadInterstitialAd();
			return false;
		}
	}

	/**
	 * Posted once an ad is on screen so the menu is already in place underneath when the ad
	 * closes.
	 */
	final Runnable interstitialShownTask = new Runnable() {
		@Override
		public void run() {
			if (menuReturnFlag == 0) {
				showMenu();
			}
		}
	};

	/**
	 * Holds a loaded ad until it is shown; both the dismiss and failed-to-show callbacks clear it
	 * and start the next load, so at most one ad is held at a time.
	 */
	private InterstitialAd interstitialAd;

	/**
	 * On a load failure the ad is cleared and a new request is sent at once; on success the ad is
	 * kept and given the callbacks that reload it after use.
	 */
	public void loadInterstitialAd() {
		if (adsRemoved) {
			return;
		} else {
			InterstitialAd.load(
					this, adUnitId, new AdRequest.Builder().build(),
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdFailedToLoad(LoadAdError error) {
							Log.i("", error.getMessage()); interstitialAd = null;

							loadInterstitialAd();
						}

						@Override
						public void onAdLoaded(InterstitialAd ad) {
							interstitialAd = ad;
							Log.i("", "onAdLoaded");
							// Attached per ad, because each loaded InterstitialAd carries its own
							// full-screen callback.
							ad.setFullScreenContentCallback(new FullScreenContentCallback() {
								@Override
								public void onAdDismissedFullScreenContent() {
									// Called when fullscreen content is
									// dismissed.
									interstitialAd = null;
									Log.d("TAG", "The ad was dismissed.");

									loadInterstitialAd();
								}

								@Override
								public void onAdFailedToShowFullScreenContent(AdError adError) {
									// Called when fullscreen content failed to
									// show.
									interstitialAd = null;
									Log.d("TAG", "The ad failed to show.");

									loadInterstitialAd();
								}

								// Runs while the ad covers the screen; the menu is restored after
								// adDelay milliseconds so it is ready when the ad closes.
								@Override
								public void onAdShowedFullScreenContent() {
									handler.postDelayed(interstitialShownTask,
											adDelay);
									Log.d("TAG", "The ad was shown.");
								}
							});
						}
					});
		}
	}

	/**
	 * Starts the ads library and the first interstitial load, both skipped when ads are removed;
	 * the completion listener does nothing, so loading does not wait for it.
	 */
	public void initAds() {
		if (adsRemoved == false) {
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
				}
			});

			loadInterstitialAd();
		}
	}

	/**
	 * The word lists are created empty before loadWords runs, and the pools before any sound is
	 * loaded into them, because the sound ids below are tied to these exact pool objects.
	 */
	public void loadAssets() {
		bindTouchListeners();

		householdWords = new ArrayList<WordItem>();
		foodWords = new ArrayList<WordItem>();
		toyWords = new ArrayList<WordItem>();
		animalWords = new ArrayList<WordItem>();
		natureWords = new ArrayList<WordItem>();
		vehicleWords = new ArrayList<WordItem>();

		// Each pool holds one stream and every play here uses priority 0, so a new sound in the
		// same pool stops the one still playing there, for example the fork sound cutting off the
		// end of the spoken word.
		householdSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		foodSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		toySounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		animalSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		natureSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		vehicleSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		laughSounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		laughSoundId = laughSounds.load(this, R.raw.laugh, 1);

		// Runs after the six lists exist and before the animation arrays, which it does not touch.
		loadWords();

		shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
		scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
		clockwiseAnim = AnimationUtils.loadAnimation(this, R.anim.clockwise);
		dropAnim = AnimationUtils.loadAnimation(this, R.anim.drop);
		dropBounceAnim = AnimationUtils.loadAnimation(this, R.anim.dropbounce);
		bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
		shake2Anim = AnimationUtils.loadAnimation(this, R.anim.shake2);
		clockwise2Anim = AnimationUtils.loadAnimation(this, R.anim.clockwise2);

		// Six hidden-marker animations sit at indices 0 to 5 and two marked-word animations at 0
		// and 1, matching the nextInt bounds used in animateImage.
		hiddenAnimations = new Animation[7];
		visibleAnimations = new Animation[2];

		hiddenAnimations[0] = shakeAnim;
		hiddenAnimations[1] = scaleAnim;
		hiddenAnimations[2] = clockwiseAnim;
		hiddenAnimations[3] = dropAnim;
		hiddenAnimations[4] = dropBounceAnim;
		hiddenAnimations[5] = bounceAnim;

		visibleAnimations[0] = shake2Anim;
		visibleAnimations[1] = clockwise2Anim;

		// Only the clock has an extra sound in the household group; the fork and knife are loaded
		// later by selectGroup.
		clockSoundId = householdSounds.load(this, R.raw._clock, 1);

		catSoundId = animalSounds.load(this, R.raw._cat, 1);
		cowSoundId = animalSounds.load(this, R.raw._cow, 1);
		dogSoundId = animalSounds.load(this, R.raw._dog, 1);
		elephantSoundId = animalSounds.load(this, R.raw._elephant, 1);
		parrotSoundId = animalSounds.load(this, R.raw._parrot, 1);
		rabbitSoundId = animalSounds.load(this, R.raw._rabbit, 1);
		zebraSoundId = animalSounds.load(this, R.raw._zebra, 1);

		airplaneSoundId = vehicleSounds.load(this, R.raw._airplane, 1);
		bicycleSoundId = vehicleSounds.load(this, R.raw._bicycle, 1);
		boatSoundId = vehicleSounds.load(this, R.raw._boat, 1);
		carSoundId = vehicleSounds.load(this, R.raw._car, 1);
		diggerSoundId = vehicleSounds.load(this, R.raw._digger, 1);
		truckSoundId = vehicleSounds.load(this, R.raw._truck, 1);
		firetruckSoundId = vehicleSounds.load(this, R.raw._firetruck, 1);

		groupNames = getResources().getStringArray(R.array.group_array);
	}

	/**
	 * Picks a fresh random animation on each tap: two choices when the page's marker is visible
	 * and six otherwise; with animations turned off it returns before starting anything.
	 */
	public void animateImage(ImageView musicImage, ImageView itemImage) {

		Animation anim = null;
		Random rand = new Random();
		if (animationsOff == true) {
			return;
		}

		boolean markerShown = musicImage.getVisibility() == View.VISIBLE;

		if (markerShown) {
			int r = rand.nextInt(2);
			anim = visibleAnimations[r];
		} else {
			// nextInt(6) yields 0 to 5, so only the six filled entries of hiddenAnimations are
			// chosen.
			int r = rand.nextInt(6);
			anim = hiddenAnimations[r];
		}

		itemImage.startAnimation(anim);
	}

	/**
	 * Builds the game screen in code and adds it, with the banner if ads are on, to the main
	 * layout; on a 1080 x 1920 screen with density 3, dpHeight is 640, so the banner is ceil(50 *
	 * 3) = 150 pixels, the margins 27, the top buttons 96 and the arrows 128 pixels.
	 */
	public void buildControlBar() {

		RelativeLayout mainLayout = findViewById(R.id.main);
		gameLayout = new RelativeLayout(this);
		gameLayout.setBackgroundColor(Color.WHITE);

		int W = screenWidth;
		int H = screenHeight;

		float density = displayMetrics.density;

		float dpHeight = H / density;

		int bannerHeight;
		// Screens taller than 720 dp reserve a 90 dp banner and others 50 dp, converted to pixels
		// and rounded up.
		if (dpHeight > 720) {
			bannerHeight = (int) Math.ceil(90 * density);
		} else {
			bannerHeight = (int) Math.ceil(50 * density);
		}

		int dividerHeight = H / 60;
		int outerMargin = W / 40;
		int innerMargin = W / 40;

		int buttonHeight = H / 20;

		int arrowWidth = H / 15;
		int arrowHeight = H / 15;

		// The pager gets what is left of the height after four margins, the top bar, the arrow
		// row, the banner and the divider: 1920 - (108 + 96 + 128 + 150 + 32) = 1406 pixels in the
		// example above.
		int imageListHeight = H
				- (innerMargin * 4 + buttonHeight + arrowHeight + bannerHeight + dividerHeight);

		int controlbarTextSize = H / 25;

		// The banner is made and starts loading only when ads are on; adView then stays non-null,
		// which decides whether it is attached and later destroyed.
		if (adsRemoved == false) {
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
			adView.setAdSize(AdSize.SMART_BANNER);
			LayoutParams adParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adView.setLayoutParams(adParams);

			AdRequest adRequest = new AdRequest.Builder()
					.build();
			adView.loadAd(adRequest);
		}

		homeButton = new ImageView(this);
		// The ids 201 to 209 sit in the same parent as the home menu's ids 1 to 24, and the
		// RelativeLayout rules below find siblings by id, so the two ranges must not overlap.
		homeButton.setId(201);
		homeButton.setImageResource(R.drawable.home);

		backButton = new ImageView(this);
		backButton.setId(202);
		backButton.setImageResource(R.drawable.back);

		logoButton = new ImageView(this);
		logoButton.setId(203);
		logoButton.setImageResource(R.drawable.settings);

		prevButton = new ImageView(this);
		prevButton.setId(204);
		prevButton.setImageResource(R.drawable.previous);

		nextButton = new ImageView(this);
		nextButton.setId(205);
		nextButton.setImageResource(R.drawable.next);

		soundButton = new ImageView(this);
		soundButton.setId(206);
		soundButton.setImageResource(R.drawable.sound);

		divider = new View(this);
		divider.setId(209);
		divider.setBackgroundColor(getResources().getColor(R.color.gray));

		viewPager = new ViewPager(this);
		viewPager.setId(207);

		// On each page change, pending fork and knife sounds are cancelled so they cannot follow
		// another word, the new word is spoken, and the arrows are hidden at either end of the
		// list.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int pos) {
				handler.removeCallbacks(forkSoundTask);
				handler.removeCallbacks(knifeSoundTask);
				playWord(pos);
				// With 8 words, page 7 hides the next arrow and page 0 hides the previous one.
				if (pos == (currentWords.size() - 1)) {
					nextButton.setVisibility(View.GONE);
				} else {
					nextButton.setVisibility(View.VISIBLE);
				}
				if (pos == 0) {
					prevButton.setVisibility(View.GONE);
				} else {
					prevButton.setVisibility(View.VISIBLE);
				}
			}

		});

		groupTitleText = new TextView(this);
		groupTitleText.setId(208);
		groupTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, controlbarTextSize);
		groupTitleText.setTextColor(getResources().getColor(R.color.gray));
		groupTitleText.setTypeface(labelFont);

		// Moves by one page on ACTION_UP; the arrow is hidden at the first page, so the index does
		// not go below 0 from here.
		prevButton.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() - 1,
							true);
				}
				return true;
			}
		});

		nextButton.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1,
							true);
				}
				return true;
			}
		});

		// Repeats the current page's word through playWord, so the mute setting and the spoon
		// follow-ups apply as well.
		soundButton.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int pos = viewPager.getCurrentItem();
					playWord(pos);
				}
				return true;
			}
		});

		// Stops the word still playing, then tries an interstitial and shows the menu directly
		// only when no ad was shown; the back button below does the same.
		homeButton.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					currentSounds.stop(streamId);
					menuReturnFlag = 0;
					boolean isShowingInterstitial = showInterstitialOrLoad();
					if (!isShowingInterstitial) {
						showMenu();
					}
				}
				return true;
			}
		});

		backButton.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					currentSounds.stop(streamId);
					menuReturnFlag = 0;
					boolean isShowingInterstitial = showInterstitialOrLoad();
					if (!isShowingInterstitial) {
						showMenu();
					}
				}
				return true;
			}
		});

		LayoutParams gameLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The home icon is drawn 2/5 as wide as it is tall, against square back and settings
		// buttons.
		LayoutParams homeLayoutParams = new LayoutParams(
				2 * buttonHeight / 5, buttonHeight);
		homeLayoutParams.setMargins(outerMargin, outerMargin, 0, 0);
		homeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		homeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		LayoutParams backLayoutParams = new LayoutParams(buttonHeight,
				buttonHeight);
		backLayoutParams.setMargins(0, outerMargin, 0, 0);
		backLayoutParams.addRule(RelativeLayout.RIGHT_OF, homeButton.getId());
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		LayoutParams textLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textLayoutParams.setMargins(0, outerMargin, 0, 0);
		textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		LayoutParams logoLayoutParams = new LayoutParams(buttonHeight,
				buttonHeight);
		logoLayoutParams.setMargins(0, outerMargin, outerMargin, 0);
		logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// The pager spans the full screen width below the settings button, with the list height
		// computed above.
		LayoutParams listLayoutParams = new LayoutParams(W, imageListHeight);
		listLayoutParams.setMargins(0, outerMargin, 0, outerMargin);
		listLayoutParams.addRule(RelativeLayout.BELOW, logoButton.getId());

		// The arrows and the sound button share one row below the pager: previous on the left,
		// next on the right, sound in the centre.
		LayoutParams backArrowLayoutParams = new LayoutParams(arrowWidth,
				arrowHeight);
		backArrowLayoutParams.setMargins(outerMargin, 0, 0, 0);
		backArrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backArrowLayoutParams.addRule(RelativeLayout.BELOW, viewPager.getId());

		LayoutParams forwardArrowLayoutParams = new LayoutParams(arrowWidth,
				arrowHeight);
		forwardArrowLayoutParams.setMargins(0, 0, outerMargin, 0);
		forwardArrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		forwardArrowLayoutParams.addRule(RelativeLayout.BELOW, viewPager.getId());

		LayoutParams playLayoutParams = new LayoutParams(arrowWidth, arrowHeight);
		playLayoutParams.setMargins(0, 0, 0, 0);
		playLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		playLayoutParams.addRule(RelativeLayout.BELOW, viewPager.getId());

		// The divider sits under the sound button across the full width.
		LayoutParams dividerLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
		dividerLayoutParams.setMargins(0, outerMargin, 0, 0);
		dividerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dividerLayoutParams.addRule(RelativeLayout.BELOW, soundButton.getId());

		gameLayout.setLayoutParams(gameLayoutParams);
		homeButton.setLayoutParams(homeLayoutParams);
		backButton.setLayoutParams(backLayoutParams);
		groupTitleText.setLayoutParams(textLayoutParams);
		logoButton.setLayoutParams(logoLayoutParams);
		viewPager.setLayoutParams(listLayoutParams);
		prevButton.setLayoutParams(backArrowLayoutParams);
		nextButton.setLayoutParams(forwardArrowLayoutParams);
		soundButton.setLayoutParams(playLayoutParams);
		divider.setLayoutParams(dividerLayoutParams);

		gameLayout.addView(homeButton);
		gameLayout.addView(backButton);
		gameLayout.addView(groupTitleText);
		gameLayout.addView(logoButton);
		gameLayout.addView(viewPager);
		gameLayout.addView(prevButton);
		gameLayout.addView(nextButton);
		gameLayout.addView(soundButton);
		gameLayout.addView(divider);

		// The banner is added after gameLayout, so it is drawn over the bottom of the screen on
		// top of the game layout.
		mainLayout.addView(gameLayout);
		if (adView != null) {
			mainLayout.addView(adView);
		}
	}

	/**
	 * Lays out the home menu around a centred mascot: two small images above and below it act as
	 * anchors, and the six icon-and-label boxes are placed left, right, above and below relative
	 * to them.
	 */
	public void buildHomeMenu() {
		RelativeLayout mainLayout = findViewById(R.id.main);
		int W = screenWidth;
		int H = screenHeight;

		int topMargin = H / 48;
		int titleMargin = H / 96;
		int titleTextSize = H / 14;
		int monthTextSize = H / 16;
		int mascotMargin = W / 72;
		int iconSize = normalSize;
		// This local 18 sp size shadows the labelTextSize field, so it affects only the menu
		// labels and not the pixel size the settings dialog uses.
		int labelTextSize = 18;
		// The mascot takes 36% of the width, for example (int) (0.36 * 1080) = 388 pixels.
		int mascotSize = (int) (0.36 * W);

		int flyingIconSize = (int) (0.14 * W);

		int optionsIconSize = H / 20;
		int optionsMargin = W / 40;

		titleText = new TextView(this);
		// Ids 1 to 24 give the menu views the handles that the RelativeLayout rules below refer
		// to.
		titleText.setId(1);
		titleText.setText(R.string.title_text);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		titleText.setTextColor(getResources().getColor(R.color.brown));
		titleText.setTypeface(titleFont);

		monthText = new TextView(this);
		monthText.setId(2);
		monthText.setText(R.string.month_text);
		monthText.setTextSize(TypedValue.COMPLEX_UNIT_PX, monthTextSize);
		monthText.setTextColor(getResources().getColor(R.color.brown));
		monthText.setTypeface(titleFont);

		mascotImage = new ImageView(this);
		mascotImage.setId(3);
		mascotImage.setImageResource(R.drawable.mascot);

		leftImage = new ImageView(this);
		leftImage.setId(4);

		rightImage = new ImageView(this);
		rightImage.setId(5);

		householdIcon = new ImageView(this);
		householdIcon.setId(6);
		householdIcon.setImageResource(R.drawable.household);

		foodIcon = new ImageView(this);
		foodIcon.setId(7);
		foodIcon.setImageResource(R.drawable.food);

		toysIcon = new ImageView(this);
		toysIcon.setId(8);
		toysIcon.setImageResource(R.drawable.toys);

		animalsIcon = new ImageView(this);
		animalsIcon.setId(9);
		animalsIcon.setImageResource(R.drawable.animals);

		natureIcon = new ImageView(this);
		natureIcon.setId(10);
		natureIcon.setImageResource(R.drawable.nature);

		vehiclesIcon = new ImageView(this);
		vehiclesIcon.setId(11);
		vehiclesIcon.setImageResource(R.drawable.vehicles);

		homeText = new TextView(this);
		homeText.setId(12);
		homeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
		homeText.setText(R.string.home);
		homeText.setTextColor(getResources().getColor(R.color.green));
		homeText.setTypeface(labelFont);

		foodText = new TextView(this);
		foodText.setId(13);
		foodText.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
		foodText.setText(R.string.food);
		foodText.setTextColor(getResources().getColor(R.color.green));
		foodText.setTypeface(labelFont);

		toysText = new TextView(this);
		toysText.setId(14);
		toysText.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
		toysText.setText(R.string.toys);
		toysText.setTextColor(getResources().getColor(R.color.green));
		toysText.setTypeface(labelFont);

		animalsText = new TextView(this);
		animalsText.setId(15);
		animalsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
		animalsText.setText(R.string.animals);
		animalsText.setTextColor(getResources().getColor(R.color.green));
		animalsText.setTypeface(labelFont);

		natureText = new TextView(this);
		natureText.setId(16);
		natureText.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
		natureText.setText(R.string.nature);
		natureText.setTextColor(getResources().getColor(R.color.green));
		natureText.setTypeface(labelFont);

		vehiclesText = new TextView(this);
		vehiclesText.setId(17);
		vehiclesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
		vehiclesText.setText(R.string.vehicles);
		vehiclesText.setTextColor(getResources().getColor(R.color.green));
		vehiclesText.setTypeface(labelFont);

		householdBox = new LinearLayout(this);
		householdBox.setId(18);
		// The icon and label stack centred in each box.
		householdBox.setGravity(Gravity.CENTER);
		householdBox.setOrientation(LinearLayout.VERTICAL);

		foodBox = new LinearLayout(this);
		foodBox.setId(19);
		foodBox.setGravity(Gravity.CENTER);
		foodBox.setOrientation(LinearLayout.VERTICAL);

		toysBox = new LinearLayout(this);
		toysBox.setId(20);
		toysBox.setGravity(Gravity.CENTER);
		toysBox.setOrientation(LinearLayout.VERTICAL);

		animalsBox = new LinearLayout(this);
		animalsBox.setId(21);
		animalsBox.setGravity(Gravity.CENTER);
		animalsBox.setOrientation(LinearLayout.VERTICAL);

		natureBox = new LinearLayout(this);
		natureBox.setId(22);
		natureBox.setGravity(Gravity.CENTER);
		natureBox.setOrientation(LinearLayout.VERTICAL);

		vehiclesBox = new LinearLayout(this);
		vehiclesBox.setId(23);
		vehiclesBox.setGravity(Gravity.CENTER);
		vehiclesBox.setOrientation(LinearLayout.VERTICAL);

		optionsButton = new ImageView(this);
		optionsButton.setId(24);
		optionsButton.setImageResource(R.drawable.settings);

		LayoutParams titleLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleLayoutParams.setMargins(0, topMargin, 0, 0);

		LayoutParams monthLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		monthLayoutParams.addRule(RelativeLayout.BELOW, titleText.getId());
		monthLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		monthLayoutParams.setMargins(0, titleMargin, 0, 0);

		LayoutParams imageLayoutParams = new LayoutParams(mascotSize,
				mascotSize);
		imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageLayoutParams.setMargins(mascotMargin, mascotMargin, mascotMargin,
				mascotMargin);
		
		// These two images get no picture here; they mainly serve as anchors so the food and toys
		// boxes can sit on either side above the mascot and the nature and vehicles boxes on
		// either side below it.
		LayoutParams leftImageLayoutParams = new LayoutParams(flyingIconSize,
				flyingIconSize);
		leftImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		leftImageLayoutParams.addRule(RelativeLayout.ABOVE, mascotImage.getId());
		
		LayoutParams rightImageLayoutParams = new LayoutParams(flyingIconSize,
				flyingIconSize);
		rightImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rightImageLayoutParams
				.addRule(RelativeLayout.BELOW, mascotImage.getId());
		
		LayoutParams houseIconParams = new LayoutParams(iconSize, iconSize);
		LayoutParams foodIconParams = new LayoutParams(iconSize, iconSize);
		LayoutParams toysIconParams = new LayoutParams(iconSize, iconSize);
		LayoutParams animalsIconParams = new LayoutParams(iconSize, iconSize);
		LayoutParams natureIconParams = new LayoutParams(iconSize, iconSize);
		LayoutParams vehiclesIconParams = new LayoutParams(iconSize, iconSize);

		LayoutParams homeTextParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams foodTextParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams toysTextParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams animalsTextParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams natureTextParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams vehiclesTextParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Household sits left of the mascot and animals right of it; food and toys sit above,
		// split by leftImage, and vehicles and nature sit below, split by rightImage.
		LayoutParams householdBoxParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		householdBoxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		householdBoxParams.addRule(RelativeLayout.LEFT_OF, mascotImage.getId());

		LayoutParams foodBoxParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		foodBoxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		foodBoxParams.addRule(RelativeLayout.ABOVE, mascotImage.getId());
		foodBoxParams.addRule(RelativeLayout.LEFT_OF, leftImage.getId());
		
		LayoutParams toysBoxParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		toysBoxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		toysBoxParams.addRule(RelativeLayout.ABOVE, mascotImage.getId());
		toysBoxParams.addRule(RelativeLayout.RIGHT_OF, leftImage.getId());
		
		LayoutParams animalsBoxParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		animalsBoxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		animalsBoxParams.addRule(RelativeLayout.RIGHT_OF, mascotImage.getId());
		
		LayoutParams natureBoxParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		natureBoxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		natureBoxParams
				.addRule(RelativeLayout.BELOW, mascotImage.getId());
		natureBoxParams.addRule(RelativeLayout.RIGHT_OF, rightImage.getId());
		
		LayoutParams vehiclesBoxParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		vehiclesBoxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		vehiclesBoxParams
				.addRule(RelativeLayout.BELOW, mascotImage.getId());
		vehiclesBoxParams.addRule(RelativeLayout.LEFT_OF, rightImage.getId());

		LayoutParams buttonLayoutParams = new LayoutParams(optionsIconSize,
				optionsIconSize);
		buttonLayoutParams.setMargins(0, optionsMargin, optionsMargin, 0);
		buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		titleText.setLayoutParams(titleLayoutParams);
		monthText.setLayoutParams(monthLayoutParams);
		mascotImage.setLayoutParams(imageLayoutParams);
		leftImage.setLayoutParams(leftImageLayoutParams);
		rightImage.setLayoutParams(rightImageLayoutParams);
		householdIcon.setLayoutParams(houseIconParams);
		foodIcon.setLayoutParams(foodIconParams);
		toysIcon.setLayoutParams(toysIconParams);
		animalsIcon.setLayoutParams(animalsIconParams);
		natureIcon.setLayoutParams(natureIconParams);
		vehiclesIcon.setLayoutParams(vehiclesIconParams);
		homeText.setLayoutParams(homeTextParams);
		foodText.setLayoutParams(foodTextParams);
		toysText.setLayoutParams(toysTextParams);
		animalsText.setLayoutParams(animalsTextParams);
		natureText.setLayoutParams(natureTextParams);
		vehiclesText.setLayoutParams(vehiclesTextParams);
		householdBox.setLayoutParams(householdBoxParams);
		foodBox.setLayoutParams(foodBoxParams);
		toysBox.setLayoutParams(toysBoxParams);
		animalsBox.setLayoutParams(animalsBoxParams);
		natureBox.setLayoutParams(natureBoxParams);
		vehiclesBox.setLayoutParams(vehiclesBoxParams);
		optionsButton.setLayoutParams(buttonLayoutParams);

		householdBox.addView(householdIcon);
		foodBox.addView(foodIcon);
		toysBox.addView(toysIcon);
		animalsBox.addView(animalsIcon);
		natureBox.addView(natureIcon);
		vehiclesBox.addView(vehiclesIcon);

		householdBox.addView(homeText);
		foodBox.addView(foodText);
		toysBox.addView(toysText);
		animalsBox.addView(animalsText);
		natureBox.addView(natureText);
		vehiclesBox.addView(vehiclesText);

		// All menu views go straight into the main layout, so showMenu and showGame must toggle
		// each one by itself.
		mainLayout.addView(titleText);
		mainLayout.addView(monthText);
		mainLayout.addView(mascotImage);
		mainLayout.addView(leftImage);
		mainLayout.addView(rightImage);
		mainLayout.addView(householdBox);
		mainLayout.addView(foodBox);
		mainLayout.addView(toysBox);
		mainLayout.addView(animalsBox);
		mainLayout.addView(natureBox);
		mainLayout.addView(vehiclesBox);
		mainLayout.addView(optionsButton);
	}

	/**
	 * ACTION_DOWN grows the icon to pressedSize; ACTION_UP shrinks it back, selects the group and
	 * opens it; other actions such as ACTION_MOVE leave the size as it is; returning true keeps
	 * the rest of the gesture coming to this handler.
	 */
	public boolean onGroupIconTouch(MotionEvent event, int index) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			resizeGroupIcon(index, pressedSize);
		} else {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				resizeGroupIcon(index, normalSize);
				selectGroup(index);
				showGame();
			}
		}
		return true;
	}

	/**
	 * Index 1 to 6 maps to the same icons as onGroupIconTouch; any other value changes nothing.
	 */
	public void resizeGroupIcon(int index, int sz) {
		if (index == 1) {
			android.view.ViewGroup.LayoutParams p = householdIcon
					.getLayoutParams();
			p.width = sz;
			p.height = sz;
			householdIcon.setLayoutParams(p);
		} else if (index == 2) {
			android.view.ViewGroup.LayoutParams p = foodIcon.getLayoutParams();
			p.width = sz;
			p.height = sz;
			foodIcon.setLayoutParams(p);

		} else if (index == 3) {
			android.view.ViewGroup.LayoutParams p = toysIcon.getLayoutParams();
			p.width = sz;
			p.height = sz;
			toysIcon.setLayoutParams(p);
		} else if (index == 4) {
			android.view.ViewGroup.LayoutParams p = animalsIcon
					.getLayoutParams();
			p.width = sz;
			p.height = sz;
			animalsIcon.setLayoutParams(p);
		} else if (index == 5) {
			android.view.ViewGroup.LayoutParams p = natureIcon.getLayoutParams();
			p.width = sz;
			p.height = sz;
			natureIcon.setLayoutParams(p);
		} else if (index == 6) {
			android.view.ViewGroup.LayoutParams p = vehiclesIcon
					.getLayoutParams();
			p.width = sz;
			p.height = sz;
			vehiclesIcon.setLayoutParams(p);
		}
	}

	/**
	 * index is 1 to 6, as in onGroupIconTouch; any other value keeps the previous group's words and
	 * sounds. Group 1 also loads the fork and knife sounds that playWord uses after spoon.
	 */
	public void selectGroup(int index) {
		groupIndex = index;
		// Stops a laugh that may still be playing from the mascot before the group opens.
		laughSounds.stop(streamId);
		if (index == 1) {
			currentWords = householdWords;
			currentSounds = householdSounds;
			forkSoundId = currentSounds.load(this, R.raw.fork, 1);
			knifeSoundId = currentSounds.load(this, R.raw.knife, 1);
		} else if (index == 2) {
			currentWords = foodWords;
			currentSounds = foodSounds;
		} else if (index == 3) {
			currentWords = toyWords;
			currentSounds = toySounds;
		} else if (index == 4) {
			currentWords = animalWords;
			currentSounds = animalSounds;
		} else if (index == 5) {
			currentWords = natureWords;
			currentSounds = natureSounds;
		} else if (index == 6) {
			currentWords = vehicleWords;
			currentSounds = vehicleSounds;
		}
	}

	/**
	 * Shows every menu view, hides the game screen, and cancels the pending first-word and spoon
	 * follow-up tasks, then resumes music unless it is muted.
	 */
	public void showMenu() {
		inGame = 0;
		titleText.setVisibility(View.VISIBLE);
		monthText.setVisibility(View.VISIBLE);
		mascotImage.setVisibility(View.VISIBLE);
		leftImage.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.VISIBLE);
		householdBox.setVisibility(View.VISIBLE);
		foodBox.setVisibility(View.VISIBLE);
		toysBox.setVisibility(View.VISIBLE);
		animalsBox.setVisibility(View.VISIBLE);
		natureBox.setVisibility(View.VISIBLE);
		vehiclesBox.setVisibility(View.VISIBLE);
		if (overlay != null) {
			overlay.setVisibility(View.VISIBLE);
		}
		gameLayout.setVisibility(View.GONE);
		// The group's first word and the fork and knife after spoon are not spoken on the menu.
		handler.removeCallbacks(firstWordTask);
		handler.removeCallbacks(forkSoundTask);
		handler.removeCallbacks(knifeSoundTask);
		// startMusic only starts the player when it is not already playing and music is not muted.
		startMusic();

	}

	/**
	 * Assumes selectGroup has already set currentWords, currentSounds and groupIndex, because the
	 * new adapter, the first-word task and the title all read them.
	 */
	public void showGame() {
		inGame = 1;
		titleText.setVisibility(View.GONE);
		monthText.setVisibility(View.GONE);
		mascotImage.setVisibility(View.GONE);
		leftImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		householdBox.setVisibility(View.GONE);
		foodBox.setVisibility(View.GONE);
		toysBox.setVisibility(View.GONE);
		animalsBox.setVisibility(View.GONE);
		natureBox.setVisibility(View.GONE);
		vehiclesBox.setVisibility(View.GONE);
		if (overlay != null) {
			overlay.setVisibility(View.GONE);
		}
		gameLayout.setVisibility(View.VISIBLE);
		// The first word is spoken after switchDelay, 500 ms, giving the new page time to appear;
		// showMenu removes this task if the user leaves first.
		handler.postDelayed(firstWordTask, switchDelay);
		// A new adapter is needed for each group because getCount and the pages come from the
		// currentWords list that was just chosen.
		pagerAdapter = new ItemPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0, true);
		// The pager starts on page 0, so the arrows are set directly for the first page here.
		prevButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.VISIBLE);
		pauseMusic();
		// The list is zero-based, so group 4 shows groupNames[3].
		groupTitleText.setText(groupNames[groupIndex - 1]);
	}

	/**
	 * The window size is set before show and the toggle images are refreshed from the flags each
	 * time, so the dialog always matches the current settings.
	 */
	public void showSettingsDialog() {
		settingsDialog.getWindow().setLayout(dialogWidth, dialogHeight);
		settingsDialog.show();
		// With ads removed the row is made INVISIBLE rather than GONE, so it still takes up its
		// space.
		if (adsRemoved) {
			adsRow.setVisibility(View.INVISIBLE);

		} else {
			adsRow.setVisibility(View.VISIBLE);
		}
		if (soundMuted) {
			soundToggle.setImageResource(R.drawable.sound_off);
		} else {
			soundToggle.setImageResource(R.drawable.sound_on);
		}
		if (musicMuted) {
			musicToggle.setImageResource(R.drawable.music_off);
		} else {
			musicToggle.setImageResource(R.drawable.music_on);
		}
		if (animationsOff) {
			animationToggle.setImageResource(R.drawable.animation_off);
		} else {
			animationToggle.setImageResource(R.drawable.animation_on);
		}
	}

	/**
	 * pause keeps the playback position, so the next startMusic resumes the tune where it stopped.
	 */
	public void pauseMusic() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {

				mediaPlayer.pause();
			}
		}
	}

	public void startMusic() {
		if (mediaPlayer != null) {
			if (!mediaPlayer.isPlaying()) {
				if (!musicMuted) {
					mediaPlayer.start();
				}
			}
		}
	}

	/**
	 * Speaks the name of the word at pos from the current group's pool and records the stream id;
	 * when that word is spoon, the fork and knife sounds follow 600 ms and 1200 ms later.
	 */
	public void playWord(int pos) {
		if (soundMuted) {
			return;
		}
		WordItem word = currentWords.get(pos);
		streamId = currentSounds.play(word.soundId, 1, 1, 0, 0, 1);
		// The comparison uses the localized spoon string, the same resource that loadWords used to
		// name that word.
		if (word.name.equals(getResources().getString(R.string.spoon))) {
			handler.postDelayed(forkSoundTask, 600);
			handler.postDelayed(knifeSoundTask, 1200);
		}
	}

	/**
	 * The fork and knife sounds are in householdSounds, and these tasks play them through
	 * currentSounds, which is that pool only while group 1 is open; showMenu and onPageSelected
	 * remove both tasks.
	 */
	final Runnable forkSoundTask = new Runnable() {
		public void run() {
			currentSounds.play(forkSoundId, 1, 1, 0, 0, 1);
		}
	};

	final Runnable knifeSoundTask = new Runnable() {
		public void run() {
			currentSounds.play(knifeSoundId, 1, 1, 0, 0, 1);
		}
	};

	/**
	 * Plays the extra noise for a tapped picture, chosen by group and page position; positions
	 * follow the order in loadWords, so in the animal group position 4 (fish) and positions 8 and
	 * 9 play nothing, and only the clock at position 1 sounds in the household group.
	 */
	public void playWordSound(int pos) {
		if (soundMuted) {
			return;
		}
		if (groupIndex == 1) {
			if (pos == 1) {
				streamId = currentSounds.play(clockSoundId, 1, 1, 0, 0, 1);
			}
		}

		else if (groupIndex == 4) {
			if (pos == 0) {
				streamId = currentSounds.play(catSoundId, 1, 1, 0, 0, 1);
			} else if (pos == 1) {
				streamId = currentSounds.play(cowSoundId, 1, 1, 0, 0, 1);
			} else if (pos == 2) {
				streamId = currentSounds.play(dogSoundId, 1, 1, 0, 0, 1);
			} else if (pos == 3) {
				streamId = currentSounds.play(elephantSoundId, 1, 1, 0, 0, 1);
			} else if (pos == 5) {
				streamId = currentSounds.play(parrotSoundId, 1, 1, 0, 0, 1);
			} else if (pos == 6) {
				streamId = currentSounds.play(rabbitSoundId, 1, 1, 0, 0, 1);
			} else if (pos == 7) {
				streamId = currentSounds.play(zebraSoundId, 1, 1, 0, 0, 1);
			}
		}

		else if (groupIndex == 6) {
			if (pos == 0) {
				streamId = currentSounds.play(airplaneSoundId, 1, 1, 0, 0, 1);
			} else if (pos == 1) {
				streamId = currentSounds.play(bicycleSoundId, 1, 1, 0, 0, 1);
			} else if (pos == 2) {
				streamId = currentSounds.play(boatSoundId, 1, 1, 0, 0, 1);
			} else if (pos == 3) {
				streamId = currentSounds.play(carSoundId, 1, 1, 0, 0, 1);
			} else if (pos == 4) {
				streamId = currentSounds.play(diggerSoundId, 1, 1, 0, 0, 1);
			} else if (pos == 5) {
				streamId = currentSounds.play(truckSoundId, 1, 1, 0, 0, 1);
			} else if (pos == 6) {
				streamId = currentSounds.play(firetruckSoundId, 1, 1, 0, 0, 1);
			}
		}
	}

	/**
	 * Shows the page's marker only for words that playWordSound gives an extra sound to; the car
	 * and truck names count only while the vehicles group (6) is open.
	 */
	public void updateItemVisibility(WordItem wordItem, ImageView view) {
		view.setVisibility(View.INVISIBLE);
		if ((wordItem.name.equals(getResources().getString(R.string.cat)))
				|| (wordItem.name.equals(getResources().getString(R.string.cow)))
				|| (wordItem.name.equals(getResources().getString(R.string.dog)))
				|| (wordItem.name.equals(getResources().getString(R.string.elephant)))
				|| (wordItem.name.equals(getResources().getString(R.string.parrot)))
				|| (wordItem.name.equals(getResources().getString(R.string.rabbit)))
				|| (wordItem.name.equals(getResources().getString(R.string.zebra)))
				|| (wordItem.name.equals(getResources().getString(R.string.airplane)))
				|| (wordItem.name.equals(getResources().getString(R.string.bicycle)))
				|| (wordItem.name.equals(getResources().getString(R.string.boat)))
				|| ((wordItem.name.equals(getResources().getString(R.string.car))) && (groupIndex == 6))
				|| (wordItem.name.equals(getResources().getString(R.string.digger)))
				|| ((wordItem.name.equals(getResources().getString(R.string.truck))) && (groupIndex == 6))
				|| (wordItem.name.equals(getResources().getString(R.string.firetruck)))
				|| (wordItem.name.equals(getResources().getString(R.string.clock)))) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each call passes a localized name, a picture and a group number 1 to 6; the order within
	 * each group sets the page positions that playWordSound, playWord and updateItemVisibility
	 * rely on, such as clock at 1 and spoon at 5 in group 1, so reordering these lines changes
	 * which sound each picture plays.
	 */
	public void loadWords() {
		WordItem.add(getResources().getString(R.string.chair),
				R.drawable.chair, 1, this);
		WordItem.add(getResources().getString(R.string.clock),
				R.drawable.clock, 1, this);
		WordItem.add(getResources().getString(R.string.cup), R.drawable.cup, 1,
				this);
		WordItem.add(getResources().getString(R.string.shoe), R.drawable.shoe,
				1, this);
		WordItem.add(getResources().getString(R.string.sock), R.drawable.sock,
				1, this);
		WordItem.add(getResources().getString(R.string.spoon),
				R.drawable.spoon, 1, this);
		WordItem
				.add(getResources().getString(R.string.pan), R.drawable.pan, 1,
						this);
		WordItem
				.add(getResources().getString(R.string.soap), R.drawable.soap,
						1, this);

		WordItem.add(getResources().getString(R.string.apple),
				R.drawable.apple, 2, this);
		WordItem.add(getResources().getString(R.string.banana),
				R.drawable.banana, 2, this);
		WordItem.add(getResources().getString(R.string.bread),
				R.drawable.bread, 2, this);
		WordItem.add(getResources().getString(R.string.broccoli),
				R.drawable.broccoli, 2, this);
		WordItem
				.add(getResources().getString(R.string.cake), R.drawable.cake,
						2, this);
		WordItem.add(getResources().getString(R.string.cheese),
				R.drawable.cheese, 2, this);
		WordItem.add(getResources().getString(R.string.milk), R.drawable.milk,
				2, this);
		WordItem.add(getResources().getString(R.string.orange),
				R.drawable.orange, 2, this);
		WordItem.add(getResources().getString(R.string.strawberry),
				R.drawable.strawberry, 2, this);
		WordItem.add(getResources().getString(R.string.tomato),
				R.drawable.tomato, 2, this);

		WordItem
				.add(getResources().getString(R.string.ball), R.drawable.ball,
						3, this);
		WordItem
				.add(getResources().getString(R.string.doll), R.drawable.doll,
						3, this);
		WordItem
				.add(getResources().getString(R.string.drum), R.drawable.drum,
						3, this);
		WordItem.add(getResources().getString(R.string.crayon),
				R.drawable.crayon, 3, this);
		WordItem.add(getResources().getString(R.string.toybear),
				R.drawable.toybear, 3, this);
		WordItem.add(getResources().getString(R.string.toycar),
				R.drawable.toycar, 3, this);
		WordItem.add(getResources().getString(R.string.toyduck),
				R.drawable.toyduck, 3, this);
		WordItem.add(getResources().getString(R.string.toytrain),
				R.drawable.toytrain, 3, this);
		WordItem.add(getResources().getString(R.string.toytruck),
				R.drawable.toytruck, 3, this);

		WordItem
				.add(getResources().getString(R.string.cat), R.drawable.cat, 4,
						this);
		WordItem
				.add(getResources().getString(R.string.cow), R.drawable.cow, 4,
						this);
		WordItem
				.add(getResources().getString(R.string.dog), R.drawable.dog, 4,
						this);
		WordItem.add(getResources().getString(R.string.elephant),
				R.drawable.elephant, 4, this);
		WordItem.add(getResources().getString(R.string.fish), R.drawable.fish,
				4, this);
		WordItem.add(getResources().getString(R.string.parrot),
				R.drawable.parrot, 4, this);
		WordItem.add(getResources().getString(R.string.rabbit),
				R.drawable.rabbit, 4, this);
		WordItem.add(getResources().getString(R.string.zebra), R.drawable.zebra,
				4, this);
		WordItem.add(getResources().getString(R.string.camel),
				R.drawable.camel, 4, this);
		WordItem.add(getResources().getString(R.string.tortoise),
				R.drawable.tortoise, 4, this);

		WordItem.add(getResources().getString(R.string.butterfly),
				R.drawable.butterfly, 5, this);
		WordItem.add(getResources().getString(R.string.flower),
				R.drawable.flower, 5, this);
		WordItem.add(getResources().getString(R.string.ladybird),
				R.drawable.ladybird, 5, this);
		WordItem.add(getResources().getString(R.string.leaf), R.drawable.leaf,
				5, this);
		WordItem.add(getResources().getString(R.string.tree), R.drawable.tree,
				5, this);
		WordItem.add(getResources().getString(R.string.pinecone),
				R.drawable.pinecone, 5, this);
		WordItem
				.add(getResources().getString(R.string.grass), R.drawable.grass,
						5, this);
		WordItem.add(getResources().getString(R.string.wateringpot),
				R.drawable.wateringpot, 5, this);

		WordItem.add(getResources().getString(R.string.airplane),
				R.drawable.airplane, 6, this);
		WordItem.add(getResources().getString(R.string.bicycle),
				R.drawable.bicycle, 6, this);
		WordItem.add(getResources().getString(R.string.boat), R.drawable.boat,
				6, this);
		WordItem.add(getResources().getString(R.string.car), R.drawable.car, 6,
				this);
		WordItem.add(getResources().getString(R.string.digger),
				R.drawable.digger, 6, this);
		WordItem.add(getResources().getString(R.string.truck),
				R.drawable.truck, 6, this);
		WordItem.add(getResources().getString(R.string.firetruck),
				R.drawable.firetruck, 6, this);
	}

	/**
	 * Attaches handlers to views made by the three builder methods, so it can only run after all
	 * of them, which is why loadAssets is called last in onCreate.
	 */
	public void bindTouchListeners() {
		// The laugh starts on touch-down and its stream id replaces streamId; returning true keeps
		// the mascot receiving the rest of the gesture.
		mascotImage.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					streamId = laughSounds.play(laughSoundId, 1, 1, 0, 0, 1);
				}
				return true;
			}
		});

		// Group buttons
		householdIcon.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return onGroupIconTouch(event, 1);
			}
		});

		foodIcon.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return onGroupIconTouch(event, 2);
			}
		});

		toysIcon.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return onGroupIconTouch(event, 3);
			}
		});

		animalsIcon.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return onGroupIconTouch(event, 4);
			}
		});

		natureIcon.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return onGroupIconTouch(event, 5);
			}
		});

		vehiclesIcon.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return onGroupIconTouch(event, 6);
			}
		});

		// Both the menu and game settings buttons open the same dialog.
		optionsButton.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				showSettingsDialog();
				return true;
			}
		});

		logoButton.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				showSettingsDialog();
				return true;
			}
		});

		// The toggles act on ACTION_UP, so one tap flips a setting exactly once.
		musicToggle.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					toggleMusic();
				}
				return true;
			}

		});

		soundToggle.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					toggleSound();
				}
				return true;
			}
		});

		animationToggle.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					toggleAnimation();
				}
				return true;
			}
		});

		adsToggle.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
				}
				return true;
			}
		});
		languageSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});

		// Closing with OK keeps every change, since each toggle has already saved its value.
		okButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					settingsDialog.dismiss();
				}
				return true;
			}
		});
	}

	/**
	 * Builds the settings dialog from the screen width: at 1080 pixels the dialog is 864 x 972,
	 * the text 54 pixels, the icons 108, the top margin 129, the side margin 86, the rows 288 wide
	 * and the OK button 576 x 115 with 76-pixel text.
	 */
	public void buildSettingsDialog() {

		int W = screenWidth;

		dialogWidth = 4 * W / 5;
		int baseHeight = 3 * dialogWidth / 2;
		dialogHeight = 3 * baseHeight / 4;

		labelTextSize = baseHeight / 24;

		int iconSize = baseHeight / 12;
		int topMargin = baseHeight / 10;
		int sideMargin = dialogWidth / 10;
		int langMargin = topMargin;
		int rowWidth = dialogWidth / 3;

		int buttonWidth = dialogWidth * 2 / 3;
		int buttonHeight = buttonWidth / 5;
		int buttonTextSize = 2 * buttonHeight / 3;

		// The title bar is turned off before any content is set, as Dialog requires for window
		// features.
		settingsDialog = new Dialog(this);
		settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout dialogLayout = new RelativeLayout(this);

		dialogLayout
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_button));

		musicLabel = new TextView(this);
		musicLabel.setId(301);
		musicLabel.setText(R.string.music);
		musicLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		musicLabel.setTextColor(getResources().getColor(R.color.green));
		musicLabel.setTypeface(labelFont);

		soundLabel = new TextView(this);
		soundLabel.setId(302);
		soundLabel.setText(R.string.sound);
		soundLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		soundLabel.setTextColor(getResources().getColor(R.color.green));
		soundLabel.setTypeface(labelFont);

		animationLabel = new TextView(this);
		animationLabel.setId(303);
		animationLabel.setText(R.string.animation);
		animationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		animationLabel.setTextColor(getResources().getColor(R.color.green));
		animationLabel.setTypeface(labelFont);

		adsLabel = new TextView(this);
		adsLabel.setId(304);
		adsLabel.setText(R.string.ads);
		adsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		adsLabel.setTextColor(getResources().getColor(R.color.green));
		adsLabel.setTypeface(labelFont);

		musicToggle = new ImageView(this);
		musicToggle.setId(305);
		musicToggle.setImageResource(R.drawable.music_on);

		soundToggle = new ImageView(this);
		soundToggle.setId(306);
		soundToggle.setImageResource(R.drawable.sound_on);

		animationToggle = new ImageView(this);
		animationToggle.setId(307);
		animationToggle.setImageResource(R.drawable.animation_on);

		adsToggle = new ImageView(this);
		adsToggle.setId(308);
		adsToggle.setImageResource(R.drawable.ads);

		musicRow = new LinearLayout(this);
		musicRow.setId(309);
		musicRow.setGravity(Gravity.CENTER);
		musicRow.setOrientation(LinearLayout.VERTICAL);

		soundRow = new LinearLayout(this);
		soundRow.setId(310);
		soundRow.setGravity(Gravity.CENTER);
		soundRow.setOrientation(LinearLayout.VERTICAL);

		animationRow = new LinearLayout(this);
		animationRow.setId(311);
		animationRow.setGravity(Gravity.CENTER);
		animationRow.setOrientation(LinearLayout.VERTICAL);

		adsRow = new LinearLayout(this);
		adsRow.setId(312);
		adsRow.setGravity(Gravity.CENTER);
		adsRow.setOrientation(LinearLayout.VERTICAL);

		languageLabel = new TextView(this);
		languageLabel.setId(313);
		languageLabel.setText(R.string.language);
		languageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		languageLabel.setTextColor(getResources().getColor(R.color.brown));

		languageSpinner = new Spinner(this, Spinner.MODE_DROPDOWN);
		languageSpinner.setId(314);
		languageSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_button));

		// The language names come from R.array.languages_array and are copied into a mutable list
		// for the adapter.
		String[] languages = getResources().getStringArray(R.array.languages_array);
		ArrayList<String> languageList = new ArrayList<String>(Arrays.asList(languages));
		LanguageAdapter languageAdapter = new LanguageAdapter(this, languageList);
		languageSpinner.setAdapter(languageAdapter);

		okButton = new Button(this);
		okButton.setId(315);
		okButton.setText(R.string.ok);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		okButton.setTypeface(labelFont);
		okButton.setTextColor(getResources().getColor(R.color.white));
		okButton.setPadding(0, 0, 0, 0);
		okButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));

		LayoutParams dialogLayoutParams = new LayoutParams(dialogWidth,
				dialogHeight);

		LayoutParams musicToggleParams = new LayoutParams(iconSize, iconSize);
		LayoutParams soundToggleParams = new LayoutParams(iconSize, iconSize);
		LayoutParams animationToggleParams = new LayoutParams(iconSize,
				iconSize);
		LayoutParams adsToggleParams = new LayoutParams(iconSize, iconSize);

		LayoutParams musicLabelParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LayoutParams soundLabelParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LayoutParams animationLabelParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LayoutParams languageLabelParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LayoutParams adsLabelParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LayoutParams languageSpinnerParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LayoutParams okButtonParams = new LayoutParams(buttonWidth,
				buttonHeight);

		LayoutParams musicRowParams = new LayoutParams(rowWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LayoutParams soundRowParams = new LayoutParams(rowWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LayoutParams animationRowParams = new LayoutParams(rowWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LayoutParams adsRowParams = new LayoutParams(rowWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// The rows form a two-by-two grid: music top left, sound top right, animation under music
		// and ads under sound.
		musicRowParams.setMargins(sideMargin, topMargin, 0, 0);
		musicRowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		soundRowParams.setMargins(0, topMargin, sideMargin, 0);
		soundRowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		animationRowParams.setMargins(sideMargin, topMargin, 0, 0);
		animationRowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		animationRowParams.addRule(RelativeLayout.BELOW, musicRow.getId());

		adsRowParams.setMargins(0, topMargin, sideMargin, 0);
		adsRowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adsRowParams.addRule(RelativeLayout.BELOW, soundRow.getId());

		languageLabelParams.setMargins(sideMargin, langMargin, 0, 0);
		languageLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		languageLabelParams.addRule(RelativeLayout.BELOW,
				animationRow.getId());

		languageSpinnerParams.setMargins(0, langMargin, sideMargin, 0);
		languageSpinnerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		languageSpinnerParams.addRule(RelativeLayout.BELOW, adsRow.getId());

		okButtonParams.setMargins(0, langMargin, 0, 0);
		okButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The OK button is centred below the animation row.
		okButtonParams.addRule(RelativeLayout.BELOW, animationRow.getId());

		dialogLayout.setLayoutParams(dialogLayoutParams);
		musicLabel.setLayoutParams(musicLabelParams);
		soundLabel.setLayoutParams(soundLabelParams);
		animationLabel.setLayoutParams(animationLabelParams);
		adsLabel.setLayoutParams(adsLabelParams);
		musicToggle.setLayoutParams(musicToggleParams);
		soundToggle.setLayoutParams(soundToggleParams);
		animationToggle.setLayoutParams(animationToggleParams);
		adsToggle.setLayoutParams(adsToggleParams);
		languageLabel.setLayoutParams(languageLabelParams);
		languageSpinner.setLayoutParams(languageSpinnerParams);
		okButton.setLayoutParams(okButtonParams);
		musicRow.setLayoutParams(musicRowParams);
		soundRow.setLayoutParams(soundRowParams);
		animationRow.setLayoutParams(animationRowParams);
		adsRow.setLayoutParams(adsRowParams);

		musicRow.addView(musicToggle);
		musicRow.addView(musicLabel);

		soundRow.addView(soundToggle);
		soundRow.addView(soundLabel);

		adsRow.addView(adsToggle);
		adsRow.addView(adsLabel);

		animationRow.addView(animationToggle);
		animationRow.addView(animationLabel);

		dialogLayout.addView(musicRow);
		dialogLayout.addView(soundRow);
		dialogLayout.addView(animationRow);
		dialogLayout.addView(okButton);

		// The window background is made transparent so only the layout's own drawable shows around
		// the content.
		settingsDialog.setContentView(dialogLayout);
		settingsDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
	}

	/**
	 * Builds a square promo dialog from a unit of 5/36 of the width: at 1080 pixels the unit is
	 * 150, the dialog 900 x 900, the promo image 900 x 750 and the two buttons 450 x 150 each side
	 * by side under it, filling the square exactly.
	 */
	public void buildRateDialog() {
		int W = screenWidth;

		int unit = W * 5 / 36;

		int dialogWidth = 6 * unit;
		int adHeight = 5 * unit;

		dialogSize = dialogWidth;

		exitDialog = new Dialog(this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout dialogLayout = new RelativeLayout(this);

		ImageView close = new ImageView(this);
		close.setId(101);
		close.setPadding(0, 0, 0, 0);
		close.setImageBitmap(PromoDialog.closeBitmap);
		// Closing counts one more refusal in NO_COUNT and ends the activity.
		close.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				incrementNoCount();
				finish();
			}
		});

		ImageView rateButton = new ImageView(this);
		rateButton.setId(102);
		rateButton.setPadding(0, 0, 0, 0);
		rateButton.setImageBitmap(PromoDialog.rateBitmap);
		// Rating stores CHOICE_TYPE 1, ends the activity and opens PromoDialog's store address;
		// the promo image below does the same.
		rateButton.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveChoiceType(1);
				finish();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(PromoDialog.storeUrl));
				startActivity(intent);
			}
		});

		ImageView promo = new ImageView(this);
		promo.setId(103);
		promo.setImageBitmap(PromoDialog.promoBitmap);
		promo.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveChoiceType(1);
				finish();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(PromoDialog.storeUrl));
				startActivity(intent);
			}
		});

		LayoutParams dialogLayoutParams = new LayoutParams(dialogWidth,
				dialogWidth);
		LayoutParams promoLayoutParams = new LayoutParams(dialogWidth,
				adHeight);
		LayoutParams closeParams = new LayoutParams(dialogWidth / 2, unit);
		LayoutParams rateParams = new LayoutParams(dialogWidth / 2, unit);

		promoLayoutParams.setMargins(0, 0, 0, 0);
		promoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		promoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		closeParams.setMargins(0, 0, 0, 0);
		closeParams.addRule(RelativeLayout.BELOW, promo.getId());
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		rateParams.setMargins(0, 0, 0, 0);
		rateParams.addRule(RelativeLayout.BELOW, promo.getId());
		rateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		dialogLayout.setLayoutParams(dialogLayoutParams);
		promo.setLayoutParams(promoLayoutParams);
		close.setLayoutParams(closeParams);
		rateButton.setLayoutParams(rateParams);

		dialogLayout.addView(promo);
		dialogLayout.addView(close);
		dialogLayout.addView(rateButton);

		exitDialog.setContentView(dialogLayout);
		exitDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
	}

	/**
	 * Saves the answer as RATE_TYPE: no stores 1 and closes, yes stores 2 and opens the store page
	 * built from PromoDialog's base address and package name, and later stores 0 and closes, so
	 * the question can come back on the next exit.
	 */
	public void showQuitDialog() {
		AlertDialog.Builder quitDialog = new AlertDialog.Builder(this);
		quitDialog
				.setTitle(R.string.app_quit_title)

				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								saveRateType(1);
								finish();
							}
						}).setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								saveRateType(2);
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(PromoDialog.baseUrl
										+ PromoDialog.packageName));
								startActivity(intent);
							}
						})
				.setNeutralButton(R.string.later,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								saveRateType(0);
								finish();
							}
						});
		quitDialog.create().show();
	}

	/**
	 * In a group, back works like the home button; on the menu it toggles exitDialog when one
	 * exists, otherwise it may ask the quit question first; after the first launch PLAY_COUNT is 1
	 * and back simply closes, and from the second launch it is 2 and the question appears while
	 * RATE_TYPE is 0.
	 */
	@Override
	public void onBackPressed() {
		if (inGame == 0) {
			if (exitDialog != null) {
				if (exitDialog.isShowing()) {
					exitDialog.dismiss();
				} else {
					exitDialog.show();
					// The size is set after show because the window's layout is only applied once
					// the dialog is showing.
					exitDialog.getWindow().setLayout(dialogSize, dialogSize);
				}
			} else {
				if (getRateType() == 0) {
					if (getPlayCount() >= rateThreshold) {
						showQuitDialog();
					} else {
						super.onBackPressed();
					}
				} else {
					super.onBackPressed();
				}
			}
		} else {
			// Stops the current word and tries an interstitial, showing the menu itself only when
			// no ad was shown.
			currentSounds.stop(streamId);
			menuReturnFlag = 0;
			boolean isShowingInterstitial = showInterstitialOrLoad();
			if (!isShowingInterstitial) {
				showMenu();
			}
		}
	}

	/**
	 * Music resumes here and in onResume only on the menu, since the game screen keeps it paused.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (inGame == 0) {
			startMusic();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (inGame == 0) {
			startMusic();
		}
	}

	/**
	 * Music is paused both here and in onStop, so it stays silent whenever the activity is not in
	 * front.
	 */
	@Override
	public void onPause() {
		super.onPause();
		pauseMusic();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees what onCreate made: pending tasks, the music, the sound pools and the banner.
		handler.removeCallbacksAndMessages(null);
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		for (SoundPool pool : new SoundPool[] { householdSounds, foodSounds, toySounds,
				animalSounds, natureSounds, vehicleSounds, laughSounds }) {
			pool.release();
		}
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		pauseMusic();
	}

	/**
	 * Results are only logged; nothing here acts on them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("", "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
	}

	/**
	 * Each save reopens the file and commits synchronously, so the value is on disk before the
	 * method returns and a later getter reads it back.
	 */
	public void saveRateType(int val) {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("RATE_TYPE", val);
		prefsEditor.commit();
	}

	public void saveSoundPref(int val) {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("SOUND", val);
		prefsEditor.commit();
	}

	public void saveMusicPref(int val) {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("MUSIC", val);
		prefsEditor.commit();
	}

	public void saveAnimationPref(int val) {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("ANIMATION", val);
		prefsEditor.commit();
	}

	public void saveChoiceType(int val) {
		prefs = getSharedPreferences("CHOICE", Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("CHOICE_TYPE", val);
		prefsEditor.commit();
	}

	/**
	 * Reads the old count through getPlayCount, which reopens the same GAME file, then writes it
	 * plus one.
	 */
	public void incrementPlayCount() {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("PLAY_COUNT", getPlayCount() + 1);
		prefsEditor.commit();
	}

	/**
	 * Counts how many times the promo dialog's close button was pressed.
	 */
	public void incrementNoCount() {
		prefs = getSharedPreferences("CHOICE", Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("NO_COUNT", getNoCount() + 1);
		prefsEditor.commit();
	}

	public void saveCode(int val) {
		prefs = getSharedPreferences("GAME", Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("CODE", val);
		prefsEditor.commit();
	}

	/**
	 * Clears both CHOICE values together, making the stored state look like no promo choice or
	 * refusal was ever made.
	 */
	public void resetChoice() {
		prefs = getSharedPreferences("CHOICE", Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("CHOICE_TYPE", 0);
		prefsEditor.putInt("NO_COUNT", 0);
		prefsEditor.commit();
	}
}
