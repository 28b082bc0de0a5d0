/*
 * Shows the user's bag gifts in a ViewPager and passes the gift the user picks to an outside
 * listener. Each onResume sends a userbagList request. When the response holds a data array, the
 * array is parsed into PSimUserBag items, a new PSimBagGiftPagerAdapter is built from them and the
 * empty-state frame is hidden; otherwise that frame is shown. The fragment registers itself as the
 * adapter's listener, sets local gift type 1 on each picked item and forwards it to the
 * ActionListener given through setActionListener.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.model.entity.PSimChatGiftBean;
import com.gallalio.simple.model.entity.PSimUserBag;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.adapter.PSimBagGiftPagerAdapter;
import com.gallalio.simple.util.PsimHttpUtils;

import java.util.List;

import ka.ee.srr.R;

public class PSimUserBagGiftFragment extends PSimBaseMvpFragment<PSimPlayerPresenter> implements PSimPlayerContrat.View,
        PSimBagGiftPagerAdapter.ActionListener {

    /**
     * Receiver of picked gifts; while it is null, onItemChecked still changes the item's type but
     * passes it nowhere.
     */
    private ActionListener mActionListener;

    public PSimBagGiftPagerAdapter mPSimBagGiftPagerAdapter;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.rl_null)
    FrameLayout rl_null;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_gift_psim;
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    public void onDestroy() {
        // Cancels requests carrying the userbagList tag before the base class tears the fragment
        // down.
        PsimHttpUtils.getInstance().cancelByTag("userbagList");
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable mThrowable) {

        hidePSimProgress();


    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the fragment fetches the bag again and replaces
        // the adapter.
        PsimHttpUtils.getInstance().userbagList(new StringCallback() {

            @Override
            public void onSuccess(final Response<String> response) {
                // The response can arrive after the host activity has gone or is finishing;
                // returning here keeps the callback from touching views.
                if (getActivity() == null || isDetached() || getActivity().isFinishing())
                    return;
                JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                if (jsonObject != null && jsonObject.getJSONArray("data") != null) {
                    // The data array is written back to text and parsed again as a typed list of
                    // PSimUserBag.
                    List<PSimUserBag> beans = JSON.parseArray(jsonObject.getJSONArray("data").toString(), PSimUserBag.class);
                    deliverBagGift(beans);
                    // The null check covers the bound views having been cleared before the
                    // callback runs.
                    if (rl_null != null) {
                        rl_null.setVisibility(View.GONE);
                    }

                } else {
                    if (rl_null != null) {
                        rl_null.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    private void deliverBagGift(List<PSimUserBag> chatGiftBeans) {
        showBagGift(chatGiftBeans);
    }

    private void showBagGift(List<PSimUserBag> chatGiftBeans) {
        // Without a context no adapter can be built; a null list leaves the current adapter in
        // place.
        if (getContext() == null || chatGiftBeans == null) {
            return;
        }
        // A new adapter replaces any earlier one on each load, and the fragment becomes its
        // listener so picks reach onItemChecked.
        mPSimBagGiftPagerAdapter = new PSimBagGiftPagerAdapter(getContext(), chatGiftBeans);
        viewPager.setAdapter(mPSimBagGiftPagerAdapter);
        mPSimBagGiftPagerAdapter.setActionListener(this);
    }

    @Override
    public void onItemChecked(PSimChatGiftBean item) {
        // Marks the item with local gift type 1 before passing it on; the horizontal variant
        // forwards items without changing the type.
        item.setLocalGiftType(1);
        if (mActionListener != null) {
            mActionListener.onItemChecked(item);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    public interface ActionListener {
        void onItemChecked(PSimChatGiftBean item);
    }
}
