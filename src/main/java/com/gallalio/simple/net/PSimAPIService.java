/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method pairs an HTTP
 * verb and path with a reactive Flowable of the decoded response, and most responses come wrapped
 * in PSimBaseResponse. Requests carry their parameters in an OkHttp body, either a form-encoded
 * FormBody or any RequestBody. The interface also holds two kinds of shared constants. Literal
 * endpoint paths are compile-time constants, so the annotations can use them. Web-page URLs are
 * built once from the H5 domain and the site domain when the interface is first initialized.
 */
package com.gallalio.simple.net;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.ApiLineItem;
import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.model.StickerData;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.model.entity.AdSenderHandleData;
import com.gallalio.simple.model.entity.AnchorGroupData;
import com.gallalio.simple.model.entity.AnchorGroupHistoryMessage;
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
import com.gallalio.simple.model.entity.PSimCheckThirdBindPhoneRes;
import com.gallalio.simple.model.entity.PSimCheckVipAwardResult;
import com.gallalio.simple.model.entity.PSimCodeMsg;
import com.gallalio.simple.model.entity.PSimColdMatchData;
import com.gallalio.simple.model.entity.PSimDiffMatchData;
import com.gallalio.simple.model.entity.PSimDrawHistory;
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
import com.gallalio.simple.model.entity.PSimOnline;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimPersonalAnchorInfo;
import com.gallalio.simple.model.entity.PSimProfit;
import com.gallalio.simple.model.entity.PSimProfitConsumeType;
import com.gallalio.simple.model.entity.PSimQuizBean;
import com.gallalio.simple.model.entity.PSimQuizList;
import com.gallalio.simple.model.entity.PSimRaceSubTabBean;
import com.gallalio.simple.model.entity.PSimRaceTagBean;
import com.gallalio.simple.model.entity.PSimRealLives;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimRedPacketRecord;
import com.gallalio.simple.model.entity.PSimRedPacketResult;
import com.gallalio.simple.model.entity.PSimRedpacketList;
import com.gallalio.simple.model.entity.PSimReturnHistory;
import com.gallalio.simple.model.entity.PSimSBRangeHitData;
import com.gallalio.simple.model.entity.PSimSearchAllMatchScoreBean;
import com.gallalio.simple.model.entity.PSimSendHistory;
import com.gallalio.simple.model.entity.PSimSendRedpResult;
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
import com.gallalio.simple.model.entity.RefreshNickNameData;
import com.gallalio.simple.model.entity.ThirdMemberData;
import com.gallalio.simple.model.entity.ThirdPrivateAgent;
import com.gallalio.simple.model.entity.VideoWatchTime;
import com.gallalio.simple.util.PsimUserInstance;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation from this interface. A path with a leading slash replaces any
 * path in the base URL, so only the host of the base URL is kept; a path without one is resolved
 * relative to the base URL's path. Fields in an interface are implicitly public static final.
 */
