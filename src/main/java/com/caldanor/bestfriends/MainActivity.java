package com.caldanor.bestfriends;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.caldanor.fragment.BestBudy;
import com.caldanor.fragment.CommentFragment;
import com.caldanor.fragment.LikeFragment;
import com.caldanor.fragment.LikesNew;
import com.caldanor.fragment.PostFragment;
import com.caldanor.fragment.SettingFragment;

/**
 * The main screen: one tab for each ranking. LikesNew comes first because its first fetch fills
 * the PostDB cache that the next four read, and each tab's fragment is created only when its tab
 * is first selected.
 */
public class MainActivity extends AppCompatActivity {

	private static final Class<?>[] TABS = { LikesNew.class, CommentFragment.class, BestBudy.class,
			SettingFragment.class, PostFragment.class, LikeFragment.class };

	FragmentTabHost tabHost;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getResources().getString(R.string.app_name));
		setSupportActionBar(toolbar);

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		String[] labels = getResources().getStringArray(R.array.tabs);
		for (int i = 0; i < TABS.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(labels[i]).setIndicator(labels[i]), TABS[i], null);
		}
	}
}
