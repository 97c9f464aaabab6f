/*
 * Shows two swipeable lists for one user id, a PersonalListFragment on page 0 and a
 * FansPersonalListFragment on page 1, with a radio group above them acting as tabs. onCreate
 * builds both fragments, installs the pager adapter and keeps the radio group and the pager in
 * step. Checking a button moves the pager, and onPageSelected checks the button that matches the
 * new page. Intent extras choose the user and the starting page.
 */
package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galriro.shangpai.FragmentBaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.fragment.FansPersonalListFragment;
import com.galriro.shangpai.fragment.PersonalListFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactPersonListActivity extends FragmentBaseActivity implements ViewPager.OnPageChangeListener {

    public static String INTENT_PARAM_USER_ID = "user_id";

    /**
     * Its value is used directly as the starting page index, so FOCUS_TYPE 0 opens the first page
     * and FANS_TYPE 1 opens the second.
     */
    public static String INTETNT_PARAM_TYPE_FLAG = "type";

    public static int FOCUS_TYPE = 0;

    public static int FANS_TYPE = 1;

    @Bind(R.id.rg_title)
    RadioGroup radioGroup;

    @Bind(R.id.tv_opt)
    TextView tvOpt;

    @Bind(R.id.vp_content)
    ViewPager viewPager;
    FragmentPagerAdapter viewPagerAdatper;

    /**
     * A fragment's index in this list is its pager position. getItem and getCount read the list,
     * so the order of the two adds decides which tab shows which fragment.
     */
    List<Fragment> fragmentLists = new ArrayList<>();

    int userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person_list);

        ButterKnife.bind(this);

        // A missing extra gives 0. Any nonzero id hides and disables the edit option, and both
        // fragments receive the same id.
        userId = getIntent().getIntExtra(INTENT_PARAM_USER_ID, 0);

        if (userId != 0) {
            tvOpt.setEnabled(false);
            tvOpt.setVisibility(View.INVISIBLE);
        }
        tvOpt.setText(R.string.edit);

        fragmentLists.add(PersonalListFragment.newInstance(userId));
        fragmentLists.add(FansPersonalListFragment.newInstance(userId));

        viewPagerAdatper = new FragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdatper);
        viewPager.addOnPageChangeListener(this);

        int paramType = getIntent().getIntExtra(INTETNT_PARAM_TYPE_FLAG, FOCUS_TYPE);
        // The page listener is already attached, so moving to page 1 here also runs
        // onPageSelected, which checks rb_fans if rb_focus was checked.
        viewPager.setCurrentItem(paramType);


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_focus) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.rb_fans) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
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
        radioGroup.getCheckedRadioButtonId();

        // The button is checked only on a mismatch. Each check fires onCheckedChanged, which sets
        // the pager to the page it is already showing.
        if (position == 1 && R.id.rb_focus == radioGroup.getCheckedRadioButtonId()) {
            radioGroup.check(R.id.rb_fans);
        } else if (position == 0 && R.id.rb_fans == radioGroup.getCheckedRadioButtonId()) {
            radioGroup.check(R.id.rb_focus);
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        private int currentIndex;

        public FragmentPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return fragmentLists.get(position);
        }

        @Override
        public int getCount() {
            return fragmentLists.size();
        }

        public void saveCurrentIndex(int index) {
            currentIndex = index;
        }

        public int getSaveCurrentIndex() {
            return currentIndex;
        }

    }
}
