package com.caldanor.bestfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.caldanor.AppCase;
import com.caldanor.utils.facebookSessionclass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppCase {

	private LoginClass loginWith(String email, String password) throws Exception {
		LoginClass login = Robolectric.buildActivity(LoginClass.class).setup().get();
		login.findViewById(R.id.login_button).performClick();
		playLogin((WebView) login.findViewById(R.id.loginweb), email, password);
		return login;
	}

	@Test
	public void signInStoresTheSessionAndOpensMainActivity() throws Exception {
		LoginClass login = loginWith("ana@example.com", "ana-secret");

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		facebookSessionclass session = new facebookSessionclass(login);
		assertEquals("Ana Lima", session.getUsername());
		assertEquals("1", session.getUserId());
		assertTrue(session.getUserPicture().endsWith("/pic/1_large.png"));
	}

	@Test
	public void profileWithoutEmailStillSignsIn() throws Exception {
		LoginClass login = loginWith("ben@example.com", "ben-secret");

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Ben Costa", new facebookSessionclass(login).getUsername());
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void storedSessionSkipsTheLoginScreen() throws Exception {
		signIn(null);
		LoginClass login = Robolectric.buildActivity(LoginClass.class).setup().get();

		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void deniedLoginShowsPermissionDenied() throws Exception {
		LoginClass login = loginWith("ana@example.com", "wrong");

		assertEquals("Permission denied by user", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(new facebookSessionclass(login).getUsername());
	}
}
