/*
 * Keeps a local SQLite table of posts and moves rows to and from callers as string-keyed HashMaps
 * whose keys match the column names. Each row holds a post's own text fields plus one liker's and
 * one commenter's details. The helper creates the single posts table on first open and, on any
 * version change, drops and recreates it. Writers take the map keys they need and target rows by
 * the integer postlId key. Readers copy cursor columns back by fixed position, so those positions
 * must follow the CREATE TABLE column order.
 */
package com.caldanor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opens the database file named in the constructor at schema version 1; a different version number
 * passed here is what makes SQLiteOpenHelper call onUpgrade.
 */
public class PostLogDb extends SQLiteOpenHelper {
    /**
     * Tag shared by the lifecycle log calls and the first log call in deletePosts.
     */
    private static final String LOGCAT = null;

    public PostLogDb(Context applicationcontext) {
        super(applicationcontext, "appfrybestfriend.db", null, 1);
        Log.d(LOGCAT, "Created");
    }
    @Override
    public void onCreate(SQLiteDatabase database) {
        String query;
        // postlId is an INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves it out.
        // Every other column is TEXT, so counts such as likes and cplcount are stored and compared
        // as strings. The order here fixes the cursor indexes 0 to 19 used by every reader below.
        query = "CREATE TABLE posts ( postlId INTEGER PRIMARY KEY, postid TEXT, postdec TEXT, postctime TEXT, postlink TEXT, postname TEXT, postimage TEXT, posttype TEXT, poststory TEXT, likes TEXT, lpname TEXT, lpid TEXT, lppic TEXT, comment TEXT, cpname TEXT, cpid TEXT, cpmessage TEXT, cptime TEXT, cplcount TEXT, cppic TEXT)";
        database.execSQL(query);
        Log.d(LOGCAT, "posts Created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old,
            int current_version) {
        String query;
        // Dropping before recreating discards all stored rows on any version change, whatever the
        // old and new numbers are.
        query = "DROP TABLE IF EXISTS posts";
        database.execSQL(query);
        onCreate(database);
    }

    /**
     * Copies 19 keys from the map into a new row; a key missing from the map is put as null and
     * stored as NULL. postlId is not copied, so each call makes a new row even when postid
     * repeats, because postid has no unique constraint.
     */
    public void insertPosts(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("postid", queryValues.get("postid"));
        values.put("postdec", queryValues.get("postdec"));
        values.put("postctime", queryValues.get("postctime"));
        values.put("postlink", queryValues.get("postlink"));
        values.put("postname", queryValues.get("postname"));
        values.put("postimage", queryValues.get("postimage"));
        values.put("posttype", queryValues.get("posttype"));
        values.put("poststory", queryValues.get("poststory"));
        values.put("likes", queryValues.get("likes"));
        values.put("lpname", queryValues.get("lpname"));
        values.put("lpid", queryValues.get("lpid"));
        values.put("lppic", queryValues.get("lppic"));
        values.put("comment", queryValues.get("comment"));
        values.put("cpname", queryValues.get("cpname"));
        values.put("cpid", queryValues.get("cpid"));
        values.put("cpmessage", queryValues.get("cpmessage"));
        values.put("cptime", queryValues.get("cptime"));
        values.put("cplcount", queryValues.get("cplcount"));
        values.put("cppic", queryValues.get("cppic"));
        
        // The row id returned by insert, or -1 on failure, is not passed back to the caller.
        database.insert("posts", null, values);
        database.close();
    }

    /**
     * Rewrites all 19 data columns of the row whose postlId equals the map's "postlId" entry and
     * returns the number of rows changed, 0 when none match. Any missing key overwrites its column
     * with NULL. For example, a map holding only postlId "5" and likes "3" leaves row 5 with likes
     * "3" and the other 18 columns NULL.
     */
    public int updatePosts(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put("postid", queryValues.get("postid"));
        values.put("postdec", queryValues.get("postdec"));
        values.put("postctime", queryValues.get("postctime"));
        values.put("postlink", queryValues.get("postlink"));
        values.put("postname", queryValues.get("postname"));
        values.put("postimage", queryValues.get("postimage"));
        values.put("posttype", queryValues.get("posttype"));
        values.put("poststory", queryValues.get("poststory"));
        values.put("likes", queryValues.get("likes"));
        values.put("lpname", queryValues.get("lpname"));
        values.put("lpid", queryValues.get("lpid"));
        values.put("lppic", queryValues.get("lppic"));
        values.put("comment", queryValues.get("comment"));
        values.put("cpname", queryValues.get("cpname"));
        values.put("cpid", queryValues.get("cpid"));
        values.put("cpmessage", queryValues.get("cpmessage"));
        values.put("cptime", queryValues.get("cptime"));
        values.put("cplcount", queryValues.get("cplcount"));
        values.put("cppic", queryValues.get("cppic"));

        // The key is bound as a string; because the column has integer affinity, SQLite converts a
        // numeric string such as "5" before comparing, so it still matches row 5.
        return database.update("posts", values, "postlId = ?",
                new String[] { queryValues.get("postlId") });
    }
    /**
     * Touches only the seven commenter columns, so post and liker fields keep their stored values;
     * missing keys still write NULL into those seven.
     */
    public int updatePostsComment(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put("comment", queryValues.get("comment"));
        values.put("cpname", queryValues.get("cpname"));
        values.put("cpid", queryValues.get("cpid"));
        values.put("cpmessage", queryValues.get("cpmessage"));
        values.put("cptime", queryValues.get("cptime"));
        values.put("cplcount", queryValues.get("cplcount"));
        values.put("cppic", queryValues.get("cppic"));

        return database.update("posts", values, "postlId = ?",
                new String[] { queryValues.get("postlId") });
    }
    
    /**
     * Changes only the commenter picture column of the matching row and returns the affected row
     * count.
     */
    public int updatePostsCommentPic(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put("cppic", queryValues.get("cppic"));

        return database.update("posts", values, "postlId = ?",
                new String[] { queryValues.get("postlId") });
    }
    /**
     * Deletes by postlId through a bound argument. String.valueOf turns a null id into the text
     * "null", which matches no integer key. execSQL returns nothing, so the caller cannot tell
     * whether a row was removed.
     */
    public void deletePosts(String id) {
        Log.d(LOGCAT, "delete");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM  posts where postlId=?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new Object[] { String.valueOf(id) });
    }


