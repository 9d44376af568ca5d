/*
 * Builds a word from a picture and adds it to one of MainActivity's six shared group lists. Its
 * spoken sound is loaded into that group's SoundPool. The sound resource is found through the
 * picture's entry name, so soundId is valid only in that group's pool.
 */
package com.valdelia.myfirstwords;

import android.content.Context;
import android.content.res.Resources;
import android.media.SoundPool;

import java.util.ArrayList;

/**
 * One word of a group: its name, its picture, and its spoken word loaded in the group's pool.
 */
public class WordItem {

	public String name;
	public int imageRes;
	/**
	 * The spoken word's id in the pool of its group, as playWord plays it.
	 */
	public int soundId;

	/**
	 * group is 1 to 6 in menu order, as in MainActivity.selectGroup. The spoken word is the raw
	 * resource named like the picture, e.g. R.raw.chair for R.drawable.chair.
	 */
	public static void add(String name, int imageRes, int group, Context context) {
		SoundPool sounds;
		ArrayList<WordItem> words;
		if (group == 1) {
			sounds = MainActivity.householdSounds;
			words = MainActivity.householdWords;
		} else if (group == 2) {
			sounds = MainActivity.foodSounds;
			words = MainActivity.foodWords;
		} else if (group == 3) {
			sounds = MainActivity.toySounds;
			words = MainActivity.toyWords;
		} else if (group == 4) {
			sounds = MainActivity.animalSounds;
			words = MainActivity.animalWords;
		} else if (group == 5) {
			sounds = MainActivity.natureSounds;
			words = MainActivity.natureWords;
		} else {
			sounds = MainActivity.vehicleSounds;
			words = MainActivity.vehicleWords;
		}

		Resources res = context.getResources();
		// The raw resource is looked up by name at run time; getIdentifier gives 0 when no raw
		// file has that name.
		int soundRes = res.getIdentifier(res.getResourceEntryName(imageRes), "raw",
				context.getPackageName());

		WordItem item = new WordItem();
		item.name = name;
		item.imageRes = imageRes;
		// Loaded at priority 1. SoundPool.load returns the id at once, before the sound has
		// finished loading.
		item.soundId = sounds.load(context, soundRes, 1);
		words.add(item);
	}
}
