package com.galriro.shangpai.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Pager of fragments given by class: page i is a new instance of classes[i], with bundles[i] as
 * its arguments when there is one.
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private final Class[] classes;
    private final Bundle[] bundles;

    public FragmentPagerAdapter(FragmentManager fm, Class[] classes) {
        this(fm, classes, null);
    }

    public FragmentPagerAdapter(FragmentManager fm, Class[] classes, Bundle[] bundles) {
        super(fm);
        this.classes = classes;
        this.bundles = bundles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        try {
            fragment = (Fragment) classes[position].newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + classes[position], e);
        }
        if (bundles != null && position < bundles.length) {
            fragment.setArguments(bundles[position]);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return classes.length;
    }
}
