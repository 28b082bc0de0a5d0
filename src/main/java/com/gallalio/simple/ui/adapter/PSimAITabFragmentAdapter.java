package com.gallalio.simple.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fragment pages of the AI and red-form tabs, whose titles are drawn by the magic indicator.
 */
public class PSimAITabFragmentAdapter extends PSimHomePagerAdapter {

    /**
     * The arguments are swapped into the order PSimHomePagerAdapter takes.
     */
    public PSimAITabFragmentAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm, fragments);
    }
}
