/*
 * Groups the live player roles as nested interfaces. Model methods each take an OkHttp FormBody
 * and return an RxJava Flowable, View callbacks are empty defaults, and Presenter methods take
 * plain ids and flags and return void. The Model covers quiz balance, live info, chat, online
 * counts, match info, groups and their messages, red packets, history lists, ad and free-VIP
 * handling, gifts and visitor counting. Every Presenter method name also appears in Model, but
 * Model has many more. Most View callbacks take the same PSimBaseResponse type that the like-named
 * Model method emits.
 */
package com.gallalio.simple.contract;

import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseCommonView;
import com.gallalio.simple.model.entity.AdSenderHandleData;
import com.gallalio.simple.model.entity.AnchorGroupData;
import com.gallalio.simple.model.entity.AnchorGroupHistoryMessage;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.model.entity.PSimDrawHistory;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimOnline;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimQuizBean;
import com.gallalio.simple.model.entity.PSimRealLives;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimRedPacketRecord;
import com.gallalio.simple.model.entity.PSimRedPacketResult;
import com.gallalio.simple.model.entity.PSimRedpacketList;
import com.gallalio.simple.model.entity.PSimReturnHistory;
import com.gallalio.simple.model.entity.PSimSendHistory;
import com.gallalio.simple.model.entity.PSimSendRedpResult;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.model.entity.VideoWatchTime;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.FormBody;

public interface PSimPlayerContrat {
    /**
     * Callbacks default to no-ops, so a screen overrides only what it shows, and anything else is
     * discarded.
     */
    public interface View extends PSimBaseCommonView {
        default void getQuizBalance(PSimBaseResponse<PSimQuizBean> pSimQuizBean) {
        }

        default void getLiveInfo(PSimBaseResponse<PSimInfo> pSimLiveInfo) {
        }

        /**
         * Takes the chat payload unwrapped, while Model.getLiveChat emits it inside
         * PSimBaseResponse. getOnline and setMatchInfo likewise take bare payloads.
         */
        default void setLiveChat(PSimChatResponse pSimNormalChatResponse) {
        }

        default void setNotalk(ArrayList<PSimUserRegist> list) {
        }

        default void getOnline(PSimOnline pSimOnline) {
        }

        default void sendSuccess(String ruleUrl) {
        }

        /**
         * A plain-text channel with no response wrapper, separate from the typed result callbacks.
         */
        default void showMessage(String message) {
        }

        default void setMatchInfo(PSimMatchList pSimMatchList) {
        }

        default void getGroupInfo(PSimBaseResponse<GroupInfoData> pSimBaseResponse) {
        }

        default void getAnnouncements(PSimBaseResponse<ArrayList<GroupAnnounce>> response) {
        }

        /**
         * Gets the anchor id back alongside the response, so the view can tell which anchor a
         * result belongs to when several requests are in flight.
         */
        default void attentGroupAnchor(PSimBaseResponse<AnchorGroupData> anchorGroupData, String anchorId) {
        }

        default void addGroupMember(PSimBaseResponse pSimBaseResponse) {
        }

        default void getNormalRoomMessages(PSimBaseResponse<AnchorGroupHistoryMessage> response) {
        }

        default void getAnchorfansRoomMessages(PSimBaseResponse<AnchorGroupHistoryMessage> response) {
        }

        default void quitGroup(PSimBaseResponse pSimBaseResponse) {
        }

        default void returnHistoryList(PSimBaseResponse<PSimPageInfo<PSimReturnHistory>> pSimPageInfoPSimBaseResponse) {
        }

        default void sendHistoryList(PSimBaseResponse<PSimPageInfo<PSimSendHistory>> pSimPageInfoPSimBaseResponse) {
        }

        default void attentMatch(PSimBaseResponse pSimBaseResponse) {
        }

        default void getRealLives(PSimBaseResponse<PSimRealLives> response) {
        }

        default void getBlackListsByUser(PSimBaseResponse<String> response) {
        }

        default void availablePackage(PSimBaseResponse<ArrayList<PSimRedPacketMsg>> pSimBaseResponse) {

        }

        default void packageList(PSimBaseResponse<PSimRedpacketList> pSimBaseResponse) {

        }

        default void packageWinnerList(PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>> pSimPageInfoPSimBaseResponse) {

        }

        default void drawHistoryList(PSimBaseResponse<PSimPageInfo<PSimDrawHistory>> pSimPageInfoPSimBaseResponse) {

        }

        default void drawPackage(PSimBaseResponse<PSimRedPacketResult> pSimBaseResponse) {

        }

        default void sendPackage(PSimBaseResponse<PSimSendRedpResult> pSimBaseResponse) {

        }

        /**
         * The room id is echoed with the result, as with freeVipSenderHandle. Both share
         * AdSenderHandleData as payload and take only a room id on the Presenter side.
         */
        default void adSenderHandle(String roomId, PSimBaseResponse<AdSenderHandleData> pSimBaseResponse) {
        }

        default void freeVipSenderHandle(String roomId, PSimBaseResponse<AdSenderHandleData> pSimBaseResponse) {
        }

        default void getVideoWatchTime(PSimBaseResponse<VideoWatchTime> response) {
        }
    }

    /**
     * Every method takes a FormBody. The raw PSimBaseResponse returns, as in addGroupMember or
     * sendGift, carry no typed payload.
     */
    public interface Model {

        Flowable<PSimBaseResponse<PSimQuizBean>> getQuizBalance(FormBody body);

