/*
 * Implements the model side of the player contract by forwarding each request to the API object of
 * the shared PsimRetrofitClient instance and returning that Flowable unchanged. Every method takes
 * a ready-built FormBody, so the caller chooses and encodes all form fields; nothing here adds,
 * checks or reorders parameters. The class has no fields, so one instance can serve any number of
 * calls, and the client instance is looked up again on every call rather than cached. No
 * subscribing, thread switching, retry or error mapping happens here; all of that is left to
 * whoever subscribes to the returned stream.
 */
package com.gallalio.simple.model;

import com.gallalio.common.model.GroupAnnounce;
import com.gallalio.common.model.GroupInfoData;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.contract.PSimPlayerContrat;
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
import com.gallalio.simple.net.PsimRetrofitClient;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Each method's signature and payload type is fixed by the contract interface, so a change to an
 * API method's return type needs a matching change both here and in the contract, or this class
 * stops compiling.
 */
public class PSimPlayerModel implements PSimPlayerContrat.Model {
    /**
     * Straight pass-through: the params object goes to the API unchanged, and the PSimInfo payload
     * arrives still wrapped in PSimBaseResponse for the caller to unwrap.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimInfo>> getLiveInfo(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getLiveInfo(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimRealLives>> getRealLives(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getRealLives(params);
    }

    @Override
    public Flowable<PSimBaseResponse<GroupInfoData>> getGroupInfo(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getGroupInfo(params);
    }

    /**
     * The payload is a map with String keys and Integer values, exactly as the API layer decodes
     * it; this method neither reads nor adjusts any entry.
     */
    @Override
    public Flowable<PSimBaseResponse<Map<String, Integer>>> increaseUniqueVistor(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().increaseUniqueVistor(params);
    }

    /**
     * The contract name and the API name differ here, since getOnline forwards to
     * getUserLastOnline, so a search by the contract name alone will not find the API method it
     * calls.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimOnline>> getOnline(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getUserLastOnline(params);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<PSimRedPacketMsg>>> availablePackage(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().availablePackage(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> getUserInfo(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getUserInfo(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimRedPacketResult>> drawPackage(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().drawPackage(params);
    }

    /**
     * Paged results come back inside PSimPageInfo; any page selection travels only inside params,
     * so paging state has to be kept by the caller.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimDrawHistory>>> drawHistoryList(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().drawHistoryList(params);
    }

    /**
     * The payload is a plain String, not a parsed list, so any splitting or decoding of it is up
     * to the caller.
     */
    @Override
    public Flowable<PSimBaseResponse<String>> getBlackListsByUser(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getBlackListsByUser(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimQuizBean>> getQuizBalance(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getQuizBalance(params);
    }

    /**
     * getMatchInfo, getEsportsMatchInfo and getBasketballMatchInfo all return PSimMatchList but
     * call three separate API methods, so one parser can handle all three results.
     */
    @Override
    public Flowable<PSimBaseResponse<PSimMatchList>> getMatchInfo(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getMatchInfo(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimMatchList>> getEsportsMatchInfo(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getEsportsMatchInfo(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimMatchList>> getBasketballMatchInfo(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getBasketballMatchInfo(params);
    }

    /**
     * getNormalRoomMessages and getAnchorfansRoomMessages share the AnchorGroupHistoryMessage
     * payload and differ only in which API method they call.
     */
    @Override
    public Flowable<PSimBaseResponse<AnchorGroupHistoryMessage>> getNormalRoomMessages(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getNormalRoomMessages(params);
    }

    @Override
    public Flowable<PSimBaseResponse<AnchorGroupHistoryMessage>> getAnchorfansRoomMessages(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getAnchorfansRoomMessages(params);
    }

    @Override
    public Flowable<PSimBaseResponse<AnchorGroupData>> attentGroupAnchor(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().attentGroupAnchor(params);
    }

    @Override
    public Flowable<PSimBaseResponse<ArrayList<GroupAnnounce>>> getAnnouncements(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getAnnouncements(params);
    }

    @Override
    public Flowable<PSimBaseResponse<AdSenderHandleData>> adSenderHandle(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().adSenderHandle(params);
    }

    /**
     * Uses the raw PSimBaseResponse with no type argument, so callers get no typed payload and can
     * only inspect the wrapper itself; sendGift, quitGroup and the attent*Match methods below work
     * the same way.
     */
    @Override
    public Flowable<PSimBaseResponse> addGroupMember(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().addGroupMember(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimSendRedpResult>> sendPackage(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().sendPackage(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimRedpacketList>> packageList(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().packageList(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimSendHistory>>> sendHistoryList(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().sendHistoryList(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>>> packageWinnerList(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().packageWinnerList(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimPageInfo<PSimReturnHistory>>> returnHistoryList(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().returnHistoryList(params);
    }

    /**
     * Shares the AdSenderHandleData payload type with adSenderHandle but calls a separate API
     * method, so the two are not interchangeable.
     */
    @Override
    public Flowable<PSimBaseResponse<AdSenderHandleData>> freeVipSenderHandle(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().freeVipSenderHandle(params);
    }

    @Override
    public Flowable<PSimBaseResponse> sendGift(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().sendGift(params);
    }

    @Override
    public Flowable<PSimBaseResponse> quitGroup(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().quitGroup(params);
    }

    @Override
    public Flowable<PSimBaseResponse> attentMatch(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().attentMatch(params);
    }

    /**
     * The VideoWatchTime payload passes through untouched; any conversion of its values is left to
     * the caller.
     */
    @Override
    public Flowable<PSimBaseResponse<VideoWatchTime>> getVideoWatchTime(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getVideoWatchTime(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimChatResponse>> getLiveChat(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getLiveChat(params);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimUserConfig>> getCommonConfig(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().getCommonConfig(params);
    }

    @Override
    public Flowable<PSimBaseResponse> attentBasketballMatch(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().attentBasketballMatch(params);
    }

    @Override
    public Flowable<PSimBaseResponse> attentDJMatch(FormBody params) {
        return PsimRetrofitClient.getInstance().getApi().attentDJMatch(params);
    }
}
