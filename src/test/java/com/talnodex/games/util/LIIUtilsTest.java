/*
 * Exercises the LIIUtils helpers under Robolectric, using one uncreated AppActivity as the
 * context. The tests cover the daily reminder alarm and its notification, sharing to social apps
 * and their fallbacks, screenshot and icon files, toasts, resource lookups, JSON field reads,
 * input checks, network detection and random identifiers. Robolectric shadows of the package
 * manager and the alarm, notification and connectivity services let each test register share
 * targets or network states. Each test then reads back what the helper started, scheduled or
 * showed.
 */
package com.talnodex.games.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.appgamestudio.games.animequizguess.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The LIIUtils helpers, called as the game's activity calls them. */
@RunWith(RobolectricTestRunner.class)
public class LIIUtilsTest {
	/**
	 * Built but never created, so onCreate and its Parse setup do not run and the activity serves
	 * only as a context.
	 */
	private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).get();

	/**
	 * Makes the package manager resolve this intent to a fake activity in the given package. The
	 * share helpers then see that app as installed, and its class name is the package plus
	 * ".ShareActivity".
	 */
	private void installApp(Intent intent, String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".ShareActivity";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	/**
	 * Writes the text into a cache file, overwriting any earlier file of that name, for use as a
	 * screenshot.
	 */
	private File file(String name, String text) throws Exception {
		File f = new File(activity.getCacheDir(), name);
		Files.writeString(f.toPath(), text);
		return f;
	}

	/**
	 * Calling scheduleAlarm twice must leave a single alarm at the later call's time, so
	 * scheduling replaces rather than adds.
	 */
	@Test
	public void dailyReminderIsOneRepeatingAlarmThatPostsTheNotification() {
		AlarmManager am = activity.getSystemService(AlarmManager.class);
		LIIUtils.scheduleAlarm(activity, 9, 30);
		LIIUtils.scheduleAlarm(activity, 20, 15);
		List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
		assertEquals(1, alarms.size());
		ScheduledAlarm alarm = alarms.get(0);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Expects the trigger on the next calendar day at 20:15:00, whatever the current time of
		// day.
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, at.get(Calendar.MINUTE));
		assertEquals(0, at.get(Calendar.SECOND));
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// Repeats daily: 24 × 60 × 60 × 1000 = 86,400,000 ms.
		assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());

		// Firing only queues the broadcast; idling the main looper delivers it to the receiver,
		// which then posts the notification.
		shadowOf(am).fireAlarm(alarm);
		shadowOf(activity.getMainLooper()).idle();
		List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class))
				.getAllNotifications();
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		// The posted notification must carry the same icon and title that the LIIUtils getters
		// return, be auto-cancelling and open AppActivity.
		assertEquals(LIIUtils.getNotifiSmallIcon(activity), n.getSmallIcon().getResId());
		assertEquals(LIIUtils.getNotifiContentTitle(activity),
				n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(AppActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// Cancelling must remove the alarm entirely, not just change its time.
		LIIUtils.deScheduleAlarm(activity);
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
	}

	@Test
	public void facebookShareGoesToTheAppOrElseToTheWebSharer() throws Exception {
		String url = activity.getString(R.string.app_url_fb);
		LIIUtils.onFBShare(activity, null);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + url, web.getDataString());

		// Registered only after the first call, so that call takes the web path.
		installApp(new Intent(Intent.ACTION_SEND).setType("image/*"), "com.facebook.katana");
		File shot = file("shot.png", "png");
		LIIUtils.onFBShare(activity, shot);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.facebook.katana", sent.getPackage());
		assertEquals(Uri.fromFile(shot), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(url, sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void twitterShareNeedsTheAppAndTakesTheUrlSetting() throws Exception {
		// Without the app nothing starts, and a toast says so.
		LIIUtils.onTwitterShare(activity, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Twitter app isn't found", ShadowToast.getTextOfLatestToast());

		installApp(new Intent(Intent.ACTION_SEND).setType("image/*"), "com.twitter.android");
		LIIUtils.onTwitterShare(activity, file("shot.png", "png"));
		Intent sent = shadowOf(activity).getNextStartedActivity();
		// The class name set by installApp, so the intent is aimed at that exact component.
		assertEquals("com.twitter.android.ShareActivity", sent.getComponent().getClassName());
		// With a screenshot the text is sharehelptxt formatted with the Twitter url resource.
		assertEquals(activity.getString(R.string.sharehelptxt, activity.getString(R.string.app_url_twt)),
				sent.getStringExtra(Intent.EXTRA_TEXT));

		// A text/plain resolver is added so the share without a screenshot also finds the app. Its
		// expected text is shareapptext with the TWITTER_URL setting, not the resource.
		installApp(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.twitter.android");
		LIISettings.getInstance(activity).setStringValue("TWITTER_URL", "https://example.org/t");
		LIIUtils.onTwitterShare(activity, null);
		assertEquals(activity.getString(R.string.shareapptext, "https://example.org/t"),
				shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * The first call succeeds although no Google+ app is registered, because Robolectric does not
	 * check that a started intent resolves by default.
	 */
	@Test
	public void googlePlusShareTakesTheSettingsOrToastsWithoutTheApp() {
		LIISettings settings = LIISettings.getInstance(activity);
		settings.setStringValue("GPLUS_URL", "https://example.org/g");
		settings.setStringValue("GPLUS_TAG", " #tag");
		LIIUtils.onGplusShare(activity, null);
		// The helper starts this share for a result, so it is read from the for-result queue.
		Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
		// GPLUS_TAG is appended directly after the formatted text, so its leading space comes from
		// the setting.
		assertEquals(activity.getString(R.string.shareapptext, "https://example.org/g") + " #tag",
				sent.getStringExtra(Intent.EXTRA_TEXT));

		// From here an unresolved intent throws ActivityNotFoundException on start; the helper
		// must catch it and toast instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		LIIUtils.onGplusShare(activity, null);
		assertEquals("Google+ app isn't found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void iconFileIsThePngOfTheAppIcon() throws Exception {
		// getIconFile must write the app icon out as a PNG file.
		File icon = LIIUtils.getIconFile(activity);
		byte[] head = new byte[4];
		// Fails with an exception if the file holds fewer than four bytes.
		System.arraycopy(Files.readAllBytes(icon.toPath()), 0, head, 0, 4);
		// The PNG signature bytes, then a 48-pixel-wide decode of the drawable under the test's
		// density.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
		assertEquals(48, BitmapFactory.decodeFile(icon.getPath()).getWidth());
	}

	@Test
	public void screenShotCopyReplacesAnOldCopyOrGivesNullWhenTheShotIsMissing()
			throws Exception {
		String shot = "x".repeat(3000);
		// The first source is 15 characters longer than the second ("old and longer "), so a copy
		// that left the old tail in place would not equal the new content.
		File copy = LIIUtils.copyScreenShot(activity, "copy.png", file("a.png", "old and longer " + shot));
		assertEquals(shot, Files.readString(
				LIIUtils.copyScreenShot(activity, "copy.png", file("b.png", shot)).toPath()));
		// Copies land in the app's external files dir under the given name.
		assertEquals(copy, new File(activity.getExternalFilesDir(null), "copy.png"));
		// A missing source gives null rather than throwing.
		assertNull(LIIUtils.copyScreenShot(activity, "copy.png", new File("missing.png")));
	}

	@Test
	public void toastShowsTheTextAtTheGivenOrBottomGravity() {
		// The three-argument form must use the custom layout's titleview and default to bottom,
		// horizontally centred.
		LIIUtils.showToastMessage(activity, "Well done", Toast.LENGTH_LONG);
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("Well done", ((TextView) toast.getView().findViewById(R.id.titleview)).getText());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, toast.getGravity());
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
		// The four-argument form replaces that gravity.
		LIIUtils.showToastMessage(activity, "Top", Toast.LENGTH_SHORT, Gravity.TOP);
		assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void textsAndIdsComeFromTheResources() {
		Context c = activity;
		// Each row pairs a helper's result with a string resource id, or with a literal expected
		// String. The last row expects finishalltxt followed by " #GooglePlay version: 1.0". The
		// calls alternate between Context-typed and Activity-typed arguments.
		Object[][] texts = {
				{LIIUtils.getAppName(c), R.string.app_name},
				{LIIUtils.getAppName(activity), R.string.app_name},
				{LIIUtils.getNotifiContentTitle(c), R.string.app_name},
				{LIIUtils.getVungleAppId(activity), R.string.vungle_appid},
				{LIIUtils.getAdColonyAppId(activity), R.string.adc_appid},
				{LIIUtils.getAdColonyZoneId(activity), R.string.adc_zid},
				{LIIUtils.getNoVideoAdWarning(activity), R.string.novidadwarn},
				{LIIUtils.getShareAnyIdeaText(activity), R.string.anyideatxt},
				{LIIUtils.getAskHelpText(activity), R.string.askhelptxt},
				{LIIUtils.getExitText(activity), R.string.exittxt},
				{LIIUtils.getParseAppId(c), R.string.parse_app_id},
				{LIIUtils.getParseClientKey(c), R.string.parse_client_key},
				{LIIUtils.getSupportEmail(activity), R.string.support_email},
				{LIIUtils.getLowCoinWarnText(c), R.string.lowcoinwarn},
				{LIIUtils.getInAppErrorText(activity), R.string.iapuperror},
				{LIIUtils.getOkText(c), R.string.ok},
				{LIIUtils.getCancelText(c), R.string.cancel},
				{LIIUtils.getYesText(activity), R.string.yes},
				{LIIUtils.getNoText(activity), R.string.no},
				{LIIUtils.getAdMobPubId1(activity), R.string.admob_pub1},
				{LIIUtils.getAdMobPubId2(activity), R.string.admob_pub2},
				{LIIUtils.getAdMobDefaultBannerId(activity), R.string.bannerhome_adid_1},
				{LIIUtils.getAdmobDefaultInterstitialId(activity), R.string.interstitial_adid_1},
				{LIIUtils.getIapSetupError(activity), R.string.iabsetuperror},
				{LIIUtils.getAppUrl(activity), R.string.apphttp_url},
				{LIIUtils.getAppStoreCompanyLink(c), R.string.appstore_companylink},
				{LIIUtils.getStoreUnavilable(activity), R.string.settings_toast_unavailable},
				{LIIUtils.getUnityGameID(activity), R.string.unity_game_id},
				{LIIUtils.getChartboostAppId(activity), R.string.chartboost_appId},
				{LIIUtils.getChartboostAppSignature(activity), R.string.chartboost_appSignature},
				{LIIUtils.getAppStorePrefix(c), R.string.appstore_prefix},
				{LIIUtils.getFinishedAllText(activity),
						activity.getString(R.string.finishalltxt) + " #GooglePlay version: 1.0"},
		};
		for (Object[] t : texts) {
			// Integer entries are resolved as string resources; the single String entry is
			// compared as is.
			Object expected = t[1] instanceof Integer ? activity.getString((Integer) t[1]) : t[1];
			// Compared through toString, so the helper's return type need not be String.
			assertEquals(expected, t[0].toString());
		}
		// These getters return raw resource ids; the notification small icon is the app icon.
		assertEquals(R.drawable.icon, LIIUtils.getAppIconId());
		assertEquals(R.drawable.icon, LIIUtils.getNotifiSmallIcon(c));
		assertEquals(R.layout.syncprogress, LIIUtils.getProgressLayout(activity));
		assertEquals(R.anim.slide_up, LIIUtils.getSlideUpAnimation(activity));
		assertEquals(R.anim.slide_down, LIIUtils.getSlideDownAnimation(activity));
	}

	@Test
	public void jsonFieldsFallBackWhenMissingNullOrOfAnotherType() throws Exception {
		JSONObject json = new JSONObject("{\"n\":null,\"num\":5,\"long\":\"12\",\"frac\":3.7,"
				+ "\"word\":\"abc\",\"yes\":\"true\"}");
		// An explicit JSON null reads as "", not as the text "null".
		assertEquals("", LIIUtils.getStringFromJson(json, "n"));
		// A number is returned as its text.
		assertEquals("5", LIIUtils.getStringFromJson(json, "num"));
		// A numeric string is parsed.
		assertEquals(12, LIIUtils.getLongFromJson(json, "long"));
		// Unparsable text and null both fall back to 0.
		assertEquals(0, LIIUtils.getLongFromJson(json, "word"));
		assertEquals(0, LIIUtils.getLongFromJson(json, "n"));
		// 3.7 truncates to 3 rather than rounding to 4.
		assertEquals(3, LIIUtils.getIntFromJson(json, "frac"));
		assertEquals(0, LIIUtils.getIntFromJson(json, "word"));
		// A missing key also gives 0 instead of throwing.
		assertEquals(0, LIIUtils.getIntFromJson(json, "missing"));
		// The string "true" counts as true; any other text and null give false.
		assertTrue(LIIUtils.getBoolFromJson(json, "yes"));
		assertFalse(LIIUtils.getBoolFromJson(json, "word"));
		assertFalse(LIIUtils.getBoolFromJson(json, "n"));
	}

	@Test
	public void emailsAndPhoneNumbersAreChecked() {
		assertTrue(LIIUtils.isValidEmail("player@example.com"));
		assertFalse(LIIUtils.isValidEmail(""));
		// An address with nothing after the @ is rejected.
		assertFalse(LIIUtils.isValidEmail("player@"));
		assertTrue(LIIUtils.isEmailValid("first+quiz.last@mail.example.com"));
		// isEmailValid accepts plus signs and subdomains but rejects a domain with no dot.
		assertFalse(LIIUtils.isEmailValid("first.last@example"));
		// A leading +, digits and hyphens pass; words do not.
		assertTrue(LIIUtils.isPhoneNumberValid("+1650-555-0100"));
		assertFalse(LIIUtils.isPhoneNumberValid("call me"));
	}

	@Test
	public void networkIsPresentThroughAnyProviderOrWifiAlone() {
		// Robolectric's default active network counts as present.
		assertTrue(LIIUtils.isNetworkPresent(activity));
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		// With no active network and WiFi disconnected, nothing counts as present.
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.DISCONNECTED));
		assertFalse(LIIUtils.isNetworkPresent(activity));
		// With WiFi enabled and connected, the network is present again without any active
		// network, so WiFi is checked on its own.
		activity.getSystemService(WifiManager.class).setWifiEnabled(true);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		assertTrue(LIIUtils.isNetworkPresent(activity));
		// Removing the WiFi info as well leaves nothing to report.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertFalse(LIIUtils.isNetworkPresent(activity));
		// A context with no ConnectivityManager must give false, not throw.
		assertFalse(LIIUtils.isNetworkPresent(new ContextWrapper(activity) {
			@Override
			public Object getSystemService(String name) {
				return CONNECTIVITY_SERVICE.equals(name) ? null : super.getSystemService(name);
			}
		}));
	}

	@Test
	public void identifiersDifferAndRandIntStaysInItsBounds() {
		String session = LIIUtils.getRandomSessionString();
		// Only base-32 digits 0–9 and a–v, one to 26 of them.
		assertTrue(session.matches("[0-9a-v]{1,26}"));
		assertNotEquals(session, LIIUtils.getRandomSessionString());
		// Consecutive calls differ, so the UID is not cached between calls.
		assertNotEquals(LIIUtils.getDeviceUID(), LIIUtils.getDeviceUID());
		Set<Integer> seen = new HashSet<>();
		// Both bounds are inclusive. Over 300 draws, a given value is missing with chance
		// (2/3)^300, so a fair randInt practically always shows all three.
		for (int i = 0; i < 300; i++) {
			seen.add(LIIUtils.randInt(3, 5));
		}
		assertEquals(Set.of(3, 4, 5), seen);
	}
}
