/*
 * Shows a profile page for one chat user, driven by a PsimChatInfo passed in the "chatInfo" extra,
 * plus an optional PSimUserRegist and group id. initViews reads those extras, shows or hides the
 * group-only rows, and observes PsimApp's shared user-status and friend LiveData. initData then
 * starts the HTTP and presenter requests, whose callbacks fill chat_group_id, groupMemberInfoData
 * and the privilege list and redraw the views through setUserInfo. Click handling reads that
 * shared state to open block or mute screens, kick the member, show level or remark dialogs, or
 * start a private chat. EventBus events for ban changes and saved remarks trigger a re-fetch or a
 * refresh, and onDestroy cancels the basic-info request and drops the status subscription.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.event.ImRemarkSuccessEvent;
import com.gallalio.common.event.UserBanChangeEvent;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.LiveRommInfoDialog;
import com.gallalio.simple.dialog.PSimCommDialog;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.model.entity.GroupMemberInfoData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.UserEnquityAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimImUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tx.im.component.RemarkDialog;
import com.tx.im.modules.chat.base.PsimChatInfo;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's View: PSimHomePresenter reports each request's result back through the
 * contract callbacks further down, which run after initData has fired the requests.
 */
public class PSimChatUserActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_msg_count)
    TextView tv_msg_count;
    @BindView(R.id.tv_enter_time)
    TextView tv_enter_time;
    @BindView(R.id.tv_invite)
    TextView tv_invite;
    @BindView(R.id.v_block_status)
    View v_block_status;
    @BindView(R.id.v_vip)
    View v_vip;
    @BindView(R.id.tv_block_status)
    TextView tv_block_status;
    @BindView(R.id.tv_ban_status)
    TextView tv_ban_status;
    @BindView(R.id.v_ban_status)
    View v_ban_status;
    @BindView(R.id.v_enter_info)
    View v_enter_info;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.v_msg_count)
    View v_msg_count;
    @BindView(R.id.v_enter_time)
    View v_enter_time;
    @BindView(R.id.v_kick)
    View v_kick;
    @BindView(R.id.rv_vip)
    RecyclerView rv_vip;
    @BindView(R.id.iv_online)
    ImageView iv_online;
    /**
     * Cached once in initViews; the VIP icon beside the nickname appears only when this is true
     * and the user's vip_level is above 0.
     */
    boolean showVideoVip;


    private PsimChatInfo mChatInfo;
    private PSimUserRegist pSimUserRegist;
    /**
     * Read from the "groupId" extra; used for the group-info query and passed on to the block
     * screen, and stays null when the extra is absent.
     */
    private String groupId;
    /**
     * Set only by the getGroupInfo callback, so it is null until that response arrives; the block
     * click attaches it only when non-empty.
     */
    private String chat_group_id;
    private RemarkDialog remarkDialog;
    /**
     * Last known friend remark, starting as an empty string; it prefills RemarkDialog and is
     * replaced by setRemark or onRemarkSuc.
     */
    private String remark="";
    /**
     * Taken from the "fromChat" extra; when true, the send button closes this screen instead of
     * opening a new chat screen.
     */
    private boolean fromPrivateChat = false;
    /**
     * Set by setRemark when the friend list contains this user; supplies the nickname and is
     * handed to RemarkDialog.
     */
    private V2TIMFriendInfo friendInfo;
    /**
     * True for every conversation type other than C2C, which decides the group-only rows and which
     * query initData issues.
     */
    private boolean isGroup;
    /**
     * Filled by getMemberInfo or getVipAdminInfo; its is_banned and is_muted flags make the block
     * and mute taps do nothing.
     */
    private GroupMemberInfoData groupMemberInfoData;
    private UserEnquityAdapter userEnquityAdapter;
    private ArrayList<Enquity> userEnquityList = new ArrayList<>();
    /**
     * Holds just this user's id once initData runs; it feeds the status lookup, the kick request
     * body and the unsubscribe in onDestroy.
     */
    private List<String> ids=new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_chat_user_psim;
    }

    @OnClick({R.id.iv_back, R.id.tv_block_status, R.id.tv_ban_status,
     R.id.v_kick ,R.id.v_send,R.id.tv_level,R.id.tv_remark,R.id.tv_vip_title})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_back :
                finish();
                break;
            case R.id.tv_block_status :
                // Every action below needs the user id from mChatInfo, so a missing chat info
                // ignores the tap.
                if (mChatInfo == null)return;
                if (groupMemberInfoData != null ){
                    // A member whose is_banned flag is "1" is already blocked, so the tap is
                    // ignored; while member data is still null the block screen opens anyway.
                    if ("1".equals(groupMemberInfoData.getIs_banned())){
                        return;
                    }
                }

                Intent intent = new Intent(this, PSimBlockUserActivity.class);
                intent.putExtra("groupId",groupId).putExtra("banUserId",mChatInfo.getId());
                // The group chat id is attached only once getGroupInfo has delivered it.
                if (!TextUtils.isEmpty(chat_group_id)){
                    intent.putExtra("chat_group_id",chat_group_id);
                }
                startActivity(intent);
                break;
            case R.id.tv_ban_status :
                if (mChatInfo == null)return;
                if (groupMemberInfoData != null ){
                    // Same rule as blocking: an is_muted value of "1" ignores the tap.
                    if ("1".equals(groupMemberInfoData.getIs_muted())){
                        return;
                    }
                }
                // Unlike the block path, chat_group_id is put here whether or not it has loaded.
                startActivity(new Intent(this, PSimBanUserActivity.class).putExtra("chat_group_id",chat_group_id).putExtra("banUserId",mChatInfo.getId()));
                break;
            case R.id.v_kick :
                // Kicking only makes sense in a group conversation.
                if (!isGroup)return;
                PSimCommDialog.Builder builder=new PSimCommDialog.Builder(context);
                builder.setTitle("确定要将他踢出群吗？");
                builder.setComfirmBtn("确定");
                builder.setMessage("");
                // The request runs only after the user confirms; ids is serialized by Gson, e.g. a
                // user "123" is sent as ["123"], and the outcome comes back in deleteGroupMember.
                builder.setOnFinishListener(() -> mPresenter.deleteGroupMember(chat_group_id,GsonUtils.toJson(ids)));
                builder.create().show();
                break;
            case R.id.tv_level :
                // The level dialog is built from member data, so nothing opens until one of the
                // member queries has answered.
                if (groupMemberInfoData == null)return;
                PSimBaseDialog liveRommInfoDialog = LiveRommInfoDialog.newInstance(groupMemberInfoData);
                liveRommInfoDialog.setFillWidth(true);
                // Any exception thrown while showing the dialog is printed and swallowed, so the
                // tap cannot crash the screen.
                try {
                    liveRommInfoDialog.show(getSupportFragmentManager());
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.tv_remark :
                // Stops a second remark dialog from stacking on one that is already showing.
                if (remarkDialog != null && remarkDialog.isShowing())return;
                remarkDialog = new RemarkDialog();
                remarkDialog.setRemark(remark);
                remarkDialog.setFriendInfo(friendInfo);
                remarkDialog.setFillWidth(true);
                remarkDialog.show(getSupportFragmentManager());
                break;
            case R.id.v_send :
                if (mChatInfo == null)return;
                // When opened from a chat, finishing this screen returns to the screen below it
                // rather than starting another chat activity.
                if (fromPrivateChat){
                    finish();
                }else {
                    PsimChatInfo info = new PsimChatInfo();
                    info.setId(mChatInfo.getId());
                    // Chat name fallback order: the registered nickname if non-empty, then the
                    // friend profile nickname, then the name already in mChatInfo.
                    if (pSimUserRegist != null && !TextUtils.isEmpty(pSimUserRegist.getNick_name())){
                        info.setChatName(pSimUserRegist.getNick_name());
                    }else {
                        if (friendInfo != null && friendInfo.getUserProfile() != null){
                            info.setChatName(friendInfo.getUserProfile().getNickName());
                        }else {
                            info.setChatName(mChatInfo.getChatName());
                        }
                    }
                    info.setVip_level(mChatInfo.getVip_level());
                    info.setShowVideoVip(PsimUserInstance.getInstance().isShowVideoVip());
                    info.setUser_level(mChatInfo.getUser_level());
                    info.setConvId(mChatInfo.getConvId());
                    info.setPinTop(mChatInfo.isPinTop());
                    info.setUserStatus(mChatInfo.getUserStatus());
                    // Marks the chat as opened by a platform admin when the current user's
                    // is_anchor_admin is "1".
                    info.setPlatFormAdmin("1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin()));
                    // The new chat is always one-to-one, even when this profile was opened from a
                    // group.
                    info.setType(V2TIMConversation.V2TIM_C2C);
                    startActivity(new Intent(this, PSimChatActivity.class).putExtra("chatInfo", info));
                }
                break;
            case R.id.tv_vip_title:
                // The privilege title acts as a toggle that shows or hides the list beneath it.
                if (rv_vip.getVisibility() == View.VISIBLE){
                    rv_vip.setVisibility(View.GONE);
                }else {
                    rv_vip.setVisibility(View.VISIBLE);
                }

                break;
        }
    }





    @Override
    protected void initViews() {
        // Read once here; later changes in PsimUserInstance are not picked up by this screen.
        showVideoVip = PsimUserInstance.getInstance().isShowVideoVip();
        // The presenter must be attached before initData, because every request there goes through
        // mPresenter.
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        setTitle("");
        mChatInfo = (PsimChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("UserRegist")) {
            pSimUserRegist = (PSimUserRegist) getIntent().getSerializableExtra("UserRegist");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("groupId")) {
           groupId = getIntent().getStringExtra("groupId");
        }
        fromPrivateChat = getIntent().getBooleanExtra("fromChat",false);

        // Without chat info the method stops early, so the observers, nickname, list and avatar
        // are never set up.
        if (mChatInfo == null) {
            return;
        }else {
            isGroup = mChatInfo.getType() != V2TIMConversation.V2TIM_C2C;
        }
        if (!isGroup){
            v_kick.setVisibility(View.GONE);
            v_enter_info.setVisibility(View.GONE);
            v_enter_time.setVisibility(View.GONE);
            v_msg_count.setVisibility(View.GONE);
            v_block_status.setVisibility(View.GONE);
            v_ban_status.setVisibility(View.GONE);
        }else {
            v_kick.setVisibility(View.VISIBLE);
            v_enter_info.setVisibility(View.VISIBLE);
            v_enter_time.setVisibility(View.VISIBLE);
            v_msg_count.setVisibility(View.VISIBLE);
            v_block_status.setVisibility(View.VISIBLE);
            v_ban_status.setVisibility(View.VISIBLE);
        }
        // The end drawable is the VIP icon only when both conditions hold; for example vip_level 0
        // yields resource 0, which clears the drawable.
        if (mChatInfo != null&&tv_nickname!=null) {
            tv_nickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, (showVideoVip&&mChatInfo.getVip_level() > 0) ? R.mipmap.ic_vip : 0, 0);
        }
        if (mChatInfo != null ) {
           tv_id.setText("ID:" + mChatInfo.getId());
        }

        // Applies whatever status list is already cached, then the lifecycle-bound observer below
        // repeats this on each change.
        setUserStatus(PsimApp.userStatusList.getValue());

        PsimApp.userStatusList.observe(this, v2TIMUserStatuses -> setUserStatus(v2TIMUserStatuses));

        // Must run before the nickname line, because a match here sets friendInfo, which decides
        // which nickname is shown.
        setRemark(PsimApp.friendsList.getValue());

        //好友列表变化时刷新备注
        PsimApp.friendsList.observe(this, v2TIMFriendInfos -> {
            if (mChatInfo != null) {
                setRemark(v2TIMFriendInfos);
            }
        });

        if (friendInfo != null && friendInfo.getUserProfile() != null){
            tv_nickname.setText("昵称:" +friendInfo.getUserProfile().getNickName());
        }else {
            tv_nickname.setText("昵称:" + mChatInfo.getChatName() );
        }

        // The adapter starts with the empty list; getUserPrivileges later submits the server list.
        rv_vip.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL, false));
        userEnquityAdapter = new UserEnquityAdapter();
        userEnquityAdapter.submitList(userEnquityList);
        rv_vip.setAdapter(userEnquityAdapter);


        // When registration data arrived with the Intent the avatar loads now; otherwise initData
        // fetches it.
        if (pSimUserRegist != null){
            Glide.with(PSimChatUserActivity.this).load(pSimUserRegist.getAvatar()).apply(new RequestOptions().error(R.mipmap.moren_psim)).into(iv_avatar);
        }

    }

    @Override
    protected void initData() {
        if (pSimUserRegist == null){
            // Fetches basic user data only when none was passed in, then loads the avatar from the
            // reply.
            PsimHttpUtils.getInstance().getUserBasicInfo(mChatInfo.getId(), new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A failed request shows its body as a toast when the body is a string.
                    if (response != null && response.body() != null && response.body() instanceof String ){
                        PsimToastUtils.showT((String) response.body());
                    }

                }
                @Override
                public void onSuccess(Response<String> response) {
                    // Replies arriving after the screen is closing are dropped, since Glide.with
                    // rejects a destroyed activity.
                    if (PSimChatUserActivity.this.isDestroyed() || PSimChatUserActivity.this.isFinishing())return;
                    JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                    // Only a status of "0" in the checked reply counts as success; anything else
                    // leaves the avatar unchanged.
                    if (jsonObject == null || !"0".equals(jsonObject.getString("status")))return;
                    JSON data = jsonObject.getJSONObject("data");
                    if (data != null){
                        pSimUserRegist = JSON.parseObject(data.toString(),PSimUserRegist.class);
                        if (pSimUserRegist != null ){
                            Glide.with(PSimChatUserActivity.this).load(pSimUserRegist.getAvatar()).apply(new RequestOptions().error(R.mipmap.moren_psim)).into(iv_avatar);
                        }
                    }
                }

            });
        }
        // The user id goes into ids here, which is what the status lookup, kick request and
        // onDestroy unsubscribe depend on.
        if (mChatInfo != null){
            ids.add(mChatInfo.getId());
            PsimImUtils.getUserStatus(ids);
        }
        // Asks for the friend list; any change to PsimApp.friendsList reaches setRemark through
        // the observer set in initViews.
        PsimImUtils.getFriends();
        // Privileges are fetched, and their section shown, only when the current user is an anchor
        // admin.
        if ("1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin())){
            mPresenter.getUserPrivileges(mChatInfo.getId());
            v_vip.setVisibility(View.VISIBLE);
        }else {
            v_vip.setVisibility(View.GONE);
        }
        //私聊取vip管理员信息，群聊先取群信息
        if (!isGroup){
            mPresenter.getVipAdminInfo(mChatInfo.getId());
        }else {
            // The group path is a two-step chain: the member query needs chat_group_id, which only
            // the group-info reply supplies.
            mPresenter.getGroupInfo(groupId,"Admin");
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open remark dialog so it does not outlive the activity.
        if (remarkDialog != null && remarkDialog.isShowing()){
            remarkDialog.dismiss();
            remarkDialog = null;
        }
        // Cancels any pending request under the getUserBasicInfo tag so its callback does not run
        // during teardown.
        PsimHttpUtils.getInstance().cancelByTag("getUserBasicInfo");
        // Releases the IM status subscription for this user; skipped when initData never added an
        // id.
        if (ids != null && !ids.isEmpty()){
            V2TIMManager.getInstance().unsubscribeUserStatus(ids, null);
        }
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }

    @Override
    public void deleteGroupMember(PSimBaseResponse response) {
        // A null response is ignored; success shows a confirmation toast, and failure shows the
        // server's message.
        if (response == null) return;
        if (response.isSuccess()){
            PsimToastUtils.showT("已成功踢出群聊");
        }else {
            PsimToastUtils.showT(response.getMsg());
        }
    }

    @Override
    public void getGroupInfo(PSimBaseResponse<GroupInfoData> baseResponse) {
        if (baseResponse != null && baseResponse.isSuccess() && baseResponse.getData() != null){
            // Stored for the block, mute and kick actions, then used right away as the key for the
            // member query.
            chat_group_id = baseResponse.getData().getChat_group_id();
            mPresenter.getMemberInfo(mChatInfo.getId(),baseResponse.getData().getChat_group_id());
        }
    }

    @Override
    public void getMemberInfo(PSimBaseResponse<GroupMemberInfoData> baseResponse) {
        // On failure the previous member data and views stay as they were.
        if (baseResponse != null && baseResponse.isSuccess()){
            groupMemberInfoData = baseResponse.getData();
            setUserInfo(groupMemberInfoData);
        }
    }

    @Override
    public void getUserPrivileges(PSimBaseResponse<ArrayList<Enquity>> response) {
        // A failed privilege query hides the whole section that initData showed.
        if (response != null && response.isSuccess()){
            userEnquityList = response.getData();
            userEnquityAdapter.submitList(userEnquityList);
        }else {
            v_vip.setVisibility(View.GONE);
        }
    }

    @Override
    public void getVipAdminInfo(PSimBaseResponse<GroupMemberInfoData> baseResponse) {
        if (baseResponse != null && baseResponse.isSuccess()){
            groupMemberInfoData = baseResponse.getData();
            setUserInfo(groupMemberInfoData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserBanChangeEvent(UserBanChangeEvent userBanChangeEvent){
        // Guards against events arriving before initViews has created the presenter.
        if (mPresenter == null)return;
        if (!isGroup){
            mPresenter.getVipAdminInfo(mChatInfo.getId());
        }else {
            mPresenter.getGroupInfo(groupId,"Admin");
        }

    }

    /**
     * 更新备注名
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkSuc(ImRemarkSuccessEvent event) {
        if (remarkDialog != null && remarkDialog.isShowing()){
            // dismissAllowingStateLoss is used because the event may arrive after the activity has
            // saved its state, when a plain dismiss would throw.
            remarkDialog.dismissAllowingStateLoss();
        }
        if (event != null) {
            remark = event.getRemark();
            if (friendInfo != null) {
                friendInfo.setFriendRemark(remark);
            }
            // An empty remark clears the label instead of showing a bare prefix.
            if (!TextUtils.isEmpty(remark)) {
                if (tv_remark != null) {
                    tv_remark.setText("备注名:" + remark);
                }
            } else {
                if (tv_remark != null) {
                    tv_remark.setText("");
                }
            }

            if (mChatInfo != null&&tv_nickname!=null) {
                tv_nickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, (showVideoVip&&mChatInfo.getVip_level() > 0) ? R.mipmap.ic_vip : 0, 0);
            }
        }
    }


    /**
     * Scans the list for this user's id; the first match sets friendInfo, the remark label and the
     * VIP icon, then returns. With no match, friendInfo and the label keep their previous values.
     */
    private void setRemark(List<V2TIMFriendInfo> v2TIMFriendInfos) {
        if (mChatInfo == null) {
            return;
        }
        if (v2TIMFriendInfos == null || v2TIMFriendInfos.isEmpty()) {
            return;
        }
        for (V2TIMFriendInfo v2TIMFriendInfo : v2TIMFriendInfos) {
            if (v2TIMFriendInfo != null && TextUtils.equals(mChatInfo.getId(), v2TIMFriendInfo.getUserID())) {
                friendInfo = v2TIMFriendInfo;
                if (!TextUtils.isEmpty(v2TIMFriendInfo.getFriendRemark())) {
                    remark = v2TIMFriendInfo.getFriendRemark();
                    tv_remark.setText("备注名:" + remark);
                } else {
                    tv_remark.setText("");
                }
                if (mChatInfo != null&&tv_nickname!=null) {
                    tv_nickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, (showVideoVip&&mChatInfo.getVip_level() > 0) ? R.mipmap.ic_vip : 0, 0);
                }
                return;
            }
        }
    }

    /**
     * Invite, join time and message count are filled only for groups; block, mute and level apply
     * to both kinds of chat.
     */
    private void setUserInfo(GroupMemberInfoData baseResponse) {
        if (isGroup){

            String inviter_name = baseResponse.getInviter_name();
            if (!TextUtils.isEmpty(inviter_name)){
                // The inviter's name is colored from its first index in the text; for example,
                // with the 3-character prefix and a name "Ann", the span covers indices 3 to 6.
                String txt="群管 "+ inviter_name + " 邀请入群";

                SpannableString text = new SpannableString(txt);
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_bg)), txt.indexOf(inviter_name), txt.indexOf(inviter_name)+inviter_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_invite.setText(text);
            }
            tv_enter_time.setText(baseResponse.getJoined_at());

            // Shows the count with a fixed suffix, e.g. 12 becomes "12" followed by that suffix.
            tv_msg_count.setText(baseResponse.getMessage_count()+"次");
        }
        // An is_banned value of "1" shows the blocked label in the alert color; any other value,
        // including null, shows the not-blocked label in grey.
        if ("1".equals(baseResponse.getIs_banned())){
            tv_block_status.setText("已封禁");
            tv_block_status.setTextColor(getResources().getColor(R.color.read_dot_bg));
        }else {
            tv_block_status.setText("未封禁");
            tv_block_status.setTextColor(getResources().getColor(R.color.color_999999));
        }

        if ("1".equals(baseResponse.getIs_muted())){
            // A muted member shows the mute start and end on two lines instead of a fixed label.
            tv_ban_status.setText(baseResponse.getMuted_from()+"\n"+baseResponse.getMuted_to());
            tv_ban_status.setTextColor(getResources().getColor(R.color.read_dot_bg));
        }else {
            tv_ban_status.setText("未禁言");
            tv_ban_status.setTextColor(getResources().getColor(R.color.color_999999));
        }

        // Chooses the badge by level band: below 10 is bg_lv1, 10–19 is bg_lv2, 20–29 is bg_lv3,
        // and 30 or more is bg_lv4; for example, level 15 gets bg_lv2.
        int user_level = baseResponse.getUser_level();
        tv_level.setText("Lv" + user_level);
        if (user_level < 10){
            tv_level.setBackgroundResource(R.drawable.bg_lv1);
        }else if (user_level < 20){
            tv_level.setBackgroundResource(R.drawable.bg_lv2);
        }else if (user_level < 30){
            tv_level.setBackgroundResource(R.drawable.bg_lv3);
        }else {
            tv_level.setBackgroundResource(R.drawable.bg_lv4);
        }
    }

    /**
     * Finds this user's entry by id and stores it in mChatInfo, so a chat started by the send
     * button carries the latest status; the online marker is visible only for the online status
     * type.
     */
    private void setUserStatus(List<V2TIMUserStatus> v2TIMUserStatuses){
        if (v2TIMUserStatuses == null || v2TIMUserStatuses.isEmpty()) {
            return;
        }
        for (V2TIMUserStatus v2TIMUserStatus : v2TIMUserStatuses) {
            if (v2TIMUserStatus != null && TextUtils.equals(v2TIMUserStatus.getUserID(), mChatInfo.getId())) {
                mChatInfo.setUserStatus(v2TIMUserStatus);
                if (mChatInfo.getUserStatus() != null) {
                    if (V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE == mChatInfo.getUserStatus().getStatusType()) {
                        iv_online.setVisibility(View.VISIBLE);
                    } else {
                        iv_online.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }


}
