package com.caldanor.bestfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.caldanor.AppCase;
import com.caldanor.activity.BestFriendsInfo;
import com.caldanor.activity.CommentInfo;
import com.caldanor.activity.CommentPersonInfo;
import com.caldanor.activity.ParticularFriendsInfo;
import com.caldanor.activity.PicLikesInfo;
import com.caldanor.database.DBHelper;
import com.caldanor.database.PostDB;
import com.caldanor.fragment.BestBudy;
import com.caldanor.fragment.CommentFragment;
import com.caldanor.fragment.LikeFragment;
import com.caldanor.fragment.LikesNew;
import com.caldanor.fragment.PostFragment;
import com.caldanor.fragment.SettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class MainScreenTest extends AppCase {

	private static final List<String> LOCKED = Arrays.asList(
			"1 | Friend locked | Tap to unlock |", "2 | Friend locked | Tap to unlock |",
			"3 | Friend locked | Tap to unlock |");

	/** Opens the screen that the last tap started, with its intent. */
	private static Activity opened(Activity from) throws Exception {
		return open(shadowOf(from).getNextStartedActivity());
	}

	private static int posts() {
		PostDB db = new PostDB(app()).open();
		int count = db.getAlllPostRows().getCount();
		db.close();
		return count;
	}

	@Test
	public void eachTabShowsItsOwnFragment() throws Exception {
		signIn(null);
		MainActivity main = main();
		assertEquals("Best Friends", main.getSupportActionBar().getTitle());
		Class<?>[] fragments = { LikesNew.class, CommentFragment.class, BestBudy.class,
				SettingFragment.class, PostFragment.class, LikeFragment.class };
		for (int i = 0; i < fragments.length; i++) {
			assertEquals(fragments[i], tab(main, i).getClass());
		}
	}

	@Test
	public void likesRankingFetchesEveryPageAndRanksLikers() throws Exception {
		facebook.previousLinks = true;
		signIn(null);
		MainActivity main = main();

		assertEquals(7, posts());
		List<String> rows = rows(main, R.id.likes_listview);
		assertEquals(LOCKED, rows.subList(0, 3));
		assertEquals("4 | Fabio Melo | 2 likes on your posts |", rows.get(3));
		assertEquals("5 | Gina Rocha | 1 likes on your posts |", rows.get(4));
		assertEquals("Carla Souza", LikesNew.friend_itms.get(0).getLikesname());
		assertEquals(5, (int) LikesNew.friend_itms.get(0).getLikespersonount());

		tap(main, R.id.likes_listview, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.lateb));

		tap(main, R.id.likes_listview, 3);
		Activity friend = opened(main);
		assertTrue(friend instanceof ParticularFriendsInfo);
		assertEquals("Liked by Fabio Melo", ((ParticularFriendsInfo) friend).getSupportActionBar().getTitle());
		List<String> liked = rows(friend, R.id.likes_listview);
		assertEquals(2, liked.size());
		assertTrue(liked.get(0).startsWith("Ana Lima added a new photo with Carla Souza. | Fabio Melo liked your photo"));
		assertTrue(liked.get(1).startsWith("Ana Lima shared a video with"));
	}

	@Test
	public void commentsRankingLeadsToTheFriendsCommentsOnAPost() throws Exception {
		signIn(null);
		MainActivity main = main();
		tab(main, 1);
		List<String> rows = rows(main, R.id.likes_listview);
		assertEquals(LOCKED, rows.subList(0, 3));
		assertEquals("4 | Fabio Melo | 1 comments on your posts |", rows.get(3));

		tap(main, R.id.likes_listview, 3);
		Activity person = opened(main);
		assertTrue(person instanceof CommentPersonInfo);
		assertEquals(Arrays.asList("...... | Fabio Melo commented on your photo |"),
				rows(person, R.id.likes_listview));

		tap(person, R.id.likes_listview, 0);
		Activity comments = opened(person);
		assertTrue(comments instanceof CommentInfo);
		assertEquals(Arrays.asList("Happy birthday! |"), rows(comments, R.id.list));
	}

	@Test
	public void taggedRankingLeadsToThePostsTaggedWithTheFriend() throws Exception {
		signIn(null);
		MainActivity main = main();
		tab(main, 2);
		List<String> rows = rows(main, R.id.likes_listview);
		assertEquals(Arrays.asList("Friend locked | Tap to unlock |", "Friend locked | Tap to unlock |",
				"Friend locked | Tap to unlock |"), rows.subList(0, 3));
		assertEquals("1 posts | with Gina Rocha |", rows.get(3));

		tap(main, R.id.likes_listview, 3);
		Activity tagged = opened(main);
		assertTrue(tagged instanceof BestFriendsInfo);
		List<String> posts = rows(tagged, R.id.likes_listview);
		assertEquals(1, posts.size());
		assertTrue(posts.get(0), posts.get(0).contains("Ana Lima shared a video with Carla Souza"));
	}

	@Test
	public void mostLikedPhotosLeadToWhoLikedThem() throws Exception {
		signIn(null);
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("alexis", true).commit();
		MainActivity main = main();
		tab(main, 3);
		List<String> rows = rows(main, R.id.likes_listview);
		assertEquals(3, rows.size());
		assertEquals("4 likes | 05, Mar 2016 |", rows.get(0));

		tap(main, R.id.likes_listview, 0);
		Activity photo = opened(main);
		assertTrue(photo instanceof PicLikesInfo);
		assertEquals("4 likes", ((android.widget.TextView) photo.findViewById(R.id.counter)).getText().toString());
		assertEquals(new HashSet<>(Arrays.asList("Carla Souza |", "Dan Reis |", "Eva Dias |", "Fabio Melo |")),
				new HashSet<>(rows(photo, R.id.list)));
	}

	@Test
	public void postsTabListsTheCachedPosts() throws Exception {
		signIn(null);
		MainActivity main = main();
		tab(main, 4);
		List<String> rows = rows(main, R.id.likes_listview);
		assertEquals(7, rows.size());
		assertTrue(rows.contains("Ana Lima added a new photo with Carla Souza. | No desc.... |"));
	}

	@Test
	public void likesListCountsFriendsAndHidesRowsPastTheThird() throws Exception {
		facebook.previousLinks = true;
		signIn(null);
		MainActivity main = main();
		tab(main, 5);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		DBHelper db = new DBHelper(app()).open();
		android.database.Cursor friends = db.getAllfriendsRows();
		StringBuilder counts = new StringBuilder();
		do {
			counts.append(friends.getString(1)).append('=').append(friends.getInt(4)).append(' ');
		} while (friends.moveToNext());
		assertEquals("Carla Souza=5 Dan Reis=4 Eva Dias=3 Fabio Melo=2 Gina Rocha=1 ", counts.toString());
		android.database.Cursor commenters = db.getAllcommentRows();
		assertEquals("Carla Souza", commenters.getString(1));
		assertEquals(4, commenters.getInt(4));
		db.close();

		List<String> rows = rows(main, R.id.likes_listview);
		assertEquals("Carla Souza | 5 Likes your posts |", rows.get(0));
		assertEquals("Content Hidden | Content Hidden Likes your posts |", rows.get(3));
		tap(main, R.id.likes_listview, 3);
		((android.app.AlertDialog) ShadowDialog.getLatestDialog())
				.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		assertTrue(share.getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u="));
	}

	/** Taps a locked row, then OK: the share screen comes up, and finishes as the share did. */
	private static Activity share(MainActivity main, int result) throws Exception {
		tap(main, R.id.likes_listview, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.okb).performClick();
		IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		ShareDialogFacebook share = Robolectric.buildActivity(ShareDialogFacebook.class, asked.intent)
				.setup().get();
		Intent sharer = shadowOf(share).getNextStartedActivityForResult().intent;
		assertTrue(sharer.getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u="));
		shadowOf(share).receiveResult(sharer, result, null);
		assertTrue(share.isFinishing());
		assertEquals(result, shadowOf(share).getResultCode());
		shadowOf(main).receiveResult(asked.intent, result, null);
		idle();
		return share;
	}

	@Test
	public void completedShareUnlocksTheRankings() throws Exception {
		signIn(null);
		MainActivity main = main();
		share(main, Activity.RESULT_OK);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
		for (String flag : new String[] { "dorian", "robin", "unlocked_user", "alexis" }) {
			assertTrue(flag, prefs.getBoolean(flag, false));
		}
		Dialog congratulation = ShadowDialog.getLatestDialog();
		assertTrue(congratulation.isShowing());
		assertNull(congratulation.findViewById(R.id.lateb));
		assertEquals("1 | Carla Souza | 5 likes on your posts |", rows(main, R.id.likes_listview).get(0));

		tab(main, 2);
		assertEquals("4 posts | with Carla Souza |", rows(main, R.id.likes_listview).get(0));
	}

	@Test
	public void cancelledShareUnlocksNothing() throws Exception {
		signIn(null);
		MainActivity main = main();
		share(main, Activity.RESULT_CANCELED);

		assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("dorian", false));
		assertEquals(LOCKED, rows(main, R.id.likes_listview).subList(0, 3));
	}

	@Test
	public void taggedRankingReloadsUnlockedAfterAShare() throws Exception {
		signIn(null);
		MainActivity main = main();
		tab(main, 2);
		share(main, Activity.RESULT_OK);

		assertEquals("4 posts | with Carla Souza |", rows(main, R.id.likes_listview).get(0));
	}

	@Test
	public void refreshEmptiesTheCacheAndFetchesAgain() throws Exception {
		signIn(null);
		MainActivity main = main();
		PostDB db = new PostDB(app()).open();
		db.insertPost("stale", "Stale", null, null, null, "status", null, null, null, null);
		db.close();

		shadowOf(main).clickMenuItem(R.id.refresh);
		long end = System.currentTimeMillis() + 10000;
		while (posts() != 7 && System.currentTimeMillis() < end) {
			idle();
		}
		assertEquals(7, posts());
		assertEquals(5, LikesNew.friend_itms.size());
	}

	@Test
	public void unknownTokenListsFromTheCache() throws Exception {
		signIn("not-a-token");
		MainActivity main = main();

		assertEquals(0, posts());
		assertEquals(0, rows(main, R.id.likes_listview).size());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.likes_bar).getVisibility());
	}

	@Test
	public void offlineLikesRankingShowsNoWifi() throws Exception {
		signIn(null);
		offline();
		MainActivity main = main();

		assertEquals(View.VISIBLE, main.findViewById(R.id.nowifi).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.likes_listview).getVisibility());
		assertEquals(0, posts());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// with nothing cached, the other rankings, the posts and a friend's screens list nothing
		for (int i = 1; i <= 4; i++) {
			tab(main, i);
			assertEquals(0, rows(main, R.id.likes_listview).size());
		}
		Intent friend = new Intent().putExtra("user_id_f", "11").putExtra("name_f", "Carla Souza");
		for (Class<?> screen : new Class<?>[] { ParticularFriendsInfo.class, CommentPersonInfo.class,
				BestFriendsInfo.class }) {
			assertEquals(0, rows(open(new Intent(friend).setClass(app(), screen)), R.id.likes_listview).size());
		}
		Intent post = new Intent(app(), CommentInfo.class).putExtra("post_id", "1_101")
				.putExtra("friends_name", "Carla Souza");
		assertEquals(0, rows(open(post), R.id.list).size());
	}

	@Test
	public void likesListOfPostsLikedByNoOneElseIsEmpty() throws Exception {
		signInAs("ben@example.com", "ben-secret", "Ben Costa", "2");
		MainActivity main = main();
		tab(main, 5);

		assertEquals(0, rows(main, R.id.likes_listview).size());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.likes_bar).getVisibility());
	}
}