    /**
     * Returns every row as a map with all 20 keys, postlId included; there is no ORDER BY, so the
     * list order is whatever SQLite returns, and an empty table gives an empty list.
     */
    public ArrayList<HashMap<String, String>> getAllPosts() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM posts";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // moveToFirst is false for an empty cursor, which skips the do-while; that loop reads
        // before advancing, so without this test it would read a row that does not exist.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("postlId", cursor.getString(0));
                map.put("postid", cursor.getString(1));
                map.put("postdec", cursor.getString(2));
                map.put("postctime", cursor.getString(3));
                map.put("postlink", cursor.getString(4));
                map.put("postname", cursor.getString(5));
                map.put("postimage", cursor.getString(6));
                map.put("posttype", cursor.getString(7));
                map.put("poststory", cursor.getString(8));
                map.put("likes", cursor.getString(9));
                map.put("lpname", cursor.getString(10));
                map.put("lpid", cursor.getString(11));
                map.put("lppic", cursor.getString(12));
                map.put("comment", cursor.getString(13));
                map.put("cpname", cursor.getString(14));
                map.put("cpid", cursor.getString(15));
                map.put("cpmessage", cursor.getString(16));
                map.put("cptime", cursor.getString(17));
                map.put("cplcount", cursor.getString(18));
                map.put("cppic", cursor.getString(19));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }

    /**
     * Fills one map for the given postlId, leaving postlId itself out. Because postlId is the
     * primary key, at most one row matches and the loop runs at most once; an unknown id returns
     * an empty map.
     */
    public HashMap<String, String> getPostInfo(String id) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM posts where postlId=?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(id) });
        if (cursor.moveToFirst()) {
            do {
            	wordList.put("postid", cursor.getString(1));
                wordList.put("postdec", cursor.getString(2));
                wordList.put("postctime", cursor.getString(3));
                wordList.put("postlink", cursor.getString(4));   
                wordList.put("postname", cursor.getString(5));
                wordList.put("postimage", cursor.getString(6));
                wordList.put("posttype", cursor.getString(7));  
                wordList.put("poststory", cursor.getString(8));
                wordList.put("likes", cursor.getString(9));       
                wordList.put("lpname", cursor.getString(10));
                wordList.put("lpid", cursor.getString(11));
                wordList.put("lppic", cursor.getString(12));   
                wordList.put("comment", cursor.getString(13));
                wordList.put("cpname", cursor.getString(14));
                wordList.put("cpid", cursor.getString(15));     
                wordList.put("cpmessage", cursor.getString(16));
                wordList.put("cptime", cursor.getString(17));
                wordList.put("cplcount", cursor.getString(18));
                wordList.put("cppic", cursor.getString(19));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }
 
    
    /**
     * Returns one map per row whose lpname equals the first argument and whose likes equals the
     * second, both compared as text. For example, ("Ann", "3") matches only rows with lpname "Ann"
     * and likes exactly "3", not "03". postlId is not included in the maps.
     */
    public ArrayList<HashMap<String, String>> getPostInfoParticalardate(String id,String likes) {
    	ArrayList<HashMap<String, String>> newallval = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getReadableDatabase();
        
        String selectQuery = "SELECT * FROM posts where lpname=? AND likes=?";
        Cursor cursor = database.rawQuery(selectQuery,
                new String[] { String.valueOf(id), String.valueOf(likes) });
        
        // Prints the match count to standard output, not to the Android log.
        System.out.println("this is size of cursor : "+cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
            	 HashMap<String, String> wordList = new HashMap<String, String>();
            	wordList.put("postid", cursor.getString(1));
                wordList.put("postdec", cursor.getString(2));
                wordList.put("postctime", cursor.getString(3));
                wordList.put("postlink", cursor.getString(4));   
                wordList.put("postname", cursor.getString(5));
                wordList.put("postimage", cursor.getString(6));
                wordList.put("posttype", cursor.getString(7));  
                wordList.put("poststory", cursor.getString(8));
                wordList.put("likes", cursor.getString(9));       
                wordList.put("lpname", cursor.getString(10));
                wordList.put("lpid", cursor.getString(11));
                wordList.put("lppic", cursor.getString(12));   
                wordList.put("comment", cursor.getString(13));
                wordList.put("cpname", cursor.getString(14));
                wordList.put("cpid", cursor.getString(15));     
                wordList.put("cpmessage", cursor.getString(16));
                wordList.put("cptime", cursor.getString(17));
                wordList.put("cplcount", cursor.getString(18));
                wordList.put("cppic", cursor.getString(19));
                newallval.add(wordList);
            } while (cursor.moveToNext());
        }
        
        System.out.println("this is size of new value in cursor : "+newallval.size());
        
        cursor.close();
        return newallval;
    }
    
    
    /**
     * Selects rows by postid and keeps only the three liker columns 10 to 12. Since insertPosts
     * allows several rows with the same postid, three such rows give three maps, in the order the
     * cursor returns them.
     */
    public ArrayList<HashMap<String, String>> getPostInfoParticalarfriendsPicUrl(String id) {
    	ArrayList<HashMap<String, String>> frURl = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM posts where postid=?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(id) });
        
        System.out.println("this is size of cursor : "+cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
            	HashMap<String, String> wordList = new HashMap<String, String>();
            	
                wordList.put("lpname", cursor.getString(10));
                wordList.put("lpid", cursor.getString(11));
                wordList.put("lppic", cursor.getString(12));   
                frURl.add(wordList);
            } while (cursor.moveToNext());
        }
        System.out.println("this is size of new value in cursor : "+frURl.size());
        cursor.close();
        return frURl;
    }

}
