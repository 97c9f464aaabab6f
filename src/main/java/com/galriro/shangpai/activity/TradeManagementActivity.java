/*
 * Hosts two record pages in a ViewPager, buying records at index 0 and sales records at index 1,
 * with a radio group above acting as tabs. Checking a radio button moves the pager, and selecting
 * a page checks the matching button, so swiping and tapping stay in step. The activity itself is
 * the page-change listener, registered in onCreate after the adapter is set.
 */
package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galriro.shangpai.FragmentBaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.FragmentPagerAdapter;
import com.galriro.shangpai.fragment.BuyRecordFragment;
import com.galriro.shangpai.fragment.SalesRecordFragment;
import com.galriro.shangpai.fragment.TradeRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易中心
 */
public class TradeManagementActivity extends FragmentBaseActivity implements ViewPager.OnPageChangeListener{
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.rg_title)
    RadioGroup rgTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_management);
        ButterKnife.bind(this);

        // The adapter takes fragment classes, and their array order fixes the page indices used by
        // both listeners below.
        viewPagerAdatper = new FragmentPagerAdapter(getSupportFragmentManager(),
                new Class[]{BuyRecordFragment.class, SalesRecordFragment.class});
        viewPager.setAdapter(viewPagerAdatper);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked IDs other than rb_buy and rb_sales leave the page unchanged.
                if (checkedId == R.id.rb_buy) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.rb_sales) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }


    /**
     * Creates two TradeRecordFragment instances up front and serves them by position, so getCount
     * is 2.
     */
    public class TradePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public TradePagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new TradeRecordFragment());
            fragments.add(new TradeRecordFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    FragmentPagerAdapter viewPagerAdatper;


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        rgTitle.getCheckedRadioButtonId();
        // Checks a button only when it disagrees with the page. For example, swiping to page 1
        // while rb_buy is checked checks rb_sales, whose listener calls setCurrentItem(1) on the
        // page already showing, which ends the exchange.
        if (position == 1 && R.id.rb_buy == rgTitle.getCheckedRadioButtonId()) {
            rgTitle.check(R.id.rb_sales);
        } else if (position == 0 && R.id.rb_sales == rgTitle.getCheckedRadioButtonId()) {
            rgTitle.check(R.id.rb_buy);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
