/*
 * Serves as the model layer of the home screen contract. Each method passes its request body
 * straight to the API object returned by PsimRetrofitClient.getInstance().getApi() and hands back
 * that call's Flowable unchanged. Nothing here adds form fields, maps results, handles errors or
 * subscribes, so whoever subscribes decides when and on which scheduler each request runs. The
 * class keeps no state of its own. Each call looks up the client singleton afresh. Four methods
 * also read PsimUserInstance.getInstance().isShowDJ() at call time to choose between two endpoint
 * variants. Several methods forward to an API method with a different name, which matters when
 * tracing a screen to its endpoint.
 */
package com.gallalio.simple.model;

import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.model.StickerData;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.AdSenderHandleData;
import com.gallalio.simple.model.entity.AttendGroup;
import com.gallalio.simple.model.entity.BeanTransLogs;
import com.gallalio.simple.model.entity.CheckResult;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.model.entity.FreeClaimsData;
import com.gallalio.simple.model.entity.GroupMemberInfoData;
import com.gallalio.simple.model.entity.MasterDetail;
import com.gallalio.simple.model.entity.MasterInfo;
import com.gallalio.simple.model.entity.MaterMatchData;
import com.gallalio.simple.model.entity.MoneyProfit;
import com.gallalio.simple.model.entity.MoneyProfitDetail;
import com.gallalio.simple.model.entity.MonthlyRankAvatar;
import com.gallalio.simple.model.entity.MonthlyRankData;
import com.gallalio.simple.model.entity.MyPurchasePlan;
import com.gallalio.simple.model.entity.NewAds;
import com.gallalio.simple.model.entity.NewAdsData;
import com.gallalio.simple.model.entity.PSimAICreateResult;
import com.gallalio.simple.model.entity.PSimAIMarginLeague;
import com.gallalio.simple.model.entity.PSimAIModelPac;
import com.gallalio.simple.model.entity.PSimAIUserStatus;
import com.gallalio.simple.model.entity.PSimAiHomeData;
import com.gallalio.simple.model.entity.PSimAnchorMatch;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.model.entity.PSimCheckVipAwardResult;
import com.gallalio.simple.model.entity.PSimColdMatchData;
import com.gallalio.simple.model.entity.PSimDiffMatchData;
import com.gallalio.simple.model.entity.PSimGetExpertPlan;
import com.gallalio.simple.model.entity.PSimHomeAd;
import com.gallalio.simple.model.entity.PSimHomeRecommendData;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimLeagueMatchBean;
import com.gallalio.simple.model.entity.PSimListBean;
import com.gallalio.simple.model.entity.PSimMarginMatchData;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimMatchVot;
import com.gallalio.simple.model.entity.PSimNews;
import com.gallalio.simple.model.entity.PSimNotifyMsg;
import com.gallalio.simple.model.entity.PSimNotifyPageInfo;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimPersonalAnchorInfo;
import com.gallalio.simple.model.entity.PSimProfit;
import com.gallalio.simple.model.entity.PSimProfitConsumeType;
import com.gallalio.simple.model.entity.PSimQuizList;
import com.gallalio.simple.model.entity.PSimRaceSubTabBean;
import com.gallalio.simple.model.entity.PSimRaceTagBean;
import com.gallalio.simple.model.entity.PSimRealLives;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimSBRangeHitData;
import com.gallalio.simple.model.entity.PSimSearchAllMatchScoreBean;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.model.entity.PSimSportMatchList;
import com.gallalio.simple.model.entity.PSimSportMatchScoreList;
import com.gallalio.simple.model.entity.PSimTaskInfo;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.model.entity.PlatformCustomer;
import com.gallalio.simple.model.entity.PopEnquityData;
import com.gallalio.simple.model.entity.PushOrder;
import com.gallalio.simple.model.entity.RecommendExpert;
import com.gallalio.simple.model.entity.RedFormMatch;
import com.gallalio.simple.model.entity.RedFormPlanDetail;
import com.gallalio.simple.model.entity.RedFormPlans;
import com.gallalio.simple.model.entity.RedforAdsBundle;
import com.gallalio.simple.model.entity.ThirdMemberData;
import com.gallalio.simple.model.entity.ThirdPrivateAgent;
import com.gallalio.simple.model.entity.VideoWatchTime;
import com.gallalio.simple.net.PSimTaskCheck;
import com.gallalio.simple.net.PsimRetrofitClient;
import com.gallalio.simple.util.PsimUserInstance;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;

