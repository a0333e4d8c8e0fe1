/*
 * Keeps string and boolean settings in the private preferences file "LIISettings" through one
 * shared instance. Each setter commits before returning, and missing keys read as "" or false.
 */
package com.talnodex.games.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public class LIISettings {
	private static LIISettings instance;
	private final Context mAppContext;
	private final SharedPreferences mPreferences;

	private LIISettings(Context mAppContext) {
		this.mAppContext = mAppContext;
		mPreferences = mAppContext.getSharedPreferences(
				"LIISettings", Context.MODE_PRIVATE);
	}

	/**
	 * One instance for the application the context belongs to.
	 */
	public static synchronized LIISettings getInstance(Context mContext) {
		Context mAppContext = mContext.getApplicationContext();
		// Compared by identity: another application context replaces the instance, so preferences
		// are never read through a stale context.
		if (instance == null || instance.mAppContext != mAppContext) {
			instance = new LIISettings(mAppContext);
		}
		return instance;
	}

	public String getStringValue(String key) {
		return getStringValue(key, "");
	}

	public String getStringValue(String key, String defaultValue) {
		return mPreferences.getString(key, defaultValue);
	}

	public void setStringValue(String key, String value) {
		// commit writes synchronously, so the value is stored once this returns.
		mPreferences.edit().putString(key, value).commit();
	}

	public boolean getBoolValue(String key) {
		return mPreferences.getBoolean(key, false);
	}

	public void setBoolValue(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}
}
