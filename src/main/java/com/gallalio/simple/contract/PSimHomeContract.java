/*
 * Declares a three-layer contract. Model exposes remote calls as RxJava Flowables of
 * PSimBaseResponse wrappers built from okhttp request bodies. Presenter exposes void entry points
 * that take plain values. View receives results through callbacks that all default to doing
 * nothing. Because Presenter methods return nothing, a result can reach the screen only through a
 * View callback, and a Model result arrives only once its Flowable is subscribed. The contract
 * holds no state and fixes no call order; form field names, threading and error handling are left
 * to implementers.
 */
package com.gallalio.simple.contract;

import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.model.StickerData;
import com.gallalio.simple.base.PSimBaseCommonView;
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
import com.gallalio.simple.model.entity.PSimSearchTimeBean;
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

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Groups the layers as nested interfaces. Java makes these implicitly public and static, so
 * implementers refer to them as PSimHomeContract.Model, PSimHomeContract.Presenter and
 * PSimHomeContract.View, and no outer instance is needed.
 */
public interface PSimHomeContract {
    /**
     * Every method here is abstract, so an implementation must supply all of them, and adding a
     * method breaks every implementer until it does. Each call takes an already built body and
     * returns a Flowable that emits the server wrapper. The wrapper's type argument is the only
     * thing telling a subscriber what payload to expect.
     */
    interface Model {
        /**
         * Shares its result type with getAttentAnchors, so one subscriber can feed either response
         * to code that consumes an ArrayList of PSimAttentUser.
         */
        Flowable<PSimBaseResponse<ArrayList<PSimAttentUser>>> getFans(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<PSimAttentUser>>> getAttentAnchors(FormBody form);
        /**
         * Declared with the raw PSimBaseResponse type, as are the other action calls such as
         * createAnnouncement, quitGroup or purchasePlan. Any payload such a wrapper carries
         * reaches subscribers untyped, and reading it needs a cast.
         */
        Flowable<PSimBaseResponse> attentAnchor(FormBody form);
        Flowable<PSimBaseResponse<GroupInfoData>> getGroupInfo(FormBody form);
        Flowable<PSimBaseResponse> createAnnouncement(FormBody form);
        Flowable<PSimBaseResponse> deleteAnnouncement(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<GroupAnnounce>>> getAnnouncements(FormBody form);
        Flowable<PSimBaseResponse> modifyGroupBaseInfo(FormBody form);
        Flowable<PSimBaseResponse> inviteGroupMember(FormBody form);
        Flowable<PSimBaseResponse> quitGroup(FormBody form);
        Flowable<PSimBaseResponse> pinAnnouncement(FormBody form);
        Flowable<PSimBaseResponse> addGroupMember(FormBody form);
        Flowable<PSimBaseResponse> deleteGroupMember(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<AttendGroup>>> getAttentGroupList(FormBody form);
        Flowable<PSimBaseResponse<GroupMemberInfoData>> getMemberInfo(FormBody form);
        Flowable<PSimBaseResponse> updateGroupMemberRole(FormBody form);
        Flowable<PSimBaseResponse> forbidSendMessage(FormBody form);
        Flowable<PSimBaseResponse> banGroupMemberApply(FormBody form);
        /**
         * Takes a RequestBody rather than a FormBody, as getLiveList does. In okhttp FormBody is a
         * subclass of RequestBody, so these two calls accept a form or any other encoded body,
         * while the other body-taking calls accept only forms.
         */
        Flowable<PSimBaseResponse<ArrayList<PSimHotLive>>> getNoMatchLiveList(RequestBody form);
        Flowable<PSimBaseResponse<ArrayList<PSimHotLive>>> getLiveList(RequestBody form);
        /**
         * Returns a single PSimHotLive where getLiveList and getNoMatchLiveList return lists. The
         * View callback whose parameter has exactly this wrapper type is getLiveByAnchorLive.
         */
        Flowable<PSimBaseResponse<PSimHotLive>> getLiveByAnchor(FormBody form);
        Flowable<PSimBaseResponse<PSimAnchorMatch>> getAnchorMatch(FormBody form);
        Flowable<PSimBaseResponse<PSimPersonalAnchorInfo>> getPersonalAnchorInfo(FormBody form);
        /**
         * Returns the same paged MasterInfo type as getMySubscribedMasters, so both can be handled
         * by one page consumer. The View callback of this name also gets an int type beside the
         * response.
         */
        Flowable<PSimBaseResponse<PSimPageInfo<MasterInfo>>> getPersonalInfo(FormBody form);
        Flowable<PSimBaseResponse<PSimUserConfig>> getCommonConfig(FormBody form);
        Flowable<PSimBaseResponse<PSimUserRegist>> getUserInfo(FormBody form);
        Flowable<PSimBaseResponse<PSimListBean>> getShortVideoList(FormBody form);
        Flowable<PSimBaseResponse<PSimNews>> getNews(FormBody form);
        Flowable<PSimBaseResponse<PSimGetExpertPlan>> getExpertPlan(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<PSimGetExpertPlan>>> getLiveExpertPlanList(FormBody form);
        Flowable<PSimBaseResponse<PSimHomeRecommendData>> getRecommendList(FormBody form);
        Flowable<PSimBaseResponse<PSimRealLives>> getRealLives(FormBody form);
        Flowable<PSimBaseResponse> attentBasketballMatch(FormBody form);
        Flowable<PSimBaseResponse> attentDJMatch(FormBody form);
        Flowable<PSimBaseResponse> attentMatch(FormBody form);
        Flowable<PSimBaseResponse<PSimShortVideo>> getVideoInfo(FormBody form);
        /**
         * The only Model call with an argument besides the body. userType travels outside the
         * form, so an implementation cannot recover it from the form fields and must handle it
         * separately.
         */
        Flowable<PSimBaseResponse<PSimSportMatchList>> getAttentMatchlist(FormBody form,int userType);
        Flowable<PSimBaseResponse<PSimSportMatchList>> getDateMatch(FormBody form);
        Flowable<PSimBaseResponse<PSimSportMatchScoreList>> searchMatchScore(FormBody form);
        Flowable<PSimBaseResponse<PSimSearchAllMatchScoreBean>> searchAllMatchScore(FormBody form);
        /**
         * searchLeagueMatchScore and searchTeamScore both yield PSimLeagueMatchBean. The View
         * callbacks searchLeagueMatchScore and searchTeamScore accept that same bean unwrapped, so
         * they receive the payload without the wrapper's other fields.
         */
        Flowable<PSimBaseResponse<PSimLeagueMatchBean>> searchLeagueMatchScore(FormBody form);
        Flowable<PSimBaseResponse<PSimLeagueMatchBean>> searchTeamScore(FormBody form);
        Flowable<PSimBaseResponse<PSimMatchList>> getMatchInfo(FormBody form);
        Flowable<PSimBaseResponse<PSimMatchList>> getBasketballMatchInfo(FormBody form);
        Flowable<PSimBaseResponse<PSimMatchList>> getEsportsMatchInfo(FormBody form);
        Flowable<PSimBaseResponse<PSimChatResponse>> getLiveChat(FormBody form);
        /**
         * The six calls from here through getShareMessageAward all return a PSimTaskCheck payload.
         * That type comes from the net package rather than model.entity, and because the result
         * type is shared, one handler shape can serve every reward response.
         */
        Flowable<PSimBaseResponse<PSimTaskCheck>> checkin(FormBody form);
        Flowable<PSimBaseResponse<PSimTaskCheck>> getWatchLiveAward(FormBody form);
        Flowable<PSimBaseResponse<PSimTaskCheck>> getSendCommentAward(FormBody form);
        Flowable<PSimBaseResponse<PSimTaskCheck>> getInviteFriendAward(FormBody form);
        Flowable<PSimBaseResponse<PSimTaskCheck>> getSendFirstGiftAward(FormBody form);
        Flowable<PSimBaseResponse<PSimTaskCheck>> getShareMessageAward(FormBody form);
        Flowable<PSimBaseResponse<PSimQuizList>> getQuizList(FormBody form);
        Flowable<PSimBaseResponse<PSimInfo>> getLiveInfo(FormBody form);
        Flowable<PSimBaseResponse<PSimTaskInfo>> getTaskInfo(FormBody form);
        /**
         * The payload is a plain String, as for addSendCommentStage and addOperateFriend, rather
         * than a structured entity. Any structure in it has to be parsed by the consumer.
         */
        Flowable<PSimBaseResponse<String>> addWatchLiveStage(FormBody form);
        Flowable<PSimBaseResponse<String>> addSendCommentStage(FormBody form);
        /**
         * Yields a map from String keys to Integer counts. Map.get returns null for an absent key,
         * and unboxing that null into an int throws NullPointerException, so a consumer should
         * check for the key first.
         */
        Flowable<PSimBaseResponse<Map<String, Integer>>> getRecentMatchCount(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<PSimAIModelPac>>> getVipModelList(FormBody form);
        Flowable<PSimBaseResponse<PSimMatchVot>> votRaceTeam(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>> availablePackage(FormBody form);
        /**
         * Paged through PSimNotifyPageInfo instead of the PSimPageInfo used by the other paged
         * calls, so generic page-handling code written for PSimPageInfo does not accept it.
         */
        Flowable<PSimBaseResponse<PSimNotifyPageInfo<PSimNotifyMsg>>> getNotifyMsg(FormBody form);
        Flowable<PSimBaseResponse<ThirdMemberData>> updateThirdMember(FormBody form);
        Flowable<PSimBaseResponse<GroupMemberInfoData>> getVipAdminInfo(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<RecommendExpert>>> searchUser(FormBody form);
        Flowable<PSimBaseResponse<String>> addOperateFriend(FormBody form);
        Flowable<PSimBaseResponse> updateMessageFreqLimit(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<RedFormMatch>>> getRedformMatchs(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<RedFormPlans>>> getRedformPlans(FormBody form);
        Flowable<PSimBaseResponse<RedFormPlanDetail>> getRedformPlanDetail(FormBody form);
        Flowable<PSimBaseResponse<CheckResult>> checkInviteActivity(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<PlatformCustomer>>> getPlatformCustomerServices(FormBody form);
        Flowable<PSimBaseResponse<PopEnquityData>> getPopupCoupons(FormBody form);
        Flowable<PSimBaseResponse> getFirstVipAward(FormBody form);
        Flowable<PSimBaseResponse<PSimCheckVipAwardResult>> checkFirstVipAward(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<RecommendExpert>>> getRecommendExpert(FormBody form);
        Flowable<PSimBaseResponse> subscribeMaster(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<MasterInfo>>> getMySubscribedMasters(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<MonthlyRankData>>> getMonthlyRanking(FormBody form);
        /**
         * Like getRecentMatchCount, this returns a String-to-Integer map. The same null-unboxing
         * rule applies when a key is missing.
         */
        Flowable<PSimBaseResponse<Map<String, Integer>>> increaseUniqueVistor(FormBody form);
        Flowable<PSimBaseResponse<MonthlyRankAvatar>> getMonthlyRankingPreview(FormBody form);
        Flowable<PSimBaseResponse<MasterDetail>> getMasterDetailed(FormBody form);
        Flowable<PSimBaseResponse> purchasePlan(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<PushOrder>>> getMasterPushOrders(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<Enquity>>> getUserPrivileges(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<PSimProfitConsumeType>>> getProfitConsumeType(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<PSimProfit>>> getProfitList(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<PSimSBRangeHitData>>> getBosArrayData(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<PSimDiffMatchData>>> getDiffMatchData(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<PSimColdMatchData>>> getColdIndexData(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<PSimMarginMatchData>>> getMarginAnylyzeData(FormBody form);
        Flowable<PSimBaseResponse<PSimRaceTagBean>> getRaceTag(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<PSimRaceSubTabBean>>> getRaceSubTab(FormBody form);
        Flowable<PSimBaseResponse<MaterMatchData>> getPlansByMatch(FormBody form);
        /**
         * getaimodelist and getVipModelList both return an ArrayList of PSimAIModelPac. On the
         * View side, getaimodelist takes the bare list while getVipModelList takes the whole
         * wrapper.
         */
        Flowable<PSimBaseResponse<ArrayList<PSimAIModelPac>>> getaimodelist(FormBody form);
        /**
         * One of two Model calls that take no body, the other being searchMarginTournamentRank.
         * The caller passes nothing, so whatever the request needs must be supplied inside the
         * implementation.
         */
        Flowable<PSimBaseResponse<PSimAiHomeData>> searchAImodelIndex();
        Flowable<PSimBaseResponse<PSimAIUserStatus>> getAiUserStatus(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<MoneyProfit>>> getMoneyProfitList(FormBody form);
        Flowable<PSimBaseResponse<MoneyProfitDetail>> getMoneyProfitDetail(FormBody form);
        Flowable<PSimBaseResponse> useCoupon(FormBody form);
        /**
         * createVIPOrder and createOrder share the PSimAICreateResult payload, so code that
         * handles a created order can serve both paths.
         */
        Flowable<PSimBaseResponse<PSimAICreateResult>> createVIPOrder(FormBody form);
        Flowable<PSimBaseResponse<PSimAICreateResult>> createOrder(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<Enquity>>> getCouponsList(FormBody form);
        Flowable<PSimBaseResponse<AdSenderHandleData>> freeVipSenderHandle(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<PSimAIMarginLeague>>> searchMarginTournamentRank();
        Flowable<PSimBaseResponse<FreeClaimsData>> getMyFreeClaims(FormBody form);
        Flowable<PSimBaseResponse<NewAdsData>> getActivityList(FormBody form);
        Flowable<PSimBaseResponse<NewAds>> getActivityDetail(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<MyPurchasePlan>>> getMyPurchasedPlans(FormBody form);
        Flowable<PSimBaseResponse<PSimPageInfo<BeanTransLogs>>> getTaskGoldBeanTransLogs(FormBody form);
        Flowable<PSimBaseResponse<PSimHomeAd>> getHomePopAd(FormBody form);
        Flowable<PSimBaseResponse<ArrayList<RedforAdsBundle>>> getRedformAppAd(FormBody form);
        /**
         * Uses List rather than ArrayList in the payload type, as getUserThirdPrivateAgent does.
         * Consumers of these two must not cast the payload to ArrayList.
         */
        Flowable<PSimBaseResponse<List<StickerData>>> getStickerList(FormBody form);
        Flowable<PSimBaseResponse<List<ThirdPrivateAgent>>> getUserThirdPrivateAgent(FormBody form);
        /**
         * Yields a VideoWatchTime payload. The Presenter method of the same name takes the total
         * as a long, and converting that number into a form field is left to the implementer.
         */
        Flowable<PSimBaseResponse<VideoWatchTime>> updateVideoWatchTime(FormBody form);
    }

    /**
     * Every method returns void and takes plain values instead of bodies, so a caller cannot learn
     * from the call itself whether the request succeeded. Outcomes arrive only through View
     * callbacks, and turning arguments into form fields is up to the implementing class.
     */
    interface Presenter {
        void getRecommendList(int type);
        /**
         * Three String parameters sit side by side here. Java cannot detect two swapped Strings,
         * so callers must keep the declared order exactly.
         */
        void attentMatch(String mid,int type,String matchType,String matchId);
        void attentAnchor(String token,String anchorId);
        void getAttentAnchors(int userType,int showLive);
        /**
         * token is an int here and in getAttentAnchorsNo, getPersonalInfo, getShortVideoList and
         * getPopupCoupons, but a String in attentAnchor, getNews and searchUser. A value taken
         * from one group cannot be passed to the other without explicit conversion.
         */
        void getAttentAnchorsHaslive(int page,int token);
        void getAttentAnchorsNo(int page,int token);
        void getGroupInfo(String id,String token);
        /**
         * Five String parameters named t1 to t5 carry no type distinction. Argument order is the
         * whole contract between caller and implementation, and a swap compiles silently. The same
         * holds for the x-numbered parameters of the group methods that follow.
         */
        void createAnnouncement(String t1, String t2,String t3,String t4,String t5);
        void deleteAnnouncement(String t1);
        void getAnnouncements(String x1);
        void updateMessageFreqLimit(String jid, int interval);
        void modifyGroupBaseInfo(String x1,String x2,String x3,String x4);
        void inviteGroupMember(String x1,String x2,String x3);
        void quitGroup(String x1,String x2);
        void pinAnnouncement(String x1,String x2);
        void addGroupMember(String x1,String x2,String x3);
        void deleteGroupMember(String x1,String x2);
        void getAttentGroupList(String x1);
        void getMemberInfo(String x1,String x2);
        void updateGroupMemberRole(String t1);
        /**
         * disNumber and disTime are Strings, so the signature enforces no numeric form or range;
         * any such checking has to happen in the implementation or on the server. The View
         * callback of this name receives member back alongside the response.
         */
        void forbidSendMessage(String jid, String member, String disNumber, String disTime, String reason);
        void banGroupMemberApply(String x1,String x2,String x3,String x4);
        void getNoMatchLiveList();
        void getLiveByAnchor(String anchorId);
        void getAnchorMatch(String anchorId);
        void getPersonalAnchorInfo(String anchorId);
        void getPersonalInfo(int type,int page,int token);
        void getShortVideoList(int token);
        void getNews(String token,String type);
        void attentAnchorFollow(String token,String userId,String anxId);
        void getExpertPlan(String planId);
        void getLiveExpertPlanList(String type,String anchorId);
        /**
         * isPlayBack is an int rather than a boolean, so any int value compiles. Callers need to
         * know which values the implementation distinguishes.
         */
        void getRealLives(String roomId, String userId, String matchId, String playInfo, int isPlayBack);
        /**
         * Takes thirteen parameters: one int followed by twelve Strings. A null or empty String is
         * accepted at compile time for each of them, and positional order is the only guard
         * against mixing up league, matchId, token and the rest.
         */
        void getDateMatch(int showLive,String sport,String status,String jsId,String matchId,String rqType,String league,String orderBy,String sortType,String isAttention,String token,String showType,String city);
        void searchMatchScore(int type,String date,int sort,String sport,String state,String league);
        void searchAllMatchScore(String s);
        void searchLeagueMatchScore(int type,String leagueId);
        void searchTeamScore(int matchType, String teamId);
        void getMatchInfo(String matchId,int showLive,String showType);
        /**
         * Takes its type as an int. getSendFirstGiftAward takes no parameter and
         * getShareMessageAward takes type as a String, so the reward methods cannot be driven
         * through one common signature.
         */
        void checkin(int type);
        void getWatchLiveAward(int type);
        void getSendCommentAward(int type);
        void getInviteFriendAward(int type);
        void getSendFirstGiftAward();
        void getShareMessageAward(String type);
        void getTaskInfo();
        void getUserInfo();
        void addWatchLiveStage();
        void addSendCommentStage();
        void getVipModelList();
        void availablePackage(String userId,String roomId);
        void getNotifyMsg(int page);
        void updateThirdMember();
        void getVipAdminInfo(String jid);
        void searchUser(String token);
        void getRedformAppAd();
        void getRaceSubTab(int matchType, String tagId, String showType);
        void getRaceTag();
        void getPlansByMatch(int showLive, int sport, String leagueId);
        void getRedformMatchs(int page,int size,String sportType,String keyword);
        void getRedformPlans(int page,int size,String matchId,String keyword,String leagueId);
        void getRedformPlanDetail(String planId);
        void checkInviteActivity();
        void getPlatformCustomerServices();
        void getPopupCoupons(int token);
        void getFirstVipAward();
        void checkFirstVipAward();
        void getRecommendExpert();
        void subscribeMaster(String mid);
        void getMySubscribedMasters(int showLive,int matchType);
        void getMonthlyRanking(int fansOnly,int wealth,int popular);
        /**
         * Takes two ints followed by five Strings, and its Model counterpart yields a
         * String-to-Integer map. The View callbacks contain no method of this name, so the map has
         * no typed delivery path declared here.
         */
        void increaseUniqueVistor(int mid,int masterId,String vistorId,String title,String clientInfo,String platform,String deviceName);
        void getMonthlyRankingPreview();
        void getMasterDetailed(String dateTime);
        void purchasePlan(String expertId,String matchId,String score);
        void getMasterPushOrders(int sport,int pushCount,String losDiff,String orderType,String handlerType,String keyword);
        void getUserPrivileges(String str0);
        void getProfitConsumeType();
        void getProfitList(String str0,int sport);
        /**
         * The bos, diff and cold data requests each take an isRefresh flag. The matching View
         * callbacks also receive isRefresh together with the page info, which lets the flag reach
         * the screen with the result instead of being stored by the View.
         */
        void getBosArrayData(int leagueId,boolean isRefresh,int subTabId,String date,String mId,String betType);
        void getDiffMatchData(int page,boolean isRefresh,int subTabId,String date,String mId,String betType);
        /**
         * beginTime, endTime and minKelly are typed as Strings, so the signature performs no
         * parsing or range check on them.
         */
        void getColdIndexData(int page,boolean isRefresh,int subTabId,String date,String mId,String betType,String beginTime,String endTime,String minKelly,String type);
        /**
         * Unlike the three data requests above, this one takes no isRefresh flag, and its View
         * callback receives only page along with the data.
         */
        void getMarginAnylyzeData(int page,int subTabId,String date,String sort,String type);
        void getMoneyProfitList(String type,int page);
        void getMoneyProfitDetail(String id);
        /**
         * couponStatus reappears as the second argument of the View useCoupon callback, so the
         * handler knows which status its response answers.
         */
        void useCoupon(String userId,int couponStatus);
        void getFans(int cardType);
        void getLiveList(String anchorId,String type);
        void createVIPOrder(String level);
        void createOrder(String payGoods);
        void getCouponsList();
        void freeVipSenderHandle(String messageId);
        void searchMarginTournamentRank();
        void getAiUserStatus(String lid);
        void getMyFreeClaims(String userId);
        void getActivityList(String userId);
        void getActivityDetail(String id);
        /**
         * userId is an int here, while getMyFreeClaims and getActivityList take userId as a
         * String.
         */
        void getMyPurchasedPlans(int type,int userId,String token);
        void getTaskGoldBeanTransLogs(String taskId,int quizNumber,int type,String matchId);
        void getHomePopAd();
        void getaimodelist();
        void searchAImodelIndex();
        /**
         * The View callback whose argument has a matching type is getFllowMatchList. It takes
         * PSimSportMatchList, the payload of Model.getAttentMatchlist, unwrapped.
         */
        void getFllowAttentMatchlist(int isLive, String token, int masterId, String t2);
        void getStickerList();
        void getUserThirdPrivateAgent();
        /**
         * The only long parameter in the contract. A total above Integer.MAX_VALUE still fits
         * here, and it would lose its value only if some later step narrowed it to an int.
         */
        void updateVideoWatchTime(long totalTime);
    }

    interface View extends PSimBaseCommonView {
        /**
         * Overloaded with the next line: this variant receives the whole wrapper, the other only
         * the payload. Overriding one does not catch calls made to the other, so an implementation
         * must override the variant its caller actually invokes.
         */
        default void getRecommendList(PSimBaseResponse<PSimHomeRecommendData> response) {}
        default void getRecommendList(PSimHomeRecommendData data) {}
        default void addGroupMember(PSimBaseResponse response) {}
        default void addOperateFriend(String msg) {}
        default void addSendCommentStage(PSimBaseResponse<String> response) {}
        default void addWatchLiveStage(PSimBaseResponse<String> response) {}
        default void attentAnchor(PSimBaseResponse response) {}
        default void attentAnchorFollow(PSimBaseResponse response) {}
        default void attentMatch(PSimBaseResponse response) {}
        default void availablePackage(PSimBaseResponse<ArrayList<PSimRedPacketMsg>> response) {}
        default void banGroupMemberApply(PSimBaseResponse response) {}
        default void checkFirstVipAward(PSimBaseResponse<PSimCheckVipAwardResult> response) {}
        default void checkInviteActivity(PSimBaseResponse<CheckResult> response) {}
        default void createAnnouncement(PSimBaseResponse response) {}
        default void createOrder(PSimBaseResponse<PSimAICreateResult> response) {}
        default void createVIPOrder(PSimBaseResponse<PSimAICreateResult> response) {}
        default void deleteAnnouncement(PSimBaseResponse response) {}
        default void deleteGroupMember(PSimBaseResponse response) {}
        /**
         * member comes back after the response, so a screen that silences several members can
         * match each reply to its member.
         */
        default void forbidSendMessage(PSimBaseResponse response, String member) {}
        /**
         * The extra argument comes first here, unlike forbidSendMessage, where it follows the
         * response. messageId lets the View tie each reply to the message it handled.
         */
        default void freeVipSenderHandle(String messageId, PSimBaseResponse<AdSenderHandleData> response) {}
        default void getActivityDetail(PSimBaseResponse<NewAds> response) {}
        default void getActivityList(PSimBaseResponse<NewAdsData> response) {}
        /**
         * Receives the unwrapped PSimAIUserStatus plus the lid it was requested for. The wrapper's
         * other fields never reach this callback, so any failure handling must happen before it is
         * called.
         */
        default void getAiUserStatus(String lid, PSimAIUserStatus status) {}
        default void getAnchorMatch(PSimBaseResponse<PSimAnchorMatch> response) {}
        default void getAnnouncements(PSimBaseResponse<ArrayList<GroupAnnounce>> response) {}
        default void getAttentGroupList(PSimBaseResponse<ArrayList<AttendGroup>> response) {}
        /**
         * getDiffMatchData and getColdIndexData share this shape of page, isRefresh and page info.
         * Only the item type differs, so one generic paging routine can back all three.
         */
        default void getBosArrayData(int page, boolean isRefresh, PSimPageInfo<PSimSBRangeHitData> info) {}
        default void getCheckIn(PSimBaseResponse<PSimTaskCheck> response) {}
        default void getColdIndexData(int page, boolean isRefresh, PSimPageInfo<PSimColdMatchData> info) {}
        default void getCouponsList(PSimBaseResponse<ArrayList<Enquity>> response) {}
        default void getDiffMatchData(int page, boolean isRefresh, PSimPageInfo<PSimDiffMatchData> info) {}
        default void getExpertPlan(PSimGetExpertPlan plan) {}
        default void getFirstVipAward(PSimBaseResponse response) {}
        default void getFllowMatchList(PSimSportMatchList list) {}
        default void getGroupInfo(PSimBaseResponse<GroupInfoData> response) {}
        default void getHomePopAd(PSimBaseResponse<PSimHomeAd> response) {}
        default void getHotLives(PSimBaseResponse<ArrayList<PSimHotLive>> response) {}
        default void getInviteFriendAward(PSimBaseResponse<PSimTaskCheck> response) {}
        default void getLiveByAnchorLive(PSimBaseResponse<PSimHotLive> response) {}
        /**
         * Receives only an anchor id and no response data. It can act as a signal or navigation
         * hook, but it cannot show fetched content by itself.
         */
        default void getLiveByAnchorPerson(String anchorId) {}
        default void getLiveExpertPlanList(ArrayList<PSimGetExpertPlan> list) {}
        /**
         * isRefresh leads here, while getQuizList passes it after the response. Overrides must
         * follow each declared order.
         */
        default void getLiveInfo(boolean isRefresh, PSimInfo info) {}
        default void getMarginAnylyzeData(int page, PSimPageInfo<PSimMarginMatchData> info) {}
        default void getMasterDetailed(PSimBaseResponse<MasterDetail> response) {}
        default void getMasterPushOrders(PSimBaseResponse<PSimPageInfo<PushOrder>> response) {}
        /**
         * Receives the wrapped PSimSportMatchList plus time and type. getFllowMatchList takes the
         * same list type unwrapped, so both can reuse one list renderer.
         */
        default void getMatchList(PSimBaseResponse<PSimSportMatchList> response, String time, int type) {}
        default void getMemberInfo(PSimBaseResponse<GroupMemberInfoData> response) {}
        default void getMoneyProfitDetail(PSimBaseResponse<MoneyProfitDetail> response) {}
        default void getMoneyProfitList(PSimBaseResponse<PSimPageInfo<MoneyProfit>> response) {}
        default void getMonthlyRanking(PSimBaseResponse<PSimPageInfo<MonthlyRankData>> response) {}
        default void getMonthlyRankingPreview(PSimBaseResponse<MonthlyRankAvatar> response) {}
        default void getMyFreeClaims(String userId, PSimBaseResponse<FreeClaimsData> response) {}
        default void getMyPurchasedPlans(PSimBaseResponse<PSimPageInfo<MyPurchasePlan>> response) {}
        default void getMySubscribedMasters(PSimBaseResponse<PSimPageInfo<MasterInfo>> response) {}
        default void getNews(PSimBaseResponse<PSimNews> response) {}
        default void getNoMatchLiveList(PSimBaseResponse<ArrayList<PSimHotLive>> response) {}
        default void getNotifyMsg(PSimBaseResponse<PSimNotifyPageInfo<PSimNotifyMsg>> response) {}
        default void getPersonalInfo(int type, PSimBaseResponse<PSimPageInfo<MasterInfo>> response) {}
        default void getPlansByMatch(PSimBaseResponse<MaterMatchData> response) {}
        default void getPlatformCustomerServices(PSimBaseResponse<ArrayList<PlatformCustomer>> response) {}
        default void getPopupCoupons(PSimBaseResponse<PopEnquityData> response) {}
        default void getProfitConsumeType(PSimBaseResponse<ArrayList<PSimProfitConsumeType>> response) {}
        default void getProfitList(PSimBaseResponse<PSimPageInfo<PSimProfit>> response) {}
        /**
         * The isRefresh flag comes back with the quiz list, so the View can tell a reload from a
         * further page without keeping its own request state.
         */
        default void getQuizList(PSimBaseResponse<PSimQuizList> response, boolean isRefresh) {}
        default void getRaceSubTab(ArrayList<PSimRaceSubTabBean> list) {}
        default void getRaceTag(PSimRaceTagBean bean) {}
        default void getRealLives(PSimBaseResponse<PSimRealLives> response) {}
        /**
         * matchId arrives beside the count map, so counts for several matches requested in a row
         * can be told apart. The map may still lack keys, so unboxing its Integer values needs a
         * null check.
         */
        default void getRecentMatchCount(Map<String, Integer> map, String matchId) {}
        default void getRecommendExpert(PSimBaseResponse<ArrayList<RecommendExpert>> response) {}
        default void getRedformAppAd(PSimBaseResponse<ArrayList<RedforAdsBundle>> response) {}
        default void getRedformMatchs(PSimBaseResponse<PSimPageInfo<RedFormMatch>> response) {}
        default void getRedformPlanDetail(PSimBaseResponse<RedFormPlanDetail> response) {}
        default void getRedformPlans(PSimBaseResponse<PSimPageInfo<RedFormPlans>> response) {}
        default void getSendCommentAward(PSimBaseResponse<PSimTaskCheck> response) {}
        default void getSendFirstGiftAward(PSimBaseResponse<PSimTaskCheck> response) {}
        default void getShareMessageAward(PSimBaseResponse<PSimTaskCheck> response) {}
        default void getShortVideoList(ArrayList<PSimShortVideo> list) {}
        default void getStickerList(PSimBaseResponse<List<StickerData>> response) {}
        default void getTaskGoldBeanTransLogs(PSimBaseResponse<PSimPageInfo<BeanTransLogs>> response) {}
        default void getTaskInfo(PSimBaseResponse<PSimTaskInfo> response) {}
        default void getTimeData(ArrayList<PSimSearchTimeBean> list) {}
        default void getUserPrivileges(PSimBaseResponse<ArrayList<Enquity>> response) {}
        default void getUserThirdPrivateAgent(PSimBaseResponse<List<ThirdPrivateAgent>> response) {}
        default void getVideoInfo(PSimShortVideo video) {}
        default void getVipAdminInfo(PSimBaseResponse<GroupMemberInfoData> response) {}
        default void getVipModelList(PSimBaseResponse<ArrayList<PSimAIModelPac>> response) {}
        default void getWatchLiveAward(PSimBaseResponse<PSimTaskCheck> response) {}
        default void getaimodelist(ArrayList<PSimAIModelPac> list) {}
        default void inviteGroupMember(PSimBaseResponse response) {}
        default void modifyGroupBaseInfo(PSimBaseResponse response) {}
        default void pinAnnouncement(PSimBaseResponse response) {}
        default void purchasePlan(PSimBaseResponse response) {}
        default void quitGroup(PSimBaseResponse response) {}
        default void searchAImodelIndex(PSimAiHomeData data) {}
        default void searchAllMatchScore(PSimSearchAllMatchScoreBean bean) {}
        default void searchLeagueMatchScore(PSimLeagueMatchBean bean) {}
        default void searchMarginTournamentRank(ArrayList<PSimAIMarginLeague> list) {}
        default void searchMatchScore(PSimSportMatchScoreList list) {}
        default void searchTeamScore(PSimLeagueMatchBean bean) {}
        default void searchUser(PSimBaseResponse<ArrayList<RecommendExpert>> response) {}
        /**
         * setAttentUser and setAttentUserNo take the identical ArrayList of PSimAttentUser. The
         * compiler cannot stop a list meant for one from being delivered to the other.
         */
        default void setAttentUser(ArrayList<PSimAttentUser> list) {}
        default void setAttentUserNo(ArrayList<PSimAttentUser> list) {}
        default void setLiveChat(PSimChatResponse response) {}
        default void setMatchInfo(PSimMatchList list) {}
        default void setPersonalAnchorInfo(PSimPersonalAnchorInfo info) {}
        default void setUserInfo(PSimUserRegist regist) {}
        /**
         * Takes no argument, so it carries only a signal and no data. Because it is a default
         * no-op, a View that does not override it simply stays as it is.
         */
        default void showContent() {}
        /**
         * Takes a plain message String. If a View does not override it, the message is discarded
         * without being shown.
         */
        default void showMgs(String msg) {}
        default void subscribeMaster(PSimBaseResponse response) {}
        default void updateGroupMemberRole(PSimBaseResponse response) {}
        default void updateMessageFreqLimit(PSimBaseResponse response) {}
        default void updateThirdMember(PSimBaseResponse<ThirdMemberData> response) {}
        default void updateVideoWatchTime(PSimBaseResponse<VideoWatchTime> response) {}
        /**
         * couponStatus follows the response, echoing the value passed to Presenter.useCoupon.
         */
        default void useCoupon(PSimBaseResponse response, int couponStatus) {}
        /**
         * Receives the PSimMatchVot wrapper, which is exactly the result type of
         * Model.votRaceTeam, so a subscriber can pass that response through unchanged.
         */
        default void votRaceTeam(PSimBaseResponse<PSimMatchVot> response) {}
    }
}
