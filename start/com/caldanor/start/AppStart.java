/*
 * Picks one of two start paths from a system property, plays the login in the matching WebView,
 * then reports what the app produced. That report is the friends table for the main screen, or the
 * list rows of the screen that the login opened. Whichever activity ends up shown is drawn to a
 * PNG last.
 */
package com.caldanor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import com.caldanor.bestfriends.LoginClass;
import com.caldanor.bestfriends.MainView;
import com.caldanor.bestfriends.R;
import com.caldanor.database.DBHelper;
import com.caldanor.utils.AppController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start: runs the app under Robolectric as Android would, against the Facebook stand-in, doing
 * the host's part and no more. Settings (-D): start.screen (login or mainview), start.email,
 * start.password, start.data (the stand-in's data file), start.png (where the screen is drawn).
 */
public class AppStart extends Host {

	@Test
	public void start() throws Exception {
		String email = System.getProperty("start.email", "ana@example.com");
		String password = System.getProperty("start.password", "ana-secret");
		Activity shown;
		if ("mainview".equals(System.getProperty("start.screen"))) {
			shown = Robolectric.buildActivity(MainView.class).setup().get();
			// The main screen uses the WebView held by the application object, so the login is
			// played there and not in a view of the activity.
			playLogin(((AppController) shown.getApplication()).getWebView(), email, password);
			System.out.println("Stored in DBHelper's friends table:");
			DBHelper db = new DBHelper(shown).open();
			android.database.Cursor c = db.getAllfriendsRows();
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				System.out.println("  " + c.getString(1) + ": " + c.getInt(4));
			}
			db.close();
		} else {
			LoginClass login = Robolectric.buildActivity(LoginClass.class).setup().get();
			login.findViewById(R.id.login_button).performClick();
			playLogin((WebView) login.findViewById(R.id.loginweb), email, password);
			// A successful login makes the login screen start another activity. Null means it
			// stayed put, and the latest toast is the only sign of why.
			Intent next = shadowOf(login).getNextStartedActivity();
			if (next == null) {
				System.out.println("Still on the login screen. Toast: " + ShadowToast.getTextOfLatestToast());
				return;
			}
			shown = open(next);
			// Waits for the Graph requests that the opened screen queued, so its list is filled
			// before the rows are read.
			idle();
			System.out.println("Screen: " + ((android.support.v7.app.AppCompatActivity) shown)
					.getSupportActionBar().getTitle());
			for (String row : rows(shown, R.id.likes_listview)) {
				System.out.println("  " + row);
			}
		}
		draw(shown, System.getProperty("start.png", "target/screen.png"));
	}

	private static void draw(Activity activity, String path) {
		// LinkageError is caught along with Exception, so a native graphics library that fails to
		// load ends in a message instead of a failed run.
		try (FileOutputStream out = new FileOutputStream(path)) {
			View root = layout(activity);
			// The same 720 by 1280 size that layout measures to, so the whole laid-out window fits
			// the bitmap.
			Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			System.out.println("Screen drawn to " + path);
		} catch (Exception | LinkageError e) {
			System.out.println("Robolectric could not draw the screen here: " + e);
		}
	}
}
