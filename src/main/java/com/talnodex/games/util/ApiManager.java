package com.talnodex.games.util;

import android.app.Activity;
import android.content.Context;

/**
 * The app's calls to its backend, Parse.
 */
public class ApiManager {
	private static ApiManager instance;
	private final Context mContext;

	private ApiManager(Context mContext) {
		this.mContext = mContext;
	}

	public static synchronized ApiManager getInstance(Context mContext, boolean isNew) {
		if (instance == null || isNew) {
			instance = new ApiManager(mContext);
		}
		return instance;
	}

	/**
	 * Records the new install on the current Parse installation under the user's unique id.
	 */
	public void onNewInstall(Activity mCocos2dxActivity) {
		LIIUtils.ParseUtils.onSaveDataWithParse("USER_UNIQUE_ID",
				LIISettings.getInstance(mContext).getStringValue("USER_UNIQUE_ID"));
	}
}
