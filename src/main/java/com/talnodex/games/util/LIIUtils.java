/*
 * Static helpers for the app's Android side: network and email or phone checks, random ids, a
 * daily repeating alarm, lenient JSON reads, three social share intents, file copies for shared
 * images, a custom toast and many resource lookups. The share methods read target URLs from
 * LIISettings, fall back to string resources, and attach files made by getIconFile or
 * copyScreenShot. scheduleAlarm and deScheduleAlarm build matching PendingIntents, so one can
 * cancel what the other set. onStartApplication calls getDeviceUID once per install, and
 * ParseUtils.registerParse must run before the Parse save helpers use the current installation.
 */
package com.talnodex.games.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.appgamestudio.games.animequizguess.R;
import com.google.android.gms.plus.PlusShare;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;

public class LIIUtils {
	/**
	 * Log tag, used by the Parse subscription callback in ParseUtils.
	 */
	private static String TAG = LIIUtils.class.getSimpleName();
	/**
	 * One shared SecureRandom, so getRandomSessionString and getDeviceUID's fallback do not seed a
	 * new generator on each call.
	 */
	private static SecureRandom random = new SecureRandom();

	/**
	 * Draws a 130-bit random number and writes it in base 32, at most 26 characters (130 / 5).
	 * Leading zero digits are dropped, so shorter results are possible.
	 */
	public static String getRandomSessionString() {
		return (new BigInteger(130, random).toString(32));
	}

