/*
 * Pages come from a fragment list held by reference, with no copy made here; a null list gives
 * zero pages. setData swaps in a new list, and the pager shows the change only after the caller
 * calls notifyDataSetChanged.
 */
package com.gallalio.simple.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PSimHomePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mlist;

    public PSimHomePagerAdapter(FragmentManager fm, List<Fragment> mlist) {
        super(fm);
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        if (mlist==null) {
            return 0;
        }
        return mlist.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (mlist==null) {
            return null;
        }
        return mlist.get(position);
    }




    /**
     * Only the list reference is replaced, so call notifyDataSetChanged afterwards to have the
     * pager rebuild its pages.
     */
    public void setData(List<Fragment> mlist) {
        this.mlist = mlist;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
