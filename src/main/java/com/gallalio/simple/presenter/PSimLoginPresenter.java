/*
 * Presenter for login, registration, third-party sign-in, phone binding, SMS codes, password
 * change, API line checks, maintenance queries and the shared app config. Each public method
 * returns at once when no view is attached. Otherwise it builds an OkHttp form body, hands it to
 * the model, applies PsimRxScheduler.Flo_io_main and subscribes, passing the result to the
 * matching view callback and usually passing errors to onErrOcurred. Most methods show progress
 * before the request and hide it on both outcomes. Login and registration bodies also carry device
 * fields: the push registration ID, the app version, the raw oaid and its MD5. getCommonConfig
 * caches its result in userConfig, publishes the H5 domain to PsimApp and SPUtils, and logs
 * request timing as an analytics event.
 */
package com.gallalio.simple.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.jpush.android.helper.JCoreHelper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.model.PSimLoginModel;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.net.PsimRxScheduler;
import com.gallalio.simple.util.PsimStringUtil;
import com.gallalio.simple.util.PsimUserInstance;
import com.tx.im.utils.PsimToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.FormBody;

/**
 * Gets view and isViewAttached() from PSimBasePresenter. Every public method checks
 * isViewAttached() first and sends nothing when it returns false, so callers can invoke these
 * methods while detached without triggering a request.
 */
public class PSimLoginPresenter extends PSimBasePresenter<PSimLoginContract.View> implements PSimLoginContract.Presenter {


    /**
     * Created once in the constructor. Every network request of this presenter goes through this
     * model instance.
     */
    private final PSimLoginContract.Model model;
    /**
     * Set only in the success branch of getCommonConfig and never cleared. Once it holds a value,
     * later transport failures of getCommonConfig return silently.
     */
    private PSimUserConfig userConfig;

    public PSimLoginPresenter() {
        model = new PSimLoginModel();
    }

