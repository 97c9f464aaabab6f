package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galriro.shangpai.FragmentBaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.appevent.MessageStatusChangeEvent;
import com.galriro.shangpai.fragment.MessageFragment;
import com.galriro.shangpai.widget.CustomBottomMenuView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 消息
 */
public class MessageListActivity extends FragmentBaseActivity implements ViewPager.OnPageChangeListener{

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_opt)
    TextView tvOpt;
    @Bind(R.id.rl_message_dot)
    View rlMessageDot;
    @Bind(R.id.rl_notification_dot)
    View rlNotificationDot;
    @Bind(R.id.rl_sys_dot)
    View rlSysDot;


    @Bind(R.id.cbmv_banner)
    CustomBottomMenuView messageFilterBanner;


    MessagePagerAdapter messagePagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        tvTitle.setText(R.string.message_list);
        tvOpt.setText(R.string.all_mark_read);

        initViewPager();
        messageFilterBanner.setCallBack(new CustomBottomMenuView.OnMenuSelectedItemChangedListener() {
            @Override
            public void changed(int prevIndex, int currentIndex) {
                viewPager.setCurrentItem(currentIndex, false);
            }
        });
        messageFilterBanner.setSelected(0);

    }


    @Subscriber
    void updateMessageStatusChangeEvent(MessageStatusChangeEvent event) {
        switch (event.getType()) {
            case 0:
                rlMessageDot.setVisibility(event.isHasNewMessage() ? View.VISIBLE : View.INVISIBLE);
                break;
            case 1:
                rlNotificationDot.setVisibility(event.isHasNewMessage() ? View.VISIBLE : View.INVISIBLE);
                break;
            case 2:
                rlSysDot.setVisibility(event.isHasNewMessage() ? View.VISIBLE : View.INVISIBLE);
                break;
        }

    }

    public void initViewPager() {
        messagePagerAdapter = new MessagePagerAdapter(getSupportFragmentManager(), new int[]{0, 1, 2});
        viewPager.setAdapter(messagePagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(3);
    }

    @OnClick(R.id.tv_opt)
    void setAllMessageIsRead() {
        cacheManager.markedAllMessageIsRead();
        EventBus.getDefault().post(MessageStatusChangeEvent.NewMsgArrivedEvent);
        progressHUD.showInfoWithStatus(getString(R.string.all_message_marked_read));
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position != messageFilterBanner.prevIndex) {
            messageFilterBanner.setSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class MessagePagerAdapter extends FragmentPagerAdapter {

        private final int[] params;
        private int currentIndex;

        public MessagePagerAdapter(FragmentManager fm, int[] params) {
            super(fm);
            this.params = params;
        }

        @Override
        public Fragment getItem(int index) {
            MessageFragment mf = null;
            try {
                int messageType = params[index];
                mf = MessageFragment.newInstance(messageType);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return mf;
        }

        @Override
        public int getCount() {
            return params == null ? 0 : params.length;
        }

        public void saveCurrentIndex(int index) {
            this.currentIndex = index;
        }

        public int getSaveCurrentIndex() {
            return currentIndex;
        }
    }
}
