/*
 * Connects the views of a HomeFragment's layout to its fields and routes clicks, grid item clicks
 * and touches on the search field to the fragment's handler methods. bind looks up each id through
 * the finder, which requires that view to be present, and casts it into the matching field. It
 * then attaches a listener that calls back into the same target instance. The favorite, reward and
 * scan buttons get a listener only, with no field. unbind nulls the ten fields but leaves the
 * listeners on the views.
 */
package com.galriro.shangpai.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.galriro.shangpai.R;
import com.galriro.shangpai.view.BadgeView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each description string names the field or method an id serves, so a missing view can be
     * reported against it. The listeners capture the final target, so they keep calling this
     * fragment for as long as the views live.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bv_message, "field 'bvMessage'");
        target.bvMessage = finder.castView(view, R.id.bv_message, "field 'bvMessage'");
        view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'showMessageListActivity'");
        target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
        // The debouncing listener drops extra taps that come in a quick burst, so one burst opens
        // the message list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showMessageListActivity();
            }
        });
        view = finder.findRequiredView(source, R.id.pfl_pull_down, "field 'pflPullDown'");
        target.pflPullDown = finder.castView(view, R.id.pfl_pull_down, "field 'pflPullDown'");
        view = finder.findRequiredView(source, R.id.sv_holder, "field 'svHolder'");
        target.svHolder = finder.castView(view, R.id.sv_holder, "field 'svHolder'");
        view = finder.findRequiredView(source, R.id.gv_product, "field 'gvProduct'");
        target.gvProduct = finder.castView(view, R.id.gv_product, "field 'gvProduct'");
        // The cast to AdapterView holds because gv_new_user is bound as a GridView, which is an
        // AdapterView.
        view = finder.findRequiredView(source, R.id.gv_new_user, "field 'gvNewUser' and method 'userItemClick'");
        target.gvNewUser = finder.castView(view, R.id.gv_new_user, "field 'gvNewUser'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(
                        AdapterView<?> p0,
                        View p1,
                        int p2,
                        long p3
                        ) {
                    // Only the clicked position is forwarded; userItemClick uses it as an index
                    // into the fragment's users list.
                    target.userItemClick(p2);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_user_title, "field 'tvUserTitle'");
        target.tvUserTitle = finder.castView(view, R.id.tv_user_title, "field 'tvUserTitle'");
        view = finder.findRequiredView(source, R.id.convenient_banner, "field 'convenientBanner'");
        target.convenientBanner = finder.castView(view, R.id.convenient_banner, "field 'convenientBanner'");
        view = finder.findRequiredView(source, R.id.btn_I_wanner_join, "field 'btnJoin' and method 'join'");
        target.btnJoin = finder.castView(view, R.id.btn_I_wanner_join, "field 'btnJoin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.join();
            }
        });
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'showSearchActivity'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        // Touches are not debounced, and the listener returns showSearchActivity's result, which
        // decides whether the touch is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(
                    View p0,
                    MotionEvent p1) {
                return target.showSearchActivity(p0, p1);
            }
        });
        // This id gets no field, so unbind has nothing of it to clear.
        view = finder.findRequiredView(source, R.id.btn_favorite, "method 'showProductionList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showProductionList();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_reward_task, "method 'showRewardList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showRewardList();
            }
        });
        view = finder.findRequiredView(source, R.id.ib_scan, "method 'scan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.scan();
            }
        });
    }

    /**
     * Only fields are cleared; listeners set in bind stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.bvMessage = null;
        target.ivMessage = null;
        target.pflPullDown = null;
        target.svHolder = null;
        target.gvProduct = null;
        target.gvNewUser = null;
        target.tvUserTitle = null;
        target.convenientBanner = null;
        target.btnJoin = null;
        target.etSearch = null;
    }
}