public interface PSimAPIService {
    String AttentAnchor = "/api/Anchor/attentAnchor";
    String BasketballMatchInfo = "/api/basketball/getMatchInfo";
    String CheckActivation = "/api/user/checkActivation";
    String CheckAttent = "/api/Anchor/checkAttent";
    String CheckDayRetention = "/api/user/checkDayRetention";
    String CheckThirdBindPhone = "/api/user/checkThirdBindPhone";
    String EditUserInfo = "/api/User/editUserInfo";
    /**
     * Has the same value as the literal written in getMatchInfo's annotation below, so a path
     * change must be made in both places.
     */
    String FootballMatchInfo = "/api/Football/getMatchInfo";
    String GET_TempKeysForCos = "/api/Config/getTempKeysForCos";
    String GETgtForCos = "/api/config/gt";
    String GetGiftList = "/api/Gift/getGiftList";
    String GetLiveInfo = "/api/Live/getLiveInfo";
    String GetSystemMsg = "/api/Message/getSystemMsg";
    String GetUserBasicInfo = "/api/user/getUserBasicInfo";
    /**
     * Read by getMaintainceUrl, which decodes this JSON file into one ApiLineItem, not a list.
     */
    String Maintaince_Url = "/apiline/maintaince_url.json";
    String NewsInfo = "/api/sportnews/getNews";
    String ReoprtAnchor = "/api/Anchor/reoprt";
    String ReoprtShortvideo = "/api/shortvideo/reoprt";
    /**
     * Used by adSenderHandle, whose result type AdSenderHandleData is shared with
     * freeVipSenderHandle.
     */
    String adSenderHandle = "/api/agent/adSenderHandle";
    String addGroupMember = "/api/chatgroup/addGroupMember";
    /**
     * Has the same value as the literal on addOperateFriend's annotation; that annotation does not
     * reference this constant.
     */
    String addOperateFriend = "/api/live/addOperateFriend";
    String addShareMessageStage = "/api/task/addShareMessageStage";
    /**
     * Path of the production line list fetched by getApiLines; apiJsonTest is its test
     * counterpart, fetched by getTestApiLines.
     */
    String apiJsonOnline = "/apiline/apiline.json";
    /**
     * An absolute origin, unlike the path-only constants around it. Concatenating it with
     * apiJsonOnline gives the full line-list URL: this prefix followed by /apiline/apiline.json.
     */
    String apiJsonPrefix = "https://downloads.example";
    String apiJsonTest = "/apiline/apiline_test.json";
    /**
     * Posts to /api/chatgroup, not to the /api/Anchor path held in AttentAnchor, even though both
     * names involve attending an anchor.
     */
    String attentGroupAnchor = "/api/chatgroup/attentAnchor";
    String availablePackage = "/api/luckymoney/availablePackage";
    String banGroupMemberApply = "/api/chatgroup/banGroupMemberApply";
    String cancelAccountApply = "/api/user/cancelAccountApply";
    String checkFirstVipAward = "/api/task/checkFirstVipAward";
    String createAnnouncement = "/api/chatgroup/createAnnouncement";
    String createOrder = "/api/Aimodel/createOrder";
    String createVIPOrder = "/api/VipLevels/createOrder";
    String deleteAnchorfansRoomMessages = "/api/chatgroup/deleteAnchorfansRoomMessages";
    String deleteAnnouncement = "/api/chatgroup/deleteAnnouncement";
    String deleteGroupMember = "/api/chatgroup/deleteGroupMember";
    String forbidSendMessage = "/api/chatgroup/forbidSendMessage";
    String freeVipSenderHandle = "/api/agent/freeVipSenderHandle";
    String getAnchorfansRoomMessages = "/api/chatgroup/getAnchorfansRoomMessages";
    String getAnnouncements = "/api/chatgroup/getAnnouncements";
    String getAttentGroupList = "/api/chatgroup/getAttentGroupList";
    String getBlackListsByUser = "/api/chatgroup/getBlackListsByUser";
    String getCommonConfig = "/api/config/getCommonConfig";
    String getCouponsList = "/api/Coupons/getCouponsList";
    String getFirstVipAward = "/api/task/getFirstVipAward";
    String getGroupInfo = "/api/chatgroup/getGroupInfo";
    String getLiveByAnchor = "/api/live/getLiveByAnchor";
    String getLiveChat = "/api/live/getLiveChat";
    String getMemberInfo = "/api/chatgroup/getMemberInfo";
    String getNormalRoomMessages = "/api/chatgroup/getNormalRoomMessages";
    String getPopupCoupons = "/api/Coupons/getPopupCoupons";
    String getRecommendExpert = "/api/Agent/getRecommendExpert";
    String getTempKeysForCosLog = "/api/config/getTempKeysForCosLog";
    String getTempKeysForMinio = "/api/config/getTempKeysForMinio";
    String getUserPrivileges = "/api/VipLevels/getUserPrivileges";
    String getVipAdminInfo = "/api/chatgroup/getVipAdminInfo";
    String getaimodelist = "/api/Aimodel/getaimodelist";
    String getstatus = "/api/Aimodel/getstatus";
    String getviplevelslist = "/api/VipLevels/getviplevelslist";
    String inviteGroupMember = "/api/chatgroup/inviteGroupMember";
    String modifyGroupBaseInfo = "/api/chatgroup/modifyGroupBaseInfo";
    String pinAnnouncement = "/api/chatgroup/pinAnnouncement";
    String quitGroup = "/api/chatgroup/quitGroup";
    /**
     * The four searchXxxData constants below and this one match the literals written in the
     * annotations of the same-named methods. Keep each pair identical when either changes.
     */
    String searchAImodelIndex = "/api/redorder/searchAImodelIndex";
    String searchColdMatchData = "/api/redorder/searchColdMatchData";
    String searchDiffMatchData = "/api/redorder/searchDiffMatchData";
    String searchMarginMatchData = "/api/redorder/searchMarginMatchData";
    String searchMarginTournamentRank = "/api/redorder/searchMarginTournamentRank";
    String searchSbMatchData = "/api/redorder/searchSbMatchData";
    /**
     * Not the path behind getCode, which posts to /api/user/sendCode.
     */
    String sendVerifyCode = "/api/user/sendVerifyCode";
    String unlockExpertPlan = "/api/redform/unlockExpertPlan";
    String updateGroupMemberRole = "/api/chatgroup/updateGroupMemberRole";
    String updateMessageFreqLimit = "/api/chatgroup/updateMessageFreqLimit";
    /**
     * Equal to the literal used by updateThirdMember's annotation near the end of the interface.
     */
    String updateThirdMember = "/api/user/updateThirdMember";
    String useCoupon = "/api/Coupons/useCoupon";
    String userbagList = "/api/gift/userbagList";
    String voteQuiz = "/api/racequiz/voteQuiz";
    // H5 domain: the in-memory value first, otherwise the one saved in preferences
    String H5_prep = !TextUtils.isEmpty(PsimApp.site_h5_prep_domain) ? PsimApp.site_h5_prep_domain
            : SPUtils.getInstance().getString("site_h5_prep_domain", "");
    /**
     * Computed once, in textual order, after H5_prep. The qualified reference
     * PSimAPIService.H5_prep compiles even as a forward reference, so moving H5_prep below this
     * line would make this read null and format the string "null/mobile/privacy/2". With a domain
     * D, the result is D/mobile/privacy/2.
     */
    String Privacy_2 = String.format("%s/mobile/privacy/2", PSimAPIService.H5_prep);
    /**
     * Same construction as Privacy_2, with the trailing segment 1 instead of 2.
     */
    String Privacy_1 = String.format("%s/mobile/privacy/1", PSimAPIService.H5_prep);
    /**
     * Built from the site domain, not the H5 domain, and fixed at interface initialization. The
     * trailing slash leaves room for a final path segment to be appended.
     */
    String GetActivityId = PsimUserInstance.getInstance().getSiteDoMain() + "/h5/activity/";
    /**
     * Read once, at interface initialization; empty when no config was loaded by then (a first
     * start reaches this interface for the line list before any config exists).
     */
    String Friend = PsimUserInstance.getInstance().getUserConfig() != null && PsimUserInstance.getInstance().getUserConfig().getConfig() != null
            ? PsimUserInstance.getInstance().getUserConfig().getConfig().getDl_web_page_url() : "";
    /**
     * String.format with %s gives the same text as the concatenations below whenever H5_prep is a
     * non-null string. For a domain D this is D/mobile/about.
     */
    String About = String.format("%s/mobile/about", PSimAPIService.H5_prep);
    /**
     * Like every H5-based URL here, this is not a compile-time constant, so it cannot appear in a
     * Retrofit annotation. It also will not change if the stored domain changes after
     * initialization.
     */
    String Package_rule = PSimAPIService.H5_prep + "/mobile/package-rules";
    /**
     * Report and FeedBack share the c2c-feedback prefix and differ only in the last segment,
     * complain versus suggest.
     */
    String Report = PSimAPIService.H5_prep + "/mobile/c2c-feedback/complain";
    String FeedBack = PSimAPIService.H5_prep + "/mobile/c2c-feedback/suggest";
    /**
     * Built with plain concatenation from the same H5 domain snapshot as the other page URLs.
     */
    String RECHARGE = PSimAPIService.H5_prep + "/mobile/recharge";
    /**
     * The four AI model detail URLs end in a slash, so a further segment can be appended directly.
     * Given a domain D and a segment x, the result is D/mobile/model/detail/diversity/x.
     */
    String AI_DIFF = PSimAPIService.H5_prep + "/mobile/model/detail/diversity/";
    String AI_SBARR = PSimAPIService.H5_prep + "/mobile/model/detail/poisson/";
    String AI_MARGIN = PSimAPIService.H5_prep + "/mobile/model/detail/margin/";
    String AI_COLDINDEX = PSimAPIService.H5_prep + "/mobile/model/detail/upset/";
    /**
     * Built from the same H5 domain snapshot as RECHARGE.
     */
    String WITHDRAW = PSimAPIService.H5_prep + "/mobile/withdraw";
    /**
     * Built from the same H5 domain snapshot as the other page URLs and fixed once the interface
     * is initialized.
     */
    String INVITE = PSimAPIService.H5_prep + "/mobile/invite";

