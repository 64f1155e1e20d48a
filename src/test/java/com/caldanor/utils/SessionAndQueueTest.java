/*
 * Drives the web login session and the shared Volley queue under Robolectric. The session is fed
 * page-finished events by hand to see what it stores or shows. The queue test checks default tags
 * and cancelling by tag. The image test fetches one picture from the local Graph server and checks
 * that it stays in the loader's memory cache.
 */
package com.caldanor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.caldanor.AppCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SessionAndQueueTest extends AppCase {

	@Test
	public void webSessionStoresTheProfileOrAsksForLogin() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebSession session = new WebSession();
		session.initialize(activity, 0, new ProgressBar(activity));
		session.setUpWebProperties();
		WebView web = session.getWebView();
		SharedPreferences names = activity.getSharedPreferences("username", Context.MODE_PRIVATE);

		// A profile address counts as logged in, and its path segment, with the query and fragment
		// dropped, is stored as user_name.
		web.getWebViewClient().onPageFinished(web, "https://m.facebook.com/ana.lima?_rdr#_=_");
		assertTrue(session.checkLoginStatus());
		assertEquals("ana.lima", names.getString("user_name", null));

		// Landing on the login page flips the status back to logged out and is expected to raise a
		// dialog.
		web.getWebViewClient().onPageFinished(web, "https://m.facebook.com/login.php?next=me");
		assertFalse(session.checkLoginStatus());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		web.getWebViewClient().onPageFinished(web, "https://m.facebook.com/ana.lima?_rdr#_=_");
		session.logOutWeb();
		assertFalse(session.checkLoginStatus());
	}

	@Test
	public void requestsAreTaggedAndCancelledByTag() {
		AppController controller = AppController.getInstance();
		Request<String> plain = new StringRequest(facebook.graphUrl() + "a", r -> { }, e -> { });
		Request<String> empty = new StringRequest(facebook.graphUrl() + "b", r -> { }, e -> { });
		Request<String> tagged = new StringRequest(facebook.graphUrl() + "c", r -> { }, e -> { });
		controller.addToRequestQueue(plain);
		// An empty tag is treated like no tag: both requests get AppController.TAG, so one cancel
		// by that tag catches both.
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

	@Test
	public void imageLoaderKeepsFetchedPicturesInMemory() throws Exception {
		ImageLoader loader = AppController.getInstance().getImageLoader();
		// Swapping the version segment for a picture path turns the Graph base into an address
		// that the local server answers with a 32 by 32 PNG, hence the width checked below.
		String picture = facebook.graphUrl().replace("v2.2/", "pic/11_large.png");
		Bitmap[] loaded = new Bitmap[1];
		loader.get(picture, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				loaded[0] = response.getBitmap();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				throw new AssertionError(error);
			}
		});
		idle();
		// the loader hands on its answers in batches, a tenth of a second apart
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		assertEquals(32, loaded[0].getWidth());
		// A maximum width and height of zero are the key Volley uses for an unscaled image,
		// matching the plain get call above.
		assertTrue(loader.isCached(picture, 0, 0));
	}
}
