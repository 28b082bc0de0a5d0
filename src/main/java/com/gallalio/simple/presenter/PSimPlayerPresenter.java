/*
 * Presenter for a screen that deals with live rooms, matches, gift packages and group chat. It
 * turns view requests into form-encoded HTTP calls on PSimPlayerModel and hands the replies back
 * to the view. Most methods follow one path: check that a view is attached, build an OkHttp
 * FormBody, call the model and apply PsimRxScheduler.Flo_io_main, then bind the stream to the
 * view's AutoDispose scope. On a reply they call the matching view method or show a toast or
 * error, and usually hide the progress indicator. sendGift, getUserInfo and getCommonConfig also
 * write app-wide user state in PsimUserInstance, and sendGift can clear the saved login data.
 * getUserInfo compares the stored user level before overwriting it, and calls getCommonConfig when
 * the level has changed.
 */
package com.gallalio.simple.presenter;

import android.text.TextUtils;

import autodispose2.FlowableSubscribeProxy;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.model.PSimPlayerModel;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimOnline;
import com.gallalio.simple.net.PsimRxScheduler;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;

import okhttp3.FormBody;

/**
 * Inherits the view field and isViewAttached from PSimBasePresenter; the request methods below
 * read that field both before subscribing and again inside their callbacks.
 */
public class PSimPlayerPresenter extends PSimBasePresenter<PSimPlayerContrat.View> implements PSimPlayerContrat.Presenter {

    /**
     * The only data source. It is created once in the constructor and shared by every request
     * method, so all calls go through the same PSimPlayerModel instance.
     */
    private final PSimPlayerContrat.Model model;

    public PSimPlayerPresenter(){
        model = new PSimPlayerModel();
    }

