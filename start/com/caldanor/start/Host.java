package com.caldanor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.caldanor.utils.AppController;
import com.caldanor.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.FacebookStandIn;

/**
 * The host's part, for the start and the tests: the Facebook stand-in on loopback with the Graph
 * address pointed at it, the WebView's page loads, the main looper run until the app's Graph
 * requests are answered, and the screen laid out as a device would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceToast.class)
public abstract class Host {

	/** The page that Facebook's OAuth dialog shows for signing in; the app waits for it. */
	public static final String LOGIN_PAGE =
			"https://m.facebook.com/login.php?skip_api_login=1&api_key=YOUR_FACEBOOK_APP_ID&signed_next=1";

	public static FacebookStandIn facebook;
	/** Graph requests queued and not yet finished; Volley finishes some on its own threads. */
	static final AtomicInteger inFlight = new AtomicInteger();

	@Before
	public void startFacebook() throws Exception {
		facebook = new FacebookStandIn(System.getProperty("start.data", "stubs/facebook/sample.json"));
		Constant.GRAPH_URL = facebook.graphUrl();
		inFlight.set(0);
		AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
			if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
		});
	}

	@After
	public void stopFacebook() throws Exception {
		facebook.stop();
	}

	/**
	 * Plays the WebView: the dialog's page loads, the login form is shown, and the stand-in's
	 * answer to the email and password is where the WebView goes next.
	 */
	public static void playLogin(WebView web, String email, String password) throws Exception {
		WebViewClient client = web.getWebViewClient();
		String dialog = shadowOf(web).getLastLoadedUrl();
		client.onPageStarted(web, dialog, null);
		client.onPageFinished(web, LOGIN_PAGE);
		String redirect = facebook.login(dialog, email, password, true);
		client.onPageStarted(web, redirect, null);
		client.onPageFinished(web, redirect);
		idle();
	}

	/** Runs the main looper until every Graph request the app has queued is answered. */
	public static void idle() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		do {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		} while (inFlight.get() > 0 && System.currentTimeMillis() < end);
	}

	/** Opens the screen that an intent names, as Android starts it. */
	public static Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** Lays the activity's window out on a phone-sized screen, as a device would draw it. */
	public static View layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		return root;
	}

	/** The texts of each row that a list shows on screen. */
	public static List<String> rows(Activity activity, int listId) {
		layout(activity);
		ListView list = (ListView) activity.findViewById(listId);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(texts(list.getChildAt(i)).trim());
		}
		return rows;
	}

	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " | ";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

}