    /**
     * 函数简单描述:绑定手机号
     */
    @Override
    public void bindMobile(String account, String pwd, String code, String firstInvite, String inviteCode) {
        if (!isViewAttached()) {
            return;
        }
        // Arguments reach form keys by position, not by name: inviteCode is sent as captcha,
        // firstInvite as code and code as smscode. No progress indicator is shown or hidden. A
        // failure reaches the view wrapped in a Throwable with the message 绑定失败 and the original
        // error as its cause.
        model.bindMobile(new FormBody.Builder()
                .add("mobile", account)
                .add("captcha", inviteCode)
                .add("code", firstInvite)
                .add("pwd", pwd)
                .add("smscode", code).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    view.bindMobile(data);
                }, throwable -> {
                    view.onErrOcurred(new Throwable("绑定失败", throwable));
                });


    }


    /**
     * 函数简单描述:绑定手机号
     */
    @Override
    public void bindPhone(String account, String pwd, String code, String firstInvite, String inviteCode) {
        if (!isViewAttached()) {
            return;
        }
        // Same body and error wrapping as bindMobile, but sent through model.bindPhone and
        // delivered to view.bindPhone.
        model.bindPhone(new FormBody.Builder()
                .add("mobile", account)
                .add("captcha", inviteCode)
                .add("code", firstInvite)
                .add("pwd", pwd)
                .add("smscode", code).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    view.bindPhone(data);
                }, throwable -> {
                    view.onErrOcurred(new Throwable("绑定失败", throwable));
                });


    }

    /**
     * 函数简单描述:修改密码
     */
    @Override
    public void changePwd(String mobile, String pwd, String code) {
        if (!isViewAttached()) {
            return;
        }
        // Shown before the request and hidden in both callbacks, each time after the view callback
        // has run.
        view.popPSimProgress();
        model.changePwd(new FormBody.Builder()
                .add("mobile", mobile)
                .add("pwd", pwd)
                .add("smscode", code).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    // The result goes to userRegist, the callback the registration methods also
                    // use, so the view handles a password change in that same handler.
                    view.userRegist(data);
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 函数简单描述:检查api节点是否正常
     */
    @Override
    public void checkApiLine(String url) {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        // The url argument is passed to the model unchanged.
        model.checkApiLine(url)
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    view.checkApiLine(data);
                    view.hidePSimProgress();
                }, throwable -> {
                    // Errors never reach onErrOcurred. The view gets the literal string fail
                    // through checkApiLine instead, so that value is how it recognises a failed
                    // line.
                    view.hidePSimProgress();
                    view.checkApiLine("fail");
                });
    }

    /**
     * 函数简单描述:检查第三方token是否绑定手机号
     */
    @Override
    public void checkThirdBindPhone(String access_token, String openid, String thirdSource) {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        // Null or empty arguments become empty strings, because FormBody.Builder.add does not
        // accept null values.
        model.thirdCheckPhone(new FormBody.Builder()
                .add("access_token", TextUtils.isEmpty(access_token) ? "" : access_token)
                .add("openid", TextUtils.isEmpty(openid) ? "" : openid)
                .add("third_source", TextUtils.isEmpty(thirdSource) ? "" : thirdSource)
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    // The same normalized values are passed back together with a flag. The flag is
                    // true only when bind_phone equals the string 1, so a value of 0, 2 or null
                    // gives false.
                    view.thirdBindPhone(TextUtils.isEmpty(thirdSource) ? "" : thirdSource, TextUtils.isEmpty(access_token) ? "" : access_token,
                            TextUtils.isEmpty(openid) ? "" : openid, "1".equals(data.getData().getBind_phone()));
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 函数简单描述:获取api 节点
     */
    @Override
    public void getApiLines() {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        // Live line list. getTestApiLines reports through the same view callback.
        model.getApiLines()
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    view.getApiLines(data);
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 函数简单描述:获取验证码
     */
    @Override
    public void getCode(String account, String pwd, String type) {
        if (!isViewAttached()) {
            return;
        }
        // mobile is always sent. pwd is sent as code and type as captcha, each only when
        // non-empty, so a call with only an account sends a one-field body.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mobile", account);
        if (!TextUtils.isEmpty(pwd)) {
            builder.add("code", pwd);
        }
        if (!TextUtils.isEmpty(type)) {
            builder.add("captcha", type);
        }

        // This method never calls popPSimProgress, but both of its callbacks call
        // hidePSimProgress.
        model.getCode(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    view.getCode(data);
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 函数简单描述:获取公共配置
     */
    @Override
    public void getCommonConfig() {
        if (!isViewAttached()) {
            return;
        }
        // Start time for the timeCost field. Each logged outcome subtracts it from the current
        // time, so a request that starts at 1000 ms and ends at 1350 ms logs timeCost 350.
        final long startTime = System.currentTimeMillis();
        // Sends an empty form body. Progress is not shown here, but it is hidden on every outcome
        // except status 21.
        model.getCommonConfig(new FormBody.Builder()
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {

                    if (data != null && data.isSuccess()) {
                        // Cached before the view is notified. Because it is set, a transport error
                        // in any later call of this method is ignored.
                        userConfig = data.getData();

                        // Publishing the domain and calling the view share one try block. An
                        // exception in either is printed and swallowed, and the code after it
                        // still hides progress and logs the event. If the domain step throws, the
                        // view callback is skipped.
                        try {

                            if (userConfig != null && userConfig.getConfig() != null) {
                                // Written both to a static field for the running process and to
                                // SPUtils under site_h5_prep_domain, so it can also be read back
                                // from preferences.
                                PsimApp.site_h5_prep_domain = userConfig.getConfig().getSite_h5_prep_domain();
                                SPUtils.getInstance().put("site_h5_prep_domain", userConfig.getConfig().getSite_h5_prep_domain());
                            }
                            view.getCommonConfig(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        view.hidePSimProgress();
                        // Formatted as yyyy/MM/dd HH:mm, then given the suffix -时区- and the
                        // display name of the default time zone.
                        String currentTime = TimeUtils.date2String(new Date(), "yyyy/MM/dd HH:mm");


                        currentTime += "-时区-" + TimeZone.getDefault().getDisplayName();

                        Map<String, Object> params = new HashMap<>();
                        long endTime = System.currentTimeMillis();

                        // Elapsed milliseconds, sent as a string.
                        params.put("timeCost", (endTime - startTime) + "");
                        // Success is encoded as 1, a dash and the timestamp. The failure branches
                        // send a plain 0.
                        params.put("isSuccess", 1 + "-" + currentTime);
                        // The uid note is added only when visitorIsLogin2 reports a logged-in
                        // user.
                        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                            params.put("msg", "suc-uid " + PsimUserInstance.getInstance().getUserinfo().getId());
                        }

                        // All three logging outcomes use the event name configRequestCost and are
                        // told apart by isSuccess.
                        MobclickAgent.onEventObject(PsimApp.getContextInstance(), "configRequestCost", params);

                    } else if (data != null && data.getStatus() == 21) {
                        // Status 21 ends here: no view callback, no hidden progress and no
                        // analytics event.
                        return;
                    } else {
                        // Handles a null response and any non-success status other than 21. The
                        // default text is replaced by the server's msg when that is non-empty.
                        String msg = "http success but err msg";

                        String currentTime = TimeUtils.date2String(new Date(), "yyyy/MM/dd HH:mm");
                        currentTime += "-时区-" + TimeZone.getDefault().getDisplayName();
                        if (data != null && data != null && !TextUtils.isEmpty(data.getMsg())) {
                            msg = data.getMsg();
                        }
                        // The view gets a 配置失败 Throwable whose cause carries msg.
                        view.onErrOcurred(new Throwable("配置失败", new Throwable(msg)));
                        view.hidePSimProgress();

                        Map<String, Object> params = new HashMap<>();
                        long endTime = System.currentTimeMillis();

                        params.put("timeCost", (endTime - startTime) + "");
                        params.put("isSuccess", 0 + "");
                        // msg is logged only when it is shorter than 200 characters. A longer
                        // message is dropped and only timeCost and isSuccess remain.
                        if (msg.length() < 200) {
                            params.put("msg", msg + "-" + currentTime);
                        }
                        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                            // The uid is appended only when msg was kept, so a long message also
                            // drops the uid.
                            if (params.containsKey("msg")) {
                                params.put("msg", params.get("msg") + " err-uid " + PsimUserInstance.getInstance().getUserinfo().getId());
                            }
                        }


                        MobclickAgent.onEventObject(PsimApp.getContextInstance(), "configRequestCost", params);
                    }
                }, throwable -> {
                    // A transport error after an earlier successful load is ignored entirely: no
                    // toast, no event and no view callback.
                    if (userConfig != null) {
                        return;
                    }
                    String currentTime = TimeUtils.date2String(new Date(), "yyyy/MM/dd HH:mm");

                    currentTime += "-时区-" + TimeZone.getDefault().getDisplayName();

                    // The raw exception message is shown to the user as a short toast.
                    if (throwable != null && throwable.getMessage() != null) {
                        PsimToastUtil.toastShortMessage(throwable.getMessage());
                    }

                    view.hidePSimProgress();
                    Map<String, Object> params = new HashMap<>();
                    long endTime = System.currentTimeMillis();

                    params.put("timeCost", (endTime - startTime) + "");
                    params.put("isSuccess", 0 + "");

                    // Same 200-character limit as the failure branch above, with the timestamp
                    // appended.
                    if (throwable != null && throwable.getMessage() != null && !TextUtils.isEmpty(throwable.getMessage())) {
                        if (throwable.getMessage().length() < 200) {
                            params.put("msg", throwable.getMessage() + "-" + currentTime);
                        }
                    }

                    if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                        if (params.containsKey("msg")) {
                            params.put("msg", params.get("msg") + " err-uid " + PsimUserInstance.getInstance().getUserinfo().getId());
                        }
                    }


                    MobclickAgent.onEventObject(PsimApp.getContextInstance(), "configRequestCost", params);


                    // The view learns of the failure through a null config rather than
                    // onErrOcurred, and only after the event is logged.
                    view.getCommonConfig(null);
                });
    }

    /**
     * 函数简单描述:获取维护信息
     */
    @Override
    public void getMaintainceUrl() {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        // Takes no parameters. The result goes straight to view.getMaintainceUrl.
        model.getMaintainceUrl()
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    view.getMaintainceUrl(data);
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 函数简单描述:获取维护状态
     */
    @Override
    public void getMaintanceStatus() {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        // Same flow as getMaintainceUrl, delivered to view.getMaintanceStatus.
        model.getMaintanceStatus()
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    view.getMaintanceStatus(data);
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 获取测试用的api节点列表
     */
    @Override
    public void getTestApiLines() {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        // Test lines arrive through the same getApiLines callback as live lines, so the view
        // cannot tell which request produced them.
        model.getTestApiLines()
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    view.getApiLines(data);
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept. This
     * chain is not routed through view.disposeAuto(), so its callbacks check view for null before
     * using it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void qqLogin(String accessToken, String openId) {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        // If hashing throws, oaid_md5 is sent as an empty string while the raw PsimApp.oaid is
        // still sent under oaid.
        String oaid = "";
        try {
            oaid = PsimStringUtil.md5(PsimApp.oaid);

        } catch (Exception e) {

        }
        // channel and brand both read the psim_channel preference, and imei_md5 is always empty.
        model.qqlogin(new FormBody.Builder()
                .add("login_platform", "2")
                .add("access_token", accessToken)
                .add("openid", openId)
                .add("channel", SPUtils.getInstance().getString("psim_channel"))
                .add("brand", SPUtils.getInstance().getString("psim_channel"))
                .add("app_reg_id", JCoreHelper.getRegistrationID(PsimApp.getContextInstance()))
                .add("imei_md5", "")
                .add("app_ver", PsimStringUtil.getVersionCode(PsimApp.getContextInstance()))
                .add("oaid_md5", oaid)
                .add("oaid", PsimApp.oaid)
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .subscribe(data -> {
                    // A successful response whose login_action is regist also logs an app_register
                    // event with the account, id and registration time. The view gets userLogin in
                    // either case.
                    if (data.isSuccess() && TextUtils.equals(data.getData().getLogin_action(), "regist")) {
                        if (data.getData() != null) {
                            Map<String, Object> params = new HashMap<>();

                            params.put("info", "account:" + data.getData().getAccount() + " id:" + data.getData().getId() + "regist_time:" + data.getData().getRegist_time());

                            MobclickAgent.onEventObject(PsimApp.getContextInstance(), "app_register", params);

                        }

                    }
                    if (view != null) {
                        view.userLogin(data);
                        view.hidePSimProgress();
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });

    }

    /**
     * Same request as qqLogin plus account and smscode, sent through the same model.qqlogin call,
     * with the same result handling.
     */
    @SuppressLint("CheckResult")
    @Override
    public void qqLoginWithPhone(String accessToken, String openId, String phone, String smscode) {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        String oaid = "";
        try {
            oaid = PsimStringUtil.md5(PsimApp.oaid);

        } catch (Exception e) {

        }
        model.qqlogin(new FormBody.Builder()
                .add("login_platform", "2")
                .add("access_token", accessToken)
                .add("openid", openId)
                .add("account", phone)
                .add("smscode", smscode)
                .add("channel", SPUtils.getInstance().getString("psim_channel"))
                .add("brand", SPUtils.getInstance().getString("psim_channel"))
                .add("app_reg_id", JCoreHelper.getRegistrationID(PsimApp.getContextInstance()))
                .add("imei_md5", "")
                .add("app_ver", PsimStringUtil.getVersionCode(PsimApp.getContextInstance()))
                .add("oaid_md5", oaid)
                .add("oaid", PsimApp.oaid)
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .subscribe(data -> {
                    if (data.isSuccess() && TextUtils.equals(data.getData().getLogin_action(), "regist") && TextUtils.equals(data.getData().getLogin_action(), "regist")) {
                        if (data.getData() != null) {
                            Map<String, Object> params = new HashMap<>();

                            params.put("info", "account:" + data.getData().getAccount() + " id:" + data.getData().getId() + "regist_time:" + data.getData().getRegist_time());

                            MobclickAgent.onEventObject(PsimApp.getContextInstance(), "app_register", params);

                        }

                    }
                    if (view != null) {
                        view.userLogin(data);
                        view.hidePSimProgress();
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });

    }


    /**
     * 函数简单描述:换一换昵称
     */
    @Override
    public void refreshNickname(String id) {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        FormBody.Builder builder = new FormBody.Builder();
        // The nickname id is sent under the key categoryId.
        builder.add("categoryId", id);

        model.refreshNickname(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    view.refreshNickname(data);
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 发送绑定验证码
     */
    @Override
    public void sendBindSms(String account, String pwd, String code, String firstInvite) {
        if (!isViewAttached()) {
            return;
        }
        // Arguments are again mapped by position: code is sent as captcha, pwd as code and
        // firstInvite as pwd. No progress handling. Failures are wrapped with the message 获取验证码失败.
        model.sendBindSms(new FormBody.Builder()
                .add("mobile", account)
                .add("captcha", code)
                .add("code", pwd)
                .add("pwd", firstInvite).build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    view.sendBindSms(data);
                }, throwable -> {
                    view.onErrOcurred(new Throwable("获取验证码失败", throwable));
                });


    }

    /**
     * 函数简单描述:设置账号名
     */
    @Override
    public void setAccountName(String accountName, String code, String inviteCode, String firstInvite) {
        if (!isViewAttached()) {
            return;
        }
        // Each field is added only when non-empty, so the body can hold any subset of the four,
        // including none.
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(accountName))
            builder.add("account_name", accountName);
        if (!TextUtils.isEmpty(code))
            builder.add("smscode", code);
        if (!TextUtils.isEmpty(inviteCode))
            builder.add("code", inviteCode);
        if (!TextUtils.isEmpty(firstInvite))
            builder.add("captcha", firstInvite);
        // Both callbacks hide progress, but this method does not show it.
        model.setAccountName(builder.build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    view.setAccountName(data);
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });

    }

    /**
     * 函数简单描述:用户登陆
     */
    @Override
    public void userLogin(String username, String pwd) {
        if (!isViewAttached()) {
            return;
        }

        String oaid = "";
        try {
            oaid = PsimStringUtil.md5(PsimApp.oaid);

        } catch (Exception e) {

        }
        // A null registration ID or username becomes an empty string before the body is built.
        String app_reg_id = JCoreHelper.getRegistrationID(PsimApp.getContextInstance());
        app_reg_id = app_reg_id == null ? "" : app_reg_id;
        username = username == null ? "" : username;
        view.popPSimProgress();
        // Unlike the third-party logins, this chain goes through view.disposeAuto(). Its callbacks
        // still check view for null.
        model.userLogin(new FormBody.Builder()
                .add("account", username)
                .add("login_platform", "2")
                .add("pwd", pwd)
                .add("app_reg_id", app_reg_id)
                .add("imei_md5", "")
                .add("oaid_md5", oaid)
                .add("oaid", PsimApp.oaid)
                .add("app_ver", PsimStringUtil.getVersionCode(PsimApp.getContextInstance()))
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    if (view != null) {
                        view.userLogin(data);
                        view.hidePSimProgress();
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });

    }

    /**
     * 函数简单描述:用户注册
     */
    @Override
    public void userRegist(String username, String pwd, String recommendCode, String channel_keys, String uts_caid) {
        if (!isViewAttached()) {
            return;
        }
        String oaid = "";
        try {
            oaid = PsimStringUtil.md5(PsimApp.oaid);

        } catch (Exception e) {

        }
        view.popPSimProgress();
        // channel comes from the channel_keys argument, while brand still reads the psim_channel
        // preference. recommendCode is sent under smscode.
        model.userRegist(new FormBody.Builder()
                .add("login_platform", "2")
                .add("account", username)
                .add("pwd", pwd)
                .add("smscode", recommendCode)
                .add("channel", channel_keys)
                .add("brand", SPUtils.getInstance().getString("psim_channel"))
                .add("app_reg_id", JCoreHelper.getRegistrationID(PsimApp.getContextInstance()))
                .add("imei_md5", "")
                .add("app_ver", PsimStringUtil.getVersionCode(PsimApp.getContextInstance()))
                .add("oaid_md5", oaid)
                .add("oaid", PsimApp.oaid)
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    // Reported through userRegist, the same callback used by changePwd and
                    // userRegistNew.
                    view.userRegist(data);
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * 函数简单描述:用户注册
     */
    @Override
    public void userRegistNew(String account, String pwdCode, String smsCode, String codeRecommend, String captcha) {
        if (!isViewAttached()) {
            return;
        }
        String oaid = "";
        try {
            oaid = PsimStringUtil.md5(PsimApp.oaid);

        } catch (Exception e) {

        }

        // Caller-supplied fields are added only when non-empty. The fixed device fields below are
        // then appended to the same builder, so they are always present.
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(account))
            builder.add("account", account);
        if (!TextUtils.isEmpty(smsCode))
            builder.add("smscode", smsCode);
        if (!TextUtils.isEmpty(codeRecommend))
            builder.add("code", codeRecommend);
        if (!TextUtils.isEmpty(captcha))
            builder.add("captcha", captcha);
        if (!TextUtils.isEmpty(pwdCode)) {
            builder.add("pwd", pwdCode);
        }

        view.popPSimProgress();
        model.userRegistNew(builder
                .add("login_platform", "2")
                .add("channel", SPUtils.getInstance().getString("psim_channel"))
                .add("brand", SPUtils.getInstance().getString("psim_channel"))
                .add("app_reg_id", JCoreHelper.getRegistrationID(PsimApp.getContextInstance()))
                .add("imei_md5", "")
                .add("app_ver", PsimStringUtil.getVersionCode(PsimApp.getContextInstance()))
                .add("oaid_md5", oaid)
                .add("oaid", PsimApp.oaid)
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .to(view.disposeAuto())
                .subscribe(data -> {
                    view.userRegist(data);
                    view.hidePSimProgress();
                }, throwable -> {
                    view.onErrOcurred(throwable);
                    view.hidePSimProgress();
                });
    }

    /**
     * Same fields and register-event logging as qqLogin, sent through model.wxLogin. The
     * subscription is not tied to view.disposeAuto(), which is why the callbacks check view for
     * null.
     */
    @SuppressLint("CheckResult")
    @Override
    public void wxLogin(String access_token, String openId) {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        String oaid = "";
        try {
            oaid = PsimStringUtil.md5(PsimApp.oaid);

        } catch (Exception e) {

        }
        model.wxLogin(new FormBody.Builder()
                .add("login_platform", "2")
                .add("access_token", access_token)
                .add("openid", openId)
                .add("channel", SPUtils.getInstance().getString("psim_channel"))
                .add("brand", SPUtils.getInstance().getString("psim_channel"))
                .add("app_reg_id", JCoreHelper.getRegistrationID(PsimApp.getContextInstance()))
                .add("imei_md5", "")
                .add("app_ver", PsimStringUtil.getVersionCode(PsimApp.getContextInstance()))
                .add("oaid_md5", oaid)
                .add("oaid", PsimApp.oaid)
                .build()).compose(PsimRxScheduler.Flo_io_main())
                .subscribe(data -> {
                    // A regist action on success is also reported as an app_register analytics
                    // event before the view gets userLogin.
                    if (data.isSuccess() && TextUtils.equals(data.getData().getLogin_action(), "regist")) {
                        if (data.getData() != null) {
                            Map<String, Object> params = new HashMap<>();

                            params.put("info", "account:" + data.getData().getAccount() + " id:" + data.getData().getId() + "regist_time:" + data.getData().getRegist_time());

                            MobclickAgent.onEventObject(PsimApp.getContextInstance(), "app_register", params);

                        }


                    }
                    if (view != null) {
                        view.userLogin(data);
                        view.hidePSimProgress();
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });

    }

    /**
     * Adds account and smscode to the wxLogin body. All other fields and the result handling match
     * wxLogin.
     */
    @SuppressLint("CheckResult")
    @Override
    public void wxLoginWithPhone(String access_token, String openId, String phone, String smscode) {
        if (!isViewAttached()) {
            return;
        }
        view.popPSimProgress();
        String oaid = "";
        try {
            oaid = PsimStringUtil.md5(PsimApp.oaid);

        } catch (Exception e) {

        }
        model.wxLogin(new FormBody.Builder()
                .add("login_platform", "2")
                .add("access_token", access_token)
                .add("openid", openId)
                .add("account", phone)
                .add("smscode", smscode)
                .add("channel", SPUtils.getInstance().getString("psim_channel"))
                .add("brand", SPUtils.getInstance().getString("psim_channel"))
                .add("app_reg_id", JCoreHelper.getRegistrationID(PsimApp.getContextInstance()))
                .add("imei_md5", "")
                .add("app_ver", PsimStringUtil.getVersionCode(PsimApp.getContextInstance()))
                .add("oaid_md5", oaid)
                .add("oaid", PsimApp.oaid)
                .build())
                .compose(PsimRxScheduler.Flo_io_main())
                .subscribe(data -> {
                    if (data.isSuccess() && TextUtils.equals(data.getData().getLogin_action(), "regist")) {
                        if (data.getData() != null) {
                            Map<String, Object> params = new HashMap<>();

                            params.put("info", "account:" + data.getData().getAccount() + " id:" + data.getData().getId() + "regist_time:" + data.getData().getRegist_time());

                            MobclickAgent.onEventObject(PsimApp.getContextInstance(), "app_register", params);

                        }

                    }
                    if (view != null) {
                        view.userLogin(data);
                        view.hidePSimProgress();
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onErrOcurred(throwable);
                        view.hidePSimProgress();
                    }
                });

    }
}
