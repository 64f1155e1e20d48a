/*
 * Lists the posts a friend has commented on, read from the local post database, and opens a detail
 * screen for the tapped post. onCreate reads the friend's id, name and picture from the launching
 * Intent, titles the toolbar, opens the database, then joins comment rows to post rows into
 * friends_itms. That one list is shared by the adapter, which renders one row per entry, and by
 * the click listener, which maps a row position back to its entry. The Intent must be read before
 * the toolbar is set up, and the views and database must exist before the query runs.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldanor.bestfriends.R;
import com.caldanor.circleimageview.CircleImageView;
import com.caldanor.database.PostDB;
import com.caldanor.resizetextview.AutofitTextView;
import com.caldanor.utils.CommentPersoninfogetterSetter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentPersonInfo extends AppCompatActivity {
    ListView lv;
    MyFriendsAdapter adapter;
    HashMap<String, String> queryValues;
    /**
     * Rows in display order, filled once by getvalueFromDb and read by both the adapter and the
     * click listener, so an index here equals a ListView position.
     */
    ArrayList<CommentPersoninfogetterSetter> friends_itms;

    Typeface custom_semibold, custom_light;

    String friends_name, friends_image, commentby;
    String friends_id;

    PostDB pdb;

    ProgressBar bar;

    ArrayList<CommentPersoninfogetterSetter> friends_itmssearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.likes);

        // Built before setupToolbar runs because the toolbar title is this prefix followed by the
        // friend's name; the trailing space separates the two.
        commentby = getResources().getString(R.string.comment_by) + " ";

        setupAdd();
        // Must precede setupToolbar and getvalueFromDb, which read friends_name and friends_id set
        // here.
        getIntentfrom();
        setupToolbar();
        // Creates lv, bar, pdb and the lists; getvalueFromDb dereferences all of them, so this
        // call has to come before it.
        initlizeView();
        getvalueFromDb();
    }

    private void setupAdd() {
        // The likes layout must contain an R.id.adView; a banner is requested with a default
        // AdRequest.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar in the layout no action bar is installed, so neither the title nor the
        // up arrow appears.
        if (toolbar != null) {
            toolbar.setTitle(commentby +friends_name);
            setSupportActionBar(toolbar);
            // The up arrow reports android.R.id.home, which onOptionsItemSelected turns into
            // finish().
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initlizeView() {
        custom_semibold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Regular.otf");
        custom_light = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Light.otf");
        lv = (ListView) findViewById(R.id.likes_listview);
        bar = (ProgressBar) findViewById(R.id.likes_bar);
        pdb = new PostDB(this);
        // The database stays open from here until getvalueFromDb closes it after both cursors are
        // done.
        pdb.open();
        friends_itms = new ArrayList<>();
        friends_itmssearch = new ArrayList<>();


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes friends_itms directly because the adapter renders that list in
                // the same order.
                String postid = friends_itms.get(position).getLikesuid();
                String postimage = friends_itms.get(position).getLikesStrorypic();

                // CommentInfo receives the friend's name and image plus the tapped post's id and
                // image under these four extra keys.
                Intent i = new Intent(CommentPersonInfo.this, CommentInfo.class);
                i.putExtra("friends_name", friends_name);
                i.putExtra("friends_img", friends_image);
                i.putExtra("post_id", postid);
                i.putExtra("post_image", postimage);
                startActivity(i);
            }
        });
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
        // The outer loop walks this friend's comment rows and the inner loop walks the post rows
        // for each commented post id. Both do/while loops read the current row before advancing,
        // so each runs only when its cursor holds a row.
        Cursor post = pdb.getCommentRow(friends_id);
        System.out.println("this is ost.getColumnCount()  : "+post.getColumnCount());
        // An empty comment cursor skips straight to showing an empty list.
        if (post.getCount() != 0) {
        do {
            String post_id = post.getString(post.getColumnIndex("comment_post_uid"));
            System.out.println("this is post_id  : " + post_id);
            Cursor pCursor = pdb.getParticulaFriendsPosts(post_id);
                // A commented post id with no matching post row adds nothing, and the next comment
                // row is read.
                if (pCursor.getCount() != 0) {
                do {
                    String name=pCursor.getString(pCursor.getColumnIndex("post_name"));
                    String posid=pCursor.getString(pCursor.getColumnIndex("post_uid"));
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
                    // Worked case: story "no story", name "No name", desc "Trip" gives story
                    // "Trip", since the checks ignore case and stop at the first usable field; if
                    // all three hold their placeholders the story is "......". A post id appearing
                    // in two comment rows is appended twice.
                    friends_itms.add(new CommentPersoninfogetterSetter(story, pic, type, posid, link, desc, caption, message));
                } while (pCursor.moveToNext());
                }
                // Each inner cursor is closed before the outer one advances, and both are closed
                // before pdb.close below.
                pCursor.close();
            } while (post.moveToNext());
        }
        post.close();
        // The adapter is attached only once the list is complete, and the whole load runs on the
        // thread executing onCreate; the progress bar is hidden afterwards.
        adapter = new MyFriendsAdapter();
        lv.setAdapter(adapter);
        pdb.close();

        bar.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish() closes this screen; the event is still passed on to super.
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds a row's child views so a recycled row skips the findViewById lookups.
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
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and its views cached in a ViewHolder tag only when the ListView
            // offers no recycled view.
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
            // Typefaces and every view's content are set on each bind because a recycled row still
            // shows its previous item.
            holder.fName.setTypeface(custom_semibold);
            holder.fcount.setTypeface(custom_light);
            String story = friends_itms.get(position).getLikeStory();
            String type = friends_itms.get(position).getLikesStorstatus();
            String postimage = friends_itms.get(position).getLikesStrorypic();
            String likest=getResources().getString(R.string.commentstatustext);
            // Html.fromHtml turns this into coloured spans: the friend's name in blue, then the
            // comment status string and the post type (for example "photo") in grey, joined by
            // single spaces.
            String text = "<font color='#0051ff'>" + friends_name + "</font>"+" "+ "<font color='#8b8b8b'>" + likest + "</font>"+" "+ "<font color='#8b8b8b'>" +type+"</font>";

            String captin = friends_itms.get(position).getCaption();

            // The caption is shown uppercased only when it is present and not "No caption" in any
            // case; otherwise the view is set GONE so a reused row does not keep an older caption.
            if(captin != null && !(captin.equalsIgnoreCase("No caption"))){
                holder.linkview.setVisibility(View.VISIBLE);
                holder.linkview.setText(captin.toUpperCase());
            }else {
                holder.linkview.setVisibility(View.GONE);
            }

            holder.fName.setText(story);
            holder.fcount.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);



            // A null type fails this test and takes the link branch.
            if(type != null && !type.equalsIgnoreCase("link")) {

                Picasso.with(CommentPersonInfo.this).load(postimage)
                        .placeholder(R.drawable.undefine)
                        .error(R.drawable.undefine)
                        .into(holder.fPic);
            }else {
                // For link posts whose image is "No Image" that string is still passed to load,
                // with link_default as placeholder and error drawable, so that drawable shows
                // while the load is pending or if it fails.
                if(postimage.equalsIgnoreCase("No Image")){
                    Picasso.with(CommentPersonInfo.this).load(postimage)
                            .placeholder(R.drawable.link_default)
                            .error(R.drawable.link_default)
                            .into(holder.fPic);
                }else {
                    Picasso.with(CommentPersonInfo.this).load(postimage)
                            .placeholder(R.drawable.undefine)
                            .error(R.drawable.undefine)
                            .into(holder.fPic);
                }
            }
            // The friend's picture from the Intent is shown in every row, with no placeholder or
            // error drawable.
            Picasso.with(CommentPersonInfo.this).load(friends_image)
                    .into(holder.userpic);

            return convertView;
        }

    }
}