    /**
     * A GET with no parameters. The text file at the host root must decode into the envelope type,
     * and the raw PSimBaseResponse declares no payload type.
     */
    @GET("/status.txt")
    Flowable<PSimBaseResponse> getMaintanceStatus();

    /**
     * 关注主播
     */
    @POST(AttentAnchor)
    Flowable<PSimBaseResponse> attentAnchor(@Body FormBody map);

    /**
     * 直播间用的
     */
    @POST(GetLiveInfo)
    Flowable<PSimBaseResponse<PSimInfo>> getLiveInfo(@Body FormBody map);

    /**
     * 获取任务列表
     */
    @POST("/api/task/getTaskInfo")
    Flowable<PSimBaseResponse<PSimTaskInfo>> getTaskInfo(@Body FormBody map);

    /**
     * Takes a general RequestBody, so the caller chooses the encoding. Retrofit sends a
     * RequestBody parameter as is, without a converter. The result is one page of gold bean
     * transaction logs wrapped in PSimPageInfo.
     */
    @POST("/api/goldbean/getTaskGoldbeanTransactionLogs")
    Flowable<PSimBaseResponse<PSimPageInfo<BeanTransLogs>>> getTaskGoldBeanTransLogs(@Body RequestBody map);

    /**
     * 限免领取记录
     */
    @POST("/api/user/getUserThirdPrivateAgent")
    Flowable<PSimBaseResponse<List<ThirdPrivateAgent>>> getUserThirdPrivateAgent(@Body FormBody map);

    /**
     * 足球赛程列表
     */
    @POST("/api/Football/getMatchInfo")
    Flowable<PSimBaseResponse<PSimMatchList>> getMatchInfo(@Body FormBody map);


    /**
     * 电竞赛程
     */
    @POST("api/race/getEsportsMatchInfo")
    Flowable<PSimBaseResponse<PSimMatchList>> getEsportsMatchInfo(@Body FormBody map);

    /**
     * Returns the raw envelope with no typed payload. Each subscription to the returned Flowable
     * issues a new request.
     */
    @POST("/api/Gift/sendGift")
    Flowable<PSimBaseResponse> sendGift(@Body FormBody map);

    //查看直播间
    @POST("/api/live/getLiveList")
    Flowable<PSimBaseResponse<ArrayList<PSimHotLive>>> getLiveList(@Body RequestBody map);

    //暂无主播
    @POST("/api/live/getNoMatchLiveList")
    Flowable<PSimBaseResponse<ArrayList<PSimHotLive>>> getNoMatchLiveList(@Body RequestBody map);

    //点赞
    @POST("/api/live/addOperateFriend")
    Flowable<PSimBaseResponse<String>> addOperateFriend(@Body FormBody map);

    //聊天记录
    @POST(getLiveChat)
    Flowable<PSimBaseResponse<PSimChatResponse>> getLiveChat(@Body FormBody map);

    //直播间节目单
    @POST(getLiveByAnchor)
    Flowable<PSimBaseResponse<PSimHotLive>> getLiveByAnchor(@Body FormBody map);

    //获取推荐
    @POST(getRecommendExpert)
    Flowable<PSimBaseResponse<ArrayList<RecommendExpert>>> getRecommendExpert(@Body FormBody map);


    /**
     * A GET with no body or parameters, which yields the whole AI home data in one response.
     */
    @GET("/api/redorder/searchAImodelIndex")
    Flowable<PSimBaseResponse<PSimAiHomeData>> searchAImodelIndex();

    /**
     * Like searchAImodelIndex, this takes no arguments and returns a list of league entries, not a
     * page.
     */
    @GET("/api/redorder/searchMarginTournamentRank")
    Flowable<PSimBaseResponse<ArrayList<PSimAIMarginLeague>>> searchMarginTournamentRank();

    /**
     * 滚球赛事
     */
    @POST("/api/race/getDateMatch")
    Flowable<PSimBaseResponse<PSimSportMatchList>> getDateMatch(@Body FormBody map);

    /**
     * 滚球赛事2
     */
    @POST("/api/race/getDateMatch2")
    Flowable<PSimBaseResponse<PSimSportMatchList>> getDateMatch2(@Body FormBody map);

    /**
     * Paged POST whose result is wrapped in PSimPageInfo. The path literal duplicates the constant
     * of the same name declared above.
     */
    @POST("/api/redorder/searchDiffMatchData")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimDiffMatchData>>> searchDiffMatchData(@Body FormBody map);

    /**
     * Same paging shape as searchDiffMatchData, decoded into margin match rows.
     */
    @POST("/api/redorder/searchMarginMatchData")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimMarginMatchData>>> searchMarginMatchData(@Body FormBody map);