/**
 * Has no fields and no constructor logic, so instances are interchangeable. Every result comes
 * from whatever PsimRetrofitClient.getInstance() returns at the moment of each call, not from
 * anything captured when the model was created.
 */
public class PSimHomeModel implements PSimHomeContract.Model {


    /**
     * The user record arrives wrapped in PSimBaseResponse. This method adds no checks, so the
     * subscriber reads both the outcome and the PSimUserRegist payload from the wrapper.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> getUserInfo(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getUserInfo(formBody);
    }

    /**
     * Sends the caller's form unchanged. The ThirdMemberData in the reply is whatever the endpoint
     * returns for that update.
     */
    @Override
    public Flowable<PSimBaseResponse<ThirdMemberData>> updateThirdMember(FormBody formBody) {
        return  PsimRetrofitClient.getInstance().getApi().updateThirdMember(formBody);
    }

    /**
     * Declared with a raw PSimBaseResponse, so any payload is untyped at compile time. The
     * separate eligibility check is checkFirstVipAward further down, which returns a typed
     * PSimCheckVipAwardResult.
     */
    @Override
    public Flowable<PSimBaseResponse> getFirstVipAward(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getFirstVipAward(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<MasterDetail>> getMasterDetailed(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getMasterDetailed(formBody);
    }

    /**
     * Returns one page of PushOrder items inside PSimPageInfo. Paging parameters must already be
     * in formBody, because nothing is added here.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PushOrder>>> getMasterPushOrders(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getMasterPushOrders(formBody);
    }

    /**
     * Unlike the paged profit list below, this returns a plain ArrayList of consume types with no
     * page wrapper.
     */
    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimProfitConsumeType>>> getProfitConsumeType(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getProfitConsumeType(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimProfit>>> getProfitList(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getProfitList(formBody);
    }

    /**
     * Yields the same paged MasterInfo type as getPersonalInfo, but through a different API
     * method.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<MasterInfo>>> getMySubscribedMasters(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getMySubscribedMasters(formBody);
    }

    /**
     * The contract name and the API name differ here: getBosArrayData calls searchSbMatchData.
     * Look under that name when tracing the endpoint.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimSBRangeHitData>>> getBosArrayData(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().searchSbMatchData(formBody);
    }

    /**
     * Name mismatch again: getColdIndexData forwards to searchColdMatchData and returns paged
     * PSimColdMatchData.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimColdMatchData>>> getColdIndexData(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().searchColdMatchData(formBody);
    }

    /**
     * Forwards to searchMarginMatchData. The contract method keeps its own spelling,
     * getMarginAnylyzeData, so renaming it means changing the contract interface too.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimMarginMatchData>>> getMarginAnylyzeData(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().searchMarginMatchData(formBody);
    }

    /**
     * Forwards to searchDiffMatchData and returns paged PSimDiffMatchData.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimDiffMatchData>>> getDiffMatchData(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().searchDiffMatchData(formBody);
    }

    /**
     * 获取专家方案
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimGetExpertPlan>> getExpertPlan(FormBody formBody) {
        // Returns a single PSimGetExpertPlan. getLiveExpertPlanList returns an ArrayList of the
        // same type for the live-room case.
        return PsimRetrofitClient.getInstance().getApi().getExpertPlan(formBody);
    }

    /**
     * 赛事投票
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimMatchVot>> votRaceTeam(FormBody formBody) {
        // Sends the vote form and returns the PSimMatchVot reply as is. Nothing here guards
        // against voting twice.
        return PsimRetrofitClient.getInstance().getApi().votRaceTeam(formBody);
    }


    @Override
    public Flowable<PSimBaseResponse<PSimMatchList>> getMatchInfo(FormBody formBody) {
        // This method and the basketball and esports variants below share the PSimMatchList result
        // type. The caller picks the sport by choosing the method; nothing here branches.
        return PsimRetrofitClient.getInstance().getApi().getMatchInfo(formBody);
    }


    @Override
    public Flowable<PSimBaseResponse<PSimMatchList>> getBasketballMatchInfo(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getBasketballMatchInfo(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimMatchList>> getEsportsMatchInfo(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getEsportsMatchInfo(formBody);
    }

    /**
     * 获取直播内容聊天内容
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimChatResponse>> getLiveChat(FormBody formBody) {
        // Chat content is returned as a PSimChatResponse. Any paging or cursor values must already
        // be in formBody.
        return PsimRetrofitClient.getInstance().getApi().getLiveChat(formBody);
    }

    /**
     * 发送聊天
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<String>> addSendCommentStage(FormBody formBody) {
        // The reply payload is a String, not a structured object.
        return PsimRetrofitClient.getInstance().getApi().addSendCommentStage(formBody);
    }

    /**
     * 获取关注的比赛列表
     *
     * @param formBody
     * @param status 1 足球，2 篮球，其他为综合
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimSportMatchList>> getAttentMatchlist(FormBody formBody, int status) {

        // Dispatches on status: 1 goes to the football endpoint and 2 to basketball. Any other
        // value, for example 0 or 3, falls to default, where a second choice is made by the DJ
        // flag.
        switch (status) {
            case 1:
                return PsimRetrofitClient.getInstance().getApi().getFootballAttentMatchlist(formBody);
            case 2:
                return PsimRetrofitClient.getInstance().getApi().getBasketballAttentMatchlist(formBody);
            default:
                // The flag is read when this method runs, not when the Flowable is subscribed. If
                // isShowDJ() changes between building and subscribing, the endpoint chosen earlier
                // is still used.
                if (PsimUserInstance.getInstance().isShowDJ()){
                    // With the flag on, status 0 goes to getAttentMatchlist2. With it off, the
                    // same status goes to getAttentMatchlist below. Both return
                    // PSimSportMatchList.
                    return PsimRetrofitClient.getInstance().getApi().getAttentMatchlist2(formBody);

                }else {
                    return PsimRetrofitClient.getInstance().getApi().getAttentMatchlist(formBody);

                }
        }
    }


    /**
     * 关注比赛
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse> attentMatch(FormBody formBody) {
        // Unlike getAttentMatchlist, following a match does not switch on sport. The caller must
        // pick this method, attentBasketballMatch or attentDJMatch. The result is a raw
        // PSimBaseResponse.
        return PsimRetrofitClient.getInstance().getApi().attentMatch(formBody);
    }

    /**
     * 关注篮球比赛
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse> attentBasketballMatch(FormBody formBody) {
        // Same shape as attentMatch but routed to the basketball endpoint. The form's fields must
        // suit that endpoint.
        return PsimRetrofitClient.getInstance().getApi().attentBasketballMatch(formBody);
    }

    /**
     * 关注电竞比赛
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse> attentDJMatch(FormBody formBody) {
        // Esports counterpart of the follow calls above. It also returns an untyped
        // PSimBaseResponse.
        return PsimRetrofitClient.getInstance().getApi().attentDJMatch(formBody);
    }


    /**
     * 关注主播
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse> attentAnchor(FormBody formBody) {
        // Returns a raw response. Whether the call follows or unfollows is decided by fields in
        // formBody, not here.
        return PsimRetrofitClient.getInstance().getApi().attentAnchor(formBody);
    }

    /**
     * 获取关注的主播列表
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimAttentUser>>> getAttentAnchors(FormBody formBody) {
        // Followed anchors and fans below share the ArrayList of PSimAttentUser type but use
        // separate endpoints.
        return PsimRetrofitClient.getInstance().getApi().getAttentAnchors(formBody);
    }

    /**
     * 获取粉丝列表
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimAttentUser>>> getFans(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getFans(formBody);
    }


    /**
     * 获取配置信息
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimUserConfig>> getCommonConfig(FormBody formBody) {
        // Returns the PSimUserConfig payload without caching it, so each call makes a new request
        // when subscribed.
        return PsimRetrofitClient.getInstance().getApi().getCommonConfig(formBody);
    }

    /**
     * 获取任务信息
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimTaskInfo>> getTaskInfo(FormBody formBody) {
        // The task-related calls from here through checkin return either PSimTaskInfo or
        // PSimTaskCheck. Award claims all reply with PSimTaskCheck.
        return PsimRetrofitClient.getInstance().getApi().getTaskInfo(formBody);
    }

    /**
     * 观看直播阶段处理
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<String>> addWatchLiveStage(FormBody formBody) {
        // Reports a watching stage. The reply is a String payload, unlike the award claim that
        // follows.
        return PsimRetrofitClient.getInstance().getApi().addWatchLiveStage(formBody);
    }

    /**
     * 领取观看直播奖励
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimTaskCheck>> getWatchLiveAward(FormBody formBody) {
        // Claims the watch reward and returns PSimTaskCheck. It does not call addWatchLiveStage
        // first, so any order between them is up to the caller.
        return PsimRetrofitClient.getInstance().getApi().getWatchLiveAward(formBody);
    }

    /**
     * 领取评论奖励
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimTaskCheck>> getSendCommentAward(FormBody formBody) {
        // Comment reward claim. It has the same PSimTaskCheck result type as the other award
        // methods, so one result handler can serve all of them.
        return PsimRetrofitClient.getInstance().getApi().getSendCommentAward(formBody);
    }

    /**
     * 领取首次送礼奖励
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimTaskCheck>> getSendFirstGiftAward(FormBody formBody) {
        // First-gift reward claim. It is forwarded unchanged, and repeat claims are left to the
        // server's reply.
        return PsimRetrofitClient.getInstance().getApi().getSendFirstGiftAward(formBody);
    }

    /**
     * 获取分享消息补贴
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimTaskCheck>> getShareMessageAward(FormBody formBody) {
        // Share reward claim, returning PSimTaskCheck like the other reward endpoints.
        return PsimRetrofitClient.getInstance().getApi().getShareMessageAward(formBody);
    }

    /**
     * 签到
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimTaskCheck>> checkin(FormBody formBody) {
        // Check-in also replies with PSimTaskCheck, which lets the caller treat it like a reward
        // claim.
        return PsimRetrofitClient.getInstance().getApi().checkin(formBody);
    }

    /**
     * 推荐专家列表
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimHomeRecommendData>> getRecommendList(FormBody formBody) {
        // The home recommendation block arrives as one PSimHomeRecommendData object rather than a
        // list.
        return PsimRetrofitClient.getInstance().getApi().getRecommendList(formBody);
    }


    /**
     * 获取比赛相关专家方案
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<MaterMatchData>> getPlansByMatch(FormBody formBody) {
        // Plans tied to a match come back as MaterMatchData. The match identifier is expected
        // inside formBody.
        return PsimRetrofitClient.getInstance().getApi().getPlansByMatch(formBody);
    }

    /**
     * 获取直播接口
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimInfo>> getLiveInfo(FormBody formBody) {
        // Returns PSimInfo for a live room. The anchor-based lookup below returns PSimHotLive
        // instead.
        return PsimRetrofitClient.getInstance().getApi().getLiveInfo(formBody);
    }

    /**
     * 获取主播的直播
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimHotLive>> getLiveByAnchor(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getLiveByAnchor(formBody);
    }

    /**
     * 获取方案
     *
     * @param
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimGetExpertPlan>>> getLiveExpertPlanList(FormBody formBody) {
        // List form of expert plans for the live context, an ArrayList of PSimGetExpertPlan.
        return PsimRetrofitClient.getInstance().getApi().getLiveExpertPlanList(formBody);
    }

    /**
     * 获取直播区所有的直播列表
     *
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimHotLive>>> getLiveList(RequestBody requestBody) {
        // Takes a RequestBody rather than a FormBody. In OkHttp, FormBody is a subtype of
        // RequestBody, so a caller may pass a form or another encoded body, and it reaches the API
        // untouched.
        return PsimRetrofitClient.getInstance().getApi().getLiveList(requestBody);
    }

    /**
     * 获取无比赛的直播列表
     *
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimHotLive>>> getNoMatchLiveList(RequestBody requestBody) {
        // Also accepts any RequestBody and returns the same ArrayList of PSimHotLive type as
        // getLiveList, but from the no-match endpoint.
        return PsimRetrofitClient.getInstance().getApi().getNoMatchLiveList(requestBody);
    }

    /**
     * 获取资讯列表
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimNews>> getNews(FormBody formBody) {
        // News is returned as a single PSimNews object. Any list inside it is read by the caller.
        return PsimRetrofitClient.getInstance().getApi().getNews(formBody);
    }

    /**
     * 获取实况列表区域
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimRealLives>> getRealLives(FormBody formBody) {
        // Returns PSimRealLives as one object, passed through unchanged.
        return PsimRetrofitClient.getInstance().getApi().getRealLives(formBody);
    }


    /**
     * 获取通知消息
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimNotifyPageInfo<PSimNotifyMsg>>> getNotifyMsg(FormBody formBody) {
        // Uses PSimNotifyPageInfo, a different page wrapper from the PSimPageInfo used by the
        // other paged lists here.
        return PsimRetrofitClient.getInstance().getApi().getNotifyMsg(formBody);
    }

    /**
     * 更新观看时长
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<VideoWatchTime>> updateVideoWatchTime(FormBody formBody) {
        // The watched duration must be in formBody. The reply VideoWatchTime comes straight from
        // the endpoint.
        return PsimRetrofitClient.getInstance().getApi().updateVideoWatchTime(formBody);
    }

    /**
     * 上报短视频观看次数
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<Map<String, Integer>>> increaseUniqueVistor(FormBody formBody) {
        // The reply is a Map of String to Integer. Which keys are present depends entirely on the
        // endpoint.
        return PsimRetrofitClient.getInstance().getApi().increaseUniqueVistor(formBody);
    }

    /**
     * 获取聊天表情图片
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<List<StickerData>>> getStickerList(FormBody formBody) {
        // Declared as List rather than ArrayList, so callers should not rely on a specific list
        // implementation.
        return PsimRetrofitClient.getInstance().getApi().getStickerList(formBody);
    }

    /**
     * 获取抠币消耗记录
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<BeanTransLogs>>> getTaskGoldBeanTransLogs(FormBody formBody) {
        // Paged BeanTransLogs. The page number and size come from formBody.
        return PsimRetrofitClient.getInstance().getApi().getTaskGoldBeanTransLogs(formBody);
    }

    /**
     * 检查是否满足邀请好友得抠币活动
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<CheckResult>> checkInviteActivity(FormBody formBody) {
        // The eligibility check returns CheckResult. The actual reward claim is
        // getInviteFriendAward below, and this class does not chain the two.
        return PsimRetrofitClient.getInstance().getApi().checkInviteActivity(formBody);
    }

    /**
     * 获取邀请好友奖励
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimTaskCheck>> getInviteFriendAward(FormBody formBody) {
        // Claims the invite reward and replies with PSimTaskCheck like the other reward endpoints.
        return PsimRetrofitClient.getInstance().getApi().getInviteFriendAward(formBody);
    }

    /**
     * 校验是否满足得会员奖励
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimCheckVipAwardResult>> checkFirstVipAward(FormBody formBody) {
        // Check-only counterpart of getFirstVipAward, returning a typed PSimCheckVipAwardResult.
        return PsimRetrofitClient.getInstance().getApi().checkFirstVipAward(formBody);

    }

    /**
     * 获取月榜排名列表
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<MonthlyRankData>>> getMonthlyRanking(FormBody formBody) {
        // Full ranking as paged MonthlyRankData. The preview below returns a single
        // MonthlyRankAvatar.
        return PsimRetrofitClient.getInstance().getApi().getMonthlyRanking(formBody);
    }

    /**
     * 获取排名 已盈利 获取带头像
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<MonthlyRankAvatar>> getMonthlyRankingPreview(FormBody formBody) {
        // Preview variant for the ranking header, forwarded without touching the form.
        return PsimRetrofitClient.getInstance().getApi().getMonthlyRankingPreview(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimShortVideo>> getVideoInfo(FormBody formBody) {
        // Returns one PSimShortVideo for the video identified in formBody.
        return PsimRetrofitClient.getInstance().getApi().getVideoInfo(formBody);
    }


    /**
     * 获取推荐专家
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<ArrayList<RecommendExpert>>> getRecommendExpert(FormBody formBody) {
        // Recommended experts and searchUser below share the ArrayList of RecommendExpert result
        // type, so their results can be shown with the same item type.
        return PsimRetrofitClient.getInstance().getApi().getRecommendExpert(formBody);
    }

    /**
     * 搜索用户
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<ArrayList<RecommendExpert>>> searchUser(FormBody formBody) {
        // The search terms travel in formBody. This method does not trim or validate them.
        return PsimRetrofitClient.getInstance().getApi().searchUser(formBody);
    }

    /**
     * 根据日期获取比赛
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimSportMatchList>> getDateMatch(FormBody formBody) {
        // Like getAttentMatchlist's default branch, the flag is read at call time: true selects
        // getDateMatch2, false falls through to getDateMatch. Both return PSimSportMatchList.
        if (PsimUserInstance.getInstance().isShowDJ()){
            return PsimRetrofitClient.getInstance().getApi().getDateMatch2(formBody);

        }
        return PsimRetrofitClient.getInstance().getApi().getDateMatch(formBody);

    }

    /**
     * 服务问题判断
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<AdSenderHandleData>> freeVipSenderHandle(FormBody formBody) {
        // Returns AdSenderHandleData for the caller to interpret. Nothing here acts on the result.
        return PsimRetrofitClient.getInstance().getApi().freeVipSenderHandle(formBody);
    }


    /**
     * 获取可领取的红包
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>> availablePackage(FormBody formBody) {
        // The reply is the ArrayList of PSimRedPacketMsg from the endpoint. This method does not
        // filter it.
        return PsimRetrofitClient.getInstance().getApi().availablePackage(formBody);
    }


    /**
     * 获取主播关注的比赛
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimAnchorMatch>> getAnchorMatch(FormBody formBody) {
        // Returns PSimAnchorMatch for the anchor named in formBody.
        return PsimRetrofitClient.getInstance().getApi().getAnchorMatch(formBody);
    }

    /**
     * AI初始化接口
     *
     * @param
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimAiHomeData>> searchAImodelIndex() {
        // Takes no body at all, so the request carries only what the API method itself defines.
        return PsimRetrofitClient.getInstance().getApi().searchAImodelIndex();
    }

    /**
     * ai模型列表
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimAIModelPac>>> getaimodelist(FormBody formBody) {
        // The contract name getaimodelist maps to the API's getAiModeList. The list items are
        // PSimAIModelPac.
        return PsimRetrofitClient.getInstance().getApi().getAiModeList(formBody);
    }

    /**
     * ai模型vip列表
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimAIModelPac>>> getVipModelList(FormBody formBody) {
        // Forwards to getviplevelslist while keeping the contract name getVipModelList. It returns
        // the same PSimAIModelPac list type as getaimodelist.
        return PsimRetrofitClient.getInstance().getApi().getviplevelslist(formBody);
    }

    /**
     * 创建订单
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimAICreateResult>> createOrder(FormBody formBody) {
        // Order creation returns PSimAICreateResult. createVIPOrder below returns the same type
        // through a separate endpoint.
        return PsimRetrofitClient.getInstance().getApi().createOrder(formBody);
    }

    /**
     * 创建VIP订单
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimAICreateResult>> createVIPOrder(FormBody formBody) {
        // VIP order variant with the same result type as createOrder, so both can feed one result
        // handler.
        return PsimRetrofitClient.getInstance().getApi().createVIPOrder(formBody);
    }

    /**
     * 获取模型状态
     *
     * @param formBody
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimAIUserStatus>> getAiUserStatus(FormBody formBody) {
        // The contract's getAiUserStatus calls the API's getStatus.
        return PsimRetrofitClient.getInstance().getApi().getStatus(formBody);
    }


    /**
     * 搜索比赛内容
     *
     * @param searchAllMatchScore
     * @return
     */
    @Override
    public Flowable<PSimBaseResponse<PSimSearchAllMatchScoreBean>> searchAllMatchScore(FormBody searchAllMatchScore) {
        // The parameter is named searchAllMatchScore but is an ordinary FormBody passed through
        // unchanged.
        return PsimRetrofitClient.getInstance().getApi().searchAllMatchScore(searchAllMatchScore);
    }
    /**
     * 搜索联赛信息
     * */
    @Override
    public Flowable<PSimBaseResponse<PSimLeagueMatchBean>> searchLeagueMatchScore(FormBody formBody) {
        // League search and team search below both return PSimLeagueMatchBean but use distinct
        // endpoints.
        return PsimRetrofitClient.getInstance().getApi().searchLeagueMatchScore(formBody);

    }
    /**
     * 搜索球队信息
     * */
    @Override
    public Flowable<PSimBaseResponse<PSimLeagueMatchBean>> searchTeamScore(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().searchTeamScore(formBody);

    }
    @Override
    public Flowable<PSimBaseResponse<PSimSportMatchScoreList>> searchMatchScore(FormBody formBody) {
        // Returns PSimSportMatchScoreList, a different type from the combined searchAllMatchScore
        // result.
        return PsimRetrofitClient.getInstance().getApi().searchMatchScore(formBody);

    }
    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimAIMarginLeague>>> searchMarginTournamentRank() {
        // Second argument-free call in this class. It returns an ArrayList of PSimAIMarginLeague.
        return PsimRetrofitClient.getInstance().getApi().searchMarginTournamentRank();

    }
    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<MyPurchasePlan>>> getMyPurchasedPlans(FormBody formBody) {
        // Paged MyPurchasePlan, with the paging values supplied by the caller.
        return PsimRetrofitClient.getInstance().getApi().getMyPurchasedPlans(formBody);

    }
    @Override
    public Flowable<PSimBaseResponse> createAnnouncement(FormBody formBody) {
        // The group announcement and member-management calls from here on mostly return raw
        // PSimBaseResponse. Their results carry no typed payload.
        return PsimRetrofitClient.getInstance().getApi().createAnnouncement(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<GroupAnnounce>>> getAnnouncements(FormBody formBody) {
        // Returns an ArrayList of GroupAnnounce for the group named in formBody.
        return PsimRetrofitClient.getInstance().getApi().getAnnouncements(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<AttendGroup>>> getAttentGroupList(FormBody formBody) {
        // Returns an ArrayList of AttendGroup, passed through as received.
        return PsimRetrofitClient.getInstance().getApi().getAttentGroupList(formBody);

    }
    @Override
    public Flowable<PSimBaseResponse> pinAnnouncement(FormBody formBody) {
        // Pinning, like deletion below, returns only the raw response wrapper.
        return PsimRetrofitClient.getInstance().getApi().pinAnnouncement(formBody);

    }
    @Override
    public Flowable<PSimBaseResponse> deleteAnnouncement(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().deleteAnnouncement(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse> forbidSendMessage(FormBody formBody) {
        // Raw response. What gets muted is decided entirely by the fields in formBody.
        return PsimRetrofitClient.getInstance().getApi().forbidSendMessage(formBody);

    }
    @Override
    public Flowable<PSimBaseResponse> subscribeMaster(FormBody formBody) {
        // Subscribing to a master and purchasing a plan below both return a raw PSimBaseResponse.
        return PsimRetrofitClient.getInstance().getApi().subscribeMaster(formBody);

    }
    @Override
    public Flowable<PSimBaseResponse> purchasePlan(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().purchasePlan(formBody);

    }
    @Override
    public Flowable<PSimBaseResponse<GroupInfoData>> getGroupInfo(FormBody formBody) {
        // Returns GroupInfoData. modifyGroupBaseInfo below is the write counterpart and does not
        // return updated data.
        return PsimRetrofitClient.getInstance().getApi().getGroupInfo(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse> modifyGroupBaseInfo(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().modifyGroupBaseInfo(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse<GroupMemberInfoData>> getVipAdminInfo(FormBody formBody) {
        // Admin info and getMemberInfo further down share the GroupMemberInfoData type but use
        // separate endpoints.
        return PsimRetrofitClient.getInstance().getApi().getVipAdminInfo(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse<String>> addOperateFriend(FormBody formBody) {
        // Reply payload is a String, unlike the raw responses of the other group operations.
        return PsimRetrofitClient.getInstance().getApi().addOperateFriend(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse> updateGroupMemberRole(FormBody formBody) {
        // Role changes, removals and additions below all return untyped responses with no member
        // data.
        return PsimRetrofitClient.getInstance().getApi().updateGroupMemberRole(formBody);

    }
    @Override
    public Flowable<PSimBaseResponse> deleteGroupMember(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().deleteGroupMember(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse> addGroupMember(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().addGroupMember(formBody);

    }
    @Override
    public Flowable<PSimBaseResponse> banGroupMemberApply(FormBody formBody) {
        // Raw response. Whether applications are banned or allowed depends on the form fields.
        return PsimRetrofitClient.getInstance().getApi().banGroupMemberApply(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse> inviteGroupMember(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().inviteGroupMember(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse> quitGroup(FormBody formBody) {
        // Leaving a group is forwarded without any local cleanup. Callers must update their own
        // state.
        return PsimRetrofitClient.getInstance().getApi().quitGroup(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse> updateMessageFreqLimit(FormBody formBody) {
        // The frequency limit travels in formBody, and this method does not check its range.
        return PsimRetrofitClient.getInstance().getApi().updateMessageFreqLimit(formBody);

    }
    @Override
    public Flowable<PSimBaseResponse<GroupMemberInfoData>> getMemberInfo(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getMemberInfo(formBody);

    }
    @Override
    public Flowable<PSimBaseResponse<PSimHomeAd>> getHomePopAd(@Body FormBody formBody) {
        // Returns PSimHomeAd for the pop-up slot, passed through without caching.
        return PsimRetrofitClient.getInstance().getApi().getHomePopAd(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PopEnquityData>> getPopupCoupons(FormBody formBody) {
        // Coupon pop-up data comes back as PopEnquityData.
        return PsimRetrofitClient.getInstance().getApi().getPopupCoupons(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<Map<String, Integer>>> getRecentMatchCount(FormBody formBody) {
        // Same call-time flag choice as getDateMatch: true uses getRecentMatchCount2, false
        // getRecentMatchCount. Both reply with a Map of String to Integer.
        if (PsimUserInstance.getInstance().isShowDJ()) {
            return PsimRetrofitClient.getInstance().getApi().getRecentMatchCount2(formBody);
        }
        return PsimRetrofitClient.getInstance().getApi().getRecentMatchCount(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse> useCoupon(FormBody formBody) {
        // Using a coupon returns a raw response. getCouponsList is not refreshed here.
        return PsimRetrofitClient.getInstance().getApi().useCoupon(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimRaceTagBean>> getRaceTag(FormBody formBody) {
        // Returns PSimRaceTagBean. Sub-tabs come from getRaceSubTab, which also depends on the DJ
        // flag.
        return PsimRetrofitClient.getInstance().getApi().getRaceTag(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<PlatformCustomer>>> getPlatformCustomerServices(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getPlatformCustomerServices(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<MasterInfo>>> getPersonalInfo(FormBody formBody) {
        // Despite its name, this returns paged MasterInfo, the same type as
        // getMySubscribedMasters.
        return PsimRetrofitClient.getInstance().getApi().getPersonalInfo(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimPersonalAnchorInfo>> getPersonalAnchorInfo(FormBody formBody) {
        // Anchor-specific profile data comes back as PSimPersonalAnchorInfo.
        return PsimRetrofitClient.getInstance().getApi().getPersonalAnchorInfo(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<RedforAdsBundle>>> getRedformAppAd(FormBody formBody) {
        // Returns an ArrayList of RedforAdsBundle.
        return PsimRetrofitClient.getInstance().getApi().getRedformAppAd(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<NewAds>> getActivityDetail(FormBody formBody) {
        // Activity detail is a single NewAds. The list form is getActivityList, which returns
        // NewAdsData.
        return PsimRetrofitClient.getInstance().getApi().getActivityDetail(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<RedFormPlans>>> getRedformPlans(FormBody formBody) {
        // Plans and matches below both come back inside PSimPageInfo, while the plan detail is a
        // single RedFormPlanDetail.
        return PsimRetrofitClient.getInstance().getApi().getRedformPlans(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<RedFormMatch>>> getRedformMatchs(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getRedformMatchs(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<RedFormPlanDetail>> getRedformPlanDetail(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getRedformPlanDetail(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<List<ThirdPrivateAgent>>> getUserThirdPrivateAgent(FormBody formBody) {
        // Declared as List of ThirdPrivateAgent rather than ArrayList.
        return PsimRetrofitClient.getInstance().getApi().getUserThirdPrivateAgent(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<Enquity>>> getCouponsList(FormBody formBody) {
        // Coupons and getUserPrivileges below share the ArrayList of Enquity type through separate
        // endpoints.
        return PsimRetrofitClient.getInstance().getApi().getCouponsList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<Enquity>>> getUserPrivileges(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getUserPrivileges(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimRaceSubTabBean>>> getRaceSubTab(FormBody formBody) {
        // Flag-based endpoint choice made at call time: true takes getRaceSubTab2, otherwise
        // getRaceSubTab. Both return an ArrayList of PSimRaceSubTabBean.
        if (PsimUserInstance.getInstance().isShowDJ()) {
            return PsimRetrofitClient.getInstance().getApi().getRaceSubTab2(formBody);

        }else {
            return PsimRetrofitClient.getInstance().getApi().getRaceSubTab(formBody);

        }
    }

    @Override
    public Flowable<PSimBaseResponse<PSimQuizList>> getQuizList(FormBody formBody) {
        // Returns a PSimQuizList object as received.
        return PsimRetrofitClient.getInstance().getApi().getQuizList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimListBean>> getShortVideoList(FormBody formBody) {
        // The short video list arrives as PSimListBean, passed through unchanged.
        return PsimRetrofitClient.getInstance().getApi().getShortVideoList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<NewAdsData>> getActivityList(FormBody formBody) {
        return PsimRetrofitClient.getInstance().getApi().getActivityList(formBody);
    }

    @Override
    public Flowable<PSimBaseResponse<FreeClaimsData>> getMyFreeClaims(FormBody formBody) {
        // Returns FreeClaimsData for the user identified by formBody.
        return PsimRetrofitClient.getInstance().getApi().getMyFreeClaims(formBody);
    }


    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<MoneyProfit>>> getMoneyProfitList(FormBody formBody) {
        // Paged MoneyProfit. This is separate from getProfitList, which pages PSimProfit.
        return PsimRetrofitClient.getInstance().getApi().getMoneyProfitList(formBody);

    }

    @Override
    public Flowable<PSimBaseResponse<MoneyProfitDetail>> getMoneyProfitDetail(FormBody formBody) {
        // The contract's getMoneyProfitDetail calls the API method getProfitDetails and returns a
        // MoneyProfitDetail.
        return PsimRetrofitClient.getInstance().getApi().getProfitDetails(formBody);
    }


}
