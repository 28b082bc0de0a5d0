/*
 * Groups the three login roles as nested interfaces. Presenter methods take plain strings. Model
 * methods take OkHttp request bodies and return RxJava Flowable streams of responses, and View
 * callbacks receive those responses. Many names recur across the roles, such as getCode or
 * bindPhone, and in those cases the Model result type matches the View parameter type. The
 * contract covers API line selection, verification codes, registration, phone and third-party
 * login, phone binding, maintenance status, nickname refresh and password change.
 */
package com.gallalio.simple.contract;

import com.gallalio.common.model.ApiLineItem;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.base.PSimBaseCommonView;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimCheckThirdBindPhoneRes;
import com.gallalio.simple.model.entity.PSimCodeMsg;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.model.entity.RefreshNickNameData;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/** 登录 */
public interface PSimLoginContract {
    /**
     * Every callback is an empty default, so an implementer overrides only the ones it handles. A
     * result sent to a callback that is not overridden is dropped without error.
     */
    public interface View extends PSimBaseCommonView {
        default void checkApiLine(String apiLine) {
        }

        default void getApiLines(ArrayList<ApiLineItem> apiLineItems) {
        }

        default void getCode(PSimBaseResponse<PSimCodeMsg> response) {
        }

        default void userRegist(PSimBaseResponse<PSimUserRegist> response) {
        }

        default void userLogin(PSimBaseResponse<PSimUserRegist> response) {
        }

        default void getCommonConfig(PSimBaseResponse<PSimUserConfig> response) {
        }

        default void setAccountName(PSimBaseResponse response) {
        }

        /**
         * Unlike its neighbours, this callback takes the third-party credentials and a check flag
         * rather than a server response.
         */
        default void thirdBindPhone(String openId, String token, String type, boolean check) {
        }

        default void bindPhone(PSimBaseResponse response) {
        }

        default void bindMobile(PSimBaseResponse response) {
        }

        default void sendBindSms(PSimBaseResponse response) {
        }

        default void getMaintanceStatus(PSimBaseResponse response) {
        }

        /**
         * Receives a bare ApiLineItem, matching Model.getMaintainceUrl, which is not wrapped in
         * PSimBaseResponse.
         */
        default void getMaintainceUrl(ApiLineItem res) {
        }

        default void refreshNickname(PSimBaseResponse<RefreshNickNameData> response) {
        }


        default void userRegistNew(PSimBaseResponse<PSimUserRegist> response) {
        }
    }

    /**
     * All methods return void, so results can reach the caller only through View callbacks or
     * other side effects.
     */
    public interface Presenter {
        void getApiLines();

        void getTestApiLines();

        void checkApiLine(String apiLine);

        void getCode(String phone, String type, String verifyToken);

        void userRegist(String platform, String packageName, String phone, String code, String inviteCode);

        void userRegistNew(String loginType, String loginName, String password, String phone, String code);

        void userLogin(String phone, String code);

        void getCommonConfig();

        void setAccountName(String deeplink, String sourcepage, String loginType, String loginName);

        void checkThirdBindPhone(String platform, String openId, String token);

        void qqLogin(String openId, String token);

        void wxLogin(String openId, String token);

        /**
         * The WithPhone variants add a verification code and a phone number to the QQ or wx
         * credentials. Model has only one qqlogin and one wxLogin, each taking a FormBody, so both
         * variants share that call shape.
         */
        void qqLoginWithPhone(String openId, String token, String code, String phone);

        void wxLoginWithPhone(String openId, String token, String code, String phone);

        void bindPhone(String openId, String token, String type, String phone, String code);

        void bindMobile(String phone, String vertifyCode, String openId, String type, String userId);

        void sendBindSms(String phone, String verifyToken, String vatifyCode, String type);

        void getMaintainceUrl();

        void getMaintanceStatus();

        void refreshNickname(String pageName);

        void changePwd(String oldPassword, String password, String token);
    }

    /**
     * Each method returns an RxJava Flowable. Apart from checkApiLine's URL string, inputs arrive
     * as OkHttp bodies rather than the plain strings the Presenter accepts.
     */
    public interface Model {
        Flowable<ArrayList<ApiLineItem>> getApiLines();

        Flowable<ArrayList<ApiLineItem>> getTestApiLines();

        Flowable<String> checkApiLine(String apiUrl);

        Flowable<PSimBaseResponse<PSimCodeMsg>> getCode(RequestBody body);

        Flowable<PSimBaseResponse<PSimUserRegist>> userRegist(RequestBody body);

        Flowable<PSimBaseResponse<PSimUserRegist>> userRegistNew(RequestBody body);

        Flowable<PSimBaseResponse<PSimUserRegist>> userLogin(RequestBody body);

        /**
         * FormBody extends RequestBody in OkHttp, so the methods typed with FormBody accept only
         * form-encoded bodies, while the rest accept any body.
         */
        Flowable<PSimBaseResponse<PSimUserConfig>> getCommonConfig(FormBody formBody);

        Flowable<PSimBaseResponse> setAccountName(RequestBody body);

        Flowable<PSimBaseResponse<PSimCheckThirdBindPhoneRes>> thirdCheckPhone(FormBody body);

        Flowable<PSimBaseResponse<PSimUserRegist>> qqlogin(FormBody body);

        Flowable<PSimBaseResponse<PSimUserRegist>> wxLogin(FormBody body);

        Flowable<PSimBaseResponse> bindPhone(FormBody form);

        Flowable<PSimBaseResponse> bindMobile(FormBody form);

        Flowable<PSimBaseResponse> sendBindSms(FormBody body);

        Flowable<ApiLineItem> getMaintainceUrl();

        Flowable<PSimBaseResponse> getMaintanceStatus();

        Flowable<PSimBaseResponse<RefreshNickNameData>> refreshNickname(RequestBody body);

        Flowable<PSimBaseResponse<PSimUserRegist>> changePwd(RequestBody body);
    }
}
