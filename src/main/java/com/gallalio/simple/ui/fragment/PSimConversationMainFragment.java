/*
 * Shows a tabbed message area: a conversation list, an optional group-chat list and a contact
 * list, swapped inside the child container fl_fragment by hiding every tab fragment but one. The
 * group-chat flag is read once in initView, and it decides whether mFragments holds two or three
 * entries, so tab indexes shift with it. setCurrentTab is the single path for switching tabs:
 * selectedTab marks the label and addFragment adds or shows the fragment at that index. initView
 * also registers an IM group listener that deletes the local "group_" + groupID conversation when
 * the current user leaves, is kicked, or the group is dismissed. onDestroy removes that listener
 * and the EventBus registration.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.common.event.SkinChangeEvent;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimSearchContactListActivity;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PSimClearEditText;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tx.im.utils.PsimSoftKeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimConversationMainFragment extends PSimBaseMvpFragment<PSimHomePresenter>
        implements PSimHomeContract.View {
    /**
     * Order is conversation list, then the group-chat list only when showGroupChat is on, then
     * contacts. Valid tab indexes are therefore 0..2 with group chat and 0..1 without, and
     * setCurrentTab indexes this list directly.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.et_search)
    PSimClearEditText etSearch;
    @BindView(R.id.tv_friends)
    TextView tv_friends;
    @BindView(R.id.tv_chat_)
    TextView tv_chat_;
    @BindView(R.id.tv_group_chat)
    TextView tv_group_chat;
    /**
     * 是否显示群聊
     */
    boolean showGroupChat;
    /**
     * Holds the listener currently registered with V2TIMManager so that it can be removed before a
     * new one is added and again in onDestroy. Null means none is registered.
     */
    private V2TIMGroupListener mGroupListener;

    /**
     * Marks one tab label as selected and clears the others. Index 1 means the second entry of
     * mFragments: the group-chat label when showGroupChat is on, otherwise the friends label,
     * matching how mFragments is built. Index 2 is only passed with group chat on. Any other value
     * changes no label.
     */
    private void selectedTab(int type) {
        switch (type) {
            case 0:
                tv_chat_.setSelected(true);
                tv_group_chat.setSelected(false);
                tv_friends.setSelected(false);
                break;
            case 1:
                tv_chat_.setSelected(false);
                if(showGroupChat){
                    tv_group_chat.setSelected(true);
                    tv_friends.setSelected(false);
                }else {
                    tv_group_chat.setSelected(false);
                    tv_friends.setSelected(true);
                }

                break;
            case 2:
                tv_chat_.setSelected(false);
                tv_group_chat.setSelected(false);
                tv_friends.setSelected(true);
                break;
        }


    }

    /**
     * Null is ignored. A fragment already attached is just shown. Otherwise every other tab is
     * hidden in its own committed transaction and this one is added into fl_fragment. Once
     * attached, later calls for the same fragment take the show path.
     */
    public void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment.isAdded()) {
            showFragment(fragment);
        } else {
            hideElseFragment(fragment);
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, fragment).commit();
        }

    }

    /**
     * Only hides the progress indicator. The throwable is not used.
     */
    @Override
    public void onErrOcurred(Throwable t) {
        hidePSimProgress();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conv_main_psim;
    }


    @Override
    protected void initView(View contentView) {
        // The check is needed because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The flag is read only here, so the tab layout does not follow later changes until
        // initView runs again.
        showGroupChat = PsimUserInstance.getInstance().isShowGroupChat();
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // With focus disabled, a tap reaches onClickView, which opens the search screen instead of
        // editing in place.
        etSearch.setFocusable(false);
        mFragments.add(new PSimConversationListFragment());
        if (showGroupChat) {
            mFragments.add(new PSimChatGroupListFragment());
            tv_group_chat.setVisibility(View.VISIBLE);
        } else {
            tv_group_chat.setVisibility(View.GONE);
        }
        mFragments.add(new PSimContactListFragment());
        // mFragments must be filled before this call, since tab 0 is looked up by index.
        setCurrentTab(0);

        /**
         * 群组事件监听，自己离开或群解散时删除对应会话
         */
        if (mGroupListener != null) {
            // Removing the earlier instance keeps the SDK from holding two of this fragment's
            // listeners at once.
            V2TIMManager.getInstance().removeGroupListener(mGroupListener);
        }
        mGroupListener = new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberEnter(groupID, memberList);
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                super.onMemberLeave(groupID, member);
                // Acts only when the member who left is the logged-in user, compared by id. The
                // null callback means the delete's result is not observed.
                if (TextUtils.equals(PsimUserInstance.getInstance().getUserinfo().getId(), member.getUserID())) {
                    V2TIMManager.getConversationManager().deleteConversation("group_" + groupID, null);
                }
            }

            @Override
            public void onMemberInvited(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberInvited(groupID, opUser, memberList);
            }

            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberKicked(groupID, opUser, memberList);
                // No kicked members means there is nothing to delete.
                if (memberList == null || memberList.isEmpty()) {
                    return;
                }
                for (V2TIMGroupMemberInfo v2TIMGroupMemberInfo : memberList) {
                    if (v2TIMGroupMemberInfo == null) {
                        return;
                    }
                    if (TextUtils.equals(PsimUserInstance.getInstance().getUserinfo().getId(), v2TIMGroupMemberInfo.getUserID())) {
                        V2TIMManager.getConversationManager().deleteConversation("group_" + groupID, null);
                    }

                }
            }

            @Override
            public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> v2TIMGroupMemberChangeInfoList) {
                super.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList);
            }

            @Override
            public void onGroupCreated(String groupID) {
                super.onGroupCreated(groupID);
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                super.onGroupDismissed(groupID, opUser);
                // Dismissal deletes the conversation whoever dismissed the group, because the
                // group no longer exists for anyone.
                V2TIMManager.getConversationManager().deleteConversation("group_" + groupID, null);
            }

            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                super.onGroupInfoChanged(groupID, changeInfos);
            }

            @Override
            public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
                super.onReceiveJoinApplication(groupID, member, opReason);
            }

            @Override
            public void onApplicationProcessed(String groupID, V2TIMGroupMemberInfo opUser, boolean isAgreeJoin, String opReason) {
                super.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason);
            }

            @Override
            public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onGrantAdministrator(groupID, opUser, memberList);
            }

            @Override
            public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onRevokeAdministrator(groupID, opUser, memberList);
            }

            @Override
            public void onQuitFromGroup(String groupID) {
                super.onQuitFromGroup(groupID);
            }

            @Override
            public void onAllGroupMembersMuted(String groupID, boolean isMute) {
                super.onAllGroupMembersMuted(groupID, isMute);
            }
        };
        V2TIMManager.getInstance().addGroupListener(mGroupListener);
    }

    /**
     * Hides, in one transaction, every attached fragment in mFragments except the given one,
     * compared by identity. Unattached entries are skipped. The caller commits its add or show
     * afterwards, so the hide runs first.
     */
    public void hideElseFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (fragment != f) {
                if (f != null && f.isAdded()) {
                    transaction.hide(f);
                }
            }
        }
        transaction.commit();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchSkinEvent(SkinChangeEvent event) {

    }

    /**
     * Friends and search require a logged-in user (visitorIsLogin2); a guest is sent to the phone
     * login screen instead. Friends maps to index 2 when group chat is shown and to 1 otherwise,
     * matching mFragments. The chat and group-chat tabs have no login check.
     */
    @OnClick({R.id.tv_friends, R.id.et_search, R.id.tv_group_chat, R.id.tv_chat_})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_friends:
                // Skips the friends branch entirely while the host activity is missing or going
                // away.
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    if (!PsimUserInstance.getInstance().visitorIsLogin2()) {
                        startActivity(new Intent(getActivity(), PSimPhoneLoginActivity.class));
                        return;
                    }
                    if (showGroupChat) {
                        setCurrentTab(2);
                    } else {
                        setCurrentTab(1);
                    }
                }
                break;
            case R.id.et_search:
                if (!PsimUserInstance.getInstance().visitorIsLogin2()) {
                    startActivity(new Intent(getActivity(), PSimPhoneLoginActivity.class));
                    return;
                }
                // The keyboard is hidden before leaving for the search screen.
                PsimSoftKeyBoardUtil.hideKeyBoard(etSearch);
                startActivity(new Intent(getActivity(), PSimSearchContactListActivity.class));
                break;
            case R.id.tv_group_chat:
                setCurrentTab(1);
                break;
            case R.id.tv_chat_:
                setCurrentTab(0);
                break;

            default:
        }
    }

    /**
     * Drops both registrations so that neither EventBus nor the IM SDK calls back into this
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mGroupListener != null) {
            V2TIMManager.getInstance().removeGroupListener(mGroupListener);
            mGroupListener = null;
        }
        super.onDestroy();
    }

    /**
     * Position must be a valid index into mFragments. The label is updated before the fragment
     * transaction.
     */
    public void setCurrentTab(int position) {
        selectedTab(position);
        addFragment(mFragments.get(position));
    }


    /**
     * Hides the other tabs first, then shows this one in a second transaction; both are committed
     * in that order.
     */
    public void showFragment(Fragment fragment) {
        hideElseFragment(fragment);
        getChildFragmentManager().beginTransaction().show(fragment).commit();
    }
}
