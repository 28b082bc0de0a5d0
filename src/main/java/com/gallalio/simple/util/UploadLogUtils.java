/*
 * Collects the app's local log directory into a zip named after the user, time and time zone, then
 * sends it to cloud object storage. uploadTxLogFile zips the logs and, only on success, calls
 * getTempeKeyAndUploadLog. That method obtains temporary storage credentials over HTTP and hands
 * them through forwardUploadLog to upLoadLog. upLoadLog builds a COS client from the stored login
 * config and those credentials, then puts the zip asynchronously. Every failure along the chain is
 * only printed or silently dropped, so callers get no result.
 */
package com.gallalio.simple.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.simple.model.entity.PSimLoginConfig;
import com.gallalio.simple.model.entity.PSimQCloudData;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class UploadLogUtils {


    /**
     * Thin pass-through from the credential callbacks to the upload step.
     */
    static void forwardUploadLog(PSimQCloudData psimQCloudData, String filepath, String logName, Context context) {
        upLoadLog(psimQCloudData, filepath, logName, context);
    }

    /**
     * 获取临时密钥，上传到腾讯云
     */
    private static void getTempeKeyAndUploadLog(String file, String fileName, Context pContext) {
        // There are two credential paths. A logged-in visitor requests storage keys directly;
        // otherwise the method first fetches a config token "t" and exchanges it for log-upload
        // keys. Both paths end in forwardUploadLog with the parsed "data" object. A failed check,
        // missing data or empty token ends the chain with no upload and no error reported.
        if (PsimUserInstance.getInstance() != null && PsimUserInstance.getInstance().visitorIsLogin2()) {
            PsimHttpUtils.getInstance().getTempKeysForCos(false, "", "", new StringCallback() {
                @Override
                public void onSuccess(Response<String> pResponse) {
                    JSONObject jsonObject = PsimHttpUtils.getInstance().check(pResponse);
                    if (jsonObject != null && PsimHttpUtils.getInstance().swtichStatus(jsonObject)) {
                        JSONObject jsonReal = jsonObject.getJSONObject("data");
                        if (jsonReal != null) {
                            forwardUploadLog(JSON.toJavaObject(jsonReal, PSimQCloudData.class), file, fileName, pContext);
                        }
                    }
                }
            }, null, 0, 0);
        } else {
            PsimHttpUtils.getInstance().getConfigGt(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                    if (jsonObject != null && PsimHttpUtils.getInstance().swtichStatus(jsonObject)) {
                        JSONObject jsonReal = jsonObject.getJSONObject("data");
                        if (jsonReal != null) {
                            String t = jsonReal.getString("t");
                            if (!TextUtils.isEmpty(t)) {
                                PsimHttpUtils.getInstance().getTempKeysForCosLog(t, new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> pResponse) {
                                        JSONObject jsonObject = PsimHttpUtils.getInstance().check(pResponse);
                                        if (jsonObject != null && PsimHttpUtils.getInstance().swtichStatus(jsonObject)) {
                                            JSONObject jsonReal = jsonObject.getJSONObject("data");
                                            if (jsonReal != null) {
                                                PSimQCloudData psimQCloudData = JSON.toJavaObject(jsonReal, PSimQCloudData.class);
                                                forwardUploadLog(psimQCloudData, file, fileName, pContext);
                                            }
                                        }
                                    }
                                });

                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * 上传文件到腾讯云对象存储
     */
    private static void upLoadLog(PSimQCloudData psimQCloudData, String filepath, String logName, Context pContext) {
        // The upload needs both the stored login config (app id, region, bucket) and the temporary
        // credentials; without either, nothing is sent.
        if (PsimUserInstance.getInstance() == null
                || PsimUserInstance.getInstance().getUserConfig() == null
                || PsimUserInstance.getInstance().getUserConfig().getConfig() == null
                || psimQCloudData == null) {
            return;
        }
        PSimLoginConfig config = PsimUserInstance.getInstance().getUserConfig().getConfig();
        String appId = config.getQcloud_appid();
        String region = config.getCos_region();

        String bucklet = config.getCos_bucket();
        // Objects land under the "err-log/" prefix using the zip's file name, e.g.
        // "err-log/123-...-AsiaShanghai.zip".
        String cosPath = "err-log/" + logName;
        //创建 CosXmlServiceConfig 对象
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appId, region)
                .isHttps(true) // 使用 HTTPS 请求
                .builder();

        String tmpSecretId = psimQCloudData.getCredentials().getTmpSecretId();// "云 API 密钥 SecretId";
        String tmpSecretKey = psimQCloudData.getCredentials().getTmpSecretKey();// "云 API 密钥 SecretKey";
        String sessionToken = psimQCloudData.getCredentials().getSessionToken();
        long expiredTime = psimQCloudData.getExpiredTime();
        long startTime = psimQCloudData.getStartTime();
        //使用自己的临时秘钥初始化 CredentialProvider
        PsimCredentialProvider psimCredentialProvider = new PsimCredentialProvider(tmpSecretId, tmpSecretKey, sessionToken, expiredTime, startTime);

        // 初始化 COSXML 服务
        CosXmlSimpleService cosXmlService = new CosXmlService(pContext, serviceConfig, psimCredentialProvider);

        //将文件上传到cos上
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucklet, cosPath, filepath);

        //设置参与签名的请求头

        Set<String> signSet = new HashSet<>();
        // Only the Host header takes part in the request signature.
        signSet.add("Host");
        putObjectRequest.setSignParamsAndHeaders(null, signSet);


        //附带标签上传
        try {
            // Tags the object as log_type=error. If setting the header fails, the exception is
            // printed and the upload still goes ahead untagged.
            putObjectRequest.setRequestHeaders("x-cos-tagging", "log_type" + "=" + "error", false);
        } catch (CosXmlClientException e) {
            e.printStackTrace();
        }

        //设置上传结果监听
        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                PutObjectResult result1 = (PutObjectResult) result;
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                if (exception != null) {
                    exception.printStackTrace();
                } else if (serviceException != null) {
                    serviceException.printStackTrace();
                }
            }
        });
    }


    public static void uploadTxLogFile(Context pContext) {
        // Returns early when the context or its external files root is unavailable.
        if (pContext == null || pContext.getExternalFilesDir("/") == null || !pContext.getExternalFilesDir("/").exists())
            return;

        File fileLog = pContext.getExternalFilesDir("log");
        if (fileLog != null && fileLog.exists()) {
            // The user id falls back to "" when there is no user info, so the zip name then starts
            // with "-".
            String userId = "";
            if (PsimUserInstance.getInstance() != null) {
                if (PsimUserInstance.getInstance().getUserinfo() != null) {
                    if (!TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getId())) {
                        userId = PsimUserInstance.getInstance().getUserinfo().getId();
                    }
                }
            }

            if (Locale.getDefault() != null) {
                String date = TimeUtils.date2String(new Date(), "yyyyMMddHHmm");
                String timeZoneID = TimeZone.getDefault().getID(); //获取时区ID
                // Slashes are removed so the zone id can be part of a file name, e.g.
                // "Asia/Shanghai" becomes "AsiaShanghai".
                timeZoneID = timeZoneID.replace("/", "");
                userId = userId + "-" + date + "-" + timeZoneID;
            }

            // The zip goes into the app's external "zip" directory and is named
            // userId-yyyyMMddHHmm-zone.zip.
            File fileZip = new File(pContext.getExternalFilesDir("zip").getPath() + "/" + userId + ".zip");
            fileZip.exists();

            if (fileLog.isDirectory()) {
                List<String> filt = new ArrayList<>();
                List<String> strings = new ArrayList<>();
                filt.add(fileLog.getPath());

                // Along with the log directory path and the target path, two strings go to the
                // zipper: today's date as yyyyMMdd and "mmap".
                strings.add(TimeUtils.date2String(new Date(), "yyyyMMdd"));
                strings.add("mmap");

                try {
                    boolean b = ZipPsimUtils.zipFilesWithReg(filt, fileZip.getPath(), strings);

                    // Only a true result from zipping starts the credential request and upload. A
                    // thrown exception is printed and nothing is sent.
                    if (b) {
                        getTempeKeyAndUploadLog(fileZip.getAbsolutePath(), fileZip.getName(), pContext);
                    }
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
            }
        }
    }
}
