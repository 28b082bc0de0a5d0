/*
 * Shows the friend list with a letter index bar and sticky section headers, plus a search panel
 * that filters friends by remark or nickname. initView builds the main list, then fetchData asks
 * the IM SDK for friends, wraps each in an IndexFriendInfo and hands that list to the index bar,
 * the adapter and the header decoration. The list is fetched again when friends are added or
 * deleted, and on the IM login event. Online statuses arrive through the app-wide
 * PsimApp.userStatusList LiveData, are merged by user ID into a local list and pushed to the main
 * adapter. The friendship listener is registered at most once per held reference and removed in
 * onDestroy.
 */
package com.gallalio.simple.ui.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.simple.base.PSimBaseCommonView;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.eventbus.ImLoginSuccessEvent;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.adapter.PSimContactItemAdapter;
import com.gallalio.simple.util.PsimImUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.IndexBar.CustomLinearLayoutManager;
import com.gallalio.simple.widget.IndexBar.IndexFriendInfo;
import com.gallalio.simple.widget.IndexBar.widget.IndexBar;
import com.gallalio.simple.widget.PSimClearEditText;
import com.gallalio.simple.widget.suspension.SuspensionDecoration;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.utils.PsimSoftKeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimContactListFragment extends PSimBaseMvpFragment<PSimBasePresenter> implements PSimBaseCommonView {
    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;
    @BindView(R.id.et_search)
    PSimClearEditText etSearch;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//显示首字母的TextView
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//首字母索引列表
    @BindView(R.id.v_search_result)
    View v_search_result;
    @BindView(R.id.v_empty)
    View v_search_empty;
    @BindView(R.id.rv_result)
    RecyclerView rv_search;

    /**
     * fetchData clears and refills this same list, then passes it again to the adapter, the index
     * bar and the header decoration.
     */
    private List<IndexFriendInfo> indexFriendInfos;//好友列表数据源
    private PSimContactItemAdapter chatListAdapter;
    private PSimContactItemAdapter searchAdapter;//好友搜索列表的适配器
    /**
     * Friends matching the current search text; rebuilt as a new list on each text change.
     */
    private List<IndexFriendInfo> v2TIMFriendInfoResults;
    private CustomLinearLayoutManager mManager;
    private PSimClearEditText.onContentChangedListener contentChangedListener;
    /**
     * Online statuses, one entry per user ID after merging; starts empty so the first LiveData
     * emission is adopted as is.
     */
    private List<V2TIMUserStatus> userStatusList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_list_psim;
    }

    @Override
    protected void initView(View view) {
        // With no live activity, setup stops here and none of the listeners below are registered.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Must run before fetchData, whose success callback uses chatListAdapter, mIndexBar and
        // suspensionDecoration set up here.
        initRecyclerView();//初始化列表数据源和列表的adapter
        //先获取好友列表数据，再设置数据源，适配器
        fetchData();
        // The null check keeps a second listener from being added while one is still held.
        if (v2TIMFriendshipListener == null) {
            v2TIMFriendshipListener = new V2TIMFriendshipListener() {
                @Override
                public void onFriendInfoChanged(List<V2TIMFriendInfo> infoList) {
                    super.onFriendInfoChanged(infoList);
                }

                @Override
                public void onFriendListAdded(List<V2TIMFriendInfo> users) {
                    super.onFriendListAdded(users);
                    //增加好友，要重新获取一遍好友列表
                    if (users != null && !users.isEmpty()) {
                        fetchData();
                    }
                }

                @Override
                public void onFriendListDeleted(List<String> userIDList) {
                    super.onFriendListDeleted(userIDList);
                    if (userIDList != null && !userIDList.isEmpty()) {
                        fetchData();
                    }
                }
            };
            V2TIMManager.getFriendshipManager().addFriendListener(v2TIMFriendshipListener);
        }
        // Runs on every search text change; blank text after trimming, or no loaded friends,
        // closes the result panel and restores the normal backgrounds.
        contentChangedListener = () -> {
            if (etSearch == null || indexFriendInfos == null || indexFriendInfos.isEmpty() || etSearch.getText() == null || TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                PsimSoftKeyBoardUtil.hideKeyBoard(etSearch);
                v_search_result.setVisibility(View.GONE);
                if (vBg != null) {
                    vBg.setBackgroundResource(R.color.color_main_bg);
                }
                if (etSearch != null) {
                    etSearch.setBackgroundResource(R.drawable.shape_corner_white_20_psim);
                }
                return;
            }
            v2TIMFriendInfoResults = new ArrayList<>();
            // Both sides are lower-cased, so matching ignores case: "Al" matches nickname "alice"
            // or remark "Sally".
            String text = etSearch.getText().toString().trim().toLowerCase();//转小写
            for (IndexFriendInfo t : indexFriendInfos) {
                // Entries without a profile or a nickname are skipped even if their remark would
                // match.
                if (t == null || t.getV2TIMFriendInfos().getUserProfile() == null || TextUtils.isEmpty(t.getV2TIMFriendInfos().getUserProfile().getNickName())) {
                    continue;
                }
                // A friend matches when its non-empty remark or its nickname contains the text.
                if ((!TextUtils.isEmpty(t.getV2TIMFriendInfos().getFriendRemark()) && t.getV2TIMFriendInfos().getFriendRemark().toLowerCase().contains(text)) || t.getV2TIMFriendInfos().getUserProfile().getNickName().toLowerCase().contains(text)) {
                    v2TIMFriendInfoResults.add(t);
                }
            }

            vBg.setBackgroundResource(R.color.color_second_bg);
            etSearch.setBackgroundResource(R.drawable.shape_corner_gray_20_psim);

            // A new adapter carrying the search text is set on each change; it gets the current
            // statuses and opens the same chat screen as the main list.
            rv_search.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            searchAdapter = new PSimContactItemAdapter(v2TIMFriendInfoResults, getContext(), text);
            searchAdapter.setUserStatus(userStatusList);
            searchAdapter.setOnItemClickListener(info -> PsimUserInstance.getInstance().startChatActivity(getContext(), true, info.getUserID(), info.getUserProfile().getNickName(), false, PSimChatActivity.class));
            rv_search.setAdapter(searchAdapter);
            // Exactly one of the empty view and the result list is shown inside the result panel.
            if (v2TIMFriendInfoResults.isEmpty()) {//无搜索结果
                v_search_empty.setVisibility(View.VISIBLE);
                rv_search.setVisibility(View.GONE);
            } else {
                v_search_empty.setVisibility(View.GONE);
                rv_search.setVisibility(View.VISIBLE);
            }
            v_search_result.setVisibility(View.VISIBLE);
        };
        etSearch.setListener(contentChangedListener);
        // Returns false so the touch still reaches the edit text; touch-down only reveals the
        // cancel button.
        etSearch.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                tvCancel.setVisibility(View.VISIBLE);
            }
            return false;
        });
        // Observed with this fragment as lifecycle owner. If the local list is empty the incoming
        // list is adopted; otherwise each non-null status replaces the entry with the same user ID
        // or is appended, e.g. local [A, B] plus incoming [B', C] gives [A, B', C].
        PsimApp.userStatusList.observe(this, userStatuses -> {
            if (userStatusList == null || userStatusList.isEmpty()) {
                userStatusList = userStatuses;
            } else if (userStatuses != null && !userStatuses.isEmpty()) {
                //替换已有的状态，没有的则添加
                for (V2TIMUserStatus userStatus : userStatuses) {
                    if (userStatus == null) {
                        continue;
                    }
                    boolean contains = false;
                    for (V2TIMUserStatus userStatus1 : userStatusList) {
                        if (userStatus1 == null) {
                            continue;
                        }
                        if (TextUtils.equals(userStatus1.getUserID(), userStatus.getUserID())) {
                            contains = true;
                            // indexOf finds the matched entry's position, and the loop breaks
                            // right after the replacement.
                            userStatusList.set(userStatusList.indexOf(userStatus1), userStatus);//替换更新数据
                            break;
                        }
                    }
                    if (!contains) {
                        userStatusList.add(userStatus);
                    }
                }
            }
            // Only the main adapter is refreshed here; the search adapter takes statuses when it
            // is rebuilt on the next text change.
            if (chatListAdapter != null) {
                chatListAdapter.setUserStatus(userStatusList);
            }
        });
    }

    /**
     * Draws the sticky letter headers over rvConversation; added only when the list has no
     * decoration yet, so repeated setup doesn't stack headers.
     */
    SuspensionDecoration suspensionDecoration;

    //初始化列表数据源和列表的adapter
    private void initRecyclerView() {
        // Starts empty; the list shows nothing until fetchData succeeds.
        indexFriendInfos = new ArrayList<>();
        chatListAdapter = new PSimContactItemAdapter((ArrayList) indexFriendInfos, getContext());
        mManager = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvConversation.setLayoutManager(mManager);
        rvConversation.setAdapter(chatListAdapter);
        if (rvConversation.getItemDecorationCount() <= 0) {
            suspensionDecoration = new SuspensionDecoration(getActivity(), indexFriendInfos);
            rvConversation.addItemDecoration(suspensionDecoration);
        }

        //item的点击事件
        chatListAdapter.setOnItemClickListener(info -> PsimUserInstance.getInstance().startChatActivity(getActivity(), true, info.getUserID(), info.getUserProfile().getNickName(), false, PSimChatActivity.class)
        );

        // The bar is hidden but still wired to the hint TextView and mManager, and fetchData keeps
        // feeding it data.
        mIndexBar.setVisibility(View.GONE);
        mIndexBar.setPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setLayoutManager(mManager);//设置RecyclerView的LayoutManager
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        // Returns the search to its idle state: empty text, default hint, hidden cancel button,
        // keyboard down, result panel closed and normal backgrounds.
        etSearch.setText("");
        etSearch.setHint("搜索");
        tvCancel.setVisibility(View.GONE);
        PsimSoftKeyBoardUtil.hideKeyBoard(etSearch);
        v_search_result.setVisibility(View.GONE);
        if (vBg != null) {
            vBg.setBackgroundResource(R.color.color_main_bg);
        }
        if (etSearch != null) {
            etSearch.setBackgroundResource(R.drawable.shape_corner_white_20_psim);
        }
    }

    /**
     * Does nothing; having a click listener bound still makes the empty view take the tap.
     */
    @OnClick({R.id.v_empty})
    void onClickSearchEmpty() {

    }

    /**
     * Shows the cancel button on click as well as on touch-down.
     */
    @OnClick({R.id.et_search})
    void clickSearch() {
        tvCancel.setVisibility(View.VISIBLE);
    }

    //获取好友列表数据源
    private void fetchData() {
        //获取好友列表数据源
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                // Null or empty results return early, leaving the current list, index and headers
                // as they were.
                if (v2TIMFriendInfos == null || v2TIMFriendInfos.isEmpty()) {
                    return;
                }
                // postValue publishes the raw friend list app-wide, delivered on the main thread.
                PsimApp.friendsList.postValue(v2TIMFriendInfos);
                if (indexFriendInfos == null) {
                    indexFriendInfos = new ArrayList<>();
                }
                // Refilled in place rather than replaced, so the decoration and adapter keep the
                // same list object.
                indexFriendInfos.clear();
                for (V2TIMFriendInfo i : v2TIMFriendInfos) {//数据转换
                    if (i == null) {
                        continue;
                    }
                    IndexFriendInfo indexFriendInfo = new IndexFriendInfo();
                    indexFriendInfo.setV2TIMFriendInfos(i);
                    indexFriendInfos.add(indexFriendInfo);
                }
                // Collects the user ID of every wrapped friend, in list order, for the status
                // request at the end.
                List<String> userIds = new ArrayList<>();
                if (!v2TIMFriendInfos.isEmpty()) {
                    for (IndexFriendInfo t : indexFriendInfos) {
                        if (t == null) {
                            continue;
                        }
                        t.getV2TIMFriendInfos().getUserProfile();
                        userIds.add(t.getV2TIMFriendInfos().getUserID());
                    }
                }
                // Index bar, adapter and header decoration all receive the same list.
                mIndexBar.setSourceDatas(indexFriendInfos)//设置数据
                        .invalidate();

                chatListAdapter.setData(indexFriendInfos);
                suspensionDecoration.setDatas(indexFriendInfos);
                PsimImUtils.getUserStatus(userIds);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Held so onDestroy can remove the same instance; non-null also stops initView from adding
     * another.
     */
    private V2TIMFriendshipListener v2TIMFriendshipListener;

    /**
     * IM登录成功事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imloginsuccess(ImLoginSuccessEvent event) {
        // Runs on the main thread, as the subscription declares, and reloads the friend list after
        // IM login.
        fetchData();
    }

    @Override
    public void onDestroy() {
        // The listener is removed from the SDK first so no friend-change callback calls fetchData
        // after teardown.
        if (v2TIMFriendshipListener != null) {
            V2TIMManager.getFriendshipManager().removeFriendListener(v2TIMFriendshipListener);
            v2TIMFriendshipListener = null;
        }
        contentChangedListener = null;
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // Only hides the progress indicator.
        hidePSimProgress();
    }
}
