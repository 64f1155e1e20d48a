/*
 * Checks three SQLite-backed stores through their public calls, each test opening its own store on
 * the test application: PostDB ranks by grouped counts, DBHelper keeps one row per uid, and
 * PostLogDb edits one row by its generated key.
 */
package com.caldanor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.caldanor.AppCase;

import org.junit.Test;

import java.util.HashMap;

public class StoresTest extends AppCase {

	@Test
	public void postDbRanksByGroupedCounts() {
		PostDB db = new PostDB(app()).open();
		// Six likes go in: liker a on p1, p2 and p3, b on p1 and p2, c on p1 only, so liker counts
		// are a 3, b 2, c 1 and post counts are p1 3, p2 2, p3 1.
		for (String[] like : new String[][] { { "p1", "a" }, { "p2", "a" }, { "p3", "a" }, { "p1", "b" },
				{ "p2", "b" }, { "p1", "c" } }) {
			db.insertLikes(like[0], like[1], "name " + like[1], "pic " + like[1]);
		}
		db.insertComment("p1", "b", "name b", "hi", "t1");
		db.insertComment("p2", "b", "name b", "yo", "t2");
		db.insertComment("p1", "a", "name a", "ok", "t3");

		// The first row is read without moving the cursor, so each of these getters is expected to
		// return a cursor already on its first row.
		Cursor likers = db.getAlllikesRowsOrderBy();
		assertEquals("name a", likers.getString(0));
		assertEquals(3, likers.getInt(4));
		likers.moveToLast();
		assertEquals("name c", likers.getString(0));
		assertEquals(1, likers.getInt(4));
		Cursor posts = db.getAllPostRowsOrderByLikes();
		assertEquals("p1", posts.getString(3));
		assertEquals(3, posts.getInt(4));
		Cursor commenters = db.getAllCommentRowsBy();
		assertEquals("name b", commenters.getString(0));
		assertEquals(2, commenters.getInt(3));
		assertEquals(2, db.getParticulaFriendsPICIDINFOString("p2").getCount());

		db.deletelikesAll();
		assertEquals(0, db.getAlllikes().getCount());
		db.close();
	}

	@Test
	public void dbHelperKeepsOneRowForEachUid() {
		DBHelper db = new DBHelper(app()).open();
		assertTrue(db.insertfriendsRow("Ana", "1", null, 0) > 0);
		// A second insert for a uid already stored is expected to give -1, as
		// SQLiteDatabase.insert does when a row is refused.
		assertEquals(-1, db.insertfriendsRow("Ana again", "1", null, 0));
		db.updatefriendsRowcount(5, "1");
		assertEquals(5, db.getfriendsRow("1").getInt(4));
		db.insertcommentRow("Ben", "2", "post9", 0);
		assertEquals(-1, db.insertcommentRow("Ben", "2", "post10", 0));
		assertEquals("Ben", db.getcommentRow("2").getString(1));
		db.insertpostRow("t", "p1", null, "pic.jpg", null, null, null, null, null, null, null, null, null, "photo", null);
		Cursor post = db.getpostRow("p1");
		assertEquals("pic.jpg", post.getString(post.getColumnIndexOrThrow("post_pic")));
		db.close();
	}

	@Test
	public void postLogDbUpdatesAndDeletesByItsKey() {
		PostLogDb db = new PostLogDb(app());
		HashMap<String, String> post = new HashMap<>();
		post.put("postid", "p1");
		post.put("lpname", "Ana");
		post.put("likes", "likes");
		db.insertPosts(post);
		db.insertPosts(post);
		String key = db.getAllPosts().get(0).get("postlId");

		post.put("postlId", key);
		post.put("lpname", "Ben");
		assertEquals(1, db.updatePosts(post));
		assertEquals("Ben", db.getPostInfo(key).get("lpname"));
		// Two identical rows went in and only the first was renamed, so exactly one row still
		// matches the original name.
		assertEquals(1, db.getPostInfoParticalardate("Ana", "likes").size());

		db.deletePosts(key);
		assertEquals(1, db.getAllPosts().size());
		assertTrue(db.getPostInfo(key).isEmpty());
	}
}
