/*
 * Splits the gift list into pages and builds each page's RecyclerView once in the constructor. The
 * views are kept in mViewList, so instantiateItem and destroyItem only attach and detach the same
 * views. All pages share one page listener that records in mPage which page holds the checked
 * gift. When a gift is checked on a page with none checked, the page listener clears the recorded
 * page first and then moves mPage to the new one. The checked gift is then passed on to this
 * adapter's own ActionListener.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.gallalio.simple.model.entity.PSimChatGiftBean;
import com.gallalio.simple.util.PsimGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

/**
 * Gift list in pages of eight, each page a grid of PSimChatGiftAdapter; one gift is checked across
 * all pages, and the checked gift is reported to the ActionListener.
 */
public class PSimGiftPagerAdapter extends PagerAdapter {
    /**
     * Gifts per page; with 19 gifts the pages hold 8, 8 and 3.
     */
    private static final int GIFT_COUNT = 8;

    private final List<RecyclerView> mViewList = new ArrayList<>();
    private ActionListener mActionListener;
    /**
     * Page of the checked gift, or -1 before any gift is checked.
     */
    private int mPage = -1;

    public PSimGiftPagerAdapter(Context context, List<PSimChatGiftBean> list) {
        this(context, list, false);
    }

    /**
     * Landscape pages show the eight gifts in one row of the landscape cell.
     */
    protected PSimGiftPagerAdapter(Context context, List<PSimChatGiftBean> list, boolean landscape) {
        // A page calls onCancel before onItemChecked, so mPage still names the old page when it is
        // cleared and only then moves to the new page.
        PSimChatGiftAdapter.ActionListener pageListener = new PSimChatGiftAdapter.ActionListener() {
            @Override
            public void onCancel() {
                // The choice moved to another page: clear it on the page that had it.
                if (mPage >= 0 && mPage < mViewList.size()) {
                    ((PSimChatGiftAdapter) mViewList.get(mPage).getAdapter()).cancelChecked();
                }
            }

            @Override
            public void onItemChecked(PSimChatGiftBean gift) {
                // The page number was written into the bean by the constructor loop below.
                mPage = gift.getPage();
                if (mActionListener != null) {
                    mActionListener.onItemChecked(gift);
                }
            }
        };
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int start = 0, page = 0; start < list.size(); start += GIFT_COUNT, page++) {
            // subList is only a view of the caller's list, so it is copied into a list owned by
            // the page adapter.
            List<PSimChatGiftBean> pageList = new ArrayList<>(list.subList(start, Math.min(start + GIFT_COUNT, list.size())));
            for (PSimChatGiftBean gift : pageList) {
                gift.setPage(page);
            }
            // Inflated without a parent, since instantiateItem adds the view to the pager itself.
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.view_gift_page_psim, null, false);
            recyclerView.setHasFixedSize(true);
            // Landscape uses 8 columns, putting a full page in one row; portrait uses 4 columns,
            // so two rows of four, with spacing added by the decoration.
            recyclerView.setLayoutManager(new GridLayoutManager(context, landscape ? 8 : 4, GridLayoutManager.VERTICAL, false));
            if (!landscape) {
                recyclerView.addItemDecoration(new PsimGridItemDecoration(4, SizeUtils.dp2px(15), false));
            }
            PSimChatGiftAdapter adapter = new PSimChatGiftAdapter(pageList, landscape ? R.layout.item_chat_gift_2_psim : R.layout.item_chat_gift_psim);
            adapter.setActionListener(pageListener);
            recyclerView.setAdapter(adapter);
            mViewList.add(recyclerView);
        }
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's key object is its RecyclerView itself.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViewList.get(position));
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onItemChecked(PSimChatGiftBean gift);
    }
}