    /**
     * Requests a list of live entries. The form carries scene as the page value and a fixed size
     * of 1000, so one call asks for up to 1000 entries in a single page.
     */
    public void getRealLives(String liveId, String type, String liveToken, String quizId, int scene) {
        // Returns before any request or view call when no view is attached, so nothing is sent and
        // the progress indicator is left as it is.
        if (!isViewAttached()) return;

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("page", "" + scene).add("size", "1000");
        // The stream is bound to the view through disposeAuto, so AutoDispose cancels it when the
        // view's scope ends, and after that neither consumer runs.
        model.getRealLives(bodyBuilder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(new Consumer<PSimBaseResponse>() {
                    @Override
                    public void accept(PSimBaseResponse response) throws Exception {
                        // This callback runs after the network round trip, so the view field is
                        // checked again instead of relying on the attach check made before
                        // sending.
                        if (view == null) return;
                        if (response.isSuccess()) {
                            view.getRealLives(response);
                        }
                        // Progress is hidden after both a successful and a failed status, so a
                        // non-success reply shows nothing apart from the indicator closing.
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    // Network and parsing failures go to the view's error handler and then the
                    // indicator closes; this pair of calls ends most error paths in this class.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (view == null) return;
                        view.onErrOcurred(e);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * 赛事信息
     */
    @Override
    public void getMatchInfo(String matchId, int type, String subSportId) {
        // Picks the endpoint by type. Values 1 and 2 use their own match-info calls with only
        // matchid in the form, while any other value, for example 3, also adds sub_sport_id and
        // uses the esports call.
        if (!isViewAttached()) return;

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("matchid", matchId);
        // Held as a raw Flowable so that one variable can take whichever of the three model calls
        // is chosen. The raw type makes to() return Object, which is why the chain below is cast
        // to FlowableSubscribeProxy before subscribe.
        Flowable proxy;
        if(type == 1) {
            proxy = model.getMatchInfo(bodyBuilder.build());
        } else if(type == 2) {
            proxy = model.getBasketballMatchInfo(bodyBuilder.build());
        } else {
            bodyBuilder.add("sub_sport_id", subSportId);
            proxy = model.getEsportsMatchInfo(bodyBuilder.build());
        }
        ((FlowableSubscribeProxy) proxy.compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto()))
                .subscribe(new Consumer<PSimBaseResponse>() {
                    @Override
                    public void accept(PSimBaseResponse response) throws Exception {
                        if (view == null) return;
                        // Success data is cast to PSimMatchList, so whichever endpoint was chosen
                        // is expected to deliver that type in its data.
                        if(response.isSuccess()) view.setMatchInfo((PSimMatchList) response.getData());
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (view == null) return;
                        view.onErrOcurred(e);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * 赛事关注
     */
    @Override
    public void attentMatch(String matchId, int type, String val,  String esportsType) {
        // Uses the same type routing as getMatchInfo. The form always has matchid and type, and
        // that type field carries val rather than the routing int. Only the fallback branch adds
        // sub_sport_id from esportsType and calls attentDJMatch.
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder().add("matchid", matchId).add("type", val);
        Flowable proxy;
        // Types 1 and 2 are matched exactly; every other int, including 0 or a negative value,
        // falls through to the last branch.
        if(type == 1) {
            proxy = model.attentMatch(builder.build());
        } else if(type == 2) {
            proxy = model.attentBasketballMatch(builder.build());
        } else {
            builder.add("sub_sport_id", esportsType);
            proxy = model.attentDJMatch(builder.build());
        }
        ((FlowableSubscribeProxy) proxy.compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto()))
                .subscribe(new Consumer<PSimBaseResponse>() {
                    @Override
                    public void accept(PSimBaseResponse response) throws Exception {
                        if (view == null) return;
                        if(response.isSuccess()) {
                            // The whole response is passed on, not just its data.
                            view.attentMatch(response);
                        }
                        view.hidePSimProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (view == null) return;
                        view.onErrOcurred(e);
                        view.hidePSimProgress();
                    }
                });
    }

    /**
     * 查看主播推送礼包
     */
    public void availablePackage(String anchorId) {
        if (!isViewAttached()) return;
        // Unlike the match methods, this one opens the progress indicator itself before sending,
        // and each callback closes it again.
        view.popPSimProgress();
        model.availablePackage(new FormBody.Builder().add("anchorid", anchorId)
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                    // A failed status goes to a toast with the server message instead of to the
                    // view; both paths then hide the progress indicator.
                    if(response.isSuccess()) {
                        view.availablePackage(response);
                    } else {
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 领取推送礼包
     */
    public void drawPackage(String logId) {
        if (!isViewAttached()) return;
        view.popPSimProgress();
        model.drawPackage(new FormBody.Builder().add("orderid", logId)
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                    // The view receives every response here, successful or not, so it has to check
                    // the status itself.
                    view.drawPackage(response);
                    view.hidePSimProgress();
                },throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 发送推送礼包
     */
    public void sendPackage(String gpId, String anchorId, String liveId, String onlyRoom, String onlyAttent) {
        if (!isViewAttached()) return;
        view.popPSimProgress();
        // gpId is sent as lm_id, while onlyRoom and onlyAttent go out unchanged as only_room and
        // only_attent.
        model.sendPackage(new FormBody.Builder().add("lm_id", gpId)
                .add("anchorid", anchorId)
                .add("liveid", liveId)
                .add("only_room", onlyRoom)
                .add("only_attent", onlyAttent)
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                    // As in drawPackage, the view gets the response whatever its status.
                    view.sendPackage(response);
                    view.hidePSimProgress();
                },throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 查看礼包待开奖列表
     */
    public void packageList() {
        // Sends an empty form; this list request takes no parameters.
        model.packageList(new FormBody.Builder()
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                    if(response.isSuccess()) {
                        view.packageList(response);
                    } else {
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 查看礼包开奖列表
     */
    public void packageWinnerList(String logId, int page) {
        if (!isViewAttached()) return;
        // page is sent as its decimal string, so page 2 becomes "2"; logId goes out under orderid,
        // the same key drawPackage uses.
        model.packageWinnerList(new FormBody.Builder().add("orderid", logId).add("page", String.valueOf(page))
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                    if(response.isSuccess()) {
                        view.packageWinnerList(response);
                    } else {
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 查看送出礼包历史记录
     */
    public void sendHistoryList(int page) {
        if (!isViewAttached()) return;
        // The four history lists share one shape. The page number is the only field, a success
        // goes to the matching view callback, and a failure shows the server message as a toast.
        model.sendHistoryList(new FormBody.Builder().add("page", String.valueOf(page))
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                    if(response.isSuccess()) {
                        view.sendHistoryList(response);
                    } else {
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 查看开奖中奖纪录
     */
    public void returnHistoryList(int page) {
        if (!isViewAttached()) return;
        model.returnHistoryList(new FormBody.Builder().add("page", String.valueOf(page))
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                    if(response.isSuccess()) {
                        view.returnHistoryList(response);
                    } else {
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 查看获奖历史列表
     */
    public void drawHistoryList(int page) {
        if (!isViewAttached()) return;
        model.drawHistoryList(new FormBody.Builder().add("page", String.valueOf(page))
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                    if(response.isSuccess()) {
                        view.drawHistoryList(response);
                    } else {
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * Sends a gift, and the reply's status picks one of three outcomes. On success the remaining
     * gold goes to the view. Status 2 logs the user out to the phone login screen. Any other
     * status shows the server message through the view.
     */
    public void sendGift(String count, String anchorid, String liveid, String giftId, String bag) {
        model.sendGift(new FormBody.Builder().add("count", count)
                .add("anchorid", anchorid)
                .add("bag", bag)
                .add("liveid", liveid)
                .add("giftid", giftId)
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                    if(response.isSuccess()) {
                        // Gson turns an untyped JSON object into a LinkedTreeMap, so data is read
                        // as a map rather than as a model class.
                        LinkedTreeMap map = (LinkedTreeMap) response.getData();
                        // Gson stores JSON numbers in such maps as Double, so the value is parsed
                        // back from its string and truncated. A gold of 150 arrives as 150.0 and
                        // reaches the view as "150", while 12.9 would become "12".
                        int gold = new Double(Double.valueOf(map.get("gold").toString())).intValue();
                        view.sendSuccess(gold + "");
                    } else if(response.getStatus() == 2) {
                        // Removes the saved USER_REGIST entry from SharedPreferences, so it is not
                        // there on the next start, and the next line clears the in-memory user.
                        SPUtils.getInstance().remove("USER_REGIST");
                        PsimUserInstance.getInstance().setUserInfo(null);
                        // The login screen is started first and then passed as the class to keep
                        // when the other activities are finished.
                        PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
                        PsimActivityManager.getAppManager().finishOthersActivity(PSimPhoneLoginActivity.class);
                    } else {
                        view.showMessage(response.getMsg());
                    }
                    // Runs after all three branches, the logout branch included.
                    view.hidePSimProgress();
                },throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    public void getQuizBalance(String quizId) {
        if (!isViewAttached()) return;
        // Fetches the balance for one quiz, sent as quiz_id. A success goes to the view and a
        // failure becomes a toast.
        model.getQuizBalance(new FormBody.Builder().add("quiz_id", quizId)
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                    if(response.isSuccess()) {
                        view.getQuizBalance(response);
                    } else {
                        PsimToastUtils.showT(response.getMsg());
                    }
                    view.hidePSimProgress();
                },throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 获取用户信息，用户等级变化时重新拉取配置
     */
    public void getUserInfo(){
        if (!isViewAttached()) return;
        model.getUserInfo(new FormBody.Builder()
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                    // The view is checked again inside the callback, and progress is hidden before
                    // the data is handled.
                    if (view != null) {
                        view.hidePSimProgress();
                        if(response.isSuccess()){
                            PSimUserRegist info = (PSimUserRegist) response.getData();
                            PSimUserRegist userinfo = PsimUserInstance.getInstance().getUserinfo();
                            // The config is reloaded only when a user is already stored and the
                            // level has changed. The stored id must be non-empty and not "0". A
                            // stored level of 3 with a fetched level of 4 triggers
                            // getCommonConfig, while equal levels or a stored id of "0" do not.
                            if(userinfo != null && !TextUtils.isEmpty(userinfo.getId()) && !TextUtils.equals(userinfo.getId(), "0") && userinfo.getUser_level() != info.getUser_level()) {
                                getCommonConfig();
                            }
                            // This must come after the comparison above. Overwriting first would
                            // make the stored and fetched levels equal, and the config reload
                            // would never run.
                            PsimUserInstance.getInstance().setUserInfo((PSimUserRegist) response.getData());
                        }
                    }
                },throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * Loads the shared app config with platform fixed to "2" and saves it in PsimUserInstance;
     * nothing is passed to the view on success.
     */
    public void getCommonConfig(){
        if (!isViewAttached()) return;
        model.getCommonConfig(new FormBody.Builder().add("platform", "2")
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                    // The config is stored when the response succeeds, or when it carries status
                    // 21 together with non-null data. Any other response leaves the stored config
                    // unchanged.
                    if(response != null && response.isSuccess()) {
                        PsimUserInstance.getInstance().setUserConfig(response.getData());
                    } else if(response != null && response.getStatus() == 21 && response.getData() != null){
                        PsimUserInstance.getInstance().setUserConfig(response.getData());
                    }
                },throwable -> {
                    // Only the error path touches the view, and only to hide the progress
                    // indicator.
                    view.hidePSimProgress();
                });
    }

    /**
     * 播放记录
     */
    @Override
    public void increaseUniqueVistor(int sportId, int subSportId, String matchId, String typeName, String source, String nth, String url) {
        if (!isViewAttached()) return;

        // Records a play event. The int ids are turned into strings by concatenation, so a sportId
        // of 1 is sent as "1".
        FormBody.Builder builder = new FormBody.Builder().add("sport_id", "" + sportId)
                .add("sub_sport_id", "" + subSportId)
                .add("match_id", matchId)
                .add("type_name", typeName)
                .add("source", source)
                .add("type_name_nth", nth)
                .add("url", url);

        // The reply is ignored, so the view hears nothing on success; a failure only hides the
        // progress indicator.
        model.increaseUniqueVistor(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response ->{
                },throwable -> {
                    view.hidePSimProgress();
                });
    }

    /**
     * 视频观看时长
     */
    @Override
    public void getVideoWatchTime() {
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder();
        model.getVideoWatchTime(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    // Every response is passed to the view unfiltered, and neither callback
                    // changes the progress indicator.
                    if (view == null) return;
                    view.getVideoWatchTime(response);
                }, throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * 在线计时
     */
    @Override
    public void getOnline(String userId) {
        // A null userId ends the call before any form is built, as a detached view does, so no
        // request is made.
        if (!isViewAttached() || userId == null) return;

        FormBody.Builder builder = new FormBody.Builder().add("userid", userId);

        model.getOnline(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    // A null or failed response is dropped without notice; only successful data,
                    // cast to PSimOnline, reaches the view.
                    if (view == null || response == null ||!response.isSuccess()) return;
                    view.getOnline((PSimOnline) response.getData());
                }, throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * 获广告
     */
    @Override
    public void adSenderHandle(String id){
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder()
                .add("video_ad_id", id);

        model.adSenderHandle(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if(response.isSuccess()) {
                        // The requested ad id is passed back together with the response.
                        view.adSenderHandle(id, response);
                    }
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * vip体验请求
     */
    @Override
    public void freeVipSenderHandle(String id){
        if (!isViewAttached()) return;

        // The id argument is sent under the key type, and a successful response is handed back to
        // the view along with it.
        FormBody.Builder builder = new FormBody.Builder()
                .add("type", id);

        model.freeVipSenderHandle(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if(response.isSuccess()) {
                        view.freeVipSenderHandle(id, response);
                    }
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 群信息
     */
    @Override
    public void getGroupInfo(String groupId, String self) {
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder();
        // A field is added only when its value is non-empty, so a null or empty groupId or self
        // leaves that key out. A call with both empty posts an empty form.
        if(!TextUtils.isEmpty(groupId)) builder.add("group_id", groupId);
        // self is sent as the role value.
        if(!TextUtils.isEmpty(self)) builder.add("role", self);

        model.getGroupInfo(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) return;
                    view.getGroupInfo(response);
                }, throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * 密聊
     */
    @Override
    public void getNormalRoomMessages(String groupId){
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder();
        if(!TextUtils.isEmpty(groupId)) builder.add("group_id", groupId);

        model.getNormalRoomMessages(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) return;
                    view.getNormalRoomMessages(response);
                }, throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                });
    }

    @Override
    public void addGroupMember(String groupId, String invitee_id, String inviter_id){
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder();
        // Each of the three ids is optional in the same way, and groupId travels as chat_group_id.
        if(!TextUtils.isEmpty(inviter_id)) builder.add("inviter_id", inviter_id);
        if(!TextUtils.isEmpty(invitee_id)) builder.add("invitee_id", invitee_id);
        if(!TextUtils.isEmpty(groupId)) builder.add("chat_group_id", groupId);

        model.addGroupMember(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) return;
                    view.addGroupMember(response);
                }, throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * 密聊公告
     */
    @Override
    public void getAnnouncements(String groupId){
        if (!isViewAttached()) return;
        if(model == null) return;
        FormBody.Builder builder = new FormBody.Builder();
        // This method tests only for null, unlike the other group calls, so an empty groupId is
        // still sent as an empty chat_group_id.
        if(groupId != null) builder.add("chat_group_id", groupId);

        model.getAnnouncements(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) return;
                    view.getAnnouncements(response);
                    view.hidePSimProgress();
                }, throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 直播中信息
     */
    public void getLiveInfo(String chatId){
        if (!isViewAttached() || model == null) return;
        // Opens the progress indicator before the request; both callbacks close it.
        view.popPSimProgress();
        FormBody.Builder builder = new FormBody.Builder();
        // chatId is sent under the key liveid.
        builder.add("liveid", chatId);

        model.getLiveInfo(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) return;
                    view.getLiveInfo(response);
                    view.hidePSimProgress();
                }, throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 关注和守护
     */
    @Override
    public void attentGroupAnchor(String uid, String type, String notify){
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        // uid goes out as anchor_id only when it is non-empty.
        if(!TextUtils.isEmpty(uid)) builder.add("anchor_id", uid);
        if(!TextUtils.isEmpty(type)) builder.add("type", "0");
        // notify is added under the same non-empty rule.
        if(!TextUtils.isEmpty(notify)) builder.add("notify", notify);

        model.attentGroupAnchor(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) return;
                    // The caller's type argument is handed back to the view together with the
                    // response.
                    view.attentGroupAnchor(response, type);
                }, throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * 聊天记录
     */
    @Override
    public void getAnchorfansRoomMessages(String groupId){
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder();
        if(!TextUtils.isEmpty(groupId)) builder.add("group_id", groupId);

        model.getAnchorfansRoomMessages(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) return;
                    view.getAnchorfansRoomMessages(response);
                }, throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * 黑名单
     */
    @Override
    public void getBlackListsByUser(String groupId){
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder();
        // The key here is chat_group_id, not the group_id used by the message-history requests.
        if(!TextUtils.isEmpty(groupId)) builder.add("chat_group_id", groupId);

        model.getBlackListsByUser(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) return;
                    view.getBlackListsByUser(response);
                }, throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                });
    }

    /**
     * 直播对话
     */
    public void getLiveChat(String liveId){
        if (!isViewAttached()) return;

        // liveId is always added, with no empty check.
        FormBody.Builder builder = new FormBody.Builder()
                .add("liveid", liveId);

        model.getLiveChat(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) return;
                    // Only a null response is filtered out. The data is cast to PSimChatResponse
                    // and passed on whatever the status.
                    if(response != null){
                        PSimChatResponse chatResponse = (PSimChatResponse) response.getData();
                        view.setLiveChat(chatResponse);
                    }
                    view.hidePSimProgress();
                }, throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    @Override
    public void quitGroup(String userId, String chat_group_id){
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder();
        // Null ids are left out, but an empty string is still sent, because the check here is for
        // null only.
        if(userId != null) builder.add("user_id", userId);
        if(chat_group_id != null) builder.add("chat_group_id", chat_group_id);

        model.quitGroup(builder
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(response -> {
                    if (view == null) return;
                    view.quitGroup(response);
                }, throwable -> {
                    if (view == null) return;
                    view.onErrOcurred(throwable);
                });
    }
}