        Flowable<PSimBaseResponse<PSimInfo>> getLiveInfo(FormBody body);

        Flowable<PSimBaseResponse<PSimChatResponse>> getLiveChat(FormBody body);

        Flowable<PSimBaseResponse<PSimOnline>> getOnline(FormBody body);

        /**
         * getMatchInfo, getBasketballMatchInfo and getEsportsMatchInfo all emit PSimMatchList,
         * which View receives through a single setMatchInfo. Presenter exposes one getMatchInfo,
         * whose int matchType is the only parameter that could tell these three apart.
         */
        Flowable<PSimBaseResponse<PSimMatchList>> getMatchInfo(FormBody body);

        Flowable<PSimBaseResponse<PSimMatchList>> getBasketballMatchInfo(FormBody body);

        Flowable<PSimBaseResponse<PSimMatchList>> getEsportsMatchInfo(FormBody body);

        Flowable<PSimBaseResponse<GroupInfoData>> getGroupInfo(FormBody body);

        Flowable<PSimBaseResponse<ArrayList<GroupAnnounce>>> getAnnouncements(FormBody body);

        Flowable<PSimBaseResponse<AnchorGroupData>> attentGroupAnchor(FormBody body);

        Flowable<PSimBaseResponse> addGroupMember(FormBody body);

        Flowable<PSimBaseResponse<AnchorGroupHistoryMessage>> getNormalRoomMessages(FormBody body);

        Flowable<PSimBaseResponse<AnchorGroupHistoryMessage>> getAnchorfansRoomMessages(FormBody body);

        Flowable<PSimBaseResponse<PSimUserRegist>> getUserInfo(FormBody body);


        Flowable<PSimBaseResponse> quitGroup(FormBody body);

        /**
         * attentBasketballMatch and attentDJMatch below share this raw response type.
         * Presenter.attentMatch has an int matchType and an actionType string alongside the match
         * and anchor ids.
         */
        Flowable<PSimBaseResponse> attentMatch(FormBody body);

        Flowable<PSimBaseResponse<PSimRealLives>> getRealLives(FormBody body);

        Flowable<PSimBaseResponse<String>> getBlackListsByUser(FormBody body);

        Flowable<PSimBaseResponse<PSimPageInfo<PSimReturnHistory>>> returnHistoryList(FormBody body);

        Flowable<PSimBaseResponse<PSimPageInfo<PSimSendHistory>>> sendHistoryList(FormBody body);

        /**
         * Of the packet calls, packageWinnerList and drawHistoryList wrap results in PSimPageInfo,
         * as do returnHistoryList and sendHistoryList, while availablePackage emits a plain
         * ArrayList.
         */
        Flowable<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>> availablePackage(FormBody body);

        Flowable<PSimBaseResponse<PSimRedpacketList>> packageList(FormBody body);

        Flowable<PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>>> packageWinnerList(FormBody body);

        Flowable<PSimBaseResponse<PSimPageInfo<PSimDrawHistory>>> drawHistoryList(FormBody body);

        Flowable<PSimBaseResponse<PSimRedPacketResult>> drawPackage(FormBody body);

        Flowable<PSimBaseResponse<PSimSendRedpResult>> sendPackage(FormBody body);

        Flowable<PSimBaseResponse<AdSenderHandleData>> adSenderHandle(FormBody body);

        Flowable<PSimBaseResponse<AdSenderHandleData>> freeVipSenderHandle(FormBody body);

        Flowable<PSimBaseResponse<PSimUserConfig>> getCommonConfig(FormBody body);

        /**
         * Emits a string-to-integer map inside the response rather than a named entity type.
         */
        Flowable<PSimBaseResponse<Map<String, Integer>>> increaseUniqueVistor(FormBody body);

        Flowable<PSimBaseResponse<VideoWatchTime>> getVideoWatchTime(FormBody body);

        Flowable<PSimBaseResponse> sendGift(FormBody body);

        Flowable<PSimBaseResponse> attentBasketballMatch(FormBody body);

        Flowable<PSimBaseResponse> attentDJMatch(FormBody body);
    }

    /**
     * Methods take plain string ids and a few ints and return void. Their outcomes have no return
     * path other than View callbacks or side effects.
     */
    public interface Presenter {

        void adSenderHandle(String roomId);

        void addGroupMember(String gId, String userId, String aId);

        void attentGroupAnchor(String gId, String userId, String aId);

        void attentMatch(String mId, int matchType, String aId, String actionType);

        void getGroupInfo(String liveId, String groupId);

        void getAnnouncements(String groupId);

        void getAnchorfansRoomMessages(String groupId);

        void getNormalRoomMessages(String groupId);

        void getBlackListsByUser(String userId);

        void getMatchInfo(String mId, int matchType, String aId);

        void getOnline(String liveId);

        /**
         * The only seven-argument entry point: two int codes, type and source, plus live, anchor,
         * match and user ids and a channel string.
         */
        void increaseUniqueVistor(int type, int source, String liveId, String anchorId, String matchId, String userId, String channel);


        /**
         * Takes no arguments, unlike the rest, so whatever identifies the request is not passed in
         * by the caller.
         */
        void getVideoWatchTime();

        void freeVipSenderHandle(String roomId);

        /**
         * Takes the anchor id before the group id, the reverse of the gId-first order in
         * addGroupMember and attentGroupAnchor.
         */
        void quitGroup(String aId, String groupId);
    }

}
