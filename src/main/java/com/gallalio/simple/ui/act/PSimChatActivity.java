/*
 * Hosts one chat screen, either a one-to-one (C2C) conversation or a group, around PsimChatLayout
 * and the PsimChatInfo passed in the "chatInfo" intent extra. initViews wires the layout to the
 * shared user-status and friend lists, sets up image sending (permission check, temporary storage
 * keys, upload), and registers an IM simple message listener. initData then asks the presenter for
 * online time, group info and history, and the presenter's callbacks push the results back into
 * the layout. Custom IM messages are parsed as JSON and dispatched on their "Action" field, and
 * EventBus subscribers react to clicks in the chat UI by opening dialogs or other activities.
 * onDestroy undoes the listener, dialogs and status subscription.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.common.event.AnnouceDetailEvent;
import com.gallalio.common.event.BindPhoneEvent;
import com.gallalio.common.event.ChatMatchInfoEvent;
import com.gallalio.common.event.GroupBanChangeEvent;
import com.gallalio.common.event.GroupCouponEvent;
import com.gallalio.common.event.GroupInviteEvent;
import com.gallalio.common.event.GroupOptEvent;
import com.gallalio.common.event.ImRemarkEvent;
import com.gallalio.common.event.ImRemarkSuccessEvent;
import com.gallalio.common.event.ImReportEvent;
import com.gallalio.common.event.ImUserInfoEvent;
import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PermissionUtils;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.dialog.GroupAnnounceDialog;
import com.gallalio.simple.dialog.MultiVipNoticeDialog;
import com.gallalio.simple.dialog.MultiVipResultNoticeDialog;
import com.gallalio.simple.dialog.PSimBindPhoneDialog;
import com.gallalio.simple.dialog.PSimVipNoticeDialog;
import com.gallalio.simple.eventbus.ImLoginSuccessEvent;
import com.gallalio.simple.im.PSimImUserId;
import com.gallalio.simple.model.entity.AnchorGroupHistoryMessage;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimOnline;
import com.gallalio.simple.model.entity.PSimQCloudData;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimImUtils;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tx.im.component.RemarkDialog;
import com.tx.im.modules.chat.PsimChatLayout;
import com.tx.im.modules.chat.base.PsimAbsChatLayout;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.modules.message.PsimMessageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建chatActivity的时候，传递chatInfo,不要直接设置ChatLayout的setChatInfo()方法
 */
public class PSimChatActivity extends PSimBaseActivity<PSimPlayerPresenter> implements PSimPlayerContrat.View  {

    /**
     * The chat view from the layout; most presenter callbacks and event handlers write into it.
     */
    private PsimChatLayout chatLayout;
    /**
     * The conversation read from the "chatInfo" extra. Its id is either the peer's user id or the
     * group id, and its type picks the branch in most methods below.
     */
    private PsimChatInfo mChatInfo;

    /**
     * Friend record of the C2C peer, cached by setRemark when the friend list contains the peer.
     * It is handed to RemarkDialog and updated locally in onRemarkSuc.
     */
    private V2TIMFriendInfo friendInfo;
    private RemarkDialog remarkDialog;

    /**
     * Kept so showVipNotice can refuse a second notice while one is showing, and so onDestroy can
     * dismiss it.
     */
    private PSimVipNoticeDialog vipNoticeDialog;


    /**
     * Ids whose user status was requested. After initViews it holds the chat id, and onDestroy
     * unsubscribes the same ids.
     */
    private List<String> ids = new ArrayList<>();

    /**
     * Created lazily in initIMessageListener, then removed and nulled in removeImMessageListener.
     */
    private V2TIMSimpleMsgListener timMessageListener;

    /**
     * Current remark for the peer. It starts as an empty string, so RemarkDialog gets "" rather
     * than null when no friend remark is known.
     */
    private String remark = "";

    @Override
    protected int getContentLayout() {
        return R.layout.chat_activity_psim;
    }