    /**
     * Same paging shape as searchDiffMatchData, decoded into cold match rows.
     */
    @POST("/api/redorder/searchColdMatchData")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimColdMatchData>>> searchColdMatchData(@Body FormBody map);

    /**
     * Same paging shape as searchDiffMatchData, decoded into PSimSBRangeHitData rows.
     */
    @POST("/api/redorder/searchSbMatchData")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimSBRangeHitData>>> searchSbMatchData(@Body FormBody map);

    /**
     * 关注赛事
     */
    @POST("/api/race/attentMatch")
    Flowable<PSimBaseResponse> attentDJMatch(@Body FormBody map);


    /**
     * 已关注赛事
     */
    @POST("/api/race/getAttentMatchlist")
    Flowable<PSimBaseResponse<PSimSportMatchList>> getAttentMatchlist(@Body FormBody map);

    /**
     * 已关注赛事2
     */
    @POST("/api/race/getAttentMatchlist2")
    Flowable<PSimBaseResponse<PSimSportMatchList>> getAttentMatchlist2(@Body FormBody map);

    /**
     * 关注主播列表
     */
    @POST("/api/Anchor/getAttentAnchors")
    Flowable<PSimBaseResponse<ArrayList<PSimAttentUser>>> getAttentAnchors(@Body FormBody map);

    /**
     * 获取用户关注他的人
     */
    @POST("/api/User/getFans")
    Flowable<PSimBaseResponse<ArrayList<PSimAttentUser>>> getFans(@Body FormBody map);

    /**
     * 获取发言头衔，普通成员，VIP管理员，平台客服
     */
    @POST(getMemberInfo)
    Flowable<PSimBaseResponse<GroupMemberInfoData>> getMemberInfo(@Body FormBody map);

    /**
     * A raw-envelope chatgroup action, like the other member-management calls that follow it.
     */
    @POST(banGroupMemberApply)
    Flowable<PSimBaseResponse> banGroupMemberApply(@Body FormBody map);


    /**
     * 会员指定禁言时长
     */
    @POST(updateMessageFreqLimit)
    Flowable<PSimBaseResponse> updateMessageFreqLimit(@Body FormBody map);

    /**
     * 更换用户角色
     */
    @POST(updateGroupMemberRole)
    Flowable<PSimBaseResponse> updateGroupMemberRole(@Body FormBody map);

    /**
     * 移除群聊成员
     */
    @POST(deleteGroupMember)
    Flowable<PSimBaseResponse> deleteGroupMember(@Body FormBody map);

    //新视频接口
    @POST("/api/Shortvideo/getList")
    Flowable<PSimBaseResponse<PSimListBean>> getShortVideoList(@Body FormBody map);

    /**
     * Returns one PSimShortVideo, while getShortVideoList above returns the list wrapper
     * PSimListBean.
     */
    @POST("/api/Shortvideo/getVideoInfo")
    Flowable<PSimBaseResponse<PSimShortVideo>> getVideoInfo(@Body FormBody map);

    /**
     * Declared as a plain String instead of the usual envelope, so the converter set up for this
     * service must produce strings for this call to decode.
     */
    @GET("/api/health/check")
    Flowable<String> checkApiLine();

    /**
     * 获取首次充值奖励
     */
    @POST("/api/task/getFirstVipAward")
    Flowable<PSimBaseResponse> getFirstVipAward(@Body FormBody map);

    /**
     * 获取邀请好友奖励
     */
    @POST("/api/task/getInviteFriendAward")
    Flowable<PSimBaseResponse<PSimTaskCheck>> getInviteFriendAward(@Body FormBody map);

    /**
     * 获取看直播奖励
     */
    @POST("/api/task/getWatchLiveAward")
    Flowable<PSimBaseResponse<PSimTaskCheck>> getWatchLiveAward(@Body FormBody map);

    /**
     * 获取发评论奖励
     */
    @POST("/api/task/getSendCommentAward")
    Flowable<PSimBaseResponse<PSimTaskCheck>> getSendCommentAward(@Body FormBody map);

    /**
     * 获取首次送礼奖励
     */
    @POST("/api/task/getSendFirstGiftAward")
    Flowable<PSimBaseResponse<PSimTaskCheck>> getSendFirstGiftAward(@Body FormBody map);

    /**
     * 获取分享奖励
     */
    @POST("/api/task/getShareMessageAward")
    Flowable<PSimBaseResponse<PSimTaskCheck>> getShareMessageAward(@Body FormBody map);

    /**
     * 签到
     */
    @POST("/api/task/checkin")
    Flowable<PSimBaseResponse<PSimTaskCheck>> checkin(@Body FormBody map);

    /**
     * 检查 是否可以首次充值VIP
     */
    @POST(checkFirstVipAward)
    Flowable<PSimBaseResponse<PSimCheckVipAwardResult>> checkFirstVipAward(@Body FormBody map);

    /**
     * Reports a comment stage and returns a String payload, not a task result.
     */
    @POST("/api/task/addSendCommentStage")
    Flowable<PSimBaseResponse<String>> addSendCommentStage(@Body FormBody map);

    /**
     * Companion to addSendCommentStage for watching live; the payload is also a String.
     */
    @POST("/api/task/addWatchLiveStage")
    Flowable<PSimBaseResponse<String>> addWatchLiveStage(@Body FormBody map);

    //篮球赛程
    @POST(BasketballMatchInfo)
    Flowable<PSimBaseResponse<PSimMatchList>> getBasketballMatchInfo(@Body FormBody map);

    //篮球关注赛程
    @POST("/api/basketball/getAttentMatchlist")
    Flowable<PSimBaseResponse<PSimSportMatchList>> getBasketballAttentMatchlist(@Body FormBody map);

    //足球关注赛程
    @POST("/api/football/getAttentMatchlist")
    Flowable<PSimBaseResponse<PSimSportMatchList>> getFootballAttentMatchlist(@Body FormBody map);

    //关注足球赛事
    @POST("/api/Football/attentMatch")
    Flowable<PSimBaseResponse> attentMatch(@Body FormBody map);

