/*
 * Builds the Retrofit API service used for network calls, reached through a lazily created
 * singleton. Each getApi call assembles a fresh OkHttp client. That client adds a common-parameter
 * interceptor filled from build info, the saved channel and, when a session is present, the user's
 * token and id. It then adds a pass-through request interceptor and a logging interceptor set to
 * NONE. Responses are parsed with Gson and calls are adapted to RxJava 3 types.
 */
package com.gallalio.simple.net;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.efs.sdk.net.OkHttpInterceptor;
import com.efs.sdk.net.OkHttpListener;

import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.util.PsimStringUtil;
import com.gallalio.simple.util.PsimUrlManager;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PsimRetrofitClient {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile PsimRetrofitClient instance;

    private PsimRetrofitClient() {
    }

    private Interceptor getHeaderInterceptor() {

        // Rebuilds the request from its own builder without changes, so it reaches the next
        // interceptor as it was.
        return chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            Request request = requestBuilder.build();
            return chain.proceed(request);
        };

    }

    /**
     * 获取请求实例
     *
     * @return
     */
    public static PsimRetrofitClient getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PsimRetrofitClient.class) {
                if (instance == null) {
                    instance = new PsimRetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * 打印拦截器
     *
     * @return
     */
    private Interceptor getInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE means this interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    /**
     * Resets the shared instance so the next getInstance call creates a new one; getApi reads no
     * instance fields, so services it already returned are unaffected.
     */
    public void clearInstance() {
        instance = null;
    }


    public PSimAPIService getApi() {
        // Parameter values are read at call time, so a service created before login carries no
        // token or uid; call getApi again after the session changes to include them.
        PsimBasicParamsInterceptor.Builder builder = new PsimBasicParamsInterceptor
                .Builder();
        builder.addParam("platform", "2");
        builder.addParam("sp_source", "11");
        builder.addParam("app_version", PsimStringUtil.getVersionCode(PsimApp.getContextInstance()));
        builder.addParam("mobile_model", Build.BRAND + Build.MODEL);
        builder.addParam("system_ver", Build.VERSION.SDK_INT+"");
        builder.addParam("channel_code", SPUtils.getInstance().getString("psim_channel"));
        // Token and uid are added only when visitorIsLogin2 is true, user info is present and its
        // token is non-empty.
        if (PsimUserInstance.getInstance().visitorIsLogin2() && PsimUserInstance.getInstance().getUserinfo() != null && !TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getToken())) {
            builder.addParam("token", PsimUserInstance.getInstance().getUserinfo().getToken());
            builder.addParam("uid", PsimUserInstance.getInstance().getUserinfo().getId());
        }
        // Interceptors added with addInterceptor run in the order added: common parameters, then
        // the pass-through, then logging. OkHttpInterceptor is a network interceptor, so it runs
        // after them, closer to the wire.
        OkHttpClient client_http = new OkHttpClient().newBuilder()
                .eventListenerFactory(OkHttpListener.get())
                .addNetworkInterceptor(new OkHttpInterceptor())
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(30, TimeUnit.SECONDS)//设置请求超时时间
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(builder.build())
                .addInterceptor(getHeaderInterceptor())
                .addInterceptor(getInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client_http)
                .baseUrl(PsimUrlManager.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        return retrofit.create(PSimAPIService.class);
    }


}
