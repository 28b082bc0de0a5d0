/*
 * Shows the user's Enquity benefit entries in a three-column grid, where a tap opens a
 * ReceiveVipDialog for the entry. initView attaches a PSimHomePresenter, seeds the list from the
 * arguments and builds the adapter. It then requests the coupon list and, when the red-form flag
 * is on, the free-claim count; the presenter answers through the PSimHomeContract.View callbacks
 * below. Both answers funnel into initFreeClaimData, which inserts, updates or drops a synthetic
 * type "1000" entry at the head of matchLists, so the two answers may arrive in either order. The
 * fragment stays registered with EventBus from initView until onDestroy, and it posts events after
 * a coupon is used.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.ReceiveVipDialog;
import com.gallalio.simple.eventbus.AiOrderSuccessEvent;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.eventbus.SwitchRedformEvent;
import com.gallalio.simple.eventbus.VIPOrderSuccessEvent;
import com.gallalio.simple.model.entity.AdSenderHandleData;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.model.entity.FreeClaimsData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.adapter.ItemEnquityAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.tx.im.modules.chat.base.PsimChatInfo;

import java.util.ArrayList;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyEnquityFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.rv_index)
    RecyclerView rv_index;

    private ItemEnquityAdapter pSimMatchAdapter;

    /**
     * Backing list handed to the adapter. initView replaces it with the arguments and every
     * coupon-list response replaces it again, so later changes must go through this field.
     */
    private ArrayList<Enquity> matchLists = new ArrayList<>();

    /**
     * Free-claim count as text from getMyFreeClaims; it is null until that response arrives.
     */
    private String free_claims;

    private void initFreeClaimData() {
        // Once the empty string is excluded, the endsWith test is true only for "0". A count such
        // as "3" therefore adds or updates the entry, while "0" or null takes the removal branch.
        if (!TextUtils.isEmpty(free_claims) && !"0".endsWith(free_claims)) {
            Enquity enquity = new Enquity();
            enquity.setType("1000");
            enquity.setName("红单解锁券");
            enquity.setCount(free_claims);
            // An empty list gets the entry added here and is submitted again. The adapter still
            // holds the same list object it was given earlier.
            if (matchLists.isEmpty()) {
                matchLists.add(0, enquity);
                pSimMatchAdapter.submitList(matchLists);
            } else {
                // Looks for an existing type "1000" entry, compared through string concatenation
                // so that a non-String type still matches. The first match gets the new count, and
                // the method returns without inserting.
                for (int i = 0; i < matchLists.size(); i++) {
                    Enquity _enquity = matchLists.get(i);
                    if (_enquity != null && "1000".equals("" + _enquity.getType())) {
                        _enquity.setCount(free_claims);
                        matchLists.set(i, _enquity);
                        pSimMatchAdapter.submitList(matchLists);
                        return;
                    }
                }
                // When no such entry exists, the synthetic one goes in front; for example, a
                // three-coupon list becomes four items with the count entry at position 0.
                matchLists.add(0, enquity);
                pSimMatchAdapter.submitList(matchLists);
            }
        } else {
            // Runs when there is no positive count to show; a list without a type "1000" entry is
            // left untouched.
            if (!matchLists.isEmpty()) {
                for (int i = 0; i < matchLists.size(); i++) {
                    Enquity _enquity = matchLists.get(i);
                    if (_enquity != null && "1000".equals("" + _enquity.getType())) {
                        matchLists.remove(0);
                        pSimMatchAdapter.submitList(matchLists);
                        return;
                    }
                }
            }
        }
    }

    private void initMatchList() {
        // The adapter starts with the list current at this moment; later responses submit new
        // lists to it.
        pSimMatchAdapter = new ItemEnquityAdapter();
        pSimMatchAdapter.submitList(matchLists);
        // Three columns, matching the three-column spacing decoration added below.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rv_index.setLayoutManager(layoutManager);
        pSimMatchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // isFastClick drops rapid repeat taps before any dialog is built.
            if (isFastClick()) return;
            if (matchLists != null && matchLists.size() >= position) {
                // A visitor who is not logged in only gets a toast.
                if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                    return;
                }
                Enquity item = matchLists.get(position);
                if (item == null) return;
                // The dialog is built from the tapped entry's status and type; its callbacks route
                // back to this fragment's presenter.
                ReceiveVipDialog dialog = ReceiveVipDialog.newInstance(item.getStatus(), item.getType());
                dialog.setFillWidth(false);
                dialog.setOnBtnClick(new ReceiveVipDialog.OnBtnClick() {
                    @Override
                    public void onConfirm(int type) {
                        // Confirm type 1000 closes the host activity. It sets the PsimApp flag
                        // before posting SwitchRedformEvent, so the flag is already set when the
                        // event is delivered.
                        if (type == 1000) {
                            dialog.dismiss();
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            PsimApp.handleSwitchRedformEvent = true;//红单切换标识
                            EventBus.getDefault().post(new SwitchRedformEvent());
                            return;
                        }
                        // Only an entry with status "2" calls useCoupon; any other status just
                        // closes the dialog.
                        if ("2".equals(item.getStatus())) {
                            //调用使用接口
                            presenter.useCoupon(item.getId(), item.getType());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onChatClick(String status) {
                        presenter.freeVipSenderHandle(status);
                    }
                });

                try {
                    // If show throws, the exception is only logged and no dialog appears.
                    dialog.show(getChildFragmentManager());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Prevents a second spacing decoration from stacking when setup runs again on the same
        // RecyclerView.
        if (rv_index.getItemDecorationCount() <= 0) {
            rv_index.addItemDecoration(new GridSpacingItemDecoration(3, DpUtils.dp2px(12, getContext()), true));
        }
        rv_index.setAdapter(pSimMatchAdapter);
    }


    /**
     * The list is stored as Serializable under "Data" and read back by initView.
     */
    public static MyEnquityFragment newInstance(ArrayList<Enquity> matchData) {
        MyEnquityFragment fragment = new MyEnquityFragment();
        Bundle args = new Bundle();
        args.putSerializable("Data", matchData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cold_index_vp_psim;
    }

    @Override
    protected void initView(View rootView) {
        rv_index.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            // If the "Data" key is missing, matchLists becomes null here.
            matchLists = (ArrayList<Enquity>) getArguments().getSerializable("Data");
        }
        initMatchList();
        // The free-claim request is made only when the red-form flag is on; otherwise free_claims
        // stays null and no type "1000" entry is added.
        if (PsimUserInstance.instance.isShowRedFormNew()) {
            presenter.getMyFreeClaims("");
        }
        presenter.getCouponsList();
    }

    @Override
    public void freeVipSenderHandle(String status, PSimBaseResponse<AdSenderHandleData> response) {
        if (response == null) {
            return;
        }
        response.setShowErrToast(false);
        if (response.isSuccess()) {
            // A chat opens only for type "1" with a non-empty attendant id; any other successful
            // answer shows a toast instead.
            if (response.getData() != null && TextUtils.equals("1", response.getData().getType()) && !TextUtils.isEmpty(response.getData().getAttendant_id())) {
                PsimHttpUtils.getInstance().getUserBasicInfo(response.getData().getAttendant_id(), new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response != null && response.body() != null && response.body() instanceof String) {
                            PsimToastUtils.showT(response.body());
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The callback can arrive after the fragment has left its activity; in
                        // that case nothing is started.
                        if (getActivity() == null) {
                            return;
                        }
                        JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                        // Status "0" in the checked JSON marks success; the data object is then
                        // parsed into PSimUserRegist to fill in the chat target.
                        if (jsonObject != null && "0".equals(jsonObject.getString("status"))) {
                            JSONObject userInfo = jsonObject.getJSONObject("data");
                            if (userInfo != null) {
                                PSimUserRegist userRegist = JSON.parseObject(userInfo.toString(), PSimUserRegist.class);
                                if (userRegist != null) {
                                    PsimChatInfo chatInfo = new PsimChatInfo();
                                    chatInfo.setType(1);
                                    chatInfo.setId(userRegist.getId());
                                    chatInfo.setChatName(userRegist.getNick_name());
                                    chatInfo.setVip_level(userRegist.getVip_level());
                                    chatInfo.setShowVideoVip(PsimUserInstance.getInstance().isShowVideoVip());
                                    // The current user counts as a platform admin when either the
                                    // anchor-admin field or the admin-expert field is "1".
                                    boolean isPlatFormAdmin = "1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin()) || "1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert());
                                    chatInfo.setPlatFormAdmin(isPlatFormAdmin);
                                    startActivity(new Intent(getActivity(), PSimChatActivity.class).putExtra("chatInfo", chatInfo));
                                }
                            }
                        }
                    }
                });
            } else {
                PsimToastUtils.showT("未获取到客服信息");
            }
        }
    }

    @Override
    public void getCouponsList(PSimBaseResponse<ArrayList<Enquity>> response) {
        // Failed, null or empty responses keep the current list, so an empty success does not
        // clear the grid.
        if (response != null && response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
            // The new list replaces the old object, is published to PsimApp.enquityList and shown;
            // initFreeClaimData then applies the stored count to it again.
            matchLists = response.getData();
            PsimApp.enquityList.postValue(matchLists);
            pSimMatchAdapter.submitList(matchLists);
            initFreeClaimData();
        }
    }

    @Override
    public void getMyFreeClaims(String status, PSimBaseResponse<FreeClaimsData> response) {
        if (response != null && response.isSuccess() && response.getData() != null) {
            // Stored so that a later coupon-list response can apply the count again.
            free_claims = response.getData().getFree_claims();
            initFreeClaimData();
        }
    }

    @Override
    public void onDestroy() {
        hidePSimProgress();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable mThrowable) {
        hidePSimProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(PSimLoginChangeBus changeBus) {
        // A login change only requests the AI user status; the coupon list is not fetched again
        // here.
        if (null != presenter) {
            presenter.getAiUserStatus("4");
        }
    }

    @Override
    public void useCoupon(PSimBaseResponse bean, int action) {
        if (bean == null) return;
        if (bean.isSuccess()) {
            PsimToastUtils.showT("使用成功");
            //刷新权益
            presenter.getCouponsList();
            // After the refresh request, action 1 posts VIPOrderSuccessEvent and any other value
            // posts AiOrderSuccessEvent.
            if (1 == action) {
                EventBus.getDefault().post(new VIPOrderSuccessEvent());
            } else {
                EventBus.getDefault().post(new AiOrderSuccessEvent());
            }
        } else {
            PsimToastUtils.showT(bean.getMsg());
        }
    }
}
