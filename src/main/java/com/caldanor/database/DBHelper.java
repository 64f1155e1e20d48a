/*
 * Keeps a local SQLite store of four tables (likes, friends, commenters and posts), each with an
 * autoincrement _id and one unique uid column. The caller builds a DBHelper, then calls open() to
 * get the writable database held in mydb. Every insert, delete, query and update method after that
 * goes through mydb. Each table has the same set of methods: insert returns the new row id, delete
 * works by _id, get methods return a cursor already moved to its first row, and update methods
 * find rows by a uid column. Tables are created on first open and dropped and rebuilt when the
 * version rises.
 */
package com.caldanor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "appfrybestfriendDB.db";

	// likes table name
	public static final String LIKE_TABLE = "like_info";
	// likes table column names
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_LIKEUSER_NAME         		= "likesuser_name";
	/**
	 * Declared unique in CREATE_LIKES_TABLE, so inserting a second row with the same value fails.
	 * Hand-written SQL must use the string values, whose spelling differs from the constant names
	 * (likeuser_uid here, likesuser_name above).
	 */
	public static final String COLUMN_LIKESUSER_UID         		= "likeuser_uid";
	public static final String COLUMN_LIKEUSER_PIC          		= "likesuser_pic";
	public static final String COLUMN_LIKES_POST_URL     		   	= "likespost_url";
	public static final String COLUMN_LIKES_POST_UID     		   	= "likespost_uid";
	/**
	 * The column is INTEGER, but insertRowlikes and updatelikesRow pass a String. SQLite's integer
	 * affinity stores numeric text such as "12" as the integer 12.
	 */
	public static final String COLUMN_LIKESUSER_COUNT       		= "likesuser_count";

	// Create likes table sql query
	public static final String CREATE_LIKES_TABLE = "CREATE TABLE " + LIKE_TABLE + "("
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ COLUMN_LIKEUSER_NAME  + " TEXT," 
			+ COLUMN_LIKESUSER_UID + " TEXT unique,"
			+ COLUMN_LIKEUSER_PIC + " TEXT, "
			+ COLUMN_LIKES_POST_URL + " TEXT, "
			+ COLUMN_LIKES_POST_UID + " TEXT, "
			+ COLUMN_LIKESUSER_COUNT + " INTEGER" +" )";


	// friends table name
	public static final String FRIENDS_TABLE = "friends_info";
	// friends table column names
	public static final String COLUMN_FRIENDS_NAME        			= "friends_name";
	/**
	 * Unique key for this table. getfriendsRow and all three friends update methods match on it.
	 */
	public static final String COLUMN_FRIENDS_UID         			= "friends_uid";
	public static final String COLUMN_FRIENDS_PIC         			= "friends_pic";
	public static final String COLUMN_FRIENDS_COUNT       			= "friends_count";


	// Create friends table sql query
	public static final String CREATE_FRIENDS_TABLE = "CREATE TABLE " + FRIENDS_TABLE + "("
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ COLUMN_FRIENDS_NAME  + " TEXT," 
			+ COLUMN_FRIENDS_UID + " TEXT unique,"
			+ COLUMN_FRIENDS_PIC + " TEXT, "
			+ COLUMN_FRIENDS_COUNT + " INTEGER" +" )";



	// comment table name
	public static final String COMMENT_TABLE = "comment_info";
	// comment table column names
	public static final String COLUMN_COMMENTUSER_NAME        		= "user_name";
	/**
	 * Unique, so comment_info holds at most one row per commenter, with one running count in
	 * user_count.
	 */
	public static final String COLUMN_COMMENTUSER_UID         		= "user_uid";
	/**
	 * Same column name as COLUMN_POST_UID, but here it is not unique, so several commenter rows
	 * can share one post uid. updatecommentRow uses it as its match key.
	 */
	public static final String COLUMN_POSTCOMMENT_UID         		= "post_uid";
	public static final String COLUMN_POSTCOMMENT_COUNT       		= "user_count";

	// Create comment table sql query
	public static final String CREATE_COMMENT_TABLE = "CREATE TABLE " + COMMENT_TABLE + "("
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ COLUMN_COMMENTUSER_NAME  + " TEXT," 
			+ COLUMN_COMMENTUSER_UID + " TEXT unique,"
			+ COLUMN_POSTCOMMENT_UID + " TEXT, " 
			+ COLUMN_POSTCOMMENT_COUNT + " INTEGER" +" )";




	// post table name
	public static final String POST_TABLE = "post_info";
	// post Table Columns names
	public static final String COLUMN_POST_CREATED_TIME       	  = "post_created_time";
	/**
	 * Unique key for post_info. getpostRow and updatepostRow match on it, so each returns or
	 * changes at most one row.
	 */
	public static final String COLUMN_POST_UID                    = "post_uid";
	public static final String COLUMN_POST_LINK                   = "post_link";
	public static final String COLUMN_POST_PIC                    = "post_pic";
	public static final String COLUMN_POST_DESC                   = "post_desc";
	public static final String COLUMN_POST_LIKE_PERSON_NAME       = "likes_person_name";
	public static final String COLUMN_POST_LIKE_PERSON_ID         = "likes_person_id";
	public static final String COLUMN_POST_LIKE_PERSON_PIC        = "likes_person_pic";
	public static final String COLUMN_POST_COMMENT_PERSON_NAME    = "comment_person_name";
	public static final String COLUMN_POST_COMMENT_PERSON_ID      = "comment_person_id";
	public static final String COLUMN_POST_COMMENT_PERSON_MESSAGE = "comment_person_message";
	/**
	 * Stored as TEXT, unlike the INTEGER count columns of the other tables.
	 */
	public static final String COLUMN_POST_COMMENT_PERSON_MESSAGE_LIKES_COUNT = "comment_person_message_likes_count";
	public static final String COLUMN_POST_COMMENT_PERSON_MESSAGE_CREATEDTIME = "comment_person_message_time";
	public static final String COLUMN_POST_TYPE 				  = "post_type";
	public static final String COLUMN_POST_STORY                  = "post_story";

	// Create post table sql query
	public static final String CREATE_POST_TABLE = "CREATE TABLE " + POST_TABLE + "("
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ COLUMN_POST_CREATED_TIME   + " TEXT,"
			+ COLUMN_POST_UID            + " TEXT unique,"
			+ COLUMN_POST_LINK           + " TEXT, "
			+ COLUMN_POST_PIC            + " TEXT, "
			+ COLUMN_POST_DESC           + " TEXT, "
			+ COLUMN_POST_LIKE_PERSON_NAME     + " TEXT, "
			+ COLUMN_POST_LIKE_PERSON_ID       + " TEXT, "
			+ COLUMN_POST_LIKE_PERSON_PIC      + " TEXT, "
			+ COLUMN_POST_COMMENT_PERSON_NAME  + " TEXT, "
			+ COLUMN_POST_COMMENT_PERSON_ID    + " TEXT, "
			+ COLUMN_POST_COMMENT_PERSON_MESSAGE   + " TEXT, "
			+ COLUMN_POST_COMMENT_PERSON_MESSAGE_LIKES_COUNT  + " TEXT, "
			+ COLUMN_POST_COMMENT_PERSON_MESSAGE_CREATEDTIME  + " TEXT, "
			+ COLUMN_POST_TYPE                 + " TEXT, " 
			+ COLUMN_POST_STORY   		    + " TEXT" +" )";


	/**
	 * Projection in the same order as the CREATE statement, so a cursor's column index n is entry
	 * n here, e.g. index 0 is _id. The deleteAll methods need _id to be present.
	 */
	public static final String[]  LIKES_ALL_KEYS =
		{COLUMN_ID,
			COLUMN_LIKEUSER_NAME,
			COLUMN_LIKESUSER_UID,
			COLUMN_LIKEUSER_PIC,
			COLUMN_LIKES_POST_URL,
			COLUMN_LIKES_POST_UID,
			COLUMN_LIKESUSER_COUNT};

	public static final String[]  FRIENDS_ALL_KEYS =
		{COLUMN_ID,
			COLUMN_FRIENDS_NAME,
			COLUMN_FRIENDS_UID,
			COLUMN_FRIENDS_PIC,
			COLUMN_FRIENDS_COUNT};

	public static final String[]  COMMENT_ALL_KEYS =
		{COLUMN_ID,
			COLUMN_COMMENTUSER_NAME,
			COLUMN_COMMENTUSER_UID ,
			COLUMN_POSTCOMMENT_UID,
			COLUMN_POSTCOMMENT_COUNT};

	public static final String[]  POST_ALL_KEYS =
		{COLUMN_ID,
			COLUMN_POST_CREATED_TIME,
			COLUMN_POST_UID,
			COLUMN_POST_LINK,
			COLUMN_POST_PIC,
			COLUMN_POST_DESC,
			COLUMN_POST_LIKE_PERSON_NAME,
			COLUMN_POST_LIKE_PERSON_ID,
			COLUMN_POST_LIKE_PERSON_PIC,
			COLUMN_POST_COMMENT_PERSON_NAME,
			COLUMN_POST_COMMENT_PERSON_ID,
			COLUMN_POST_COMMENT_PERSON_MESSAGE,
			COLUMN_POST_COMMENT_PERSON_MESSAGE_LIKES_COUNT,
			COLUMN_POST_COMMENT_PERSON_MESSAGE_CREATEDTIME,
			COLUMN_POST_TYPE,
			COLUMN_POST_STORY};

	/**
	 * Every table onUpgrade drops. A new table must be added both here and to onCreate, or an
	 * upgrade leaves the old one in place.
	 */
	private static final String[]  ALL_TABLES =
		{LIKE_TABLE, FRIENDS_TABLE,COMMENT_TABLE,POST_TABLE};

	/**
	 * Null until open() runs. Every row method reads it, so calling any of them first throws
	 * NullPointerException.
	 */
	private SQLiteDatabase mydb;


	/**
	 * Only records the file name and version; the file is not opened or created until
	 * getWritableDatabase runs in open().
	 */
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet, creating all four tables in one
		// pass.
		db.execSQL(CREATE_LIKES_TABLE);
		db.execSQL(CREATE_FRIENDS_TABLE);
		db.execSQL(CREATE_COMMENT_TABLE);
		db.execSQL(CREATE_POST_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		for (String table : ALL_TABLES) {
			// Fires when DATABASE_VERSION is raised above the version stored in the file, e.g. 1
			// to 2. Every stored row is lost before onCreate rebuilds empty tables.
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		// Create tables again
		onCreate(db);
	}

	/**
	 * Returns this so calls can chain, e.g. new DBHelper(ctx).open().getAllpostRows().
	 */
	public DBHelper open() {
		mydb = this.getWritableDatabase();
		return this;
	}

	/**
	 * SQLiteDatabase.insert returns the new _id, or -1 on failure. A likeuser_uid already in the
	 * table breaks the unique constraint, so no row is added and -1 comes back.
	 */
	public long insertRowlikes(String likesuser_name,String likesuser_id,String likesuser_pic,String likesuser_posturl,String likepost_id,String likes_count) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_LIKEUSER_NAME, likesuser_name);
		initialValues.put(COLUMN_LIKESUSER_UID, likesuser_id);
		initialValues.put(COLUMN_LIKEUSER_PIC, likesuser_pic);
		initialValues.put(COLUMN_LIKES_POST_URL, likesuser_posturl);
		initialValues.put(COLUMN_LIKES_POST_UID, likepost_id);
		initialValues.put(COLUMN_LIKESUSER_COUNT, likes_count);
		return mydb.insert(LIKE_TABLE, null, initialValues);
	}

	public boolean deletelikesRow(long colId) {
		// colId is a long, so the concatenation always gives a plain number clause such as
		// "_id=42", with no selection args.
		String where = COLUMN_ID + "=" + colId;
		// delete returns the count of removed rows. _id is the primary key, so the count is 0 or 1
		// and true means the row existed.
		return mydb.delete(LIKE_TABLE, where, null) != 0;
	}

	/**
	 * Reads every _id through getAlllikesRows, then issues one delete per row. On an empty table
	 * moveToFirst returns false, nothing is deleted, and the cursor is still closed.
	 */
	public void deletelikesAll() {
		Cursor c = getAlllikesRows();
		// Throws IllegalArgumentException if _id were missing from the projection; LIKES_ALL_KEYS
		// starts with it.
		int idIndex = c.getColumnIndexOrThrow(COLUMN_ID);
		// getAlllikesRows already moved to the first row. Calling moveToFirst again keeps that
		// position and also tells whether any row exists.
		if (c.moveToFirst()) {
			do {
				deletelikesRow(c.getLong(idIndex));
			} while (c.moveToNext());
		}
		c.close();
	}

	public Cursor getAlllikesRows() {
		String where = null;
		String orderBy=COLUMN_LIKEUSER_NAME+" ASC";
		// Distinct is true, but _id is in the projection and is unique, so no row is merged away.
		// Rows come back sorted by user name.
		Cursor c = mydb.query(true, LIKE_TABLE, LIKES_ALL_KEYS,
				where, null, null, null, orderBy, null);
		// Leaves the cursor on row 0 so callers can read at once. For an empty result moveToFirst
		// returns false, so callers must check getCount before reading. The caller owns the cursor
		// and must close it.
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Matches on user name, which is not unique, so the cursor can hold several rows.
	 */
	public Cursor getlikesRow(String likesuser_name) {
		String where = COLUMN_LIKEUSER_NAME + "=?";
		Cursor c = mydb.query(true, LIKE_TABLE, LIKES_ALL_KEYS,
				where, new String[]{likesuser_name}, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public boolean updatelikesRow(String likesuser_name,String likesuser_id,String likesuser_pic,String likesuser_posturl,String likepost_id,String likes_count) {
		// Matches on the post uid, so every likes row with that post uid receives all six new
		// values.
		String where = COLUMN_LIKES_POST_UID + "=?";
		ContentValues newValues = new ContentValues();
		newValues.put(COLUMN_LIKEUSER_NAME, likesuser_name);
		newValues.put(COLUMN_LIKESUSER_UID, likesuser_id);
		newValues.put(COLUMN_LIKEUSER_PIC, likesuser_pic);
		newValues.put(COLUMN_LIKES_POST_URL, likesuser_posturl);
		newValues.put(COLUMN_LIKES_POST_UID, likepost_id);
		newValues.put(COLUMN_LIKESUSER_COUNT, likes_count);
		return mydb.update(LIKE_TABLE, newValues, where, new String[]{likepost_id}) != 0;
	}

	/**
	 * friends_count is an Integer, so a null argument stores NULL.
	 */
	public long insertfriendsRow(String frineds_name,String friends_uid,String friends_picurl,Integer friends_count) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_FRIENDS_NAME, frineds_name);
		initialValues.put(COLUMN_FRIENDS_UID, friends_uid);
		initialValues.put(COLUMN_FRIENDS_PIC, friends_picurl);
		initialValues.put(COLUMN_FRIENDS_COUNT, friends_count);
		return mydb.insert(FRIENDS_TABLE, null, initialValues);
	}

	public boolean deletefriendsRow(long colId) {
		String where = COLUMN_ID + "=" + colId;
		return mydb.delete(FRIENDS_TABLE, where, null) != 0;
	}

	public void deletefriendsAll() {
		Cursor c = getAllfriendsRows();
		int idIndex = c.getColumnIndexOrThrow(COLUMN_ID);
		if (c.moveToFirst()) {
			do {
				deletefriendsRow(c.getLong(idIndex));
			} while (c.moveToNext());
		}
		c.close();
	}

	public Cursor getAllfriendsRows() {
		String where = null;
		// INTEGER column sorted descending, e.g. stored counts 3, 10, 7 come back as 10, 7, 3.
		String orderBy=COLUMN_FRIENDS_COUNT+" DESC";
		Cursor c = mydb.query(true, FRIENDS_TABLE, FRIENDS_ALL_KEYS,
				where, null, null, null, orderBy, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor getfriendsRow(String friends_uid) {
		String where = COLUMN_FRIENDS_UID + "=?";
		Cursor c = mydb.query(true, FRIENDS_TABLE, FRIENDS_ALL_KEYS,
				where, new String[]{friends_uid}, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Changes count and picture and leaves the name alone. A false result means no row has that
	 * uid.
	 */
	public boolean updatefriendsRowcountwithpic(Integer counter,String id,String pic) {
		String where = COLUMN_FRIENDS_UID + "=?";
		ContentValues newValues = new ContentValues();
		newValues.put(COLUMN_FRIENDS_COUNT, counter);
		newValues.put(COLUMN_FRIENDS_PIC, pic);
		return mydb.update(FRIENDS_TABLE, newValues, where, new String[]{id}) != 0;
	}


	/**
	 * Changes only the count of the friend whose uid matches.
	 */
	public boolean updatefriendsRowcount(Integer counter,String id) {
		String where = COLUMN_FRIENDS_UID + "=?";
		ContentValues newValues = new ContentValues();
		newValues.put(COLUMN_FRIENDS_COUNT, counter);
		return mydb.update(FRIENDS_TABLE, newValues, where, new String[]{id}) != 0;
	}

	/**
	 * The uid written is also the match key, so the row keeps its uid and all other columns are
	 * replaced.
	 */
	public boolean updatefriendsRow(String frineds_name,String frineds_uid,String friends_picurl,Integer friends_count) {
		String where = COLUMN_FRIENDS_UID + "=?";
		ContentValues newValues = new ContentValues();
		newValues.put(COLUMN_FRIENDS_NAME, frineds_name);
		newValues.put(COLUMN_FRIENDS_UID, frineds_uid);
		newValues.put(COLUMN_FRIENDS_PIC, friends_picurl);
		newValues.put(COLUMN_FRIENDS_COUNT, friends_count);
		return mydb.update(FRIENDS_TABLE, newValues, where, new String[]{frineds_uid}) != 0;
	}



	/**
	 * Returns -1 and adds no row when commentuser_uid is already stored, because that column is
	 * unique.
	 */
	public long insertcommentRow(String commentuser_name,String commentuser_uid,String commentpost_uid,Integer count) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_COMMENTUSER_NAME, commentuser_name);
		initialValues.put(COLUMN_COMMENTUSER_UID, commentuser_uid);
		initialValues.put(COLUMN_POSTCOMMENT_UID, commentpost_uid);
		initialValues.put(COLUMN_POSTCOMMENT_COUNT, count);
		return mydb.insert(COMMENT_TABLE, null, initialValues);
	}

	public boolean deletecommentRow(long colId) {
		String where = COLUMN_ID + "=" + colId;
		return mydb.delete(COMMENT_TABLE, where, null) != 0;
	}

	public void deletecommentAll() {
		Cursor c = getAllcommentRows();
		int idIndex = c.getColumnIndexOrThrow(COLUMN_ID);
		if (c.moveToFirst()) {
			do {
				deletecommentRow(c.getLong(idIndex));
			} while (c.moveToNext());
		}
		c.close();
	}

	public Cursor getAllcommentRows() {
		String where = null;
		// Commenters come back highest count first, e.g. counts 1, 5, 2 give 5, 2, 1.
		String orderBy=COLUMN_POSTCOMMENT_COUNT+" DESC";
		Cursor c = mydb.query(true, COMMENT_TABLE, COMMENT_ALL_KEYS,
				where, null, null, null, orderBy, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor getcommentRow(String commentuser_uid) {
		// Matches on the commenter's uid, the key that updatecommentRowcount updates.
		String where = COLUMN_COMMENTUSER_UID + "=?";
		Cursor c = mydb.query(true, COMMENT_TABLE, COMMENT_ALL_KEYS,
				where, new String[]{commentuser_uid}, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public boolean updatecommentRowcount(Integer counter,String id) {
		String where = COLUMN_COMMENTUSER_UID + "=?";
		ContentValues newValues = new ContentValues();
		newValues.put(COLUMN_POSTCOMMENT_COUNT, counter);
		return mydb.update(COMMENT_TABLE, newValues, where, new String[]{id}) != 0;
	}

	public boolean updatecommentRow(String commentuser_name,String commentuser_uid,String commentpost_uid,Integer count) {
		// Matches on the post uid rather than the commenter uid that getcommentRow and
		// updatecommentRowcount use.
		String where = COLUMN_POSTCOMMENT_UID + "=?";
		ContentValues newValues = new ContentValues();
		newValues.put(COLUMN_COMMENTUSER_NAME, commentuser_name);
		newValues.put(COLUMN_COMMENTUSER_UID, commentuser_uid);
		newValues.put(COLUMN_POSTCOMMENT_UID, commentpost_uid);
		newValues.put(COLUMN_POSTCOMMENT_COUNT, count);
		return mydb.update(COMMENT_TABLE, newValues, where, new String[]{commentpost_uid}) != 0;
	}


	/**
	 * Takes fifteen values in POST_ALL_KEYS order, leaving out _id. A post uid already stored
	 * makes the insert return -1.
	 */
	public long insertpostRow(String post_created_time, String post_id, String post_link,String post_pic,String post_desc,
			String post_like_person_name,String post_like_person_id,String post_like_person_pic,String post_comment_person_name,String post_comment_person_id
			,String post_comment_person_message,String post_comment_person_message_like_count,String post_comment_person_messagecreated_time,String post_type
			,String post_story) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_POST_CREATED_TIME, post_created_time);
		initialValues.put(COLUMN_POST_UID, post_id);
		initialValues.put(COLUMN_POST_LINK, post_link);
		initialValues.put(COLUMN_POST_PIC, post_pic);
		initialValues.put(COLUMN_POST_DESC, post_desc);
		initialValues.put(COLUMN_POST_LIKE_PERSON_NAME, post_like_person_name);
		initialValues.put(COLUMN_POST_LIKE_PERSON_ID, post_like_person_id);
		initialValues.put(COLUMN_POST_LIKE_PERSON_PIC, post_like_person_pic);
		initialValues.put(COLUMN_POST_COMMENT_PERSON_NAME, post_comment_person_name);
		initialValues.put(COLUMN_POST_COMMENT_PERSON_ID, post_comment_person_id);
		initialValues.put(COLUMN_POST_COMMENT_PERSON_MESSAGE, post_comment_person_message);
		initialValues.put(COLUMN_POST_COMMENT_PERSON_MESSAGE_LIKES_COUNT, post_comment_person_message_like_count);
		initialValues.put(COLUMN_POST_COMMENT_PERSON_MESSAGE_CREATEDTIME, post_comment_person_messagecreated_time);
		initialValues.put(COLUMN_POST_TYPE, post_type);
		initialValues.put(COLUMN_POST_STORY, post_story);
		return mydb.insert(POST_TABLE, null, initialValues);

	}

	public boolean deletepostRow(long colId) {
		String where = COLUMN_ID + "=" + colId;
		return mydb.delete(POST_TABLE, where, null) != 0;
	}

	public void deletepostAll() {
		Cursor c = getAllpostRows();
		int idIndex = c.getColumnIndexOrThrow(COLUMN_ID);
		if (c.moveToFirst()) {
			do {
				deletepostRow(c.getLong(idIndex));
			} while (c.moveToNext());
		}
		c.close();
	}

	public Cursor getAllpostRows() {
		String where = null;
		// Sorted by the liker's name, not by post time.
		String orderBy=COLUMN_POST_LIKE_PERSON_NAME+" ASC";
		Cursor c = mydb.query(true, POST_TABLE, POST_ALL_KEYS,
				where, null, null, null, orderBy, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * post_uid is unique, so the cursor holds zero or one row.
	 */
	public Cursor getpostRow(String post_id) {
		String where = COLUMN_POST_UID + "=?";
		Cursor c = mydb.query(true, POST_TABLE, POST_ALL_KEYS,
				where, new String[]{post_id}, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public boolean updatepostRow(String post_created_time, String post_id, String post_link,String post_pic,String post_desc,
			String post_like_person_name,String post_like_person_id,String post_like_person_pic,String post_comment_person_name,String post_comment_person_id
			,String post_comment_person_message,String post_comment_person_message_like_count,String post_comment_person_messagecreated_time,String post_type
			,String post_story) {
		String where = COLUMN_POST_UID + "=?";
		ContentValues newValues = new ContentValues();
		newValues.put(COLUMN_POST_CREATED_TIME, post_created_time);
		newValues.put(COLUMN_POST_UID, post_id);
		newValues.put(COLUMN_POST_LINK, post_link);
		newValues.put(COLUMN_POST_PIC, post_pic);
		newValues.put(COLUMN_POST_DESC, post_desc);
		newValues.put(COLUMN_POST_LIKE_PERSON_NAME, post_like_person_name);
		newValues.put(COLUMN_POST_LIKE_PERSON_ID, post_like_person_id);
		newValues.put(COLUMN_POST_LIKE_PERSON_PIC, post_like_person_pic);
		newValues.put(COLUMN_POST_COMMENT_PERSON_NAME, post_comment_person_name);
		newValues.put(COLUMN_POST_COMMENT_PERSON_ID, post_comment_person_id);
		newValues.put(COLUMN_POST_COMMENT_PERSON_MESSAGE, post_comment_person_message);
		newValues.put(COLUMN_POST_COMMENT_PERSON_MESSAGE_LIKES_COUNT, post_comment_person_message_like_count);
		newValues.put(COLUMN_POST_COMMENT_PERSON_MESSAGE_CREATEDTIME, post_comment_person_messagecreated_time);
		newValues.put(COLUMN_POST_TYPE, post_type);
		newValues.put(COLUMN_POST_STORY, post_story);
		// A null post_id short-circuits to false before any query runs. Otherwise the result is
		// true only when a row with that uid existed and was rewritten.
		return post_id != null && mydb.update(POST_TABLE, newValues, where, new String[]{post_id}) != 0;
	}
}
