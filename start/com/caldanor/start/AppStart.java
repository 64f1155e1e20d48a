package com.caldanor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.caldanor.bestfriends.LoginClass;
import com.caldanor.bestfriends.MainView;
import com.caldanor.bestfriends.R;
import com.caldanor.database.DBHelper;
import com.caldanor.utils.AppController;
import com.caldanor.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.FacebookStandIn;

/**
 * The start: runs the app under Robolectric as Android would, against the Facebook stand-in, doing
 * the host's part and no more. Settings (-D): start.screen (login or mainview), start.email,
 * start.password, start.data (the stand-in's data file), start.png (where the screen is drawn).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** The page that Facebook's OAuth dialog shows for signing in; the app waits for it. */
	public static final String LOGIN_PAGE =
			"https://m.facebook.com/login.php?skip_api_login=1&api_key=YOUR_FACEBOOK_APP_ID&signed_next=1";

	public static FacebookStandIn facebook;
	static int inFlight;

	@Before
	public void startFacebook() throws Exception {
		facebook = new FacebookStandIn(System.getProperty("start.data", "stubs/facebook/sample.json"));
		Constant.GRAPH_URL = facebook.graphUrl();
		inFlight = 0;
		AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight++;
			if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight--;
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
		} while (inFlight > 0 && System.currentTimeMillis() < end);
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

	@Test
	public void start() throws Exception {
		String email = System.getProperty("start.email", "ana@example.com");
		String password = System.getProperty("start.password", "ana-secret");
		Activity shown;
		if ("mainview".equals(System.getProperty("start.screen"))) {
			shown = Robolectric.buildActivity(MainView.class).setup().get();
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
			Intent next = shadowOf(login).getNextStartedActivity();
			if (next == null) {
				System.out.println("Still on the login screen. Toast: " + ShadowToast.getTextOfLatestToast());
				return;
			}
			shown = Robolectric.buildActivity(Activity.class.getClassLoader()
					.loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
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
		try (FileOutputStream out = new FileOutputStream(path)) {
			View root = layout(activity);
			Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			System.out.println("Screen drawn to " + path);
		} catch (Exception | LinkageError e) {
			System.out.println("Robolectric could not draw the screen here: " + e);
		}
	}
}