	/**
	 * Checking for all possible internet providers
	 * **/
	public static boolean isNetworkPresent(Context context) {
		// Stays false unless the active network reports connected or connecting; the Wi-Fi check
		// below runs only in that case.
		boolean isNetworkAvailable = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			try {
				// Any exception here is logged and treated as no active network, which sends
				// control to the Wi-Fi fallback.
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				if (netInfo != null) {
					isNetworkAvailable = (netInfo.isConnectedOrConnecting());
				}
			} catch (Exception e) {
				Log.e("Network Avail Error", e.getMessage());
			}
		}
		if (!isNetworkAvailable) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// A missing connectivity service gives null here, and the method returns false without
			// touching Wi-Fi state.
			NetworkInfo wifiInfo = (cm == null) ? null
					: cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo == null)
				return false; // No connectivity service or no wifi network info
			NetworkInfo.State wifi = wifiInfo.getState();

			// Both conditions must hold: Wi-Fi is switched on and its state name equals CONNECTED,
			// ignoring case. CONNECTING is not enough here, unlike the active-network check.
			if (wifiManager.isWifiEnabled()
					&& wifi.toString().equalsIgnoreCase("CONNECTED"))
				return true; // Device is connected to Wifi
			else
				return false; // Device is not connected to Wifi
		}

		return isNetworkAvailable;
	}

	/**
	 * Null or empty input returns false before the pattern runs, so it is null-tolerant, unlike
	 * isEmailValid.
	 */
	public final static boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target)
				&& Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Helper function
	 * **/
	public static int randInt(int min, int max) {
		// NOTE: Usually this should be a field rather than a method
		// variable so that it is not re-seeded every call.
		Random rand = new Random();
		// Inclusive on both ends: randInt(3, 7) calls nextInt(5), which gives 0..4, and adding 3
		// gives 3..7. If min > max, or max - min + 1 overflows to zero or below, nextInt throws
		// IllegalArgumentException.
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}

	public static void deScheduleAlarm(Context mContext) {
		Log.e("deScheduleAlarm", "deScheduleAlarm");
		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		// Same target class and request code 0 as in scheduleAlarm. PendingIntent matching ignores
		// extras, so this matches and cancels the alarm set there.
		Intent iAlarm = new Intent(mContext, AlarmReciever.class);
		PendingIntent pi = PendingIntent
				.getBroadcast(mContext, 0, iAlarm, 0);

		try {
			// Failures to cancel are only logged, so callers keep going either way.
			am.cancel(pi);
		} catch (Exception e1) {
			Log.e("scheduleAlarm", "AlarmManager update was not canceled. "
					+ e1.toString());
		}

	}

	/**
	 * Schedule Notification
	 * **/
	public static void scheduleAlarm(Context mContext, int hour, int min) {
		// Clears any earlier daily alarm first, so calling this again replaces the schedule
		// instead of adding a second one.
		LIIUtils.deScheduleAlarm(mContext);

		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Intent iAlarm = new Intent(mContext, AlarmReciever.class);
		PendingIntent pi = PendingIntent
				.getBroadcast(mContext, 0, iAlarm,
						0);

		try {
			am.cancel(pi);
		} catch (Exception e) {
			Log.e("scheduleAlarm", "AlarmManager update was not canceled. "
					+ e.toString());
		}

		// Calendar is lenient, so adding a day past month end rolls over: on the 31st, DATE 32
		// becomes the 1st of the next month.
		Calendar calendar = Calendar.getInstance();
		// Start 1 day later, at the set exact hour and minutes
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, 0);

		// For hour 9 and min 30 the first fire is tomorrow at 09:30:00 local time, then once every
		// INTERVAL_DAY, waking the device.
		am.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);

	}

	/**
	 * JSON Utility
	 * **/
	public static String getStringFromJson(JSONObject mJSONObject, String key) {
		// isNull is true for both a missing key and an explicit JSON null, so both give "".
		// getString also turns numbers into text, e.g. 5 becomes "5".
		String value = "";
		if (mJSONObject.isNull(key)) { // Check "key" first
			value = "";
		} else {
			try {
				value = mJSONObject.getString(key);
			} catch (Exception e) {
			}
		}

		return value;
	}

	public static long getLongFromJson(JSONObject mJSONObject, String key) {
		// Missing, null and non-numeric values all give 0. A numeric string such as "12" is parsed
		// to 12, while "abc" throws inside and leaves 0.
		long value = 0;
		if (mJSONObject.isNull(key)) { // Check "key" first
			value = 0;
		} else {
			try {
				value = mJSONObject.getLong(key);
			} catch (Exception e) {
			}
		}

		return value;
	}

	/**
	 * Reads with getInt and widens to long. A value of 3.7 yields 3, since getInt truncates
	 * numbers, and missing or bad values yield 0.
	 */
	public static long getIntFromJson(JSONObject mJSONObject, String key) {
		int value = 0;
		if (mJSONObject.isNull(key)) { // Check "key" first
			value = 0;
		} else {
			try {
				value = mJSONObject.getInt(key);
			} catch (Exception e) {
			}
		}

		return value;
	}

	/**
	 * getBoolean also accepts the strings "true" and "false" in any case. Anything else, missing
	 * or null gives false.
	 */
	public static boolean getBoolFromJson(JSONObject mJSONObject, String key) {
		boolean value = false;
		if (mJSONObject.isNull(key)) { // Check "key" first
			value = false;
		} else {
			try {
				value = mJSONObject.getBoolean(key);
			} catch (Exception e) {
			}
		}

		return value;
	}

	/**
	 * Facebook Share
	 * */
	public static void onFBShare(Activity mCocos2dxActivity, File outfile) {

		Intent fbintent;
		// With a file, the image is attached as a stream and the app URL goes in the text. Without
		// one, only the URL is sent as plain text.
		if (outfile != null) {
			fbintent = new Intent(Intent.ACTION_SEND);
			fbintent.setType("image/*");
			fbintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outfile));
			fbintent.putExtra(Intent.EXTRA_TEXT, mCocos2dxActivity
					.getResources().getString(R.string.app_url_fb));

		} else {
			fbintent = new Intent(Intent.ACTION_SEND);
			fbintent.setType("text/plain");
			fbintent.putExtra(Intent.EXTRA_TEXT, mCocos2dxActivity
					.getResources().getString(R.string.app_url_fb));
		}

		boolean facebookAppFound = false;
		List<ResolveInfo> matches = mCocos2dxActivity.getPackageManager()
				.queryIntentActivities(fbintent, 0);
		// The first resolved activity whose lowercase package name starts with the checked prefix
		// gets pinned to this intent, which skips the system chooser.
		for (ResolveInfo info : matches) {
			if (info.activityInfo.packageName.toLowerCase().startsWith(
					"com.facebook.katana")) {
				fbintent.setPackage(info.activityInfo.packageName);
				facebookAppFound = true;
				break;
			}
		}
		// With no matching app, the intent is replaced by a browser view of a web share page
		// carrying the app URL. Any attached image is dropped on this path.
		if (!facebookAppFound) {
			String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="
					+ mCocos2dxActivity.getResources().getString(
							R.string.app_url_fb);
			fbintent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
		}

		mCocos2dxActivity.startActivity(fbintent);
	}

	/**
	 * Twitter Share
	 * */
	public static void onTwitterShare(Activity mCocos2dxActivity, File outfile) {
		Intent tweetIntent;
		if (outfile != null) {
			tweetIntent = new Intent(Intent.ACTION_SEND);
			// The help text resource is a format string whose one placeholder gets the TWITTER_URL
			// setting, or the resource URL when that setting is unset.
			tweetIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							String.format(
									mCocos2dxActivity.getResources().getString(
											R.string.sharehelptxt),
									LIISettings
											.getInstance(mCocos2dxActivity)
											.getStringValue(
													"TWITTER_URL",
													mCocos2dxActivity
															.getResources()
															.getString(
																	R.string.app_url_twt))));
			tweetIntent.setType("image/*");
			tweetIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outfile));

		} else {
			tweetIntent = new Intent(Intent.ACTION_SEND);
			tweetIntent.putExtra(
					Intent.EXTRA_TEXT,
					String.format(
							mCocos2dxActivity.getResources().getString(
									R.string.shareapptext),
							LIISettings
									.getInstance(mCocos2dxActivity)
									.getStringValue(
											"TWITTER_URL",
											mCocos2dxActivity.getResources()
													.getString(
															R.string.app_url_twt))));
			tweetIntent.setType("text/plain");
		}
		PackageManager packManager = mCocos2dxActivity.getPackageManager();
		// MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT, which
		// startActivity needs for implicit intents.
		List<ResolveInfo> resolvedInfoList = packManager
				.queryIntentActivities(tweetIntent,
						PackageManager.MATCH_DEFAULT_ONLY);

		boolean resolved = false;
		for (ResolveInfo resolveInfo : resolvedInfoList) {
			if (resolveInfo.activityInfo.packageName
					.startsWith("com.twitter.android")) {
				// Sets the exact package and activity class, so the share opens directly in that
				// activity.
				tweetIntent.setClassName(
						resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name);
				resolved = true;
				break;
			}
		}
		// No fallback page here: without the app, the user only sees a short toast.
		if (resolved) {
			mCocos2dxActivity.startActivity(tweetIntent);
		} else {
			Toast.makeText(mCocos2dxActivity,
					"Twitter app isn't found", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Google+ Share
	 * */
	public static void onGplusShare(Activity mCocos2dxActivity, File outfile) {
		try {
			Intent plusIntent;
			if (outfile != null) {
				// Image path: the text is built from the Google+ help format string with the
				// GPLUS_URL setting, or the resource default, and the file is attached as an image
				// stream.
				plusIntent = new PlusShare.Builder(mCocos2dxActivity)
						.setText(
								String.format(
										mCocos2dxActivity
												.getResources()
												.getString(
														R.string.sharegplushelptxt),
										LIISettings
												.getInstance(mCocos2dxActivity)
												.getStringValue(
														"GPLUS_URL",
														mCocos2dxActivity
																.getResources()
																.getString(
																		R.string.app_url_gplus))))
						.addStream(Uri.fromFile(outfile)).setType("image/*")
						.getIntent();
			} else {
				// Text path: adds a PLAY call-to-action and a content URL, both from GPLUS_URL,
				// and text made of the share format string followed directly by the GPLUS_TAG
				// setting, with no separator.
				plusIntent = new PlusShare.Builder(mCocos2dxActivity)
						.setType("text/plain")
						.addCallToAction(
								"PLAY",
								Uri.parse(LIISettings
										.getInstance(mCocos2dxActivity)
										.getStringValue(
												"GPLUS_URL",
												mCocos2dxActivity
														.getResources()
														.getString(
																R.string.app_url_gplus))),
								"")
						.setText(
								new StringBuilder(String.format(
										mCocos2dxActivity.getResources()
												.getString(
														R.string.shareapptext),
										LIISettings
												.getInstance(mCocos2dxActivity)
												.getStringValue(
														"GPLUS_URL",
														mCocos2dxActivity
																.getResources()
																.getString(
																		R.string.app_url_gplus))))
										.append(LIISettings
												.getInstance(mCocos2dxActivity)
												.getStringValue(
														"GPLUS_TAG",
														mCocos2dxActivity.getResources()
																.getString(
																		R.string.defaulttag)))
										.toString())
						.setContentUrl(
								Uri.parse(LIISettings
										.getInstance(mCocos2dxActivity)
										.getStringValue(
												"GPLUS_URL",
												mCocos2dxActivity
														.getResources()
														.getString(
																R.string.app_url_gplus))))
						.getIntent();
			}

			// Request code 0. Any exception while building or starting the intent, including no
			// activity to handle it, ends in the catch below and shows a toast.
			mCocos2dxActivity.startActivityForResult(plusIntent, 0);

		} catch (Exception e) {

			e.printStackTrace();
			Toast.makeText(mCocos2dxActivity,
					"Google+ app isn't found", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Get Icon
	 * */
	public static File getIconFile(Activity mCocos2dxActivity) {
		// Writes the app icon as PNG to a fixed name in the external storage root, overwriting
		// earlier copies. PNG is lossless, so the quality value of 100 does not change the output.
		Bitmap bitmap = BitmapFactory.decodeResource(
				mCocos2dxActivity.getResources(), getAppIconId());
		File cacheDir = Environment.getExternalStorageDirectory();
		String fileName = "quizicon.png";
		File outPutFile = new File(cacheDir, fileName);

		try (FileOutputStream out = new FileOutputStream(outPutFile)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

			out.flush();
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The File is returned even when writing failed, so callers may get a path with no file or
		// a partial one.
		return outPutFile;
	}

	/**
	 * Get ScreenShot
	 * */
	public static File copyScreenShot(Activity mCocos2dxActivity,
			String filename, File mFile) {

		InputStream in = null;
		OutputStream out = null;
		File outPutFile = null;
		// The source is opened before outPutFile is assigned. If mFile cannot be opened, the
		// method returns null; later failures return the target path with whatever was copied.
		try {

			in = new FileInputStream(mFile);
			// Goes in the app-specific external files directory, under the name the caller
			// chooses.
			outPutFile = new File(
					// Returns the absolute path to the directory on the
					// external filesystem where the application can
					// place files it owns
					mCocos2dxActivity.getExternalFilesDir(null),
					filename);

			try {
				if (outPutFile.exists()) {
					// An existing file with the same name is removed first, so the copy replaces
					// it instead of failing createNewFile or mixing old bytes.
					outPutFile.delete(); // Delete existing file before copying
				}
			} catch (Exception e) {
			}

			outPutFile.createNewFile();

			out = new FileOutputStream(outPutFile);
			copyFile(in, out);
			in.close();
			out.flush();
			out.close();

		} catch (IOException e) {
			Log.e("tag", "Failed to copy asset file: " + filename, e);
		} finally {
			// Closes the streams again after an error. On the normal path they are already closed,
			// and closing a closed file stream does nothing.
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}

		return outPutFile;

	}

	/**
	 * Copies in 1 KB chunks until end of stream. 2500 bytes go out as writes of 1024, 1024 and
	 * 452. Neither stream is closed here; that is left to the caller.
	 */
	public static void copyFile(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Context overload. Calls made with an Activity resolve to the more specific Activity overload
	 * further down, which reads the same resource.
	 */
	public static String getAppName(Context mContext) {
		return mContext.getResources().getString(R.string.app_name);
	}

	/**
	 * The context is unused; this returns the same drawable id as getAppIconId.
	 */
	public static int getNotifiSmallIcon(Context mContext) {
		return R.drawable.icon;
	}

	public static CharSequence getNotifiContentTitle(Context mContext) {
		return mContext.getResources().getString(R.string.app_name);
	}

	public static int getProgressLayout(AppActivity appActivity) {
		return R.layout.syncprogress;
	}

	/**
	 * The getters from here on read one string or resource id each. Where an argument is unused,
	 * the value depends only on the bundled resources.
	 */
	public static String getVungleAppId(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.vungle_appid);
	}

	public static String getAdColonyAppId(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.adc_appid);
	}

	public static String getAdColonyZoneId(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.adc_zid);
	}

	public static int getSlideUpAnimation(Activity mCocos2dxActivity) {
		return R.anim.slide_up;
	}

	public static int getSlideDownAnimation(Activity mCocos2dxActivity) {
		return R.anim.slide_down;
	}

	public static String getNoVideoAdWarning(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.novidadwarn);
	}

	public static String getAppName(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.app_name);
	}

	public static String getShareAnyIdeaText(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.anyideatxt);
	}

	public static CharSequence getAskHelpText(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.askhelptxt);
	}

	public static String getExitText(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.exittxt);
	}

	public static int getAppIconId() {
		return R.drawable.icon;
	}

	public static String getParseAppId(Context mContext) {
		return mContext.getResources().getString(R.string.parse_app_id);
	}

	public static String getParseClientKey(Context mContext) {
		return mContext.getResources().getString(R.string.parse_client_key);
	}

	/**
	 * Appends the installed version name to the finished text. If the package lookup throws, only
	 * the base text is returned.
	 */
	public static String getFinishedAllText(Activity mCocos2dxActivity) {
		String versionName = "";
		String mstr = "";
		try {
			PackageManager manager = mCocos2dxActivity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					mCocos2dxActivity.getPackageName(), 0);
			versionName = info.versionName;
			mstr = mCocos2dxActivity.getResources().getString(R.string.finishalltxt) + " #GooglePlay version: " + versionName;
		} catch (Exception e) {
			mstr = mCocos2dxActivity.getResources().getString(R.string.finishalltxt);
		}

		return mstr;
	}

	public static String getSupportEmail(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.support_email);
	}

	public static String getLowCoinWarnText(Context mContext) {
		return mContext.getResources().getString(R.string.lowcoinwarn);
	}

	public static String getInAppErrorText(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.iapuperror);
	}

	public static String getOkText(Context mContext) {
		return mContext.getResources().getString(R.string.ok);
	}

	public static String getCancelText(Context mContext) {
		return mContext.getResources().getString(R.string.cancel);
	}

	public static String getYesText(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.yes);
	}
	
	public static String getNoText(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.no);
	}

	public static String getAdMobPubId1(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.admob_pub1);
	}

	public static String getAdMobPubId2(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.admob_pub2);
	}

	public static String getAdMobDefaultBannerId(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.bannerhome_adid_1);
	}

	public static String getAdmobDefaultInterstitialId(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.interstitial_adid_1);
	}

	public static String getIapSetupError(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.iabsetuperror);
	}

	public static String getAppUrl(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.apphttp_url);
	}

	public static String getAppStoreCompanyLink(Context mContext) {
		return mContext.getResources().getString(
				R.string.appstore_companylink);
	}

	public static String getStoreUnavilable(Activity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.settings_toast_unavailable);
	}

	public static String getUnityGameID(AppActivity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.unity_game_id);
	}

	public static String getChartboostAppId(AppActivity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.chartboost_appId);
	}

	public static String getChartboostAppSignature(AppActivity mCocos2dxActivity) {
		return mCocos2dxActivity.getResources().getString(R.string.chartboost_appSignature);
	}

	/**
	 * Builds a random UUID, appends the current time in milliseconds, then replaces every
	 * occurrence of a random number 0..10 with a random number 10..19.
	 */
	public static String getDeviceUID() {
		String uniqueKey = "";
		try {
			// Math.random() * 11 truncates to an integer from 0 to 10, so the search text is one
			// or two digits.
			uniqueKey = String.valueOf((int) (Math.random()*11));
		} catch (Exception e) {
		}

		String rra ="" + (int) ((Math.random()*10)+10);
		String uuid = "";
		try {
			uuid = java.util.UUID.randomUUID().toString();
			if (uuid.length() <= 0){
				uuid = getRandomSessionString();
			}
		} catch (Exception e) {
			uuid = getRandomSessionString();
		}

		// With uniqueKey "4" and rra "15", every "4" in uuid plus millis becomes "15", so "a4b"
		// turns into "a15b" and the result grows by one character per match.
		return new StringBuilder(uuid)
		.append(System.currentTimeMillis())
		.toString().replace(uniqueKey, rra);
	}

	/**
	 * Runs the install setup once. The flag being false means setup has not run yet, and it is set
	 * to true before the steps below, so a later failure is not retried on the next start.
	 */
	public static void onStartApplication(Activity mCocos2dxActivity) {
		try {
			boolean isFirstRun = LIISettings.getInstance(mCocos2dxActivity).getBoolValue("FIRST_RUN");
			if (!isFirstRun){
				LIISettings.getInstance(mCocos2dxActivity).setBoolValue("FIRST_RUN", true);

				String uid = LIISettings.getInstance(mCocos2dxActivity).getStringValue("USER_UNIQUE_ID");
				// An existing stored id is kept. A new one is made only when the stored string is
				// empty.
				if (uid.length() <= 0){
					LIISettings.getInstance(mCocos2dxActivity).setStringValue("USER_UNIQUE_ID", getDeviceUID());
				}

				// Reports the new install to ApiManager after the id is stored, so the id is
				// already available during that call.
				ApiManager.getInstance(mCocos2dxActivity, true).onNewInstall(mCocos2dxActivity);
			}

		} catch (Exception e) {
		}

	}

	public static boolean isPhoneNumberValid(String phoneNumber) {

		boolean isValid = false;
		try {
			// Any exception from the check is caught and reported as invalid.
			isValid = PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber);
		} catch (Exception e) {
		}

		return isValid;
	}

	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern p = Pattern.compile(EMAIL_STRING);

		Matcher m = p.matcher(email);
		isValid = m.matches();

		return isValid;
	}
	
	/**
	 * Passes -1, the value that selects the default bottom-center position in the overload below.
	 */
	public static void showToastMessage(Context mContext, String message, int duration){
		LIIUtils.showToastMessage(mContext, message, duration, -1);
	}
	
	/**
	 * Inflates the custom toast_text layout and shows it with the given duration. The toast uses
	 * the application context, so it does not hold the caller's context.
	 */
	public static void showToastMessage(Context mContext, String message, int duration, int gravity){
		View layout = LayoutInflater.from(mContext).inflate(
				R.layout.toasttext_item, null);
		
        TextView titleView = layout.findViewById(R.id.titleview);
        titleView.setText(message);
        
		Toast toast = new Toast(mContext.getApplicationContext());
		// Only -1 and other negative values pick the default; any value of 0 or more is passed to
		// setGravity as is, with zero offsets.
		if (gravity > -1){
			toast.setGravity(gravity,0, 0);
		} else {
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
        
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
	}

	/**
	 * Wrappers around the Parse SDK. Every method here catches and drops its exceptions, so
	 * failures are silent apart from the subscription log.
	 */
	public static class ParseUtils {

		public static void verifyParseConfiguration(Context context) {

			// Make sure we have a real application ID and client key.
			try {
				// If either id resource is empty, a toast is shown and the activity finished. With
				// a non-Activity context the cast throws after the toast, and the catch swallows
				// it.
				if (TextUtils.isEmpty(LIIUtils
						.getParseAppId(context))
						|| TextUtils.isEmpty(LIIUtils
								.getParseClientKey(context))) {
					Toast.makeText(
							context,
							"Please configure your Parse Application ID and "
									+ "Client Key in AppConfig.java",
							Toast.LENGTH_LONG).show();
					((Activity) context).finish();

				}

			} catch (Exception e) {
			}
		}

		/**
		 * Some simple wrap-ups for Parse-specific code.
		 * */
		public static void registerParse(Context context) {
			try {
				// Initializes Parse with the resource ids, saves the current installation in the
				// background, then subscribes to the "" channel, which Parse treats as the
				// broadcast channel.
				Parse.initialize(context, LIIUtils
						.getParseAppId(context), LIIUtils
						.getParseClientKey(context));
				ParseInstallation.getCurrentInstallation().saveInBackground();
				ParsePush.subscribeInBackground("", new SaveCallback() {
					@Override
					public void done(ParseException e) {
						// Both outcomes are logged at error level; only a non-null exception means
						// the subscription failed.
						if (e != null)
							Log.e(TAG, "Failed to subscribe to Parse!", e);
						else
							Log.e(TAG, "Successfully subscribed to Parse!");
					}
				});
			} catch (Exception e) {
			}

		}

		/**
		 * Sets one field on the current installation and saves in the background. This needs
		 * registerParse to have initialized Parse first, and any error is dropped.
		 */
		public static void onSaveDataWithParse(String key, String value) {
			try {
				ParseInstallation installation = ParseInstallation
						.getCurrentInstallation();
				installation.put(key, value);
				installation.saveInBackground();
			} catch (Exception e) {
			}

		}

		/**
		 * Integer overload with the same behavior, storing the value as a number instead of a
		 * string.
		 */
		public static void onSaveDataWithParse(String key, int value) {
			try {
				ParseInstallation installation = ParseInstallation
						.getCurrentInstallation();
				installation.put(key, value);
				installation.saveInBackground();
			} catch (Exception e) {
			}

		}
	}
	
	/**
	 * Returns the store prefix string resource unchanged.
	 */
	public static String getAppStorePrefix(Context mContext) {
		return mContext.getResources().getString(R.string.appstore_prefix);
	}
	

}