    //关注篮球赛事
    @POST("/api/basketball/attentMatch")
    Flowable<PSimBaseResponse> attentBasketballMatch(@Body FormBody map);

    /**
     * Reads the stored watch time. updateVideoWatchTime, declared further down, writes it and
     * returns the same VideoWatchTime type.
     */
    @POST("/api/user/getVideoWatchTime")
    Flowable<PSimBaseResponse<VideoWatchTime>> getVideoWatchTime(@Body RequestBody map);

    /**
     * 禁言
     */
    @POST(forbidSendMessage)
    Flowable<PSimBaseResponse> forbidSendMessage(@Body FormBody map);

    /**
     * This and the next four chatgroup calls post form bodies. Apart from attentGroupAnchor and
     * getGroupInfo, they return the raw envelope.
     */
    @POST(quitGroup)
    Flowable<PSimBaseResponse> quitGroup(@Body FormBody map);

    /**
     * Raw-envelope response, as for createAnnouncement below.
     */
    @POST(deleteAnnouncement)
    Flowable<PSimBaseResponse> deleteAnnouncement(@Body FormBody map);

    /**
     * Counterpart of deleteAnnouncement; pinAnnouncement and getAnnouncements are declared further
     * down.
     */
    @POST(createAnnouncement)
    Flowable<PSimBaseResponse> createAnnouncement(@Body FormBody map);

    /**
     * Uses the chatgroup path, unlike attentAnchor, and returns AnchorGroupData rather than a bare
     * envelope.
     */
    @POST(attentGroupAnchor)
    Flowable<PSimBaseResponse<AnchorGroupData>> attentGroupAnchor(@Body FormBody map);

    /**
     * GroupInfoData comes from the common model package, not the app's entity package.
     */
    @POST(getGroupInfo)
    Flowable<PSimBaseResponse<GroupInfoData>> getGroupInfo(@Body FormBody map);

    /**
     * Raw envelope, with no data returned.
     */
    @POST(modifyGroupBaseInfo)
    Flowable<PSimBaseResponse> modifyGroupBaseInfo(@Body FormBody map);

    /**
     * GET with no arguments. The result is decoded straight into an ApiLineItem, with no
     * PSimBaseResponse wrapper.
     */
    @GET(Maintaince_Url)
    Flowable<ApiLineItem> getMaintainceUrl();

    /**
     * Decoded straight into a list of ApiLineItem, with no envelope. The host comes from the base
     * URL of the Retrofit instance that creates this service.
     */
    @GET(apiJsonOnline)
    Flowable<ArrayList<ApiLineItem>> getApiLines();

    /**
     * Same shape as getApiLines, but reads the test line file.
     */
    @GET(apiJsonTest)
    Flowable<ArrayList<ApiLineItem>> getTestApiLines();

    /**
     * Coupons are decoded as Enquity, the same element type returned by getUserPrivileges.
     */
    @POST(getCouponsList)
    Flowable<PSimBaseResponse<ArrayList<Enquity>>> getCouponsList(@Body FormBody map);

    /**
     * Returns a single PopEnquityData object rather than a list.
     */
    @POST(getPopupCoupons)
    Flowable<PSimBaseResponse<PopEnquityData>> getPopupCoupons(@Body FormBody map);

    /**
     * Raw envelope with no payload.
     */
    @POST(useCoupon)
    Flowable<PSimBaseResponse> useCoupon(@Body FormBody map);

    /**
     * 创建AI订单
     */
    @POST(createOrder)
    Flowable<PSimBaseResponse<PSimAICreateResult>> createOrder(@Body FormBody map);


    /**
     * 创建VIP订单
     */
    @POST(createVIPOrder)
    Flowable<PSimBaseResponse<PSimAICreateResult>> createVIPOrder(@Body FormBody map);

    /**
     * 获取用户权益配置
     */
    @POST(getUserPrivileges)
    Flowable<PSimBaseResponse<ArrayList<Enquity>>> getUserPrivileges(@Body FormBody map);

    /**
     * 获取AI配置列表
     */
    @POST(getaimodelist)
    Flowable<PSimBaseResponse<ArrayList<PSimAIModelPac>>> getAiModeList(@Body FormBody map);


    /**
     * 获取VIP配置列表
     */
    @POST(getviplevelslist)
    Flowable<PSimBaseResponse<ArrayList<PSimAIModelPac>>> getviplevelslist(@Body FormBody map);

    /**
     * 获取状态信息
     */
    @POST(getstatus)
    Flowable<PSimBaseResponse<PSimAIUserStatus>> getStatus(@Body FormBody map);

    /**
     * 切换限免频道
     */
    @POST(adSenderHandle)
    Flowable<PSimBaseResponse<AdSenderHandleData>> adSenderHandle(@Body FormBody map);

    /**
     * Shares its result type, AdSenderHandleData, with adSenderHandle, but posts to a different
     * agent path.
     */
    @POST(freeVipSenderHandle)
    Flowable<PSimBaseResponse<AdSenderHandleData>> freeVipSenderHandle(@Body FormBody map);

    /**
     * Returns a list of RedforAdsBundle inside the envelope.
     */
    @POST("/api/ads/getRedformAppAd")
    Flowable<PSimBaseResponse<ArrayList<RedforAdsBundle>>> getRedformAppAd(@Body FormBody map);

    /**
     * 每个频道推荐计划
     */
    @POST("/api/qmredform/getPlans")
    Flowable<PSimBaseResponse<PSimPageInfo<RedFormPlans>>> getRedformPlans(@Body FormBody map);

    /**
     * 对阵信息
     */
    @POST("/api/search/raceHome")
    Flowable<PSimBaseResponse<PSimSearchAllMatchScoreBean>> searchAllMatchScore(@Body FormBody map);

    /**
     * 成绩信息
     */
    @POST("/api/search/matches")
    Flowable<PSimBaseResponse<PSimSportMatchScoreList>> searchMatchScore(@Body FormBody map);

