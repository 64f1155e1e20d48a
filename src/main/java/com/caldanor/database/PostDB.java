/*
 * Keeps a local SQLite store of posts, likes, comments and user rows in four tables, each keyed by
 * an autoincrement _id with text columns. SQLiteOpenHelper creates the tables on first use and,
 * when the version changes, drops and recreates all four. Callers must call open() first, because
 * every data method goes through the shared mydb handle that it sets. Each insert and delete
 * method touches one table. Every Cursor-returning query is moved to its first row and left open
 * for the caller to close, while the String-returning lookups read one value and close their own
 * cursor.
 */
package com.caldanor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PostDB extends SQLiteOpenHelper {

	// Table Name
	public static final String POST_TABLE = "post_tableinfo";
	public static final String LIKES_TABLE = "likes_tableinfo";
	public static final String COMMENT_TABLE = "comment_tableinfo";
	public static final String USER_TABLE = "user_tableinfo";
	// Table columns
	public static final String COLUMN_ID = "_id";

	/**
	 * Columns of the post table. Only CREATE_POST_TABLE, insertPost and getParticulaFriendsPosts
	 * use the message and caption columns.
	 */
	public static final String COLUMN_POST_UID = "post_uid";
	public static final String COLUMN_POST_NAME = "post_name";
	public static final String COLUMN_POST_PIC = "post_pic";
	public static final String COLUMN_POST_DISC = "post_disc";
	public static final String COLUMN_POST_STORY = "post_story";
	public static final String COLUMN_POST_TYPE = "post_type";
	public static final String COLUMN_POST_LINK = "post_link";
	public static final String COLUMN_POST_TIME = "post_time";
	public static final String COLUMN_POST_MESSAGE = "post_message";
	public static final String COLUMN_POST_CAPTION = "post_caption";

	public static final String COLUMN_POST_LIKES_UID = "likes_post_uid";
	public static final String COLUMN_LIKES_PERSON_UID = "likes_person_uid";
	public static final String COLUMN_LIKES_PERSON_NAME = "likes_person_name";
	public static final String COLUMN_LIKES_PERSON_PIC = "likes_person_pic";

	public static final String COLUMN_COMMENT_POST_UID = "comment_post_uid";
	/**
	 * These four belong to the comment table. getAllCommentRowsBy spells Comment_person_name
	 * literally in its GROUP BY, so a rename must change both places.
	 */
	public static final String COLUMN_LIKES_COMMENT_PERSON_UID = "Comment_person_uid";
	public static final String COLUMN_LIKES_COMMENT_PERSON_NAME = "Comment_person_name";
	public static final String COLUMN_LIKES_COMMENT_PERSON_MESSAGE = "Comment_person_message";
	public static final String COLUMN_LIKES_COMMENT_PERSON_MESSAGE_TIME = "Comment_person_message_time";

	public static final String COLUMN_USER_POST_UID = "user_post_uid";
	public static final String COLUMN_USER_NAME = "user_name";
	public static final String COLUMN_USER_UID = "user_uid";
	// Database file name
	private static final String DATABASE_NAME = "bestfriend.db";
	// Database version
	private static final int DATABASE_VERSION = 1;
	// Database object
	private SQLiteDatabase mydb;

	public static final String[] USER_ALL_KEYS = new String[] { COLUMN_ID,
			COLUMN_USER_POST_UID, COLUMN_USER_NAME, COLUMN_USER_UID };

	/**
	 * Leaves out the message and caption columns, so getAlllPostRows and getPostRow never return
	 * them even though the table stores them.
	 */
	public static final String[] POST_ALL_KEYS = new String[] { COLUMN_ID,
			COLUMN_POST_UID, COLUMN_POST_NAME, COLUMN_POST_PIC, COLUMN_POST_DISC,
			COLUMN_POST_STORY, COLUMN_POST_TYPE, COLUMN_POST_LINK,
			COLUMN_POST_TIME };

	public static final String[] LIKES_ALL_KEYS = new String[] { COLUMN_ID,
			COLUMN_POST_LIKES_UID, COLUMN_LIKES_PERSON_UID,
			COLUMN_LIKES_PERSON_NAME, COLUMN_LIKES_PERSON_PIC };

	public static final String[] COMMENT_ALL_KEYS = new String[] { COLUMN_ID,
			COLUMN_COMMENT_POST_UID, COLUMN_LIKES_COMMENT_PERSON_UID,
			COLUMN_LIKES_COMMENT_PERSON_NAME,
			COLUMN_LIKES_COMMENT_PERSON_MESSAGE,
			COLUMN_LIKES_COMMENT_PERSON_MESSAGE_TIME };

	/**
	 * onUpgrade drops exactly these tables, so any new table must be added here or it survives an
	 * upgrade with its old schema.
	 */
	private static final String[] ALL_TABLES = new String[] { POST_TABLE,
			LIKES_TABLE, COMMENT_TABLE, USER_TABLE };

	// user table sql query
	public static final String CREATE_USER_TABLE = " CREATE TABLE "
			+ USER_TABLE + "(" + COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_USER_POST_UID
			+ " TEXT," + COLUMN_USER_NAME + " TEXT," + COLUMN_USER_UID
			+ " TEXT )";

	// post table sql query
	public static final String CREATE_POST_TABLE = "CREATE TABLE " + POST_TABLE
			+ "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ COLUMN_POST_UID + " TEXT," + COLUMN_POST_NAME + " TEXT,"
			+ COLUMN_POST_PIC + " TEXT, " + COLUMN_POST_DISC + " TEXT, "
			+ COLUMN_POST_STORY + " TEXT, " + COLUMN_POST_TYPE + " TEXT, "
			+ COLUMN_POST_LINK + " TEXT, " + COLUMN_POST_TIME + " TEXT, "
			+ COLUMN_POST_MESSAGE + " TEXT, " + COLUMN_POST_CAPTION + " TEXT )";

	// like table sql query
	public static final String CREATE_LIKES_TABLE = "CREATE TABLE "
			+ LIKES_TABLE + "(" + COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_POST_LIKES_UID
			+ " TEXT," + COLUMN_LIKES_PERSON_UID + " TEXT,"
			+ COLUMN_LIKES_PERSON_NAME + " TEXT, " + COLUMN_LIKES_PERSON_PIC
			+ " TEXT )";
	// comment table sql query
	public static final String CREATE_COMMENT_TABLE = "CREATE TABLE "
			+ COMMENT_TABLE + "(" + COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_COMMENT_POST_UID
			+ " TEXT," + COLUMN_LIKES_COMMENT_PERSON_UID + " TEXT,"
			+ COLUMN_LIKES_COMMENT_PERSON_NAME + " TEXT, "
			+ COLUMN_LIKES_COMMENT_PERSON_MESSAGE + " TEXT, "
			+ COLUMN_LIKES_COMMENT_PERSON_MESSAGE_TIME + " TEXT )";

	public PostDB(Context context) {
		// A null factory gives the default cursor factory. Raising DATABASE_VERSION makes the
		// helper call onUpgrade on the next database open.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The statements run in order. An SQLException is only printed and onCreate returns
		// normally, so any table after the failing statement is not created.
		try {
			db.execSQL(CREATE_POST_TABLE);
			db.execSQL(CREATE_LIKES_TABLE);
			db.execSQL(CREATE_COMMENT_TABLE);
			db.execSQL(CREATE_USER_TABLE);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops every table whatever the old and new versions are, so all stored rows are lost
		// before onCreate builds empty tables again.
		for (String table : ALL_TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}

	public PostDB open() {
		// The first call may run onCreate or onUpgrade. Returning this allows new
		// PostDB(context).open() in one expression.
		mydb = this.getWritableDatabase();
		return this;
	}

	// USER FUNCTIONS

	public long insertUser(String postid, String usernme, String userid) {
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails. Null arguments
		// are stored as SQL NULL.
		ContentValues userValues = new ContentValues();
		userValues.put(COLUMN_USER_POST_UID, postid);
		userValues.put(COLUMN_USER_NAME, usernme);
		userValues.put(COLUMN_USER_UID, userid);
		return mydb.insert(USER_TABLE, null, userValues);
	}

	public boolean deleteUsertRow(long colId) {
		// The id is concatenated into the clause, so colId 7 gives "_id=7". Because _id is unique,
		// at most one row goes, and the method returns true only when one was removed.
		String where = COLUMN_ID + "=" + colId;
		return mydb.delete(USER_TABLE, where, null) != 0;
	}

	public void deleteUserAll() {
		// Reads every user row and deletes each by _id, one statement per row. On an empty table
		// moveToFirst fails, nothing is deleted and the cursor is still closed.
		Cursor c = getAllUserRows();
		int idIndex = c.getColumnIndexOrThrow(COLUMN_ID);
		if (c.moveToFirst()) {
			do {
				deleteUsertRow(c.getLong(idIndex));
			} while (c.moveToNext());
		}
		c.close();
	}

	public Cursor getAllUserRows() {
		String where = null;
		String orderBy = COLUMN_USER_UID + " ASC";
		// DISTINCT removes nothing here because the unique _id is among the selected columns. The
		// rows come back sorted by user_uid as text.
		Cursor c = mydb.query(true, USER_TABLE, USER_ALL_KEYS, where, null,
				null, null, orderBy, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor getUserPosts(String user_name) {
		Cursor c = mydb
				.rawQuery(
						" SELECT user_post_uid FROM user_tableinfo WHERE user_name = ?",
						new String[] { String.valueOf(user_name) });
		if (c != null) {
			c.moveToFirst();
		}
		return c;

	}

	public Cursor getAllUserRowsOrderBy() {

		// Returns one row per user_name with its row count, largest first. The other columns take
		// values from one row of the group, as SQLite does for bare columns. For example, three
		// rows for A and one for B give (A, 3) then (B, 1), with the count at column index 3.
		Cursor c = mydb
				.rawQuery(
						"SELECT "
								+ COLUMN_USER_POST_UID
								+ ","
								+ COLUMN_USER_NAME
								+ ","
								+ COLUMN_USER_UID
								+ " , COUNT(*) FROM user_tableinfo GROUP BY user_name ORDER BY COUNT(*) DESC",
						null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;

	}
	
	public Cursor getAllUserRowsOrderByPostI() {

		// Same shape as getAllUserRowsOrderBy, but grouped by user_post_uid, so the count is the
		// number of user rows sharing each post id.
		Cursor c = mydb
				.rawQuery(
						"SELECT "+COLUMN_USER_POST_UID+
						","+COLUMN_USER_NAME+
						","+COLUMN_USER_UID+
						" , COUNT(*) FROM user_tableinfo GROUP BY user_post_uid ORDER BY COUNT(*) DESC",
						null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;

	}

	// POST FUNCTIONS
	public long insertPost(String pid, String pname, String ppic, String pdisc,
			String pstory, String ptype, String plink, String ptime,
			String pmessage, String pcaption) {
		// Every column except _id is filled, and _id is assigned by AUTOINCREMENT. Returns the row
		// id, or -1 on failure.
		ContentValues postValues = new ContentValues();
		postValues.put(COLUMN_POST_UID, pid);
		postValues.put(COLUMN_POST_NAME, pname);
		postValues.put(COLUMN_POST_PIC, ppic);
		postValues.put(COLUMN_POST_DISC, pdisc);
		postValues.put(COLUMN_POST_STORY, pstory);
		postValues.put(COLUMN_POST_TYPE, ptype);
		postValues.put(COLUMN_POST_LINK, plink);
		postValues.put(COLUMN_POST_TIME, ptime);
		postValues.put(COLUMN_POST_MESSAGE, pmessage);
		postValues.put(COLUMN_POST_CAPTION, pcaption);
		return mydb.insert(POST_TABLE, null, postValues);
	}

	public boolean deletePostRow(long colId) {
		String where = COLUMN_ID + "=" + colId;
		return mydb.delete(POST_TABLE, where, null) != 0;
	}

	public void deletePostAll() {
		// Deletes row by row through deletePostRow. The cursor from getAlllPostRows is rewound
		// with moveToFirst before the loop starts.
		Cursor c = getAlllPostRows();
		int idIndex = c.getColumnIndexOrThrow(COLUMN_ID);
		if (c.moveToFirst()) {
			do {
				deletePostRow(c.getLong(idIndex));
			} while (c.moveToNext());
		}
		c.close();
	}

	public Cursor getAlllPostRows() {
		String where = null;
		String orderBy = COLUMN_POST_NAME + " ASC";
		Cursor c = mydb.query(true, POST_TABLE, POST_ALL_KEYS, where, null,
				null, null, orderBy, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor getPostRow(String post_id) {
		String where = COLUMN_POST_UID + "=?";
		// post_id is bound directly as the selection argument. The cursor holds every post row
		// with that post_uid, in no stated order.
		Cursor c = mydb.query(true, POST_TABLE, POST_ALL_KEYS, where,
				new String[] { post_id }, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor getallFreindsPiD(String userid) {
		// Yields one post id per like row by this person, so if the same post was liked twice it
		// appears twice.
		String query = " SELECT "+COLUMN_POST_LIKES_UID+" " +" FROM " + LIKES_TABLE + " WHERE "+COLUMN_LIKES_PERSON_UID+" = ?";
		Cursor cursor = mydb.rawQuery(query, new String[] { String.valueOf(userid) });

		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	

	// LIKES FUNCTIONS

	public long insertLikes(String plid, String lpid, String lpname,
			String lppic) {
		// Nothing checks for an existing like with the same post and person, so repeated calls add
		// repeated rows.
		ContentValues likesValues = new ContentValues();
		likesValues.put(COLUMN_POST_LIKES_UID, plid);
		likesValues.put(COLUMN_LIKES_PERSON_UID, lpid);
		likesValues.put(COLUMN_LIKES_PERSON_NAME, lpname);
		likesValues.put(COLUMN_LIKES_PERSON_PIC, lppic);
		return mydb.insert(LIKES_TABLE, null, likesValues);
	}

	public boolean deletelikesRow(long colId) {
		String where = COLUMN_ID + "=" + colId;
		return mydb.delete(LIKES_TABLE, where, null) != 0;
	}

	public void deletelikesAll() {
		// Each like row is removed individually by _id through deletelikesRow.
		Cursor c = getAlllikes();
		int idIndex = c.getColumnIndexOrThrow(COLUMN_ID);
		if (c.moveToFirst()) {
			do {
				deletelikesRow(c.getLong(idIndex));
			} while (c.moveToNext());
		}
		c.close();
	}

	public Cursor getAlllikes() {
		String where = null;
		String orderBy = COLUMN_LIKES_PERSON_NAME + " ASC";
		Cursor c = mydb.query(true, LIKES_TABLE, LIKES_ALL_KEYS, where, null,
				null, null, orderBy, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor getAlllikesRows() {

		// Counts like rows per person name. With no ORDER BY, the order of the groups is left to
		// SQLite.
		Cursor c = mydb
				.rawQuery(
						"SELECT "
								+ COLUMN_LIKES_PERSON_NAME
								+ " , COUNT(*) FROM likes_tableinfo GROUP BY likes_person_name",
						null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;

	}

	public Cursor getAlllikesRowsOrderBy() {

		// Groups by person name and sorts by like count, highest first. The uid, pic and post id
		// columns come from one row of each group, and the count sits at column index 4.
		Cursor c = mydb
				.rawQuery(
						"SELECT "
								+ COLUMN_LIKES_PERSON_NAME
								+ ","
								+ COLUMN_LIKES_PERSON_UID
								+ ","
								+ COLUMN_LIKES_PERSON_PIC
								+ ","
								+ COLUMN_POST_LIKES_UID
								+ " , COUNT(*) FROM likes_tableinfo GROUP BY likes_person_name ORDER BY COUNT(*) DESC",
						null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;

	}
	
	public Cursor getAllPostRowsOrderByLikes() {
		// Groups by post id, so each count is the number of likes on that post. The person columns
		// belong to one of its likers.
		Cursor c = mydb
				.rawQuery(
						"SELECT "
								+ COLUMN_LIKES_PERSON_NAME
								+ ","
								+ COLUMN_LIKES_PERSON_UID
								+ ","
								+ COLUMN_LIKES_PERSON_PIC
								+ ","
								+ COLUMN_POST_LIKES_UID
								+ " , COUNT(*) FROM likes_tableinfo GROUP BY likes_post_uid ORDER BY COUNT(*) DESC",
						null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;

	}
	
	public Cursor getAllCommentRowsBy() {

		// Counts comment rows per commenter name, most first, with the count at column index 3.
		Cursor c = mydb
				.rawQuery(
						"SELECT " + COLUMN_LIKES_COMMENT_PERSON_NAME + ","
								+ COLUMN_LIKES_COMMENT_PERSON_UID + ","
								+ COLUMN_COMMENT_POST_UID
								+ " , COUNT(*) FROM "
								+ COMMENT_TABLE
								+ " GROUP BY Comment_person_name ORDER BY COUNT(*) DESC",
						null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;

	}
	
	public Cursor getParticulaFriendsPosts(String post_ID) {
		// Unlike POST_ALL_KEYS, this list includes the message and caption columns, so it returns
		// every stored post field except _id.
		Cursor c = mydb
				.rawQuery(
						" SELECT "+COLUMN_POST_NAME+","+COLUMN_POST_PIC+","+COLUMN_POST_UID+","+COLUMN_POST_DISC+","+COLUMN_POST_LINK+","+COLUMN_POST_STORY+","+COLUMN_POST_TYPE+","+COLUMN_POST_MESSAGE+","+COLUMN_POST_CAPTION+","+COLUMN_POST_TIME+" FROM post_tableinfo WHERE post_uid = ?",
						new String[] { String.valueOf(post_ID) });
		if (c != null) {
			c.moveToFirst();
		}
		return c;

	}

	public Cursor getParticulaFriendscomment(String post_ID) {
		// Without ORDER BY, comments come back in whatever order SQLite scans them, not sorted by
		// the time column.
		Cursor c = mydb
				.rawQuery(
						" SELECT "+COLUMN_LIKES_COMMENT_PERSON_MESSAGE+","+COLUMN_LIKES_COMMENT_PERSON_NAME+","+COLUMN_LIKES_COMMENT_PERSON_MESSAGE_TIME+" FROM comment_tableinfo WHERE comment_post_uid = ?",
						new String[] { String.valueOf(post_ID) });
		if (c != null) {
			c.moveToFirst();
		}
		return c;

	}

	public Cursor getlikesRow(String friends_id) {
		String where = COLUMN_LIKES_PERSON_UID + "=?";
		// Returns all like rows whose person uid matches. The full LIKES_ALL_KEYS list lets the
		// caller read any like column.
		Cursor c = mydb.query(true, LIKES_TABLE, LIKES_ALL_KEYS, where,
				new String[] { friends_id }, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor getlikesRowInfo(String post_id) {
		String where = COLUMN_POST_LIKES_UID + "=?";
		// Like getlikesRow, but filters on the liked post's id instead of the person.
		Cursor c = mydb.query(true, LIKES_TABLE, LIKES_ALL_KEYS, where,
				new String[] { post_id }, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor getCommentRow(String friends_id) {
		String where = COLUMN_LIKES_COMMENT_PERSON_UID + "=?";
		// Comment rows written by the given person uid, with all comment columns.
		Cursor c = mydb.query(true, COMMENT_TABLE, COMMENT_ALL_KEYS, where,
				new String[] { friends_id }, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor getCommentRowMessage(String post_id) {
		String where = COLUMN_COMMENT_POST_UID + "=?";
		// Comment rows attached to one post id, with all comment columns.
		Cursor c = mydb.query(true, COMMENT_TABLE, COMMENT_ALL_KEYS, where,
				new String[] { post_id }, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	// returns the last liked post id of the given friend
	public		String getParticulaFriendsPostsID(String friends_id) {
		// The loop overwrites postid on each row, so the result comes from the final row in cursor
		// order. With no ORDER BY, that order is whatever SQLite returns. The result is null when
		// the person has no like rows.
		Cursor c = mydb
				.rawQuery(
						" SELECT " + COLUMN_POST_LIKES_UID + " FROM  "
								+ LIKES_TABLE + " WHERE "
								+ COLUMN_LIKES_PERSON_UID + " = ?",
						new String[] { String.valueOf(friends_id) });
		String postid = null;
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					postid = c.getString(c
							.getColumnIndex(COLUMN_POST_LIKES_UID));
				} while (c.moveToNext());
			}
			c.close();
			
		}
		return postid;

	}

	public String getParticulaFriendsPIC(String friends_id) {
		// Reads only the first matching row, so with several likes the pic comes from whichever
		// row SQLite returns first. It is null when there is none.
		Cursor c = mydb.rawQuery(
				" SELECT " + COLUMN_LIKES_PERSON_PIC + " FROM  " + LIKES_TABLE
						+ " WHERE " + COLUMN_LIKES_PERSON_UID + " = ?",
				new String[] { String.valueOf(friends_id) });
		String pic = null;
		if (c != null) {
			if (c.moveToFirst()) {
				pic = c.getString(c.getColumnIndex(COLUMN_LIKES_PERSON_PIC));
			}
			c.close();
		}
		return pic;
	}
	
	
	public String getParticulaFriendsPICnew(String friends_id) {
        String where = COLUMN_LIKES_PERSON_UID + " = ?";
        String[] whereArgs = { friends_id };

        // A null column list selects every column of the likes table. The cursor is used without a
        // null check, and the result is the first row's pic or null.
        Cursor cursor = mydb.query(true, LIKES_TABLE, null, where,
                whereArgs, null, null, null, null);
        String pic = null;
        if (cursor.moveToFirst()) {

        	pic =cursor.getString(cursor.getColumnIndex(COLUMN_LIKES_PERSON_PIC));
     
        }
        cursor.close();

		return pic;
    }

	public Cursor getParticulaFriendsPICIDINFOString(String post_id) {
		String where = COLUMN_POST_LIKES_UID + " = ?";
        String[] whereArgs = { post_id };
        

        // Returns all columns of every like row for the post, positioned on the first row. The
        // caller must close the cursor.
        Cursor cursor = mydb.query(true, LIKES_TABLE, null, where,
                whereArgs, null, null, null, null);
        cursor.moveToFirst();
        
		return cursor;
	}

	// COMMENT FUNCTIONS
	public long insertComment(String pcid, String cpid, String cpname,
			String cpmessage, String Cptime) {
		// Stores the comment under the post id pcid. Cptime is kept as text exactly as passed, and
		// the new row id, or -1, is returned.
		ContentValues commentValues = new ContentValues();
		commentValues.put(COLUMN_COMMENT_POST_UID, pcid);
		commentValues.put(COLUMN_LIKES_COMMENT_PERSON_UID, cpid);
		commentValues.put(COLUMN_LIKES_COMMENT_PERSON_NAME, cpname);
		commentValues.put(COLUMN_LIKES_COMMENT_PERSON_MESSAGE, cpmessage);
		commentValues.put(COLUMN_LIKES_COMMENT_PERSON_MESSAGE_TIME, Cptime);
		return mydb.insert(COMMENT_TABLE, null, commentValues);
	}

	public boolean deleteCommentRow(long colId) {
		String where = COLUMN_ID + "=" + colId;
		return mydb.delete(COMMENT_TABLE, where, null) != 0;
	}

	public void deleteCommentAll() {
		// Fetches all comments ordered by commenter name, then deletes each by _id through
		// deleteCommentRow.
		Cursor c = getAllCommentRows();
		int idIndex = c.getColumnIndexOrThrow(COLUMN_ID);
		if (c.moveToFirst()) {
			do {
				deleteCommentRow(c.getLong(idIndex));
			} while (c.moveToNext());
		}
		c.close();
	}

	public Cursor getAllCommentRows() {
		String where = null;
		String orderBy = COLUMN_LIKES_COMMENT_PERSON_NAME + " ASC";
		Cursor c = mydb.query(true, COMMENT_TABLE, COMMENT_ALL_KEYS, where,
				null, null, null, orderBy, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

}
