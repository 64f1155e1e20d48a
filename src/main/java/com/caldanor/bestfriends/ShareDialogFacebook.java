package com.caldanor.bestfriends;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Shares the app's link to Facebook, started for a result by the four locked rankings. A completed
 * share sets the flags those screens read and returns RESULT_OK; a cancelled one sets nothing.
 */
public class ShareDialogFacebook extends AppCompatActivity {

	static final int REQUEST_SHARE = 1;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String urlToShare = "https://play.google.com/store/apps/details?id=com.caldanor.fbvideos";
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, urlToShare);
		// The official Facebook app when installed, else sharer.php in a browser
		boolean facebookAppFound = false;
		for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, 0)) {
			if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
				intent.setPackage(info.activityInfo.packageName);
				facebookAppFound = true;
				break;
			}
		}
		if (!facebookAppFound) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + urlToShare));
		}
		startActivityForResult(intent, REQUEST_SHARE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SHARE && resultCode == RESULT_OK) {
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putBoolean("dorian", true).putBoolean("robin", true)
					.putBoolean("unlocked_user", true).putBoolean("alexis", true).commit();
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