    /**
     * 联赛对应比赛
     */
    @POST("/api/search/events")
    Flowable<PSimBaseResponse<PSimLeagueMatchBean>> searchLeagueMatchScore(@Body FormBody map);

    /**
     * 球队对应比赛数据
     */
    @POST("/api/search/teams")
    Flowable<PSimBaseResponse<PSimLeagueMatchBean>> searchTeamScore(@Body FormBody map);

    /**
     * 用户账号设置
     */
    @POST("/api/user/setAccountName")
    Flowable<PSimBaseResponse> setAccountName(@Body RequestBody map);

    /**
     * 检查是否绑定手机号
     */
    @POST(CheckThirdBindPhone)
    Flowable<PSimBaseResponse<PSimCheckThirdBindPhoneRes>> checkBindPhone(@Body FormBody map);

    /**
     * 绑定手机号
     */
    @POST("/api/User/bindPhone")
    Flowable<PSimBaseResponse> bindPhone(@Body FormBody map);

    /**
     * 绑定账号发短信
     */
    @POST("/api/user/sendBindSms")
    Flowable<PSimBaseResponse> sendBindSms(@Body FormBody map);

    /**
     * Posts to a different path from bindPhone, /api/user/bindMobile rather than
     * /api/User/bindPhone. Both return the raw envelope.
     */
    @POST("/api/user/bindMobile")
    Flowable<PSimBaseResponse> bindMobile(@Body FormBody map);

    /**
     * 获取专家计划
     */
    @POST("/api/redform/getExpertPlan")
    Flowable<PSimBaseResponse<PSimGetExpertPlan>> getExpertPlan(@Body FormBody map);

    /**
     * 加入群聊成员
     */
    @POST(inviteGroupMember)
    Flowable<PSimBaseResponse> inviteGroupMember(@Body FormBody map);

    /**
     * 小游戏-竞猜计分排行榜
     */
    @POST("/api/racequiz/getQuizList")
    Flowable<PSimBaseResponse<PSimQuizList>> getQuizList(@Body FormBody map);

    /**
     * Takes a general RequestBody and returns StickerData from the common model package.
     */
    @POST("/api/stickers/stickerlist")
    Flowable<PSimBaseResponse<List<StickerData>>> getStickerList(@Body RequestBody map);

    /**
     * Returns the quiz balance as a PSimQuizBean. getQuizList above returns PSimQuizList.
     */
    @POST("/api/racequiz/getQuizBalance")
    Flowable<PSimBaseResponse<PSimQuizBean>> getQuizBalance(@Body FormBody map);

    /**
     * 推币中心
     */
    @POST("/api/luckymoney/packageList")
    Flowable<PSimBaseResponse<PSimRedpacketList>> packageList(@Body FormBody map);

    /**
     * 领币中心
     */
    @POST(availablePackage)
    Flowable<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>> availablePackage(@Body FormBody map);

    /**
     * 获取红包
     */
    @POST("/api/luckymoney/drawPackage")
    Flowable<PSimBaseResponse<PSimRedPacketResult>> drawPackage(@Body FormBody map);

    /**
     * 我收到的红包
     */
    @POST("/api/luckymoney/returnHistoryList")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimReturnHistory>>> returnHistoryList(@Body FormBody map);

    /**
     * 我发出的红包
     */
    @POST("/api/luckymoney/sendHistoryList")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimSendHistory>>> sendHistoryList(@Body FormBody map);

    /**
     * 我领取的红包
     */
    @POST("/api/luckymoney/drawHistoryList")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimDrawHistory>>> drawHistoryList(@Body FormBody map);

    /**
     * 红包详情
     */
    @POST("/api/luckymoney/packageWinnerList")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>>> packageWinnerList(@Body FormBody map);

    /**
     * 发布推币
     */
    @POST("/api/luckymoney/sendPackage")
    Flowable<PSimBaseResponse<PSimSendRedpResult>> sendPackage(@Body FormBody map);

    /**
     * 分页查询用户消息
     */
    @POST("/api/message/getNotifyMsg")
    Flowable<PSimBaseResponse<PSimNotifyPageInfo<PSimNotifyMsg>>> getNotifyMsg(@Body FormBody map);

    /**
     * Takes a general RequestBody and returns RefreshNickNameData.
     */
    @POST("/api/user/refreshNickname")
    Flowable<PSimBaseResponse<RefreshNickNameData>> refreshNickname(@Body RequestBody map);

    /**
     * 个人主页锚点
     */
    @POST("/api/Anchor/getAnchorInfo")
    Flowable<PSimBaseResponse<PSimPersonalAnchorInfo>> getPersonalAnchorInfo(@Body FormBody map);

    /**
     * 个人主页大神信息
     */
    @POST("/api/qmredform/getPersonalInfo")
    Flowable<PSimBaseResponse<PSimPageInfo<MasterInfo>>> getPersonalInfo(@Body FormBody map);

    /**
     * 资金明细
     */
    @POST("/api/user/getProfitList")
    Flowable<PSimBaseResponse<PSimPageInfo<PSimProfit>>> getProfitList(@Body FormBody map);

    /**
     * 获取资金明细类型
     */
    @POST("/api/user/getProfitConsumeType")
    Flowable<PSimBaseResponse<ArrayList<PSimProfitConsumeType>>> getProfitConsumeType(@Body FormBody map);

    /**
     * 购买磨磨数据
     */
    @POST("/api/qmredform/purchasePlan")
    Flowable<PSimBaseResponse> purchasePlan(@Body FormBody map);

    /**
     * 获取我的限免数据
     */
    @POST("/api/qmredform/getMyFreeClaims")
    Flowable<PSimBaseResponse<FreeClaimsData>> getMyFreeClaims(@Body FormBody map);

    /**
     * 用户关注大神列表
     */
    @POST("/api/qmredform/getMySubscribedMasters")
    Flowable<PSimBaseResponse<PSimPageInfo<MasterInfo>>> getMySubscribedMasters(@Body FormBody map);

