/*
 * Shows the user's collections in a two-page pager, with a radio group of tabs above it. onCreate
 * builds the pager from two fragment classes and registers this activity as the pager's page
 * listener. Checking a radio button moves the pager, and selecting a page checks the matching
 * button. Page 0 pairs with rb_picture and page 1 with rb_reward.
 */
package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galriro.shangpai.FragmentBaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.FragmentPagerAdapter;
import com.galriro.shangpai.fragment.PictureCollectionFragment;
import com.galriro.shangpai.fragment.RewardCollectionFragment;

/**
 * 我的收藏: the collected pictures at index 0 and the collected rewards at index 1. The radio
 * group and the pager each drive the other so the checked tab always matches the visible page.
 */
public class CollectManagementActivity extends FragmentBaseActivity implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    RadioGroup rgTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_management);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.collect_management);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Pages are created from the classes in array order, so index 0 is
        // PictureCollectionFragment and index 1 is RewardCollectionFragment. Both listeners below
        // depend on this order.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                new Class[]{PictureCollectionFragment.class, RewardCollectionFragment.class}));
        viewPager.addOnPageChangeListener(this);

        rgTitle = (RadioGroup) findViewById(R.id.rg_title);
        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_reward falls back to page 0.
                viewPager.setCurrentItem(checkedId == R.id.rb_reward ? 1 : 0);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any page other than 1 checks rb_picture; with only two pages, that is page 0.
        rgTitle.check(position == 1 ? R.id.rb_reward : R.id.rb_picture);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
