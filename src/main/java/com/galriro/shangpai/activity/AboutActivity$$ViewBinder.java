/*
 * Connects AboutActivity to its layout. bind finds each view by id in source, stores the two text
 * views in the activity's fields, and wires five rows to activity methods; unbind clears those
 * fields again. bind has to run after the layout is set, because every lookup is required.
 */
package com.galriro.shangpai.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class AboutActivity$$ViewBinder<T extends com.galriro.shangpai.activity.AboutActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // without tv_title or tv_version stops binding here.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // castView converts the found view to the field's declared type and fails with the same
        // description on a mismatch.
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.tv_about_us, "method 'showAboutUsActivity'");
        // DebouncingOnClickListener ignores a second tap that arrives before the first has been
        // handled, so a quick double tap does not start two pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAboutUsActivity();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_contact_us, "method 'showContactUs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showContactUs();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_disclaimer, "method 'showDisclaimer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDisclaimer();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_faq, "method 'showFAQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showFAQ();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Only the two view fields are cleared; the click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvVersion = null;
    }
}