    /**
     * 磨蝈详情页数据
     */
    @POST("/api/qmredform/getMasterDetailed")
    Flowable<PSimBaseResponse<MasterDetail>> getMasterDetailed(@Body FormBody map);

    /**
     * 获取月度排行信息
     */
    @POST("/api/qmredform/getMonthlyRanking")
    Flowable<PSimBaseResponse<PSimPageInfo<MonthlyRankData>>> getMonthlyRanking(@Body FormBody map);

    /**
     * 获取月度盈利用户
     */
    @POST("/api/qmredform/getMonthlyRankingPreview")
    Flowable<PSimBaseResponse<MonthlyRankAvatar>> getMonthlyRankingPreview(@Body FormBody map);

    /**
     * 关注大神
     */
    @POST("/api/qmredform/subscribeMaster")
    Flowable<PSimBaseResponse> subscribeMaster(@Body FormBody map);

    /**
     * 获取我的购买记录
     */
    @POST("/api/qmredform/getMyPurchasedPlans")
    Flowable<PSimBaseResponse<PSimPageInfo<MyPurchasePlan>>> getMyPurchasedPlans(@Body FormBody map);

    /**
     * 查询用户佣金收入情况
     */
    @POST("/api/Order/getMoneyProfitList")
    Flowable<PSimBaseResponse<PSimPageInfo<MoneyProfit>>> getMoneyProfitList(@Body FormBody map);

    /**
     * 查询用户佣金收入明细
     */
    @POST("/api/Order/getProfitDetails")
    Flowable<PSimBaseResponse<MoneyProfitDetail>> getProfitDetails(@Body FormBody map);

    /**
     * 获取首页数据
     */
    @POST("/api/home/getHomeData")
    Flowable<PSimBaseResponse<PSimHomeRecommendData>> getRecommendList(@Body FormBody map);

    /**
     * A single PSimHomeAd inside the envelope.
     */
    @POST("/api/config/getHomePopAd")
    Flowable<PSimBaseResponse<PSimHomeAd>> getHomePopAd(@Body FormBody map);

    /**
     * 获取上次退出时间
     */
    @POST("/api/user/getUserLastOnline")
    Flowable<PSimBaseResponse<PSimOnline>> getUserLastOnline(@Body FormBody map);

    /**
     * 上报覆盖率
     */
    @POST("/api/UniqueVistor/increaseUniqueVistor")
    Flowable<PSimBaseResponse<Map<String, Integer>>> increaseUniqueVistor(@Body FormBody map);

    /**
     * 获取最近比赛数量
     */
    @POST("/api/race/getRecentMatchCount")
    Flowable<PSimBaseResponse<Map<String, Integer>>> getRecentMatchCount(@Body FormBody map);

    /**
     * 获取标签(电竞)
     */
    @POST("/api/race/getRaceTag")
    Flowable<PSimBaseResponse<PSimRaceTagBean>> getRaceTag(@Body FormBody map);

    /**
     * 获取排序标签(电竞)
     */
    @POST("/api/race/getRaceSubTab")
    Flowable<PSimBaseResponse<ArrayList<PSimRaceSubTabBean>>> getRaceSubTab(@Body FormBody map);

    /**
     * 获取最近比赛数量
     */
    @POST("/api/race/getRecentMatchCount2")
    Flowable<PSimBaseResponse<Map<String, Integer>>> getRecentMatchCount2(@Body FormBody map);

    /**
     * 获取排序标签(电竞)
     */
    @POST("/api/race/getRaceSubTab2")
    Flowable<PSimBaseResponse<ArrayList<PSimRaceSubTabBean>>> getRaceSubTab2(@Body FormBody map);

    /**
     * This call and the two after it use the /webapi prefix instead of /api. The paths still start
     * with a slash, so they resolve from the host root.
     */
    @POST("/webapi/activity/activityInfo")
    Flowable<PSimBaseResponse<NewAds>> getActivityDetail(@Body FormBody map);

    /**
     * Returns the NewAdsData wrapper, while getActivityDetail returns a single NewAds.
     */
    @POST("/webapi/activity/getList")
    Flowable<PSimBaseResponse<NewAdsData>> getActivityList(@Body FormBody map);

    /**
     * 查询用户是否有邀请活动
     */
    @POST("/webapi/activity/checkInviteActivity")
    Flowable<PSimBaseResponse<CheckResult>> checkInviteActivity(@Body RequestBody map);

    /**
     * 热门直播
     */
    @POST("/api/live/getRealLives")
    Flowable<PSimBaseResponse<PSimRealLives>> getRealLives(@Body FormBody map);

    /**
     * 获取群组列表
     */
    @POST(getAttentGroupList)
    Flowable<PSimBaseResponse<ArrayList<AttendGroup>>> getAttentGroupList(@Body FormBody map);

    /**
     * Returns GroupAnnounce items from the common model package.
     */
    @POST(getAnnouncements)
    Flowable<PSimBaseResponse<ArrayList<GroupAnnounce>>> getAnnouncements(@Body FormBody map);

    /**
     * Raw envelope with no payload.
     */
    @POST(pinAnnouncement)
    Flowable<PSimBaseResponse> pinAnnouncement(@Body FormBody map);

    /**
     * Returns a list of PlatformCustomer.
     */
    @POST("/api/chatgroup/getPlatformCustomerServices")
    Flowable<PSimBaseResponse<ArrayList<PlatformCustomer>>> getPlatformCustomerServices(@Body FormBody map);

    /**
     * Same result type as getAnchorfansRoomMessages; the two differ only in path.
     */
    @POST(getNormalRoomMessages)
    Flowable<PSimBaseResponse<AnchorGroupHistoryMessage>> getNormalRoomMessages(@Body FormBody map);

    /**
     * Shares AnchorGroupHistoryMessage with getNormalRoomMessages and
     * deleteAnchorfansRoomMessages.
     */
    @POST(getAnchorfansRoomMessages)
    Flowable<PSimBaseResponse<AnchorGroupHistoryMessage>> getAnchorfansRoomMessages(@Body FormBody map);


