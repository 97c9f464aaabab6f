/*
 * Shows three picture lists in a ViewPager that is kept in step with a bottom menu banner, plus an
 * action that opens the upload screen. Tapping a banner item moves the pager without animation,
 * and swiping the pager updates the banner through onPageSelected. PicturePagerAdapter makes one
 * PictureFragment for each entry of its params array and passes that entry in as the picture type.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galriro.shangpai.FragmentBaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.fragment.PictureFragment;
import com.galriro.shangpai.widget.CustomBottomMenuView;

public class ProductionManagerActivity extends FragmentBaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_opt)
    TextView tvOpt;

    @Bind(R.id.cbmv_banner)
    CustomBottomMenuView filterBanner;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    PicturePagerAdapter viewPagerAdatper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_manager);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        tvTitle.setText(R.string.pictrue_management);
        tvOpt.setText(R.string.publish_picture);
        initViewPager();

        filterBanner.setCallBack(new CustomBottomMenuView.OnMenuSelectedItemChangedListener() {

            @Override
            public void changed(int prevIndex, int currentIndex) {
                viewPager.setCurrentItem(currentIndex, false);
            }

        });
        // Starts the banner on the first item, matching the pager's item 0 set in initViewPager.
        filterBanner.setSelected(0);
    }

    public void initViewPager() {
        // Each entry is a picture type passed to PictureFragment.newInstance, and the array length
        // sets the page count. Banner indices are used directly as page indices, so indices 0 to 2
        // must exist on both sides.
        int[] params = new int[] {
            0, 1, 2
        };
        viewPagerAdatper = new PicturePagerAdapter(getSupportFragmentManager(), params);
        viewPager.setAdapter(viewPagerAdatper);
        viewPager.addOnPageChangeListener(this);

        viewPager.setCurrentItem(0);
        // A limit of 3 is at least the page count minus one, so all three fragments stay alive
        // once created and are not destroyed on swipe.
        viewPager.setOffscreenPageLimit(3);
    }

    @OnClick(R.id.tv_opt)
    void startUploadProductionActivity() {
        Intent intent = new Intent(ProductionManagerActivity.this, UserUploadProductionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Calls setSelected only when the page differs from the banner's prevIndex, so the banner
        // and pager do not drive each other again when they already agree.
        if (position != filterBanner.prevIndex) {
            filterBanner.setSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public class PicturePagerAdapter extends FragmentPagerAdapter {

        private final int[] params;
        /**
         * Written and read only through saveCurrentIndex and getSaveCurrentIndex; storing it does
         * not change the pager's current item.
         */
        private int currentIndex;

        public PicturePagerAdapter(FragmentManager fm, int[] params) {
            super(fm);
            this.params = params;
        }

        @Override
        public Fragment getItem(int index) {
            PictureFragment fragment = null;
            try {
                // An index outside params throws; the exception is caught and printed, and null is
                // returned instead of a fragment.
                int pictureType = params[index];
                fragment = PictureFragment.newInstance(pictureType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // A null params array gives zero pages.
            return params == null ? 0 : params.length;
        }

        public void saveCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        public int getSaveCurrentIndex() {
            return currentIndex;
        }

    }

}
