/*
 * Shows a pager of chat gifts fetched over HTTP and reports the gift the user picks to an outer
 * listener. initView starts the request. On success, the JSON data array is parsed into gift beans
 * and handed to a new pager adapter; if the checked reply or its data array is missing, the empty
 * view is shown instead. The pager adapter calls back onItemChecked, which sets the gift's local
 * type to 0 and forwards it to the listener given through setActionListener.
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
import com.gallalio.simple.ui.adapter.PSimGiftPagerAdapter;
import com.gallalio.simple.util.PsimHttpUtils;

import java.util.List;

import ka.ee.srr.R;

public class PSimChatGiftFragment  extends PSimBaseMvpFragment<PSimPlayerPresenter> implements PSimPlayerContrat.View, PSimGiftPagerAdapter.ActionListener {

    @BindView(R.id.vp)
    ViewPager viewPager;
    public PSimGiftPagerAdapter mLiveGiftPagerAdapter;
    /**
     * Outer receiver of picked gifts; it may be null and is cleared in onDestroy.
     */
    private ActionListener mActionListener;
    @BindView(R.id.rl_null)
    FrameLayout rl_null;

    private void showGiftList(List<PSimChatGiftBean> giftList) {
        // Skips both a detached context and a null list, leaving any earlier adapter in place.
        if (null != getContext() && null != giftList) {
            mLiveGiftPagerAdapter = new PSimGiftPagerAdapter(getContext(), giftList);
            mLiveGiftPagerAdapter.setActionListener(this);
            if (viewPager != null) {
                viewPager.setAdapter(mLiveGiftPagerAdapter);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_gift_psim;
    }

    @Override
    protected void initView(View view) {
        PsimHttpUtils.getInstance().getGiftList(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The reply can arrive after the screen is gone; returning early keeps it from
                // touching views or an activity that no longer apply.
                if (getActivity()==null || isDetached() || getActivity().isFinishing() ) {
                    return;
                }
                JSONObject json = PsimHttpUtils.getInstance().check(response);
                // A null result from check and a missing data array both lead to the empty view.
                if (null != json && json.getJSONArray("data")!=null) {
                    List<PSimChatGiftBean> mChatBottomGiftBeanList = JSON.parseArray(json.getJSONArray("data").toString(),PSimChatGiftBean.class);
                    showGiftList(mChatBottomGiftBeanList);
                    if(rl_null!=null){
                        rl_null.setVisibility(View.GONE);
                    }
                }else{
                    if(rl_null!=null){
                        rl_null.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // Asks PsimHttpUtils to cancel work under the getGiftList tag before the fragment is torn
        // down.
        PsimHttpUtils.getInstance().cancelByTag("getGiftList");
        super.onDestroy();
        mActionListener = null;
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
    }

    @Override
    public void onItemChecked(final PSimChatGiftBean chatBottomGiftBean) {
        // Every gift picked here gets local type 0 before the listener sees it.
        chatBottomGiftBean.setLocalGiftType(0);
        if (null != mActionListener) {
            mActionListener.onItemChecked(chatBottomGiftBean);
        }
    }
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }
    public interface  ActionListener{
        void onItemChecked(PSimChatGiftBean chatBottomGiftBean);
    }

}
