/*
 * Lists the comments that one named friend left on one post, taking the post id, the post image,
 * the friend's name and the friend's image from the intent. onCreate reads the extras first,
 * because the toolbar title uses the name and initlizeVIew loads the post image into the header.
 * getValuefromDb reads the post's comment rows from PostDB, keeps those written by the named
 * friend, and closes the cursor and database before showData attaches FriendsAdapter. The adapter
 * then shows each kept comment beside the friend's picture.
 */
package com.caldanor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.bestfriends.R;
import com.caldanor.circleimageview.CircleImageView;
import com.caldanor.database.PostDB;
import com.caldanor.utils.CommentInfoGetterSetter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentInfo extends AppCompatActivity {
	
	ListView lv;
	ArrayList<CommentInfoGetterSetter> friends_itms;
	String commString, commenttime;
	PostDB pdb;
	/**
	 * Held only during getValuefromDb and closed there.
	 */
	Cursor mCursor;
	FriendsAdapter adapter;
	String image, username, userimage, postid;
	ImageView postimage;
	TextView countview;
	
	@Override
	protected void onCreate( @Nullable Bundle savedInstanceState ) {
		
		super .onCreate( savedInstanceState );
		setContentView( R.layout.picinfo );
		setupAdd();
		getIntenetView();
		setupToolbar();
		initlizeVIew();
		getValuefromDb();
		
		}
	
	private void setupAdd() {
		
		AdView mAdView = (AdView) findViewById( R.id.adView );
		AdRequest adRequest = new AdRequest.Builder( )
		.build( );
		mAdView.loadAd( adRequest );
		}
	
	private void initlizeVIew() {
		
		friends_itms = new ArrayList<CommentInfoGetterSetter>( );
		postimage = (ImageView) findViewById( R.id.userimage );
		lv = (ListView) findViewById( R.id.list );
		countview = (TextView) findViewById( R.id.counter );
		pdb = new PostDB( this );
		pdb.open( );
		// The header shows the post image passed as post_image, with defaul_user shown while
		// loading and on failure.
		Picasso.with( this )
		.load( image )
		.placeholder( R.drawable.defaul_user )
		.error( R.drawable.defaul_user )
		.into( postimage );
		// The counter shows a fixed label from resources, not a number of comments.
		countview.setText( getResources().getString(R.string.comment) );
		}
	
	private void getIntenetView() {
		
		Intent intent = getIntent( );
		image = intent.getStringExtra( "post_image" );
		userimage = intent.getStringExtra( "friends_img" );
		username = intent.getStringExtra( "friends_name" );
		postid = intent.getStringExtra( "post_id" );
		
		}
	
	private void getValuefromDb() {
		
		String id;
		mCursor = pdb.getParticulaFriendscomment( postid );
		// The do-while reads a row before moving, so it runs only when getParticulaFriendscomment
		// returns a row, already positioned on it.
		if( mCursor.getCount( ) != 0 ) {
		do {
			// Despite its name, id holds the commenter's name, which is matched against username
			// below.
			id = mCursor.getString( mCursor.getColumnIndex( "Comment_person_name" ) );
			// The match ignores case, so comments by any other person on the post are skipped.
			if( id.equalsIgnoreCase( username ) ) {
				commString = mCursor.getString( mCursor.getColumnIndex( "Comment_person_message" ) );
				commenttime = mCursor.getString( mCursor.getColumnIndex( "Comment_person_message_time" ) );
				System.out.println( "this is comment on post  : " + commString );
				// Every item gets the same friend picture from the intent. The comment time is
				// stored, but the adapter shows only the comment and the picture.
				friends_itms.add( new CommentInfoGetterSetter( username, id, commString, commenttime, userimage ) );
				
				}
			} while( mCursor.moveToNext( ) );
		}
		// Both the cursor and the database are closed before the adapter is built; the adapter
		// reads only friends_itms.
		mCursor.close( );
		pdb.close( );
		showData();
		}
	private void setupToolbar() {
		// The title is this resource string, a space and the friend's name.
		String by = getResources().getString( R.string.comment_by ) + " ";		
		Toolbar toolbar = (Toolbar) findViewById( R.id.toolbar );
		if( toolbar != null ) {
			toolbar.setTitle( by + username );
			setSupportActionBar( toolbar );
			getSupportActionBar( ).setDisplayHomeAsUpEnabled( true );
			}
		}

	private void showData(){
		adapter = new FriendsAdapter( );
		lv.setAdapter( adapter );
		}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		
		// Handle item selection
		switch ( item.getItemId( ) ) {
			case android.R.id.home :
				finish( );
				break;
			}
		return super .onOptionsItemSelected( item );
		}
	
	private class ViewHolder {
		
		CircleImageView fPic;
		TextView fName;
		}
	
	public class FriendsAdapter extends BaseAdapter {
		
		@Override
		public int getCount( ) {
			return friends_itms.size( );
			}
		
		@Override
		public Object getItem( int position ) {
			return friends_itms.get( position );
			}
		
		@Override
		public long getItemId( int position ) {
			return position;
			}
		
		@Override
		public View getView( int position, View convertView, ViewGroup parent ) {
			ViewHolder holder = null;
			// A row is inflated and its views cached in the tag only when nothing is recycled;
			// otherwise the cached holder is reused.
			if( convertView == null ) {
				LayoutInflater inflater = getLayoutInflater( );
				convertView = inflater.inflate( R.layout.picrow, null );
				holder = new ViewHolder( );
				
				holder.fPic = (CircleImageView) convertView.findViewById( R.id.userimage );
				holder.fName = (TextView) convertView.findViewById( R.id.textView2 );
				
				convertView.setTag( holder );
				} else
				holder = (ViewHolder) convertView.getTag( );
			String name = friends_itms.get( position ).getUserComment( );
			
			// Unlike the header, no placeholder or error image is set for row pictures.
			Picasso.with( CommentInfo.this )
			.load( friends_itms.get( position ).getPic( ) )
			.into( holder.fPic );
			holder.fName.setText( name );
			
			return convertView;
			}
		
		}
	}
