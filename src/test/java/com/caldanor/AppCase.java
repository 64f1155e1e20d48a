package com.caldanor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;

import com.caldanor.bestfriends.MainActivity;
import com.caldanor.bestfriends.R;
import com.caldanor.start.Host;
import com.caldanor.utils.facebookSessionclass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: a signed-in account, the main screen, its tabs and lists. */
public abstract class AppCase extends Host {

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The session LoginClass stores, with a token the stand-in issued for Ana's account. */
	protected static void signIn(String token) throws Exception {
		if (token == null) {
			signInAs("ana@example.com", "ana-secret", "Ana Lima", "1");
			return;
		}
		new facebookSessionclass(app()).storeAccessToken("Ana Lima", "ana@example.com", null, token, "1");
	}

	/** The session LoginClass stores, with a token the stand-in issued for that account. */
	protected static void signInAs(String email, String password, String name, String id) throws Exception {
		String redirect = facebook.login("https://x/?redirect_uri=https://r", email, password, true);
		new facebookSessionclass(app()).storeAccessToken(name, email, null,
				redirect.split("access_token=")[1].split("&")[0], id);
	}

	protected static MainActivity main() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	protected static Fragment tab(MainActivity main, int index) throws Exception {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
		idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	/** Taps a row of the list as a finger on the screen would. */
	protected static void tap(android.app.Activity activity, int listId, int position) throws Exception {
		layout(activity);
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	protected static void offline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}
}
