/*
 * Splits the backpack gift list into pages of eight and builds one four-column grid RecyclerView
 * per page up front, each backed by its own PSimBagGiftAdapter. A single listener shared by all
 * pages records in mPage the page of the last checked gift. When a page adapter calls onCancel,
 * the listener runs cancelChecked on that recorded page. Checked gifts are forwarded to this
 * adapter's ActionListener. The ViewPager only attaches and detaches the prebuilt pages.
 */
package com.gallalio.simple.ui.adapter;

import android.annotation.SuppressLint;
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
import com.gallalio.simple.model.entity.PSimUserBag;
import com.gallalio.simple.util.PsimGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

/**
 * 背包礼物的viewpager对应的adapter。
 *
 * 用于展示礼物，每一个页面是一个RecyclerView，按网格排列该页的礼物。
 */
public class PSimBagGiftPagerAdapter extends PagerAdapter {
    /**
     * 每页展示的数量
     */
    private static final int GIFT_COUNT = 8;

    private Context mContext;

    private List<RecyclerView> mViewList;

    private ActionListener mActionListener;

    /**
     * Page index of the last checked gift, taken from the page number stored on the gift; -1 until
     * a gift is checked.
     */
    private int mPage = -1;

    /**
     *
     * @param context context
     * @param list 礼物列表信息
     */
    public PSimBagGiftPagerAdapter(Context context, List<PSimUserBag> list) {
        // Without a context, no pages are built and mViewList stays null; release checks for that.
        if (context == null) {
            return;
        }

        mContext = context;

        mViewList = new ArrayList<>();

        int len = list.size();
        // Ceiling division: 19 gifts give 19/8 = 2 with remainder 3, so 3 pages holding 8, 8 and 3
        // gifts; an empty list gives 0 pages.
        int page = len / GIFT_COUNT;
        if (len % GIFT_COUNT > 0) {
            page += 1;
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        PSimBagGiftAdapter.ActionListener actionListener = new PSimBagGiftAdapter.ActionListener() {
            @Override
            public void onCancel() {
                // 这里是选择了背包列表的礼物的时候回调回来的
                // 我们需要把之前选中页中选中的礼物去掉
                if (mPage >= 0 && mPage < mViewList.size()) {
                    RecyclerView recyclerView = mViewList.get(mPage);
                    PSimBagGiftAdapter adapter = (PSimBagGiftAdapter) recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.cancelChecked();
                    }
                }
            }

            @Override
            public void onItemChecked(PSimUserBag bag) {
                // The page comes from setPage in the loop below, so it matches the index of the
                // gift's RecyclerView in mViewList.
                mPage = bag.getGift().getPage();

                if (mActionListener != null) {
                    mActionListener.onItemChecked(bag.getGift());
                }
            }
        };

        int start = 0;
        for (int i = 0; i < page; i++) {
            @SuppressLint("InflateParams")
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.view_gift_page_psim, null, false);
            recyclerView.setHasFixedSize(true);
            // Four columns, so a full page of eight shows as two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
            // The check keeps the 15dp grid spacing from being added twice to the same view.
            if (recyclerView.getItemDecorationCount() <= 0) {
                recyclerView.addItemDecoration(new PsimGridItemDecoration(4, SizeUtils.dp2px(15), false));
            }

            // The last page is clamped to the list end; for example, start 16 with 19 gifts stops
            // at 19.
            int end = start + GIFT_COUNT;
            if (end > len) {
                end = len;
            }
            List<PSimUserBag> dataList = new ArrayList<>();
            for (int j = start; j < end; j++) {
                PSimUserBag bag = list.get(j);
                // Gift objects from the caller's list are modified in place with their page index
                // and bag marker, while each page gets its own new list separate from the
                // caller's.
                bag.getGift().setPage(i);
                bag.getGift().setBag("1");
                dataList.add(bag);
            }
            PSimBagGiftAdapter adapter = new PSimBagGiftAdapter(mContext, inflater, dataList);
            adapter.setActionListener(actionListener);
            recyclerView.setAdapter(adapter);

            mViewList.add(recyclerView);

            start += GIFT_COUNT;
        }
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViewList.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pages are never recreated: the same prebuilt view is added back each time the ViewPager
        // asks, and destroyItem only detaches it.
        RecyclerView recyclerView = mViewList.get(position);
        container.addView(recyclerView);

        return recyclerView;
    }

    /**
     * Does not detach views or clear mViewList; it only calls release on each page's adapter.
     */
    public void release() {
        if (mViewList != null) {
            for (RecyclerView recyclerView : mViewList) {
                PSimBagGiftAdapter adapter = (PSimBagGiftAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.release();
                }
            }
        }
    }

    public interface ActionListener {
        void onItemChecked(PSimChatGiftBean chatGiftBean);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }
}
