/*
 * Builds and sends the app's POST requests to its backend through OkGo, and helps callers parse
 * and judge the replies. Each request goes to PsimUrlManager's base URL with platform=2 and is
 * tagged with its method's name, so it can be cancelled by tag. A caller takes the lazy singleton,
 * calls a request method with a StringCallback, then in that callback passes the Response to check
 * to get a JSONObject, and that object to swtichStatus to decide success. Most requests read uid
 * and token from the current user and return silently, without calling back, when no user is
 * loaded. The one shared state is the update dialog kept between status checks.
 */
package com.gallalio.simple.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.gallalio.common.model.ErrData;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.dialog.PSimUpdateDialog;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.tencent.smtt.utils.Md5Utils;
import com.yalantis.ucrop.util.BitmapUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Random;

/**
 * Stateless apart from the update dialog, so one shared instance serves every screen; requests are
 * fire-and-forget and their results arrive only through the caller's callback.
 */
public class PsimHttpUtils {
    /**
     * Lazily created on the first getInstance call and kept for the life of the process.
     */
    private static PsimHttpUtils mSingleMode;
    /**
     * Kept between swtichStatus calls so that repeated status-21 replies reuse the visible dialog
     * instead of stacking new ones.
     */
    private PSimUpdateDialog mUpdateDialog;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private PsimHttpUtils() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each see null and create
     * two instances.
     */
    public static synchronized PsimHttpUtils getInstance() {
        if (mSingleMode == null) {
            mSingleMode = new PsimHttpUtils();
        }
        return mSingleMode;
    }


    /**
     * Needs no logged-in user, so it can run before login; it sends the device's oaid both raw and
     * as an MD5 hash, the app version code and the given brand, with imei_md5 always empty.
     */
    public void CheckActivation(String valBrand, StringCallback callback) {
        // Defaults to an empty hash, so the request still goes out when hashing fails.
        String oaidMd5 = "";
        try {
            // Any exception from hashing the oaid is swallowed here and leaves oaid_md5 empty
            // instead of stopping the request.
            oaidMd5 = PsimStringUtil.md5(PsimApp.oaid);
        } catch (Exception ex) {
            oaidMd5 = "";
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/user/checkActivation").tag("CheckActivation")
                .params("login_platform", "2", new boolean[0])
                .params("platform", "2", new boolean[0])
                .params("brand", valBrand, new boolean[0])
                .params("app_ver", PsimStringUtil.getVersionCode(PsimApp.getContextInstance()), new boolean[0])
                .params("imei_md5", "", new boolean[0])
                .params("oaid_md5", oaidMd5, new boolean[0])
                .params("oaid", PsimApp.oaid, new boolean[0]))
                .execute(callback);
    }


    /**
     * Like most calls below, it returns without sending anything and without calling back when
     * there is no user instance or no user info, so a caller waiting on the callback waits forever
     * in that case.
     */
    public void addShareMessageStage(StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/task/addShareMessageStage").tag("addShareMessageStage")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0]))
                .execute(callback);
    }


