/*
 * Uploads local image files to object storage with temporary security-token credentials.
 * getInstance returns a process-wide instance holding the first context, and init must run before
 * upLoadImage because it builds the client. upLoadImage creates a unique object key, attaches a
 * content MD5, sends the file and passes the resulting URL to a listener on success.
 */
package com.obrinia.shengao.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import cn.com.zenvifen.common.util.TimeUtil;
import cn.com.zenvifen.repository.BuildConfig;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.elvishew.xlog.XLog;

import java.io.IOException;
import java.net.URI;

public class OssServiceUtil {
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private OSSClient oss;
    private String objectKey;

    private static volatile OssServiceUtil ossUtils;

    private OssServiceUtil() {
    }

    /**
     * Double-checked locking: only the first caller's context is kept.
     */
    public static OssServiceUtil getInstance(Context context) {
        if (ossUtils == null) {
            synchronized (OssServiceUtil.class) {
                if (ossUtils == null) {
                    ossUtils = new OssServiceUtil();
                    mContext = context;
                }
            }
        }
        return ossUtils;
    }

    /**
     * Replaces any earlier client, so calling it again with fresh token values switches the
     * credentials used by later uploads.
     */
    public void init(String keyId, String keySecret, String token) {
        // The override only delegates, so the token always comes from the three values given here.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(keyId, keySecret, token) {
            @Override
            public OSSFederationToken getFederationToken() {
                return super.getFederationToken();
            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        // Connect and read timeouts are 15 seconds, with at most 5 concurrent requests and 2
        // retries after an error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // 地址为 IP 时（设置指向本机），SDK 把它作为 Host 头
        conf.setIpWithHeader(URI.create(BuildConfig.OSS_ENDPOINT).getAuthority());
        oss = new OSSClient(mContext, BuildConfig.OSS_ENDPOINT, credentialProvider, conf);
    }

    /**
     * The object key has the form images/ followed by the phone, a date string, a four-digit
     * random number and _avatar.jpg.
     */
    public void upLoadImage(String phone, String imagePath, UpLoadImageSuccessListener upLoadImageSuccessListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(phone);
        stringBuilder.append(TimeUtil.getDateString(System.currentTimeMillis()));
        // Math.random() is in [0,1), so the value is in [1000,9999]; for example 0.5 gives
        // (4.5+1)*1000 = 5500.
        stringBuilder.append(((int) ((Math.random() * 9 + 1) * 1000)));
        stringBuilder.append("_avatar");
        stringBuilder.append(".jpg");
        // Kept in a field because the success callback reads it to build the URL.
        objectKey = "images/" + stringBuilder.toString();
        final PutObjectRequest put = new PutObjectRequest("media-bucket-001", objectKey, imagePath);
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentType("application/octet-stream");

        try {
            // If the file cannot be read here, no MD5 is set and the upload is still attempted.
            objectMetadata.setContentMD5(BinaryUtil.calculateBase64Md5(imagePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        put.setMetadata(objectMetadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is the endpoint joined to the object key with a slash.
                String url = BuildConfig.OSS_ENDPOINT + "/" + objectKey;
                XLog.e(url + "onSuccess");
                if (upLoadImageSuccessListener != null) {
                    upLoadImageSuccessListener.upLoadImageSuccess(url);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
                XLog.e("onFailure");
            }
        });
        // Blocks the calling thread until the request completes, so upLoadImage returns only after
        // the success or failure callback path has run.
        task.waitUntilFinished();
    }

    public interface UpLoadImageSuccessListener {
        void upLoadImageSuccess(String imagePath);
    }
}
