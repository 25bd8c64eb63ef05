/*
 * Feeds a ViewPager one SoundsFragment per entry of AppConstants.groups, passing the group under
 * the key "TabObject". Fragments returned by instantiateItem, whether newly created or restored by
 * the FragmentManager, are kept by position so getFragment can reach the live page.
 */
package com.st.relaxingsounds.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.st.relaxingsounds.ui.SoundsFragment;
import com.st.relaxingsounds.f.AppConstants;

public class EnvironmentPagerAdapter extends FragmentPagerAdapter {

    FragmentManager fragmentManager;
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public EnvironmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new SoundsFragment();
        Bundle args = new Bundle();
        args.putSerializable("TabObject", AppConstants.groups.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return AppConstants.groups.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Runs for each page on notifyDataSetChanged, so refreshing the pager clears every page's
        // selections while the default result keeps the pages where they are.
        if (object instanceof SoundsFragment) {
            ((SoundsFragment) object).clearSelections();
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    public Fragment getFragment(int position) {
        // Returns null for a position that has never been instantiated.
        return fragments.get(position);
    }
}
