package com.caldanor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caldanor.AppCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SessionAndQueueTest extends AppCase {

	@Test
	public void webSessionStoresTheProfileOrAsksForLogin() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebSession session = new WebSession();
		session.initialize(activity, 0, new ProgressBar(activity));
		session.setUpWebProperties();
		WebView web = session.getWebView();
		SharedPreferences names = activity.getSharedPreferences("username", 0);

		web.getWebViewClient().onPageFinished(web, "https://m.facebook.com/ana.lima?_rdr#_=_");
		assertTrue(session.checkLoginStatus());
		assertEquals("ana.lima", names.getString("user_name", null));

		web.getWebViewClient().onPageFinished(web, "https://m.facebook.com/login.php?next=me");
		assertFalse(session.checkLoginStatus());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void requestsAreTaggedAndCancelledByTag() {
		AppController controller = AppController.getInstance();
		Request<String> plain = new StringRequest(facebook.graphUrl() + "a", r -> { }, e -> { });
		Request<String> empty = new StringRequest(facebook.graphUrl() + "b", r -> { }, e -> { });
		Request<String> tagged = new StringRequest(facebook.graphUrl() + "c", r -> { }, e -> { });
		controller.addToRequestQueue(plain);
		controller.addToRequestQueue(empty, "");
		controller.addToRequestQueue(tagged, "likes");
		assertEquals(AppController.TAG, plain.getTag());
		assertEquals(AppController.TAG, empty.getTag());

		controller.cancelPendingRequests("likes");
		assertTrue(tagged.isCanceled());
		assertFalse(plain.isCanceled());
		controller.cancelPendingRequests(AppController.TAG);
		assertTrue(plain.isCanceled() && empty.isCanceled());
	}
}