    /**
     * Uses the same endpoint as attentAnchorNotify but without the notify field, under its own tag
     * so each can be cancelled separately.
     */
    public void attentAnchor(String anchorid, String type, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/Anchor/attentAnchor")
                .tag("attentAnchor")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("anchorid", anchorid, new boolean[0])
                .params("type", type, new boolean[0]))
                .execute(callback);
    }

    /**
     * Same endpoint and fields as attentAnchor plus notify; its distinct tag means
     * cancelByTag("attentAnchor") does not cancel it.
     */
    public void attentAnchorNotify(String anchorid, String type, String notify, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/Anchor/attentAnchor")
                .tag("attentAnchorNotify")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("anchorid", anchorid, new boolean[0])
                .params("type", type, new boolean[0])
                .params("notify", notify, new boolean[0]))
                .execute(callback);
    }


    /**
     * Posts the anchor id with the not_only_room flag as given, passing both strings through
     * unchecked.
     */
    public void availablePackage(String anchorId, String not_only_room, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/luckymoney/availablePackage").tag("availablePackage")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("anchorid", anchorId, new boolean[0])
                .params("not_only_room", not_only_room, new boolean[0]))
                .execute(callback);
    }

    /**
     * Sends the free-text content with the current user's uid and token.
     */
    public void cancelAccountApply( String content, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/user/cancelAccountApply").tag("cancelAccountApply")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("content", content, new boolean[0]))
                .execute(callback);
    }

    /**
     * Cancels every pending OkGo request from every caller, not only those sent from this class;
     * any exception is printed and ignored.
     */
    public void cancelAll() {
        try {
            OkGo.getInstance().cancelAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels only requests sent with this exact tag; the tags used here are the method names, for
     * example "getSystemMsg".
     */
    public void cancelByTag(String tag) {
        try {
            OkGo.getInstance().cancelTag(tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Turns a response body into a JSONObject, or returns null when the response or its body is
     * null or the text does not parse as a JSON object; the result is meant to be passed on to
     * swtichStatus, which itself treats null as failure.
     */
    public JSONObject check(Response<String> response) {
        try {
            JSONObject obj = null;
            // Both checks are needed because response.body() is read only when the response itself
            // exists.
            if(response != null  && response.body() != null) {
                obj = JSON.parseObject(response.body());
            }
            return obj;
        } catch (Exception ex) {
            // Parse errors never reach the caller; null is the only failure signal.
            return null;
        }
    }


    /**
     * Posts the anchor id with the user's uid and token; the reply is left to the callback.
     */
    public void checkAttent(String anchorId, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/Anchor/checkAttent").tag("checkAttent")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("anchorid", anchorId, new boolean[0]))
                .execute(callback);
    }


    /**
     * Stricter than the other guarded calls: it also returns silently when the user's token is
     * empty, so it only runs for a logged-in session.
     */
    public void checkDayRetention(String brand, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null || TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getToken())) {
            return;
        }
        // Same oaid hashing as CheckActivation: a failure leaves the hash empty and the request is
        // still sent.
        String oaidMd5 = "";
        try {
            oaidMd5 = PsimStringUtil.md5(PsimApp.oaid);
        } catch (Exception ex) {
            oaidMd5 = "";
        }

        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/user/checkDayRetention").tag("checkDayRetention")
                .params("login_platform", "2", new boolean[0])
                .params("platform", "2", new boolean[0])
                .params("brand", brand, new boolean[0])
                .params("app_ver", PsimStringUtil.getVersionCode(PsimApp.getContextInstance()), new boolean[0])
                .params("imei_md5", "", new boolean[0])
                .params("oaid_md5", oaidMd5, new boolean[0])
                .params("oaid", PsimApp.oaid, new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0]))
                .execute(callback);
    }

    /**
     * Sends all four profile fields on every call, so a caller changing one field must pass the
     * current values of the others.
     */
    public void editUserInfo(String avatar, String nick_name, String signature, String age, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/User/editUserInfo").tag("editUserInfo")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("nick_name", nick_name, new boolean[0])
                .params("avatar", avatar, new boolean[0])
                .params("age", age, new boolean[0])
                .params("signature", signature, new boolean[0]))
                .execute(callback);
    }


    /**
     * Needs no login; it sends only the platform field.
     */
    public void getConfigGt(StringCallback callback) {
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/config/gt").tag("getConfigGt")
                .params("platform", "2", new boolean[0]))
                .execute(callback);
    }


    /**
     * Needs no login; it sends only the platform field, and the whole list comes back through the
     * callback.
     */
    public void getGiftList(StringCallback callback) {
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/Gift/getGiftList").tag("getGiftList")
                .params("platform", "2", new boolean[0]))
                .execute(callback);
    }

    /**
     * Concatenating with an empty string sends a null anchorId as the text "null" rather than
     * dropping the field.
     */
    public void getLiveByAnchor(String anchorId, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/live/getLiveByAnchor").tag("getLiveByAnchor")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("anchorid", "" + anchorId, new boolean[0]))
                .execute(callback);
    }

    /**
     * Anonymous version of the live-info call: the same endpoint as getLiveInfoUidToken, but
     * without uid and token, and it runs even with no user loaded.
     */
    public void getLiveInfo(String liveId, StringCallback callback) {
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/Live/getLiveInfo").tag("getLiveInfo")
                .params("platform", "2", new boolean[0])
                .params("liveid", liveId, new boolean[0]))
                .execute(callback);
    }


    /**
     * Same endpoint as getLiveInfo with the user's credentials added; it returns silently when no
     * user is loaded.
     */
    public void getLiveInfoUidToken(String liveid, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/Live/getLiveInfo").tag("getLiveInfoUidToken")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("liveid", liveid, new boolean[0]))
                .execute(callback);
    }

    /**
     * The flag only chooses the endpoint, basketball when true and football when false; the fields
     * sent are identical and both share the "getMatchInfo" tag.
     */
    public void getMatchInfo(boolean isBasketball, String matchId, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + (isBasketball ? "/api/basketball/getMatchInfo" : "/api/Football/getMatchInfo")).tag("getMatchInfo")
                .params("matchid", matchId, new boolean[0])
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0]))
                .execute(callback);
    }


    /**
     * The type argument is sent under the field name fr, and newsId under id.
     */
    public void getNewsInfo(String newsId, String type, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/sportnews/getNews").tag("getNewsInfo")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("id", newsId, new boolean[0])
                .params("fr", type, new boolean[0]))
                .execute(callback);
    }

    /**
     * Pages by cursor: dataPage is sent as lastid, and the page size is fixed at 10 by the code.
     */
    public void getSystemMsg(String dataPage, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/Message/getSystemMsg").tag("getSystemMsg")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("lastid", dataPage, new boolean[0])
                .params("size", 10, new boolean[0]))
                .execute(callback);
    }


    /**
     * Gets temporary upload keys, from the Minio endpoint when isMinio is true and from the COS
     * endpoint otherwise. With no fileName it asks at once; with a fileName it first crops that
     * file into outputFile at w by h and asks only after the crop succeeds. Only the Minio request
     * carries a key, "images/" plus the image name, or plus the output file's name after a crop.
     */
    public void getTempKeysForCos(boolean isMinio, String imgName, String outputFile, StringCallback callback, String fileName, int w, int h) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        // An empty or null fileName means there is nothing to crop, so imgName is used for the key
        // as it stands.
        if (TextUtils.isEmpty(fileName)) {
            if (isMinio) {
                ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/config/getTempKeysForMinio").tag("getTempKeysForCos")
                        .params("key", "images/" + imgName, new boolean[0])
                        .params("platform", "2", new boolean[0])
                        .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                        .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0]))
                        .execute(callback);
            } else {
                ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/Config/getTempKeysForCos").tag("getTempKeysForCos")
                        .params("platform", "2", new boolean[0])
                        .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                        .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0]))
                        .execute(callback);
            }
            // Returns so the crop pipeline below runs only when a source file was given.
            return;
        }
        // Crop the source image off the main thread, then request the upload keys
        File sourceFile = new File(fileName);
        // The emitter sends one value and completes on success, or sends one error, so exactly one
        // of onNext or onError runs below.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                // Runs on an io thread through subscribeOn below, keeping the file work off the
                // main thread.
                BitmapUtils.cropFileToTargetSize(outputFile, sourceFile, w, h);
                emitter.onNext(fileName);
                emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                // The original exception is only printed; the subscriber receives a new Throwable
                // whose fixed message is shown as a toast, and the callback is never called.
                emitter.onError(new Throwable("获取图片失败"));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Runs on the main thread because of observeOn; the key request starts only
                    // after the cropped file has been written.
                    @Override
                    public void onNext(String filePath) {
                        if (isMinio) {
                            // The Minio key is built from the output file's name, not the source,
                            // because the cropped file is the one to be uploaded; for example an
                            // output path ending in a.jpg gives the key images/a.jpg.
                            File outputF = new File(outputFile);
                            ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/config/getTempKeysForMinio").tag("getTempKeysForCos")
                                    .params("key", "images/" + outputF.getName(), new boolean[0])
                                    .params("platform", "2", new boolean[0])
                                    .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                                    .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0]))
                                    .execute(callback);
                        } else {
                            ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/Config/getTempKeysForCos").tag("getTempKeysForCos")
                                    .params("platform", "2", new boolean[0])
                                    .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                                    .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0]))
                                    .execute(callback);
                        }
                    }

                    // On a crop failure the user sees only the toast; the request callback is
                    // never invoked, so callers must not rely on it to clear loading states.
                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            PsimToastUtils.showT(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Needs no login; it signs the request with an MD5 of
     * "log:timestamp=<timestamp>&random_num=<n>", and the server gets the timestamp and n so it
     * can rebuild and compare the same checksum.
     */
    public void getTempKeysForCosLog(String timestamp, StringCallback callback) {
        Random rand = new Random();
        // nextInt(99) gives 0 to 98, which the next line maps into 10 to 99.
        int intRand = rand.nextInt(99);
        // Values 0 to 89 become 10 to 99, and 90 to 98 wrap to 10 to 18; for example 95 gives 95 %
        // 90 = 5, plus 10, which is 15, so the number always has two digits.
        intRand = intRand % 90 + 10;
        // The text must match exactly what the server hashes: same field order, same separators
        // and the same n that is sent as random_num.
        String checkSum = "log:timestamp=" + timestamp + "&random_num=" + intRand;
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/config/getTempKeysForCosLog").tag("getTempKeysForCosLog")
                .params("platform", "2", new boolean[0])
                .params("timestamp", timestamp, new boolean[0])
                .params("random_num", intRand, new boolean[0])
                .params("check_sum", Md5Utils.getMD5(checkSum), new boolean[0]))
                .execute(callback);
    }

    /**
     * Needs no login; the seller id is sent under the field name id.
     */
    public void getUserBasicInfo(String sellerId, StringCallback callback) {
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/user/getUserBasicInfo").tag("getUserBasicInfo")
                .params("platform", "2", new boolean[0])
                .params("id", sellerId, new boolean[0]))
                .execute(callback);
    }


    /**
     * rid goes out as relateid and imgurls as img_urls; the endpoint spelling "reoprt" must stay
     * as it is to match the server path.
     */
    public void reoprtAnchor(String rid, String content, String title, String imgurls, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/Anchor/reoprt").tag("reoprtAnchor")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("relateid", rid, new boolean[0])
                .params("content", content, new boolean[0])
                .params("title", title, new boolean[0])
                .params("img_urls", imgurls, new boolean[0]))
                .execute(callback);
    }


    /**
     * Same fields as reoprtAnchor, sent to the short-video report path under its own tag.
     */
    public void reoprtShortvideo(String rid, String content, String title, String imgurls, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/shortvideo/reoprt").tag("reoprtShortvideo")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("relateid", rid, new boolean[0])
                .params("content", content, new boolean[0])
                .params("title", title, new boolean[0])
                .params("img_urls", imgurls, new boolean[0]))
                .execute(callback);
    }

    /**
     * Requires a loaded user, since it also sends uid and token along with the mobile number and
     * the no_check_mobile flag.
     */
    public void sendVerifyCode(String mobile, String no_check_mobile, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/user/sendVerifyCode").tag("sendVerifyCode")
                .params("platform", "2", new boolean[0])
                .params("mobile", mobile, new boolean[0])
                .params("no_check_mobile", no_check_mobile, new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0]))
                .execute(callback);
    }


    /**
     * Returns true only for status "0", or for status "21" when the version check does not ask for
     * an update. For "2" it clears the session and opens the login screen; for "21" it may show a
     * blocking update dialog; any other status shows the server's msg as a toast. A null object or
     * missing status returns false with no side effect.
     */
    public boolean swtichStatus(JSONObject obj) {
        boolean flag = false;
        // Also protects the string switch below, which would throw on a null status.
        if (obj == null || obj.getString("status") == null) {
            return flag;
        }
        // Status is read as a string, so a numeric 0 in the JSON still matches the "0" case.
        String st = obj.getString("status");
        switch (st) {
            case "0":
                flag = true;
                break;
            // Session expired: the steps below wipe the stored registration flag and the in-memory
            // user before sending the user to the login screen.
            case "2":
                flag = false;
                PsimToastUtils.showT("登录信息已过期请重新登陆");
                // Removes the saved "USER_REGIST" entry so the stored registration is not reused
                // after this expiry.
                SPUtils.getInstance().remove("USER_REGIST");
                if (PsimUserInstance.getInstance() != null) {
                    // Nulls the user info, so every guarded request method above becomes a silent
                    // no-op until the user logs in again.
                    PsimUserInstance.getInstance().setUserInfo(null);
                }
                // Launches the login screen first and then asks the activity manager to finish the
                // others, keyed on the login screen's class.
                PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
                PsimActivityManager.getAppManager().finishOthersActivity(PSimPhoneLoginActivity.class);
                break;
            // Server-side version gate. With errData and a current activity: if checkVersion
            // returns true or no Android version is configured, it shows the update dialog and
            // returns false; otherwise it returns true. A missing errData, no current activity or
            // any exception returns false.
            case "21":
                try {
                    // errData holds the download URL and the notice text that the update dialog
                    // shows.
                    ErrData errData = obj.getObject("errData", ErrData.class);
                    if (errData != null && PsimActivityManager.getAppManager().currentActivity() != null) {
                        // Reads the Android version from the user config and checks it against the
                        // current activity; a missing config throws and is caught below, which
                        // returns false.
                        boolean flag1 = PsimCommonUtils.checkVersion(PsimUserInstance.getInstance().getUserConfig().getConfig().getVersion_android(), PsimActivityManager.getAppManager().currentActivity());
                        // An empty configured version is treated like a required update, so the
                        // dialog is shown even when there is nothing to compare.
                        if (flag1 || TextUtils.isEmpty(PsimUserInstance.getInstance().getUserConfig().getConfig().getVersion_android())) {
                            // Builds a new dialog only when none is showing, so several status-21
                            // replies in a row leave a single dialog on screen.
                            if (mUpdateDialog == null || !mUpdateDialog.isShowing()) {
                                mUpdateDialog = new PSimUpdateDialog(PsimActivityManager.getAppManager().currentActivity(),errData.getDl_android_url(),errData.getUpdate_notify_android());
                                // Both settings stop the user from dismissing the dialog by
                                // tapping outside it or with the back key; its close action is the
                                // only way out.
                                mUpdateDialog.setCanceledOnTouchOutside(false);
                                mUpdateDialog.setCancelable(false);
                                // Closing the dialog finishes every activity, so declining the
                                // update ends the app's screens.
                                mUpdateDialog.setClose(()->{
                                    mUpdateDialog.dismiss();
                                    PsimActivityManager.getAppManager().finishAllActivity();
                                });
                                mUpdateDialog.show();
                            }
                            break;
                        }
                        // Reached only when the version check passes and a version is configured,
                        // so the reply counts as success.
                        flag = true;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after an exception or when errData or the current activity is missing;
                // flag is still false.
                break;

            // Any other status is a failure whose msg field from the server is shown as a toast; a
            // missing msg passes null to the toast helper.
            default:
                flag = false;
                PsimToastUtils.showT(obj.getString("msg"));
                break;
        }
        return flag;
    }


    /**
     * Sends the plan id with the user's uid and token; whether the unlock succeeded has to be
     * judged from the reply with check and swtichStatus.
     */
    public void unlockExpertPlan(String plan_id, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/redform/unlockExpertPlan").tag("unlockExpertPlan")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("plan_id", plan_id, new boolean[0]))
                .execute(callback);
    }


    /**
     * Sends only the platform and the user's credentials; the user's bag contents come back
     * through the callback.
     */
    public void userbagList(StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/gift/userbagList").tag("userbagList")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
        ).execute(callback);
    }


    /**
     * All three quiz values are passed through as strings without local checks; amount and
     * vote_item are validated only by the server's reply.
     */
    public void voteQuiz(String quiz_id, String amount, String vote_item, StringCallback callback) {
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        ((PostRequest) OkGo.<String>post(PsimUrlManager.getBaseUrl() + "/api/racequiz/voteQuiz").tag("voteQuiz")
                .params("platform", "2", new boolean[0])
                .params("uid", PsimUserInstance.getInstance().getUserinfo().getId(), new boolean[0])
                .params("token", PsimUserInstance.getInstance().getUserinfo().getToken(), new boolean[0])
                .params("quiz_id", quiz_id, new boolean[0])
                .params("amount", amount, new boolean[0])
                .params("vote_item", vote_item, new boolean[0]))
                .execute(callback);
    }

}
