package com.gallalio.simple.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fragment pages with a tab title each; the titles pair with the fragments by position.
 */
public class PsimBaseFragmentAdapter extends PSimHomePagerAdapter {
    private final List<String> mTitles;

    public PsimBaseFragmentAdapter(List<Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm, fragments);
        this.mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles give null instead of an exception. For example, three fragments with two
        // titles leave the third untitled.
        return mTitles == null || position >= mTitles.size() ? null : mTitles.get(position);
    }
}
