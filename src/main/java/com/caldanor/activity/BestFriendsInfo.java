/*
 * Shows one friend's posts, read from the local PostDB, in a list under a toolbar titled with the
 * "share by" text and the friend's name. onCreate must run its steps in this order: the friend's
 * name from the intent is needed by both the toolbar title and the query, and initlizeView opens
 * the database and creates the list that getvalueFromDb fills. getvalueFromDb loads every row into
 * friends_itms, then closes the database and hands the list to MyFriendsAdapter. The adapter picks
 * which views, sizes and images each row shows from sentinel strings in the item.
 */
package com.caldanor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ParseException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldanor.bestfriends.R;
import com.caldanor.circleimageview.CircleImageView;
import com.caldanor.database.PostDB;
import com.caldanor.resizetextview.AutofitTextView;
import com.caldanor.utils.TaggedFriendInfoGetterSetter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BestFriendsInfo extends AppCompatActivity {
	
	ListView lv;
	ArrayList<TaggedFriendInfoGetterSetter> friends_itms;
	ArrayList<TaggedFriendInfoGetterSetter> friends_itmssearch;
	MyFriendsAdapter adapter;
	PostDB pdb;
	String friends_id, friends_name, friends_image, likedby;
	HashMap<String, String> queryValues;
	ProgressBar bar;
	Typeface custom_semibold, custom_light;

	@Override
	protected void onCreate( @Nullable Bundle savedInstanceState ) {
		
		super .onCreate( savedInstanceState );
		setContentView( R.layout.likes );
		setupAdd();
		// Must be set before setupToolbar, which puts this prefix in front of the friend's name.
		likedby = getResources().getString( R.string.share_by ) + " ";
		getIntentfrom();
		setupToolbar();
		initlizeView();
		getvalueFromDb();
		}

	private void setupAdd() {
		
		AdView mAdView = (AdView) findViewById( R.id.adView );
		AdRequest adRequest = new AdRequest.Builder( )
		.build( );
		mAdView.loadAd( adRequest );
		}

	private void setupToolbar() {
		
		Toolbar toolbar = (Toolbar) findViewById( R.id.toolbar );
		if( toolbar != null ) {
			// Java string concatenation turns a missing name_f extra into the text null in the
			// title.
			toolbar.setTitle( likedby + friends_name );
			setSupportActionBar( toolbar );
			getSupportActionBar( ).setDisplayHomeAsUpEnabled( true );
			}
		}

	private void initlizeView() {
		
		// The field named custom_semibold holds the Regular face, and the adapter uses it for most
		// of its text.
		custom_semibold = Typeface.createFromAsset( getAssets( ), "fonts/ProximaNova-Regular.otf" );
		custom_light = Typeface.createFromAsset( getAssets( ), "fonts/ProximaNova-Light.otf" );
		lv = (ListView) findViewById( R.id.likes_listview );
		bar = (ProgressBar) findViewById( R.id.likes_bar );
		// The database stays open from here until getvalueFromDb has read both cursors, and is
		// closed there.
		pdb = new PostDB( this );
		pdb.open( );
		friends_itms = new ArrayList<TaggedFriendInfoGetterSetter>( );
		friends_itmssearch = new ArrayList<TaggedFriendInfoGetterSetter>( );
	}

	private void getIntentfrom() {
		
		final Intent intent = getIntent( );
		friends_id = intent.getStringExtra( "user_id_f" );
		friends_name = intent.getStringExtra( "name_f" );
		friends_image = intent.getStringExtra( "pic_f" );

		System.out.println( "this is name of user : " + friends_name );
		System.out.println( "this is friends_id of user : " + friends_id );
		System.out.println( "this is friends_image of user : " + friends_image );
		}
	
	private void getvalueFromDb() {
		
		String postid, post_name, post_story, post_type, post_pic, post_link, post_disc, post_caption, post_message, post_time;
		Cursor post;
		// Posts are looked up by the friend's name, not by friends_id.
		post = pdb.getUserPosts( friends_name );
		// The do-while reads a row before calling moveToNext, so it runs only when getUserPosts
		// returns a row, already positioned on it.
		if( post.getCount( ) != 0 ) {
		do {
			 postid  = post.getString(post.getColumnIndex( "user_post_uid" ));
			
			System.out.println("this is post id : "+postid );
			
			// Each row of this cursor adds one list item, so a post id that matches three rows
			// gives three entries.
			Cursor pCursor = pdb.getParticulaFriendsPosts( postid );
			do {
				post_name = pCursor.getString( pCursor.getColumnIndex( "post_name" ) );
				post_story = pCursor.getString( pCursor.getColumnIndex( "post_story" ) );
				post_type = pCursor.getString( pCursor.getColumnIndex( "post_type" ) );
				post_pic = pCursor.getString( pCursor.getColumnIndex( "post_pic" ) );
				post_link = pCursor.getString( pCursor.getColumnIndex( "post_link" ) );
				post_disc = pCursor.getString( pCursor.getColumnIndex( "post_disc" ) );
				post_caption = pCursor.getString( pCursor.getColumnIndex( "post_caption" ) );
				post_message = pCursor.getString( pCursor.getColumnIndex( "post_message" ) );
				post_time = pCursor.getString( pCursor.getColumnIndex( "post_time" ) );
				// The argument order is story, picture, type, link, message, caption, time;
				// post_name and post_disc are read but not stored.
				friends_itms.add( new TaggedFriendInfoGetterSetter( post_story, post_pic, post_type, post_link, post_message, post_caption, post_time ) );
				} while( pCursor.moveToNext( ) );
			pCursor.close( );
			} while( post.moveToNext( ) );
		}
		post.close( );
		// The adapter reads friends_itms directly, so it is built only after the list is fully
		// filled.
		adapter = new MyFriendsAdapter( );
		lv.setAdapter( adapter );
		pdb.close( );
		// The progress bar is hidden only once loading is finished and the adapter is set.
		bar.setVisibility( View.INVISIBLE );
		}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		
		// Handle item selection
		switch ( item.getItemId( ) ) {
			// The toolbar's up arrow closes this screen; the item is still passed to the
			// superclass.
			case android.R.id.home :
				finish( );
				break;
			}
		return super .onOptionsItemSelected( item );
		}
	
	/**
	 * Parses inputDate with inputFormat and re-formats it with outputFormat, both in the default
	 * locale. If parsing fails it returns the empty string. For example, with "yyyy-MM-dd" in and
	 * "dd, MMM yyyy" out, a year-month-day string becomes a two-digit day, a comma, the short
	 * month name and the year.
	 */
	public static String formateDateFromstring( String inputFormat, String outputFormat,
	String inputDate ) {
		
		String outputDate = "";
		SimpleDateFormat df_input = new SimpleDateFormat( inputFormat, Locale.getDefault( ) );
		SimpleDateFormat df_output = new SimpleDateFormat( outputFormat, Locale.getDefault( ) );
		Date date = null;
		try {
			date = df_input.parse( inputDate );
			outputDate = df_output.format( date );
			} catch( ParseException e ) {
			} catch( java.text.ParseException e ) {
			e.printStackTrace( );
			}
		
		return outputDate;
		}
	
	/**
	 * Caches a row's child views in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	private class ViewHolder {
		
		CircleImageView fPic;
		AutofitTextView fName;
		TextView fcount, datev;
		AutofitTextView linkview;
		}
	
	public class MyFriendsAdapter extends BaseAdapter {
		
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
			// A new row is inflated only when the ListView has no recycled view to offer;
			// otherwise the cached holder is reused.
			if( convertView == null ) {
				LayoutInflater inflater = getLayoutInflater( );
				convertView = inflater.inflate( R.layout.taggedfriendinfo, null );
				holder = new ViewHolder( );
				holder.fPic = (CircleImageView) convertView.findViewById( R.id.myfriendslistrowimage );
				holder.fName = (AutofitTextView) convertView.findViewById( R.id.textView1 );
				holder.fcount = (TextView) convertView.findViewById( R.id.textView2 );
				
				holder.datev = (TextView) convertView.findViewById( R.id.textView3 );
				holder.linkview = (AutofitTextView) convertView.findViewById( R.id.linkt );
				convertView.setTag( holder );
				} else
				holder = (ViewHolder) convertView.getTag( );
			// Fonts, visibility, colour and size are set again on every bind because a recycled
			// row still holds whatever the previous item set.
			holder.fName.setTypeface( custom_semibold );
			holder.fcount.setTypeface( custom_light );
			String story = friends_itms.get( position ).getLikeStory( );
			String message = friends_itms.get( position ).getMessage( );
			String type = friends_itms.get( position ).getLikesStorstatus( );
			String postimage = friends_itms.get( position ).getLikesStrorypic( );
			String caption = friends_itms.get( position ).getCaption( );
			
			// The caption is shown in upper case unless it is null or equals "No caption",
			// ignoring case.
			if( ( caption!=null) && ( !caption.equalsIgnoreCase( "No caption" ) ) ) {
				holder.linkview.setVisibility( View.VISIBLE );
				holder.linkview.setText( caption.toUpperCase( ) );
				} else {
				holder.linkview.setVisibility( View.GONE );
				}
			// With a real message, the message fills fName and the story text below it is 14 and
			// dark grey. Without one, fName is hidden and the story is larger, at 16, and black.
			if( ( message!=null)&& (!message.equalsIgnoreCase( "No Message") ) ) {
				holder.fName.setVisibility( View.VISIBLE );
				holder.fName.setText( message );
				holder.fcount.setTextColor( Color.parseColor( "#222222" ) );
				holder.fcount.setTypeface( custom_semibold );
				holder.fcount.setTextSize( 14 );
				} else {
				holder.fName.setVisibility( View.GONE );
				holder.fcount.setTextColor( Color.parseColor( "#000000" ) );
				holder.fcount.setTypeface( custom_semibold );
				holder.fcount.setTextSize( 16 );
				}
			holder.datev.setTypeface( custom_semibold );
			// Keeps only the part before the first "T", so a timestamp such as
			// year-month-dayThh:mm:ss is reduced to its date before formatting.
			String dateview = friends_itms.get( position ).getDate( ).split( "T" )[0];
			String date_after = formateDateFromstring( "yyyy-MM-dd", "dd, MMM yyyy", dateview );
			holder.datev.setText( date_after );
			holder.fcount.setText( story );
			
			// Any known type other than "link" loads the post picture. A null type falls through
			// to the link branch.
			if( ( type!=null) &&( !type.equalsIgnoreCase( "link" ) ) ) {
				Picasso.with( BestFriendsInfo.this )
				.load( postimage )
				.placeholder( R.drawable.undefine )
				.error( R.drawable.undefine )
				.into( holder.fPic );
				
				} else {
				// Link posts marked "No Image" show the bundled link_default drawable; other link
				// posts load their picture with the usual fallback.
				if( postimage.equalsIgnoreCase( "No Image" ) ) {
					Picasso.with( BestFriendsInfo.this )
					.load( R.drawable.link_default )
					.placeholder( R.drawable.link_default )
					.error( R.drawable.link_default )
					.into( holder.fPic );
					
					} else {
					Picasso.with( BestFriendsInfo.this )
					.load( postimage )
					.placeholder( R.drawable.undefine )
					.error( R.drawable.undefine )
					.into( holder.fPic );
					}
				}
			return convertView;
			}
		
		}
	}