    /**
     * A delete call that still declares AnchorGroupHistoryMessage as its payload type.
     */
    @POST(deleteAnchorfansRoomMessages)
    Flowable<PSimBaseResponse<AnchorGroupHistoryMessage>> deleteAnchorfansRoomMessages(@Body FormBody map);
    /**
     * The payload is a plain String inside the envelope.
     */
    @POST(getBlackListsByUser)
    Flowable<PSimBaseResponse<String>> getBlackListsByUser(@Body FormBody map);

    /**
     * Returns the same GroupMemberInfoData type as getMemberInfo.
     */
    @POST(getVipAdminInfo)
    Flowable<PSimBaseResponse<GroupMemberInfoData>> getVipAdminInfo(@Body FormBody map);

    /**
     * Raw envelope; inviteGroupMember is a separate path.
     */
    @POST(addGroupMember)
    Flowable<PSimBaseResponse> addGroupMember(@Body FormBody map);

    /**
     * Returns a list of PSimGetExpertPlan, while getExpertPlan returns a single one.
     */
    @POST("/api/redform/getLiveExpertPlanList")
    Flowable<PSimBaseResponse<ArrayList<PSimGetExpertPlan>>> getLiveExpertPlanList(@Body FormBody map);

    /**
     * Uses the NewsInfo constant, /api/sportnews/getNews.
     */
    @POST(NewsInfo)
    Flowable<PSimBaseResponse<PSimNews>> getNews(@Body FormBody map);

    /**
     * Posts to /api/user/sendCode, which differs from the sendVerifyCode constant, and decodes
     * PSimCodeMsg.
     */
    @POST("/api/user/sendCode")
    Flowable<PSimBaseResponse<PSimCodeMsg>> getCode(@Body RequestBody map);

    /**
     * Fetches the common config as PSimUserConfig through the form-bodied getCommonConfig path.
     */
    @POST(getCommonConfig)
    Flowable<PSimBaseResponse<PSimUserConfig>> getCommonConfig(@Body FormBody map);

    /**
     * Login, the registration calls and changePwd take a general RequestBody. Each decodes into
     * PSimUserRegist.
     */
    @POST("/api/user/login")
    Flowable<PSimBaseResponse<PSimUserRegist>> userLogin(@Body RequestBody map);

    /**
     * Unlike the calls around it, this one takes a FormBody, and its path uses the capitalized
     * /api/User segment.
     */
    @POST("/api/User/getUserInfo")
    Flowable<PSimBaseResponse<PSimUserRegist>> getUserInfo(@Body FormBody map);

    /**
     * Returns PSimUserRegist, the same type as login.
     */
    @POST("/api/user/changePwd")
    Flowable<PSimBaseResponse<PSimUserRegist>> changePwd(@Body RequestBody map);

    /**
     * The original registration path; registNew below posts to a separate path with the same body
     * and result types.
     */
    @POST("/api/user/regist")
    Flowable<PSimBaseResponse<PSimUserRegist>> userRegist(@Body RequestBody map);

    /**
     * Same body and result types as userRegist.
     */
    @POST("/api/user/registNew")
    Flowable<PSimBaseResponse<PSimUserRegist>> registNew(@Body RequestBody map);

    /**
     * Returns a PSimMatchVot inside the envelope.
     */
    @POST("/api/race/vote_race_team")
    Flowable<PSimBaseResponse<PSimMatchVot>> votRaceTeam(@Body FormBody map);

    /**
     * Write counterpart of getVideoWatchTime; both take a RequestBody.
     */
    @POST("/api/user/updateVideoWatchTime")
    Flowable<PSimBaseResponse<VideoWatchTime>> updateVideoWatchTime(@Body RequestBody map);

    /**
     * This and the next three calls target /api/qmredform. The first and last return PSimPageInfo
     * pages.
     */
    @POST("/api/qmredform/getMatches")
    Flowable<PSimBaseResponse<PSimPageInfo<RedFormMatch>>> getRedformMatchs(@Body FormBody map);

    /**
     * Returns a single RedFormPlanDetail.
     */
    @POST("/api/qmredform/getPlanDetailed")
    Flowable<PSimBaseResponse<RedFormPlanDetail>> getRedformPlanDetail(@Body FormBody map);

    /**
     * Returns MaterMatchData rather than a page.
     */
    @POST("/api/qmredform/getPlansByMatch")
    Flowable<PSimBaseResponse<MaterMatchData>> getPlansByMatch(@Body FormBody map);

    /**
     * Paged PushOrder results.
     */
    @POST("/api/qmredform/getMasterPushOrders")
    Flowable<PSimBaseResponse<PSimPageInfo<PushOrder>>> getMasterPushOrders(@Body FormBody map);

    /**
     * Reuses RecommendExpert, the element type of getRecommendExpert, for keyword search results.
     */
    @POST("/api/Agent/getUserByKeyword")
    Flowable<PSimBaseResponse<ArrayList<RecommendExpert>>> searchUser(@Body FormBody map);

    /**
     * 微信登录
     */
    @POST("/api/user/wxlogin")
    Flowable<PSimBaseResponse<PSimUserRegist>> wxlogin(@Body FormBody map);

    /**
     * QQ登录
     */
    @POST("/api/user/qqlogin")
    Flowable<PSimBaseResponse<PSimUserRegist>> qqlogin(@Body FormBody map);

    /**
     * Uses a literal equal to the updateThirdMember constant, and returns ThirdMemberData.
     */
    @POST("/api/user/updateThirdMember")
    Flowable<PSimBaseResponse<ThirdMemberData>> updateThirdMember(@Body FormBody map);

    /**
     * Uses the lowercase /api/anchor segment, while other anchor calls use /api/Anchor, and
     * returns PSimAnchorMatch.
     */
    @POST("/api/anchor/getAnchorMatch")
    Flowable<PSimBaseResponse<PSimAnchorMatch>> getAnchorMatch(@Body FormBody map);

}
