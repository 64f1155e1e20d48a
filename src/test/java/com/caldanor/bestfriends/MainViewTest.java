package com.caldanor.bestfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;

import com.caldanor.AppCase;
import com.caldanor.database.DBHelper;
import com.caldanor.utils.AppController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainViewTest extends AppCase {

	@Test
	public void webLoginLeadsToTheFetchIntoDbHelper() throws Exception {
		MainView view = Robolectric.buildActivity(MainView.class).setup().get();
		AppController session = (AppController) view.getApplication();
		playLogin(session.getWebView(), "ana@example.com", "ana-secret");

		assertTrue(session.checkLoginStatus());
		DBHelper db = new DBHelper(view).open();
		Cursor friends = db.getfriendsRow("11");
		// likes and comments share the counter: nine appearances, the first stored as 0
		assertEquals(8, friends.getInt(friends.getColumnIndex("friends_count")));
		assertEquals(6, db.getAllfriendsRows().getCount());
		db.close();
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
