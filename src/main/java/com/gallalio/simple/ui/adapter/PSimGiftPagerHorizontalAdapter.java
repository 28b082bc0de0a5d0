package com.gallalio.simple.ui.adapter;

import android.content.Context;

import com.gallalio.simple.model.entity.PSimChatGiftBean;

import java.util.List;

/**
 * Landscape twin of PSimGiftPagerAdapter for the full-screen player: one row of eight gifts a page.
 */
public class PSimGiftPagerHorizontalAdapter extends PSimGiftPagerAdapter {

    public PSimGiftPagerHorizontalAdapter(Context context, List<PSimChatGiftBean> list) {
        // true selects the one-row grid and the landscape gift cell.
        super(context, list, true);
    }
}
