/*
 * Pager adapter that serves fragments straight from the list it was given: page n is the fragment
 * at index n and the page count is the list's size, so the list order is the page order.
 */
package com.brameLia.Coeur.tabFragmentsComponents;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Les pages d'un défilement horizontal (ViewPager) : une par fragment, dans l'ordre donné.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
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
