/*
 * Lists the posts a friend has liked, built by looking up each liked post id in the local post
 * database, under a toolbar titled with the friend's name. onCreate reads the id, name and picture
 * from the launching Intent, then sets up the toolbar, views and database before getvalueFromDb
 * fills friends_itms and attaches the adapter. The rows are display-only, since no click listener
 * is set. The adapter renders each entry with the post's story, a coloured status line, an
 * optional caption and two images.
 */
package com.caldanor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.caldanor.utils.ParticularFriendsGetterSetter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ParticularFriendsInfo extends AppCompatActivity {
    ListView lv;
    MyFriendsAdapter adapter;
    HashMap<String, String> queryValues;
    /**
     * Filled once by getvalueFromDb; its order is the row order the adapter shows.
     */
    ArrayList<ParticularFriendsGetterSetter> friends_itms;
    Typeface custom_semibold, custom_light;

    String friends_name, friends_image, likedby;
    String friends_id;

    PostDB pdb;

    ProgressBar bar;

    ArrayList<ParticularFriendsGetterSetter> friends_itmssearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.likes);

        setupAdd();
        // Set before setupToolbar, which puts it in front of the friend's name for the title.
        likedby = getResources().getString(R.string.likes_by) + " ";

        // Must run before setupToolbar and getvalueFromDb, which read friends_name and friends_id.
        getIntentfrom();
        setupToolbar();
        // lv, bar, pdb and friends_itms are created here and used by getvalueFromDb, so this order
        // is required.
        initlizeView();
        getvalueFromDb();
    }

    private void setupAdd() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // With no toolbar in the layout the title and up arrow are skipped.
        if (toolbar != null) {
            toolbar.setTitle(likedby +friends_name);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initlizeView() {
        custom_semibold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Regular.otf");
        custom_light = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Light.otf");
        lv = (ListView) findViewById(R.id.likes_listview);
        bar = (ProgressBar) findViewById(R.id.likes_bar);
        pdb = new PostDB(this);
        // Kept open until getvalueFromDb has finished reading both cursors.
        pdb.open();
        friends_itms = new ArrayList<>();
        friends_itmssearch = new ArrayList<>();

    }

    private void getIntentfrom() {
        Intent i = getIntent();
        friends_id = i.getStringExtra("user_id_f");
        friends_name = i.getStringExtra("name_f");
        friends_image = i.getStringExtra("pic_f");
        System.out.println("this is name of user : " + friends_name);
        System.out.println("this is friends_id of user : " + friends_id);
        System.out.println("this is friends_image of user : " + friends_image);
    }

    private void getvalueFromDb() {
        // Each like row gives a post id, and all post rows for it are appended. Both do/while
        // loops read the current row before advancing, so each cursor must already be positioned
        // on a row; a friend with no likes stored lists nothing.
        Cursor post = pdb.getlikesRow(friends_id);
        // When the friend has no like rows the list stays empty and the adapter shows nothing.
        if (post.getCount() != 0) {
        do {
            String post_id = post.getString(post.getColumnIndex("likes_post_uid"));
            Cursor pCursor = pdb.getParticulaFriendsPosts(post_id);
            do {
                String name=pCursor.getString(pCursor.getColumnIndex("post_name"));
                String story=pCursor.getString(pCursor.getColumnIndex("post_story"));
                String type= pCursor.getString(pCursor.getColumnIndex("post_type"));
                String pic=pCursor.getString(pCursor.getColumnIndex("post_pic"));
                String link=pCursor.getString(pCursor.getColumnIndex("post_link"));
                String desc= pCursor.getString(pCursor.getColumnIndex("post_disc"));
                String caption= pCursor.getString(pCursor.getColumnIndex("post_caption"));
                String message= pCursor.getString(pCursor.getColumnIndex("post_message"));
                // Fall back to name, description or message when the post has no story
                if (story == null || story.equalsIgnoreCase("No Story")){
                    if (name != null && !(name.equalsIgnoreCase("No name"))){
                        story= name;
                    }else if (desc != null && !(desc.equalsIgnoreCase("No desc...."))){
                        story= desc;
                    }else if (message != null && !(message.equalsIgnoreCase("No Message"))){
                        story= message;
                    }else{
                        story= "......";
                    }
                }
                // Only story, picture, type, link, message and caption are kept. Example: story
                // null and name "Beach day" gives story "Beach day"; a post liked in two rows is
                // appended twice.
                friends_itms.add(new ParticularFriendsGetterSetter(story, pic, type,link,message,caption));
            } while (pCursor.moveToNext());
            // Inner cursors are closed per like row, and the outer cursor is closed before the
            // database.
            pCursor.close();
        } while (post.moveToNext());
        }
        post.close();
        // The adapter is attached after the list is complete, all within onCreate on its thread,
        // and the bar is then hidden.
        adapter = new MyFriendsAdapter();
        lv.setAdapter(adapter);
        pdb.close();

        bar.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation closes the screen; super still receives the event.
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip the lookups.
     */
    private class ViewHolder {
        CircleImageView fPic,userpic;
        AutofitTextView fName;
        TextView fcount;
        AutofitTextView linkview;
    }

    public class MyFriendsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return friends_itms.size();
        }

        @Override
        public Object getItem(int position) {
            return friends_itms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered; otherwise its cached holder
            // is reused.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.friendsinfoviewrow, null);
                holder = new ViewHolder();
                holder.fPic = (CircleImageView) convertView.findViewById(R.id.myfriendslistrowimage);
                holder.fName = (AutofitTextView) convertView.findViewById(R.id.textView1);
                holder.fcount = (TextView) convertView.findViewById(R.id.textView2);
                holder.userpic = (CircleImageView) convertView.findViewById(R.id.userimage);
                holder.linkview = (AutofitTextView) convertView.findViewById(R.id.linkt);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            holder.fName.setTypeface(custom_semibold);
            holder.fcount.setTypeface(custom_light);
                String story = friends_itms.get(position).getLikeStory();
                String type = friends_itms.get(position).getLikesStorstatus();
                String postimage = friends_itms.get(position).getLikesStrorypic();
            String captin = friends_itms.get(position).getCaption();
            // The caption is shown uppercased only when present and not "No caption" in any case;
            // GONE otherwise so a reused row drops an older caption.
            if(captin != null && !(captin.equalsIgnoreCase("No caption"))){
                holder.linkview.setVisibility(View.VISIBLE);
                holder.linkview.setText(captin.toUpperCase());
            }else {
                holder.linkview.setVisibility(View.GONE);
            }

            String likest=getResources().getString(R.string.likestatustext);
            // Html.fromHtml turns this into spans: the friend's name in blue, then the like status
            // text and the post type in grey.
            String text = "<font color='#0051ff'>" + friends_name + "</font>"+" "+ "<font color='#8b8b8b'>" + likest + "</font>"+" "+ "<font color='#8b8b8b'>" +type+"</font>";
                holder.fName.setText(story);
                holder.fcount.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);



            // A null type fails this test and falls into the link branch.
            if (type != null && !type.equalsIgnoreCase("link")) {

                Picasso.with(ParticularFriendsInfo.this).load(postimage)
                        .placeholder(R.drawable.undefine)
                        .error(R.drawable.undefine)
                        .into(holder.fPic);
            } else {
                if (postimage.equalsIgnoreCase("No Image")) {
                    // The link_default resource itself is loaded here, so a link post without an
                    // image shows that drawable directly.
                    Picasso.with(ParticularFriendsInfo.this).load(R.drawable.link_default)
                            .placeholder(R.drawable.link_default)
                            .error(R.drawable.link_default)
                            .into(holder.fPic);
                } else {
                    Picasso.with(ParticularFriendsInfo.this).load(postimage)
                            .placeholder(R.drawable.undefine)
                            .error(R.drawable.undefine)
                            .into(holder.fPic);
                }
            }
            // Every row shows the friend's picture from the Intent, with no placeholder.
            Picasso.with(ParticularFriendsInfo.this).load(friends_image)
                    .into(holder.userpic);
            return convertView;
        }

    }
}
