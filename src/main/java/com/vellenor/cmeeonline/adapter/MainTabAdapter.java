/*
 * Backs a ViewPager with a caller-supplied list of fragments, where page i is fragments.get(i).
 * FragmentPagerAdapter keeps the created fragments in the given FragmentManager.
 */
package com.vellenor.cmeeonline.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the given list, in its order.
 */
public class MainTabAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, so the page count follows the list's size.
     */
    private List<Fragment> fragments;

    public MainTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
