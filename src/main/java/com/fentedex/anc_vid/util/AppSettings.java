/*
 * Wraps the private preferences file named settings and reads and writes three values under fixed
 * keys. Each setter saves with apply, so a later getter on any instance sees the new value at once
 * while the disk write happens in the background.
 */
package com.fentedex.anc_vid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences: launch count, Facebook interstitial index and the
 * large-text choice.
 */
public class AppSettings {

    private static final String LAUNCH_COUNT = "launch_count";
    private static final String INTERSTITIAL_INDEX = "interstitial_index";
    private static final String LARGE_TEXT = "large_text";

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        // Reads 0 until a count has been stored.
        return preferences.getInt(LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int launchCount) {
        preferences.edit().putInt(LAUNCH_COUNT, launchCount).apply();
    }

    public int getInterstitialIndex() {
        // Defaults to 1, not 0, when nothing has been stored yet.
        return preferences.getInt(INTERSTITIAL_INDEX, 1);
    }

    public void setInterstitialIndex(int interstitialIndex) {
        preferences.edit().putInt(INTERSTITIAL_INDEX, interstitialIndex).apply();
    }

    public boolean isLargeText() {
        return preferences.getBoolean(LARGE_TEXT, false);
    }

    public void setLargeText(boolean largeText) {
        preferences.edit().putBoolean(LARGE_TEXT, largeText).apply();
    }
}
