/*
 * Serves a caller-supplied list of ready-made Fragment instances to a ViewPager2 through
 * FragmentStateAdapter. Each fragment's hashCode serves as its item id. getItemId and containsItem
 * must agree on that id, because FragmentStateAdapter uses them to tell which fragments it already
 * holds and which to drop after updateData swaps the list.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class Viewpager2TabFragmentAdapter extends FragmentStateAdapter {
    private List<Fragment> mFragments;


    /**
     * The FragmentManager is passed to FragmentStateAdapter together with an inline Lifecycle
     * whose observer methods keep nothing.
     */
    public Viewpager2TabFragmentAdapter(List<Fragment> mFragments, FragmentManager fragmentManager) {
        super(fragmentManager, new Lifecycle() {
            @NonNull
            @Override
            public State getCurrentState() {
                return null;
            }

            @Override
            public void addObserver(@NonNull LifecycleObserver observer) {

            }

            @Override
            public void removeObserver(@NonNull LifecycleObserver observer) {

            }
        });
        this.mFragments = mFragments;
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return mFragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // This is a linear scan: any fragment in the current list whose hashCode equals the id
        // counts as present.
        for (Fragment fragment : mFragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }


    /**
     * Replaces the whole list and refreshes every page. The list is kept by reference, so later
     * changes the caller makes to it show through.
     */
    public void updateData(List<Fragment> mFragments){
        this.mFragments = mFragments;
        notifyDataSetChanged();
    }
}
