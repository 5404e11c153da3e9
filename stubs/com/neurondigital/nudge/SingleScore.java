/*
 * Working replacement of the nudge game framework's SingleScore (outside code that can't be had
 * here): whole numbers kept under keys in the app's SharedPreferences.
 */
package com.neurondigital.nudge;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SingleScore {
	final SharedPreferences preferences;

	public SingleScore(Screen screen) {
		preferences = PreferenceManager.getDefaultSharedPreferences(screen);
	}

	public void save_localscore_simple(int value, String key) {
		preferences.edit().putInt(key, value).apply();
	}

	//Keeps the best value: the higher one when higherIsBetter, else the lower one
	public void save_localscore_simple(int value, String key, boolean higherIsBetter) {
		int saved = load_localscore_simple(key);
		if (!preferences.contains(key) || (higherIsBetter ? value > saved : value < saved)) {
			save_localscore_simple(value, key);
		}
	}

	//0 for a key never saved
	public int load_localscore_simple(String key) {
		return preferences.getInt(key, 0);
	}
}