    @Override
    protected void initViews() {
        // mPresenter is assigned only here; initData, the presenter callbacks and the
        // custom-message handlers all call it.
        mPresenter=new PSimPlayerPresenter();
        mPresenter.attachView(this);

        hideBaseTitle(true);

        chatLayout = findViewById(R.id.chat_layout);
        chatLayout.initDefault();

        // User-specific flags are applied only when a user record exists; otherwise the layout
        // keeps its defaults.
        if (PsimUserInstance.getInstance().getUserinfo() != null) {
            chatLayout.setUserInfo(PsimUserInstance.getInstance().getUserinfo());
            chatLayout.setIsAnchor(PsimUserInstance.getInstance().getUserinfo().getIs_anchor());
            chatLayout.setIsRoomAdmin(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin());
        }
        // 从前一个页面传入的聊天的用户信息
        mChatInfo = (PsimChatInfo) getIntent().getSerializableExtra("chatInfo");

        // Whenever the shared status list changes, the peer's entry is copied into mChatInfo and
        // the layout is refreshed with it. The observer is bound to this activity as its lifecycle
        // owner.
        PsimApp.userStatusList.observe(this,(List<V2TIMUserStatus> value) -> {
            // 更新
            setUserStatus(value);
            chatLayout.updateChatInfo(mChatInfo);
        });

        // The type is set before setChatInfo; imloginsuccess repeats the same order.
        chatLayout.setType(mChatInfo.getType());
        chatLayout.setChatInfo(mChatInfo);




        // The chat id is recorded in ids and its status requested. The answer is expected through
        // the userStatusList observer above.
        if (mChatInfo != null) {
            ids.add(mChatInfo.getId());
            PsimImUtils.getUserStatus(ids);
        }
        // The custom emoji list from the user config replaces the input panel's resources only
        // when it is present and non-empty.
        if(PsimUserInstance.getInstance() != null &&
                PsimUserInstance.getInstance().getUserConfig() != null &&
                PsimUserInstance.getInstance().getUserConfig().getEmoji() != null &&
                PsimUserInstance.getInstance().getUserConfig().getEmoji().size() != 0 ){
            chatLayout.getInputLayout().setResList(PsimUserInstance.getInstance().getUserConfig().getEmoji());
        }

        // The upload listener and message are stored in fields so the upload-finished callback
        // below can report the URL for this same message.
        chatLayout.setOnSendImgListener((uploadListener, messageInfo) -> {
            this.uploadListener = uploadListener;
            this.messageInfo = messageInfo;
            PermissionUtils.checkPermission(true, getString(R.string.app_name) + "请求存储权限用于发送图片消息：\n1.读取相册图片", new PermissionUtils.CheckCallBack() {
                @Override
                public void onAgreen() {
                    popPSimProgress();
                    File file = new File(messageInfo.getDataPath());
                    // The extension is the last dot-separated piece of the source file name, e.g.
                    // "IMG_1.jpg" gives "jpg". A name without a dot yields the whole name.
                    String[] strings = file.getName().split("\\.");
                    // The upload name is the user id, then the current milliseconds, then the
                    // extension. For example, user "42" at millisecond 123456 with "jpg" gives
                    // "42123456.jpg", so repeated sends get different names.
                    String fileName = PsimUserInstance.getInstance().getUserinfo().getId() + System.currentTimeMillis() + "." + strings[strings.length - 1];
                    // The target path sits under the app cache directory's "temp" folder.
                    String filePath = PsimApp.getContextInstance().getCacheDir().getPath() + "/temp/" + fileName;
                    // The storage mode is read once and captured, so the success callback uploads
                    // in the same mode the keys were requested for.
                    boolean userSelfStorage=PsimUserInstance.getInstance().isUserSelfStorage();
                    PsimHttpUtils.getInstance().getTempKeysForCos(userSelfStorage,"chatAndroid", filePath, new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            // On a request error only the progress is hidden; the pending image
                            // message receives no URL.
                            hidePSimProgress();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // The response can arrive after the screen was closed; returning here
                            // avoids starting an upload for a finishing or destroyed activity.
                            if(isDestroyed() || isFinishing()) {
                                return;
                            }
                            // Each failure path hides the progress: an unusable response, a failed
                            // status, or a missing "data" object.
                            JSONObject data = PsimHttpUtils.getInstance().check(response);
                            if(data != null && PsimHttpUtils.getInstance().swtichStatus(data)){
                                JSONObject jsonObject = data.getJSONObject("data");
                                if(jsonObject != null) {
                                    // Self storage receives the raw JSON keys. Otherwise the keys
                                    // are mapped to PSimQCloudData first. Both paths upload the
                                    // file at filePath.
                                    if(userSelfStorage){
                                        upLoadToSelfStorage(jsonObject,filePath,true);
                                    }else {
                                        PSimQCloudData qCloudData = JSON.toJavaObject(jsonObject, PSimQCloudData.class);
                                        upLoadPsimImage(qCloudData, filePath, true);
                                    }
                                } else {
                                    hidePSimProgress();
                                }
                            } else {
                                hidePSimProgress();
                            }
                        }
                    },messageInfo.getDataPath(), 1200, 0);
                }

                // A denial does nothing. Progress was never shown, because popPSimProgress runs
                // only in onAgreen.
                @Override
                public void onDenied(boolean allGranted) {

                }
            }, PSimUtils.getStoragePermi());

        });
        // When an upload finishes, progress is hidden and the URL goes to the stored listener for
        // the stored message. Nothing is delivered when the URL is empty or no listener was
        // stored.
        setOnUploadFinshListener(url -> {
            hidePSimProgress();
            if (uploadListener != null && !TextUtils.isEmpty(url))
                uploadListener.uploadSuccess(messageInfo, url);
        });


        // For C2C chats the remark is applied at once from the friend list already cached. The
        // observer below applies later updates, and getFriends asks for a fresh list.
        if(mChatInfo.getType() == V2TIMConversation.V2TIM_C2C){
            setRemark(PsimApp.friendsList.getValue());
        }
        PsimApp.friendsList.observe(this,l->{
            if(chatLayout!=null &&mChatInfo!=null&&mChatInfo.getType()==V2TIMConversation.V2TIM_C2C){
                setRemark(l);
            }
        });
        PsimImUtils.getFriends();
        // Registers the IM listener that feeds dealBroadCastEvent.
        initIMessageListener();
    }

    /**
     * Scans the list for the first friend whose user id equals the chat id, caches it in
     * friendInfo and stops. The remark field and layout change only when that friend has a
     * non-empty remark; otherwise the previous remark stays. A null or empty list changes nothing.
     */
    private void setRemark(List<V2TIMFriendInfo> l){
        if(chatLayout!=null && mChatInfo!=null && l!=null &&! l.isEmpty()){
            for(V2TIMFriendInfo friendInfo : l){
                if(friendInfo != null && TextUtils.equals(mChatInfo.getId(),friendInfo.getUserID())){
                    this.friendInfo=friendInfo;
                    if(!TextUtils.isEmpty(friendInfo.getFriendRemark())){
                        remark=friendInfo.getFriendRemark();
                        chatLayout.setRemark(remark);
                    }
                    return;
                }
            }
        }
    }

    /**
     * After IM login succeeds, the latest known status is reapplied and the type and chat info are
     * set on the layout again, in the same order as initViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imloginsuccess(ImLoginSuccessEvent event){

        if(mChatInfo != null && chatLayout != null) {
            setUserStatus(PsimApp.userStatusList.getValue());
            chatLayout.setType(mChatInfo.getType());
            chatLayout.setChatInfo(mChatInfo);
        }
    }

    /**
     * Copies the first status whose user id matches the chat id into mChatInfo. A null or empty
     * list, or no match, leaves the old status.
     */
    private void setUserStatus(List<V2TIMUserStatus> l){
        if(l!=null&&!l.isEmpty()){
            for(V2TIMUserStatus userStatus : l){
                if(userStatus != null && TextUtils.equals(userStatus.getUserID(),mChatInfo.getId())) {
                    mChatInfo.setUserStatus(userStatus);
                    return;
                }
            }
        }
    }


    @Override
    protected void initData() {
        // Online time is fetched only for C2C chats whose peer id differs from
        // getOnlineCustomId().
        if(mChatInfo != null && mChatInfo.getType() == V2TIMConversation.V2TIM_C2C
        && !TextUtils.equals(PsimUserInstance.getInstance().getOnlineCustomId(),mChatInfo.getId())){
            mPresenter.getOnline(mChatInfo.getId());
        }
        // For group chats, the group info request leads to the announcements request in
        // getGroupInfo. History comes from the anchor-fans endpoint when the id contains
        // CHATGROUP_ANCHORFANS_PREFIX, and from the normal room endpoint otherwise.
        if(mChatInfo != null && mChatInfo.getType() != V2TIMConversation.V2TIM_C2C){
            mPresenter.getGroupInfo(mChatInfo.getId(),"Admin");
            if(mChatInfo.getId().contains(PSimImUserId.CHATGROUP_ANCHORFANS_PREFIX)){
                mPresenter.getAnchorfansRoomMessages(mChatInfo.getId());
            }else {
                mPresenter.getNormalRoomMessages(mChatInfo.getId());
            }
        }
    }

    /**
     * Set on each image send and read by the upload-finished callback in initViews.
     */
    PsimAbsChatLayout.UploadListener uploadListener;

    PsimMessageInfo messageInfo;

    @Override
    public void getOnline(PSimOnline data) {
        // When isLastOnlineTime() is false, the online text is cleared with "" whatever the server
        // returned. When true, it is set only if a last-online value exists.
        if(mChatInfo.isLastOnlineTime()){
            if(data != null && data.getLast_online() != null && chatLayout != null){
                chatLayout.setOnlineTime(data.getLast_online());
            }
        }else {
            chatLayout.setOnlineTime("");
        }

    }

    @Override
    public void getGroupInfo(PSimBaseResponse<GroupInfoData> data) {
        // A successful group info response chains into the announcements request, using the
        // chat_group_id from the response rather than the IM group id.
        if(data != null && data.isSuccess() && data.getData() != null){
            mPresenter.getAnnouncements(data.getData().getChat_group_id());
        }
    }

    @Override
    public void getAnchorfansRoomMessages(PSimBaseResponse<AnchorGroupHistoryMessage> data) {
        if(data != null && data.isSuccess() && data.getData() != null){
            // Both history callbacks hand the same history_message list to the layout; they differ
            // only in which request produced it.
            chatLayout.setHistoryMessage(data.getData().getHistory_message());
        }
    }

    @Override
    public void getNormalRoomMessages(PSimBaseResponse<AnchorGroupHistoryMessage> data) {
        if(data != null && data.isSuccess() && data.getData() != null){
            chatLayout.setHistoryMessage(data.getData().getHistory_message());
        }
    }

    @Override
    public void getAnnouncements(PSimBaseResponse<ArrayList<GroupAnnounce>> data) {
        if(data != null){
            // Keeps only announcements whose is_pinned is "1". For example, three entries marked
            // "1", "0", "1" give a list of two. A null, empty or failed response leaves the shown
            // list untouched, while a successful list with no pinned entries passes an empty list.
            if(data.getData() != null && !data.getData().isEmpty() && data.isSuccess())
            {
                ArrayList<GroupAnnounce> dataAll = data.getData();
                ArrayList<GroupAnnounce> dataNew = new ArrayList<>();
                for (GroupAnnounce announce : dataAll){
                    if(announce != null){
                        if("1".equals(announce.getIs_pinned())){
                            dataNew.add(announce);
                        }
                    }
                }
                if(chatLayout != null) {
                    chatLayout.setShowAnnounceList(dataNew);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneEvent(BindPhoneEvent _event) {
        // Users without a bound mobile get the bind dialog with the error message; everyone else
        // just sees the message as a toast.
        if(!PsimUserInstance.getInstance().isHasMobile()){
            PSimBindPhoneDialog.newInstance(_event.getErrMsg()).show(getSupportFragmentManager(),"bindPhone");
        }else {
            PsimToastUtils.showT(_event.getErrMsg());
        }
    }

    @Override
    protected void onDestroy() {
        // The IM listener is removed first so no custom message reaches this activity while it is
        // torn down.
        removeImMessageListener();
        if(remarkDialog!=null && remarkDialog.isShowing()){
            remarkDialog.dismiss();
            remarkDialog=null;
        }
        if(vipNoticeDialog!=null && vipNoticeDialog.isShowing()){
            vipNoticeDialog.dismiss();
            vipNoticeDialog=null;
        }
        // Pending requests tagged "getTempKeysForCos" are cancelled.
        PsimHttpUtils.getInstance().cancelByTag("getTempKeysForCos");
        // Unsubscribes exactly the ids whose status initViews requested.
        if(ids != null && !ids.isEmpty()){
            V2TIMManager.getInstance().unsubscribeUserStatus(ids, null);
        }
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Hides any progress left showing, such as the one opened for an image upload.
        hidePSimProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserIconClick(ImUserInfoEvent _event) {
        // The handler stops quietly without an event, chat info or logged-in user. It also stops
        // when the clicked id is the current user, ADMINISTRATOR or BROADCAST.
        if(_event==null||mChatInfo==null || PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null){
            return;
        }
        if(TextUtils.equals(_event.getUserId(),PsimUserInstance.getInstance().getUserinfo().getId())){
            return;
        }
        if(TextUtils.equals(_event.getUserId(),PSimImUserId.ADMINISTRATOR)){
            return;
        }
        if(TextUtils.equals(_event.getUserId(),PSimImUserId.BROADCAST)){
            return;
        }
        boolean chatUserIsAdmin = false;
        // The clicked sender counts as an admin when is_admin_expert is "1" or the sender is a
        // group admin.
        if(_event.getSender() != null && (TextUtils.equals("1",_event.getSender().getIs_admin_expert()) || _event.getSender().isGroupAdmin())){
            chatUserIsAdmin = true;
        }
        boolean chatIsAdmin = false;
        // The current user counts as an admin when is_anchor_admin or is_admin_expert is "1".
        if(TextUtils.equals("1",PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin()) || TextUtils.equals("1",PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert())){
            chatIsAdmin = true;
        }
        // The click goes on only if the clicked user is an admin, the current user is an admin, or
        // this chat marks the user as group admin.
        if(!chatUserIsAdmin && !chatIsAdmin &&! mChatInfo.isGroupAdmin()){
            return;
        }
        boolean chatIsPrivate = false;
        // This is the case where the peer's own avatar is clicked inside a C2C chat.
        if(TextUtils.equals(mChatInfo.getId(),_event.getUserId()) && mChatInfo.getType() == V2TIMConversation.V2TIM_C2C){
            chatIsPrivate = true;
        }

       // The new chat info starts from the current chat's name, levels and admin flags. When
       // sender details exist, they replace the id, name and levels.
       PsimChatInfo info = new PsimChatInfo();
        info.setType(mChatInfo.getType());
        info.setId(_event.getUserId());
        info.setChatName(mChatInfo.getChatName());
        info.setVip_level(mChatInfo.getVip_level());
        info.setShowVideoVip(PsimUserInstance.getInstance().isShowVideoVip());
        info.setUser_level(mChatInfo.getUser_level());
        info.setPlatFormAdmin(mChatInfo.isPlatFormAdmin());
        info.setGroupAdmin(mChatInfo.isGroupAdmin());
        if(_event.getSender() != null){
            info.setId(_event.getSender().getId());
            info.setChatName(_event.getSender().getNick_name());
            info.setUser_level(_event.getSender().getUser_level());
            info.setVip_level(_event.getSender().getVip_level());
        }

        // Admins open the user page, told whether the click came from a C2C chat and, in groups,
        // given the group id.
        if(chatIsAdmin){
            //房间管理员点击
            Intent intent = new Intent(this, PSimChatUserActivity.class);
            intent.putExtra("chatInfo",info)
                    .putExtra("fromChat",mChatInfo.getType() == V2TIMConversation.V2TIM_C2C);
            if(mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP){
                intent.putExtra("groupId",mChatInfo.getId());
            }
            startActivity(intent);

        }else {
            // Non-admins clicking the peer inside a private chat get nothing. Without sender
            // details, no private chat can be opened.
            if(chatIsPrivate){
                //这是私聊
                return;
            }
            // 从群聊跳转私聊
            if(_event.getSender() == null){
                return;
            }
            // Otherwise a new C2C chat with the clicked sender is opened. It keeps the originating
            // group id when started from a group.
            info.setType(V2TIMConversation.V2TIM_C2C);
            //点击聊天用户
            Intent intent = new Intent(this, PSimChatActivity.class);
            intent.putExtra("chatInfo",info);
            if(mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP){
                intent.putExtra("groupId",mChatInfo.getId());
            }
            startActivity(intent);
        }


    }
    private void initIMessageListener(){
        // The listener object is built only once, but addSimpleMsgListener runs on every call.
        if(timMessageListener == null){
            timMessageListener=new V2TIMSimpleMsgListener() {
                @Override
                public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                    super.onRecvC2CCustomMessage(msgID, sender, customData);
                    // C2C custom data is ignored while this screen shows a group. The bytes are
                    // decoded with the default charset and parsed as JSON.
                    if(mChatInfo != null && mChatInfo.getType() != V2TIMConversation.V2TIM_C2C){
                        return;
                    }
                    if(customData == null){
                        return;
                    }
                    String clsString = new String(customData);
                    JSONObject messageT = JSON.parseObject(clsString);
                    // The sender's user id is passed as the id to match, so id-checked actions
                    // only act when the sender is this chat's peer.
                    dealBroadCastEvent(sender.getUserID(),messageT);
                    // Custom messages from BROADCAST also clear the unread count of the "c2c_"
                    // conversation with that sender, up to the current server time.
                    if(TextUtils.equals(sender.getUserID(),PSimImUserId.BROADCAST)){
                        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("c2c_"+sender.getUserID(),V2TIMManager.getInstance().getServerTime(),0,null);
                    }

                }

                /**
                 * 接收到群自定义（信令）消息
                 * @param msgID 消息 ID
                 * @param groupID 群组 ID
                 * @param sender 发送者群成员信息
                 * @param customData 自定义数据
                 */
                @Override
                public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                    super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
                    // Group custom data is ignored while this screen shows a C2C chat. The group
                    // id is the id that actions match against.
                    if(mChatInfo!=null && mChatInfo.getType()!=V2TIMConversation.V2TIM_GROUP )
                        return;
                    if(customData == null){
                        return;
                    }
                    String clsString = new String(customData);
                    JSONObject messageT = JSON.parseObject(clsString);
                    dealBroadCastEvent(groupID,messageT);

                    if(TextUtils.equals(sender.getUserID(),PSimImUserId.BROADCAST)){

                    }
                }
            };
        }
        V2TIMManager.getInstance().addSimpleMsgListener(timMessageListener);
    }
    /**
     * Dispatches a parsed custom message on its "Action" string; a missing or unknown action does
     * nothing. The id argument is a group id or a sender id, depending on the caller.
     */
    private void dealBroadCastEvent(String groupID,JSONObject messageT){
        if(messageT == null){
            return;
        }
        if(TextUtils.isEmpty(messageT.getString("Action"))){
            return;
        }
        switch (messageT.getString("Action")){
            case "ChatGroupAnnouceNew":
                // A new announcement for this chat pops its dialog, then group info is fetched
                // again, which reloads the pinned announcements through getGroupInfo.
                if(mChatInfo!=null&&TextUtils.equals(groupID,mChatInfo.getId())){
                    if(messageT.getString("Data") == null){
                        return;
                    }
                    PSimCutomMessageData announceData = JSON.parseObject(messageT.getString("Data"), PSimCutomMessageData.class);
                    if(mChatInfo!=null&&announceData!=null&&TextUtils.equals(groupID,mChatInfo.getId())){
                        GroupAnnounce announce = announceData.getAnnouncement();
                        if(announce!=null){
                            PSimBaseDialog announceDialog = GroupAnnounceDialog.newInstance(announce);
                            try {
                                // Errors from showing the dialog are printed, not thrown, so the
                                // group info refresh below still runs.
                                announceDialog.show(getSupportFragmentManager());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        mPresenter.getGroupInfo(groupID,"Admin");
                    }
                }
                break;
            case "revokeMessage":
                // A revoke for this chat looks up Data.ID among the cached messages and removes it
                // from the current provider. A negative index means the message isn't cached and
                // is ignored.
                if(mChatInfo!=null&&TextUtils.equals(groupID,mChatInfo.getId())){
                    if(chatLayout.getChatManager()!=null){
                        JSONObject revokeData=messageT.getJSONObject("Data");
                        if(revokeData==null)
                            return;
                        String messageId=revokeData.getString("ID");
                        if(TextUtils.isEmpty(messageId))
                            return;
                        int index = chatLayout.getChatManager().findCacheMessageById(messageId);
                        if(index>=0 && chatLayout.getChatManager().getCurrentProvider()!=null){
                            chatLayout.getChatManager().getCurrentProvider().remove(index);
                        }
                    }
                }
                break;
            case "clearChatList":
                // A clear for this chat only acts in anchor-fans groups. It reloads that history
                // and clears the unread count of the "group_" conversation.
                if(mChatInfo!=null&&TextUtils.equals(groupID,mChatInfo.getId())){
                    if(messageT.getString("Data") == null){
                        return;
                    }
                    PSimCutomMessageData clearData = JSON.parseObject(messageT.getString("Data"), PSimCutomMessageData.class);
                    if(mChatInfo!=null&&clearData!=null&&mChatInfo.getId().contains(PSimImUserId.CHATGROUP_ANCHORFANS_PREFIX)){
                        mPresenter.getAnchorfansRoomMessages(mChatInfo.getId());
                        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("group_"+mChatInfo.getId(),V2TIMManager.getInstance().getServerTime(),0,null);
                    }
                }
                break;
            case "ChatGroupAnchorfansNewMsg":
                // This action isn't matched against the id argument. The current anchor-fans
                // history is reloaded only when the message names a non-empty group_id different
                // from this chat's id.
                if(messageT.getString("Data") == null){
                    return;
                }
                PSimCutomMessageData newMsgData = JSON.parseObject(messageT.getString("Data"), PSimCutomMessageData.class);
                if(newMsgData !=null && newMsgData.getChat() != null){
                    PSimCutomMessageData.MessageChat chat = newMsgData.getChat();
                    if(mChatInfo != null && mChatInfo.getId().contains(PSimImUserId.CHATGROUP_ANCHORFANS_PREFIX)){
                        if(!TextUtils.isEmpty(chat.getGroup_id()) && !TextUtils.equals(chat.getGroup_id(),mChatInfo.getId())){
                            mPresenter.getAnchorfansRoomMessages(mChatInfo.getId());
                        }
                    }
                }
                break;
            case "sendCouponGift":
                // A coupon gift becomes a single Enquity built from the coupon id, type, short
                // display and name. The notice dialog's result step closes it and opens the result
                // dialog with that one-item list.
                if(messageT.getString("Data") == null){
                    return;
                }
                PSimCutomMessageData couponData = JSON.parseObject(messageT.getString("Data"), PSimCutomMessageData.class);
                if(couponData != null && couponData.getType() != null){
                    PSimCutomMessageData.CouponGiftInfo info = couponData.getType();
                    Enquity vip = new Enquity();
                    vip.setId(info.getCouponId());
                    vip.setType(info.getCouponType());
                    vip.setName(info.getShort_display());
                    vip.setCoupon_name(info.getCouponName());

                    ArrayList<Enquity> vips = new ArrayList<>();
                    vips.add(vip);

                    MultiVipNoticeDialog dialog = MultiVipNoticeDialog.getInstance();
                    dialog.setOnResultListener(() -> {
                        dialog.dismiss();
                        MultiVipResultNoticeDialog.getInstance(vips).show(getSupportFragmentManager(),"noticeResult");
                    });
                    dialog.show(getSupportFragmentManager(),"notice");
                }

                break;
        }
    }
    /**
     * Nulls the field after removal so a later initIMessageListener would build a new listener.
     * Exceptions are printed rather than thrown, so onDestroy still reaches super.onDestroy.
     */
    private void removeImMessageListener(){
        try {
            if(timMessageListener!=null){
                V2TIMManager.getInstance().removeSimpleMsgListener(timMessageListener);
                timMessageListener=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportClick(ImReportEvent _event) {
        // The report URL appends system_ver, which is "HarmonyOs_" plus the version on HarmonyOS
        // and the SDK level otherwise, e.g. "&system_ver=33". uid and token are added only when
        // visitorIsLogin2 is true, then app_ver and mobile_model. mobile_model is brand and model
        // joined without a separator.
        String reportUrl = PSimAPIService.Report;
        if(PSimUtils.isHarmonyOs()){
            reportUrl =PsimMatchUtils.getSkinH5Url( reportUrl) + "&system_ver=HarmonyOs_" + PSimUtils.getHarmonyVersion();
        }else {
            reportUrl = PsimMatchUtils.getSkinH5Url( reportUrl) + "&system_ver=" + Build.VERSION.SDK_INT;
        }
        if(PsimUserInstance.getInstance().visitorIsLogin2()){
            reportUrl += "&uid=" + PsimUserInstance.getInstance().getUserinfo().getId() + "&token=" + PsimUserInstance.getInstance().getUserinfo().getToken();
        }
        reportUrl += "&app_ver=" + PsimCommonUtils.getVersion(this) + "&mobile_model=" + Build.BRAND + Build.MODEL;
        // In a group chat the reported id is the group id, since mChatInfo holds the group.
        if(mChatInfo != null){
            reportUrl += "&reported_user_id=" + mChatInfo.getId();
        }


        Intent intent = new Intent(this,PSimWebShopActivity.class);
        intent.putExtra("jump_url",reportUrl);
        intent.putExtra("title","投诉举报");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupCouponEvent(GroupCouponEvent _event) {
        // Coupons sent by the current user don't notify that user.
        if(TextUtils.equals(PsimUserInstance.getInstance().getUserinfo().getId(),_event.getSendUserId())){
            return;
        }

        showVipNotice(_event.getCouponGiftInfo());
    }

    private void showVipNotice(PSimCutomMessageData.CouponGiftInfo info){
        // At most one notice dialog at a time; a null coupon shows nothing.
        if(vipNoticeDialog != null && vipNoticeDialog.isShowing()){
            return;
        }
        if(info == null){
            return;
        }
        vipNoticeDialog = PSimVipNoticeDialog.getInstance(info.getShort_display(),info.getCouponType(),"");
        vipNoticeDialog.setFillWidth(false);
        vipNoticeDialog.setOnResultListener(new PSimVipNoticeDialog.OnMenuListener() {
            @Override
            public void onGotVip() {

            }
        });
        try {
            // Errors from showing the dialog are printed instead of thrown.
            vipNoticeDialog.show(getSupportFragmentManager());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupBanChangeEvent(GroupBanChangeEvent _event) {
        // Applies the group-wide mute flag from the event to the layout.
        chatLayout.setAllMuteStatus(_event.isBan());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupOptEvent(GroupOptEvent _event) {
        // Opens group settings for the group id carried by the event.
        startActivity(new Intent(this, PSimGroupSettingActivity.class).putExtra("groupId",_event.getGroupId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupInviteEvent(GroupInviteEvent _event) {
        // Invites sent by the current user are ignored. Others open the invite page with both
        // group ids and the inviter's id.
        if(TextUtils.equals(PsimUserInstance.getInstance().getUserinfo().getId(),_event.getSendUserId())){
            return;
        }
        startActivity(new Intent(this, PSimGroupInviteActivity.class)
                .putExtra("groupId",_event.getGroup_id())
                .putExtra("chat_group_id",_event.getChat_group_id())
                .putExtra("inviter_id",_event.getSendUserId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnouceDetailEvent(AnnouceDetailEvent _event) {
        // Opens the announcement detail page for the clicked announcement.
        startActivity(new Intent(this, PSimAnnoucDetailActivity.class)
                .putExtra("groupAnnounce",_event.getGroupAnnounce()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChatMatchInfoEvent(ChatMatchInfoEvent _event) {
        // Builds the match entry from the event's ids, with the sub-sport wrapped in Esports. The
        // room id is "matchroom_" plus the match id, e.g. match 7 gives "matchroom_7".
        PSimMatchList matchList = new PSimMatchList();
        matchList.setId(_event.getMatch_id() + "");
        matchList.setSport_id(_event.getSport_id());
        PSimMatchList.Esports esports = new PSimMatchList.Esports();
        esports.setSub_sport_id(_event.getSub_sport_id());
        matchList.setEsports(esports);
        Intent intent = new Intent(context, PSimMatchInfoActivity.class);
        intent.putExtra("matchroomID","matchroom_" + _event.getMatch_id());
        intent.putExtra("match_id",_event.getMatch_id() + "");
        intent.putExtra("sport_id",_event.getSport_id());
        intent.putExtra("MatchList",matchList);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
   public void onRemarkClick(ImRemarkEvent event){
        // Only one remark dialog at a time. It is seeded with the current remark and the cached
        // friend record, which may still be null.
        if(remarkDialog!=null && remarkDialog.isShowing()){
            return;
        }
        remarkDialog=new RemarkDialog();
        remarkDialog.setRemark(remark);
        remarkDialog.setFriendInfo(friendInfo);
        remarkDialog.setFillWidth(true);
        remarkDialog.show(getSupportFragmentManager());
   }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkSuc(ImRemarkSuccessEvent event){
        // The open dialog is closed with dismissAllowingStateLoss.
        if(remarkDialog!=null && remarkDialog.isShowing()){
            remarkDialog.dismissAllowingStateLoss();
        }
        if(event==null)
            return;
        // The new remark is stored in the field and in the cached friend record.
        remark= event.getRemark();
        if(friendInfo !=null){
            friendInfo.setFriendRemark(remark);
        }
        // In C2C chats the layout shows the new remark, and the keyboard is hidden after 500 ms.
        if(chatLayout!=null&&mChatInfo.getType() == V2TIMConversation.V2TIM_C2C){
            chatLayout.postDelayed(()-> chatLayout.hideKeybord(),500);
            chatLayout.setRemark(remark);
        }
        // Requests the friend list again; the friendsList observer then reapplies the remark.
        PsimImUtils.getFriends();
    }

}
