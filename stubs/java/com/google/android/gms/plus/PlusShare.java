package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Google Play services' Google+ share builder, which no registry here serves: only
 * the members the app calls. getIntent gives a share intent aimed at the Google+ app, so starting
 * it fails where that app is missing.
 */
public class PlusShare {
	private static final String PLUS_PACKAGE = "com.google.android.apps.plus";
	private static final String EXTRA_CONTENT_URL = "content_url";
	private static final String EXTRA_CALL_TO_ACTION_LABEL = "call_to_action_label";
	private static final String EXTRA_CALL_TO_ACTION_URL = "call_to_action_url";
	private static final String EXTRA_CALL_TO_ACTION_DEEP_LINK_ID = "call_to_action_deep_link_id";

	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND);

		public Builder(Activity activity) {
			intent.setPackage(PLUS_PACKAGE);
		}

		public Builder setText(CharSequence text) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder setType(String mimeType) {
			intent.setType(mimeType);
			return this;
		}

		public Builder addStream(Uri streamUri) {
			intent.putExtra(Intent.EXTRA_STREAM, streamUri);
			return this;
		}

		public Builder addCallToAction(String label, Uri uri, String deepLinkId) {
			intent.putExtra(EXTRA_CALL_TO_ACTION_LABEL, label);
			intent.putExtra(EXTRA_CALL_TO_ACTION_URL, uri);
			intent.putExtra(EXTRA_CALL_TO_ACTION_DEEP_LINK_ID, deepLinkId);
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			intent.putExtra(EXTRA_CONTENT_URL, uri);
			return this;
		}

		public Intent getIntent() {
			return intent;
		}
	}
}
