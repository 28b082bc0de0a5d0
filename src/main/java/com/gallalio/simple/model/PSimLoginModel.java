/*
 * Supplies the login contract's network calls as Retrofit Flowables, and because they are cold no
 * request goes out until something subscribes. Account, third-party login, SMS and config calls
 * all go through the shared API from PsimRetrofitClient.getInstance(). The line and maintenance
 * calls instead build a new OkHttpClient and Retrofit on each call, aimed at a base URL given by
 * the caller or read from SPUtils at call time. These per-call clients use 30-second read, connect
 * and write timeouts and the socket factory, trust manager and hostname verifier from
 * SSLSocketClient.
 */
package com.gallalio.simple.model;

import com.blankj.utilcode.util.SPUtils;
import com.efs.sdk.net.OkHttpInterceptor;
import com.efs.sdk.net.OkHttpListener;
import com.gallalio.common.model.ApiLineItem;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.SSLSocketClient;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimCheckThirdBindPhoneRes;
import com.gallalio.simple.model.entity.PSimCodeMsg;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.model.entity.RefreshNickNameData;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.net.PsimRetrofitClient;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;

public class PSimLoginModel implements PSimLoginContract.Model {


    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> userLogin(RequestBody body) {
        // Passes the caller's body unchanged to the shared API, and this model adds no fields of
        // its own.
        return PsimRetrofitClient.getInstance().getApi().userLogin(body);
    }

    @Override
    public Flowable<PSimBaseResponse> setAccountName(RequestBody body) {
        return PsimRetrofitClient.getInstance().getApi().setAccountName(body);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> userRegist(RequestBody body) {
        return PsimRetrofitClient.getInstance().getApi().userRegist(body);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> userRegistNew(RequestBody body) { return PsimRetrofitClient.getInstance().getApi().registNew(body); }

    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> qqlogin(FormBody body) {
        // Takes a FormBody rather than any RequestBody, so only form-encoded fields can be sent.
        return PsimRetrofitClient.getInstance().getApi().qqlogin(body);
    }

    @Override
    public Flowable<PSimBaseResponse> bindMobile(FormBody body) { return PsimRetrofitClient.getInstance().getApi().bindMobile(body); }

    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> wxLogin(FormBody body) {
        return PsimRetrofitClient.getInstance().getApi().wxlogin(body);
    }


    /**
     * @param url base url to check
     */
    @Override
    public Flowable<String> checkApiLine(String url) {
        //判断当前URL是否可用
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .eventListenerFactory(OkHttpListener.get())
                .addNetworkInterceptor(new OkHttpInterceptor())
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        // A new client is built on each call, so its connection pool is not shared with other
        // requests.
        PSimAPIService service = retrofit.create(PSimAPIService.class);
        // A non-2xx status or a network failure reaches the subscriber as onError rather than as a
        // value.
        return service.checkApiLine();
    }

    /**
     * @param body params of body
     */
    @Override
    public Flowable<PSimBaseResponse<PSimUserConfig>> getCommonConfig(@Body FormBody body) {
        return PsimRetrofitClient.getInstance().getApi().getCommonConfig(body);
    }


    @Override
    public Flowable<PSimBaseResponse<PSimUserRegist>> changePwd(RequestBody body) {
        return PsimRetrofitClient.getInstance().getApi().changePwd(body);
    }


    @Override
    public Flowable<PSimBaseResponse<PSimCodeMsg>> getCode(RequestBody body) {
        return PsimRetrofitClient.getInstance().getApi().getCode(body);
    }


    @Override
    public Flowable<PSimBaseResponse<RefreshNickNameData>> refreshNickname(RequestBody body) {
        return PsimRetrofitClient.getInstance().getApi().refreshNickname(body);
    }

    @Override
    public Flowable<PSimBaseResponse<PSimCheckThirdBindPhoneRes>> thirdCheckPhone(FormBody body) {
        // Maps to the API's checkBindPhone method, despite the different method name here.
        return PsimRetrofitClient.getInstance().getApi().checkBindPhone(body);
    }

    @Override
    public Flowable<PSimBaseResponse> sendBindSms(FormBody body) {
        return PsimRetrofitClient.getInstance().getApi().sendBindSms(body);
    }

    @Override
    public Flowable<PSimBaseResponse> bindPhone(FormBody body) {
        return PsimRetrofitClient.getInstance().getApi().bindPhone(body);
    }


    /**
     * get api url list
     */
    @Override
    public Flowable<ArrayList<ApiLineItem>> getApiLines() {
        // The origin is read from the API_LINE_ORIGIN preference on each call and falls back to
        // the default literal when the key is absent, so a newly stored origin applies from the
        // next call.
        String baseUrl = SPUtils.getInstance().getString("API_LINE_ORIGIN", "https://apk-bucket.example");
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .eventListenerFactory(OkHttpListener.get())
                .addNetworkInterceptor(new OkHttpInterceptor())
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        // Gson turns the reply into the ArrayList<ApiLineItem> declared by the service method.
        return retrofit.create(PSimAPIService.class).getApiLines();
    }

    /**
     * get test api urls
     */
    @Override
    public Flowable<ArrayList<ApiLineItem>> getTestApiLines() {
        // Uses the same origin lookup and client settings as getApiLines, and only the endpoint
        // differs.
        String baseUrl = SPUtils.getInstance().getString("API_LINE_ORIGIN", "https://apk-bucket.example");
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .eventListenerFactory(OkHttpListener.get())
                .addNetworkInterceptor(new OkHttpInterceptor())
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        return retrofit.create(PSimAPIService.class).getTestApiLines();
    }

    /**
     * get maintance url
     */
    @Override
    public Flowable<ApiLineItem> getMaintainceUrl() {
        String baseUrl = SPUtils.getInstance().getString("API_LINE_ORIGIN", "https://apk-bucket.example");
        // Unlike the other per-call clients, this one adds no event listener factory or network
        // interceptor, so those hooks never see this request.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        // Emits a single ApiLineItem rather than a list.
        return retrofit.create(PSimAPIService.class).getMaintainceUrl();
    }

    @Override
    public Flowable<PSimBaseResponse> getMaintanceStatus() {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .eventListenerFactory(OkHttpListener.get())
                .addNetworkInterceptor(new OkHttpInterceptor())
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();
        // The base URL comes from the MAINTANCE_URL preference at call time. If that key was never
        // stored, the empty default makes baseUrl throw IllegalArgumentException right here,
        // synchronously rather than through the Flowable.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(SPUtils.getInstance().getString("MAINTANCE_URL", ""))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        return retrofit.create(PSimAPIService.class).getMaintanceStatus();
    }
}
