// Stand-in for Aliyun OSS's OSSClient (com.alibaba.sdk.android.oss), which Maven Central does not
// serve. Puts the file's bytes with HTTP PUT to <endpoint>/<bucket>/<object key>, signed the OSS way
// by the credential provider, reporting progress while it sends. The endpoint is the one given, or
// the system property "oss.endpoint" when set at the time of the put (the local stand-in server,
// which a later test may start on another port while this client lives on).
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OSSClient implements OSS {
    private static final String CONTENT_TYPE = "application/octet-stream";

    private final String endpoint;
    private final OSSCustomSignerCredentialProvider credentialProvider;
    private final ClientConfiguration configuration;

    public OSSClient(Context context, String endpoint, OSSCustomSignerCredentialProvider credentialProvider,
                     ClientConfiguration configuration) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration;
    }

    @Override
    public void putObject(PutObjectRequest request) throws ClientException, ServiceException {
        for (int attempt = 0; ; attempt++) {
            try {
                put(request);
                return;
            } catch (IOException e) {
                if (attempt >= configuration.getMaxErrorRetry()) {
                    throw new ClientException(e);
                }
            }
        }
    }

    private void put(PutObjectRequest request) throws IOException, ServiceException {
        File file = new File(request.getUploadFilePath());
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String resource = "/" + request.getBucketName() + "/" + request.getObjectKey();
        String target = System.getProperty("oss.endpoint", endpoint);
        String base = target.contains("://") ? target : "http://" + target;
        HttpURLConnection connection = (HttpURLConnection) new URL(base + resource).openConnection();
        connection.setConnectTimeout(configuration.getConnectionTimeout());
        connection.setReadTimeout(configuration.getSocketTimeout());
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(file.length());
        connection.setRequestProperty("Content-Type", CONTENT_TYPE);
        connection.setRequestProperty("Date", date);
        connection.setRequestProperty("Authorization",
                credentialProvider.signContent("PUT\n\n" + CONTENT_TYPE + "\n" + date + "\n" + resource));
        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[8192];
            long sent = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                sent += n;
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, sent, file.length());
                }
            }
        }
        int status = connection.getResponseCode();
        connection.disconnect();
        if (status >= 300) {
            throw new ServiceException(status, "PUT " + resource + " answered " + status);
        }
    }
}
