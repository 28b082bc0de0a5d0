/*
 * Supplies pages and tab titles to a view pager, pairing the fragment at each index with the live
 * category title at the same index.
 */
package com.gallalio.simple.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.gallalio.simple.model.entity.PSimLiveCategory;

import java.util.ArrayList;
import java.util.List;

public class PSimTabFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private ArrayList<PSimLiveCategory> mTitles;

    public PSimTabFragmentAdapter(List<Fragment> mFragments, ArrayList<PSimLiveCategory> mTitles, FragmentManager fm) {
        super(fm);
        this.mFragments = mFragments;
        this.mTitles = mTitles;
    }

    @Override
    public int getCount() {
        // The page count follows the title list, so the fragment list needs at least as many
        // entries or getItem throws IndexOutOfBoundsException for the extra pages.
        return mTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position).getTitle(); //页卡标题
    }
}
