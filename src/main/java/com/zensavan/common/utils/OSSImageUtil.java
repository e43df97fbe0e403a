/*
 * Builds Alibaba Cloud OSS clients for two endpoints and supplies two helpers for uploads: a
 * random object name and a file's bytes. Both client factories use the same key pair and a fresh
 * ClientConfiguration from conf(), so they differ only in the endpoint taken from Urls.
 */
package com.zensavan.common.utils;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.zensavan.common.EnvironmentKey;
import com.zensavan.common.url.Urls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 阿里云OSS上传：按Urls里的节点建客户端，生成文件名，读出文件内容
 */
public class OSSImageUtil {

    /**
     * The key pair handed to the plain-text credential provider of every client this class builds.
     */
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    private final Context context;

    public OSSImageUtil(Context context) {
        this.context = context;
    }

    /** 杭州节点 */
    public OSS initOssIntance() {
        return new OSSClient(context, Urls.end_point_oss, new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET), conf());
    }

    /** 上海节点 */
    public OSS initMiddleOssIntance() {
        return new OSSClient(context, Urls.end_point_oss_middle, new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET), conf());
    }

    /** 节点指向本机(backend.url)时按地址访问，请求要带上它的Host */
    private static ClientConfiguration conf() {
        ClientConfiguration conf = new ClientConfiguration();
        // Uri.getHost keeps only the host part and drops scheme, port and path; while backendUrl
        // is null the default configuration is used unchanged.
        if (EnvironmentKey.backendUrl != null) conf.setIpWithHeader(Uri.parse(EnvironmentKey.backendUrl).getHost());
        return conf;
    }

    /** 不带扩展名的唯一文件名 */
    public static String GetNewFileName() {
        // A UUID string has 36 characters with 4 hyphens, so the name is 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 文件的全部字节，读不出时为null */
    public static byte[] File2byte(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; an empty file yields an empty
            // array, not null.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A missing file also lands here, because FileNotFoundException is an IOException;
            // try-with-resources has already closed the stream.
            e.printStackTrace();
            return null;
        }
    }
}
