/*
 * Shows the gift catalogue as pages in a ViewPager and passes the gift the user checks to the
 * registered ActionListener. initView starts the gift-list request. Its callback parses the data
 * array into PSimChatGiftBean objects, builds a PSimGiftPagerHorizontalAdapter with this fragment
 * as its listener, and toggles the empty view rl_null. A checked gift travels from the adapter to
 * onItemChecked here and on to mActionListener, and is dropped while no listener is set.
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
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.adapter.PSimGiftPagerHorizontalAdapter;
import com.gallalio.simple.util.PsimHttpUtils;

import java.util.List;

import ka.ee.srr.R;

/**
 * 礼物窗口
 */
public class PSimGiftHorizontalFragment extends PSimBaseMvpFragment<PSimPlayerPresenter> implements PSimPlayerContrat.View, PSimGiftPagerHorizontalAdapter.ActionListener {

    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.rl_null)
    FrameLayout rl_null;
    private ActionListener mActionListener;
    public PSimGiftPagerHorizontalAdapter mLiveGiftPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_gift_psim;
    }

    @Override
    protected void initView(View view) {
        PsimHttpUtils.getInstance().getGiftList(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Drops the response if the fragment has lost its activity, since the views and
                // context it would touch may be gone.
                if (getActivity()==null||isDetached()||getActivity().isFinishing()){
                    return;
                }
                JSONObject checkList = PsimHttpUtils.getInstance().check(response);
                // rl_null is shown when check yields null or no data array. It is hidden once a
                // list was parsed, even if showGiftList then returned early for lack of a context.
                if (checkList != null && checkList.getJSONArray("data")!=null) {
                    List<PSimChatGiftBean> liveGiftBeans = JSON.parseArray(checkList.getJSONArray("data").toString(), PSimChatGiftBean.class);
                    showGiftList(liveGiftBeans);
                    if (rl_null!=null){
                        rl_null.setVisibility(View.GONE);
                    }
                }else {
                    if (rl_null!=null){
                        rl_null.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Asks PsimHttpUtils to cancel under the tag "getGiftList" before teardown.
        PsimHttpUtils.getInstance().cancelByTag("getGiftList");
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable t) {
        hidePSimProgress();
    }

    private void showGiftList(List<PSimChatGiftBean> giftListBeans) {
        if (getContext() == null || giftListBeans == null) return;
        // A fresh adapter is built on every call, replacing any earlier one on the pager.
        mLiveGiftPagerAdapter = new PSimGiftPagerHorizontalAdapter(getContext(), giftListBeans);
        mLiveGiftPagerAdapter.setActionListener(this);
        viewPager.setAdapter(mLiveGiftPagerAdapter);
    }

    @Override
    public void onItemChecked(PSimChatGiftBean checkGiftListMeta) {
        if (mActionListener != null) {
            mActionListener.onItemChecked(checkGiftListMeta);
        }
    }

    public void setActionListener(ActionListener mActionListener) {
        this.mActionListener = mActionListener;
    }

    public interface ActionListener {
        void onItemChecked(PSimChatGiftBean sendDanmuPresentData);
    }
}
