package com.caldanor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in Facebook user: name, email, picture, access token and id, kept in
 * SharedPreferences. getUsername() stays null until storeAccessToken has run.
 */
public class facebookSessionclass {

	private static final String PREF_NAME = "facebook_session";
	private final SharedPreferences pref;

	public facebookSessionclass(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void storeAccessToken(String name, String email, String pic, String token, String id) {
		pref.edit().putString("name", name).putString("email", email).putString("pic", pic)
				.putString("token", token).putString("id", id).commit();
	}

	public String getUsername() {
		return pref.getString("name", null);
	}

	public String getUserPicture() {
		return pref.getString("pic", null);
	}

	public String getToken() {
		return pref.getString("token", null);
	}

	public String getUserId() {
		return pref.getString("id", null);
	}
}
