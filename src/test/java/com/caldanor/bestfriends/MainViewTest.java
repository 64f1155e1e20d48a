package com.caldanor.bestfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.webkit.WebView;

import com.caldanor.AppCase;
import com.caldanor.database.DBHelper;
import com.caldanor.utils.AppController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainViewTest extends AppCase {

	@Test
	public void webLoginLeadsToTheFetchIntoDbHelper() throws Exception {
		facebook.previousLinks = true;
		ActivityController<MainView> screen = Robolectric.buildActivity(MainView.class).setup();
		MainView view = screen.get();
		AppController session = (AppController) view.getApplication();
		WebView web = session.getWebView();
		playLogin(web, "ana@example.com", "ana-secret");

		assertTrue(session.checkLoginStatus());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		DBHelper db = new DBHelper(view).open();
		Cursor friends = db.getfriendsRow("11");
		// likes and comments share the counter: nine appearances
		assertEquals(9, friends.getInt(friends.getColumnIndex("friends_count")));
		assertEquals(6, db.getAllfriendsRows().getCount());
		db.close();

		screen.destroy();
		assertTrue(shadowOf(web).wasDestroyCalled());
		assertNull(session.getWebView());
	}

	@Test
	public void offlineShowsTheAlertAndFetchesNothing() throws Exception {
		offline();
		MainView view = Robolectric.buildActivity(MainView.class).setup().get();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet", shadowOf(alert).getTitle().toString());
		assertNull(shadowOf(((AppController) view.getApplication()).getWebView()).getLastLoadedUrl());
	}
}
