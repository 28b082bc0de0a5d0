/*
 * Splits the backpack gift list into pages of eight and prebuilds one single-row RecyclerView per
 * page for a ViewPager, each backed by a PSimBagGiftHorizontalAdapter. A listener shared by all
 * pages records in mPage the page of the last checked gift. When a tap lands on a page with
 * nothing checked, that page calls onCancel, and this adapter runs cancelChecked on the recorded
 * page, so one check is kept across pages. Checked gifts are passed on to this adapter's
 * ActionListener. release frees each page adapter's animation, list and listeners.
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

import com.gallalio.simple.model.entity.PSimChatGiftBean;
import com.gallalio.simple.model.entity.PSimUserBag;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

/**
 * 背包礼物横向展示的viewpager对应的adapter，每页对应 view_gift_page_psim
 * 每页使用PSimBagGiftHorizontalAdapter，条目对应的是 item_chat_gift_2_psim
 */
public class PSimBagGiftPagerHorizontalAdapter extends PagerAdapter {
    /**
     * 每页展示的数量
     */
    private static final int GIFT_COUNT = 8;

    private Context mContext;

    private List<RecyclerView> mViewList;

    private ActionListener mActionListener;

    /**
     * Page of the last checked gift, -1 before any check; onCancel uses it to find which page to
     * clear.
     */
    private int mPage = -1;

    public PSimBagGiftPagerHorizontalAdapter(Context context, List<PSimUserBag> list) {
        mContext = context;

        mViewList = new ArrayList<>();

        int len = list.size();
        // Ceiling division into pages of GIFT_COUNT: 8 gifts give exactly 1 page, and 9 give 2,
        // with the second page holding one gift.
        int page = len / GIFT_COUNT;
        if (len % GIFT_COUNT > 0) {
            page += 1;
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        PSimBagGiftHorizontalAdapter.ActionListener actionListener = new PSimBagGiftHorizontalAdapter.ActionListener() {
            @Override
            public void onCancel() {
                // 这里是选择了背包列表的礼物的时候回调回来的
                // 我们需要把之前选中页中选中的礼物去掉
                if (mPage >= 0 && mPage < mViewList.size()) {
                    RecyclerView recyclerView = mViewList.get(mPage);
                    PSimBagGiftHorizontalAdapter adapter = (PSimBagGiftHorizontalAdapter) recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.cancelChecked();
                    }
                }
            }

            @Override
            public void onItemChecked(PSimChatGiftBean chatGiftBean) {
                // getPage returns the index assigned in the loop below, which equals this gift's
                // page position in mViewList.
                mPage = chatGiftBean.getPage();

                if (mActionListener != null) {
                    mActionListener.onItemChecked(chatGiftBean);
                }
            }
        };

        int start = 0;
        for (int i = 0; i < page; i++) {
            @SuppressLint("InflateParams")
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.view_gift_page_psim, null, false);
            recyclerView.setHasFixedSize(true);
            // The span count equals GIFT_COUNT, so all eight gifts of a page sit in one row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 8, GridLayoutManager.VERTICAL, false));

            // Clamp for the last, partial page; for example, start 8 with 9 gifts stops at 9.
            int end = start + GIFT_COUNT;
            if (end > len) {
                end = len;
            }
            List<PSimUserBag> dataList = new ArrayList<>();
            for (int j = start; j < end; j++) {
                PSimUserBag bag = list.get(j);
                // Gifts in the caller's list are tagged in place with their page. The page adapter
                // gets a new list, so its release clears only that copy and not the caller's list.
                bag.getGift().setPage(i);
                bag.getGift().setBag("1");
                dataList.add(bag);
            }
            PSimBagGiftHorizontalAdapter adapter = new PSimBagGiftHorizontalAdapter(mContext, inflater, dataList);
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
        // Returns the prebuilt page; the identity check in isViewFromObject works because the view
        // itself serves as the page key.
        RecyclerView recyclerView = mViewList.get(position);
        container.addView(recyclerView);

        return recyclerView;
    }

    /**
     * Stops each page's animation and clears its list copy and listeners; the pages themselves
     * stay in mViewList.
     */
    public void release() {
        if (mViewList != null) {
            for (RecyclerView recyclerView : mViewList) {
                PSimBagGiftHorizontalAdapter adapter = (PSimBagGiftHorizontalAdapter) recyclerView.getAdapter();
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
