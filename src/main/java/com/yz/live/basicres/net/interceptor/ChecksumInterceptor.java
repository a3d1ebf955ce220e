/*
 * An OkHttp interceptor that checks JSON responses against the checksum field they carry and
 * throws AppException when they differ. intercept runs the call and reads a copy of the buffered
 * body, unzipping it if needed. verifyChecksum parses that text and recomputes the value from msg,
 * code and re-serialized data through computeChecksum. computeSignature and getDivisors are the
 * pure helpers behind that value.
 */
package com.yz.live.basicres.net.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.yz.live.basicres.net.BaseResponseWithNoErrorCheck;
import com.yz.live.basicres.net.exception.type.AppException;
import com.yz.live.basicres.net.factory.ServiceFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 验证checksum，校验不通过抛出异常
 */
public class ChecksumInterceptor implements Interceptor {

    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {

        // 获取Request对象
        Request request = chain.request();
        String url = request.url().toString();

        // 调用请求
        Response response = chain.proceed(request);

        // 获取资源对象
        ResponseBody responseBody = response.body();
        if (responseBody != null) {

            MediaType mediaType = responseBody.contentType();

            // 如果是json类型，才进行处理
            if (ServiceFactory.isJson(mediaType)) {

                long contentLength = responseBody.contentLength();

                BufferedSource source = responseBody.source();
                // 调用request方法，将缓冲区填满
                source.request(Long.MAX_VALUE);

                Buffer buffer = source.getBuffer();

                // 尝试解压
                String contentEncoding = response.headers().get("Content-Encoding");
                if ("gzip".equals(contentEncoding)) {
                    // Only the clone is unzipped, so the compressed bytes the caller will read
                    // stay untouched.
                    GzipSource gzippedResponseBody = new GzipSource(buffer.clone());
                    buffer = new Buffer();
                    buffer.writeAll(gzippedResponseBody);
                }

                Charset charset = mediaType.charset(StandardCharsets.UTF_8) == null ? StandardCharsets.UTF_8 : mediaType.charset(StandardCharsets.UTF_8);

                // A length of -1 (unknown) is still checked; only a declared empty body is
                // skipped.
                if (charset != null && contentLength != 0) {
                    String body = buffer.clone().readString(charset);
                    verifyChecksum(url, body);
                }

            }

        }

        return response;

    }

    /**
     * 认证checksum数据
     *
     * @param url  链接
     * @param body 响应体
     */
    private void verifyChecksum(String url, String body) {

        BaseResponseWithNoErrorCheck<JsonElement> responseWithNoErrorCheck = null;
        try {
            Type type = new TypeToken<BaseResponseWithNoErrorCheck<JsonElement>>() {
            }.getType();
            responseWithNoErrorCheck = gson.fromJson(body, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bodies that fail to parse leave this null, and responses with an empty checksum are
        // skipped too, so both pass unchecked.
        if (responseWithNoErrorCheck != null && !TextUtils.isEmpty(responseWithNoErrorCheck.checksum)) {

            String dataJson = null;
            if (responseWithNoErrorCheck.data != null) {
                dataJson = gson.toJson(responseWithNoErrorCheck.data);
            }

            String cipher = computeChecksum(responseWithNoErrorCheck.msg,
                    responseWithNoErrorCheck.code,
                    dataJson);

            if (!Objects.equals(responseWithNoErrorCheck.checksum, cipher)) {
                String toast = "校验checksum，" + "url=" + url + " \n body=" + body + " \n data=" + dataJson + " \n cipher=" + cipher;
                LogUtils.d(toast);
                throw new AppException(toast);
            }
        }
    }

    /**
     * A null or empty data becomes the literal "null"; for example msg "ok", code 0 and no data
     * give "ok0null".
     */
    public static String computeChecksum(String msg, int code, String data) {
        return computeSignature(msg + code + (TextUtils.isEmpty(data) ? "null" : data));
    }

    public static final Pattern WORD_PATTERN = Pattern.compile("(\\w+)");

    /**
     * Non-word characters are dropped, but the full input length still picks the indices. For
     * "ok0null" (length 7) the divisors are 1 and 7, and the sorted word characters are "0kllnou".
     * Index 1 gives k, and 7 wraps to 0, giving 0, so the lowercase MD5 is taken of "k0".
     */
    public static String computeSignature(String input) {
        Integer[] ds = getDivisors(input.length());
        StringBuilder w = new StringBuilder();
        Matcher matcher = WORD_PATTERN.matcher(input);
        while (matcher.find()) {
            w.append(matcher.group());
        }
        char[] chars = w.toString().toCharArray();
        Arrays.sort(chars);
        String wo = new String(chars);
        StringBuilder wn = new StringBuilder();
        for (int i : ds) {
            // An input with no word characters but a nonzero length would divide by zero here;
            // computeChecksum's input always holds the code's digits.
            if (i >= wo.length()) {
                i = i % wo.length();
            }
            wn.append(wo.charAt(i));
        }
        return EncryptUtils.encryptMD5ToString(wn.toString()).toLowerCase();
    }

    /**
     * Pairs each i up to the square root with num / i and sorts the result, so 12 gives 1, 2, 3,
     * 4, 6, 12. Zero or a negative number gives an empty array.
     */
    public static Integer[] getDivisors(int num) {
        List<Integer> ds = new ArrayList<>();
        for (int i = 1; i <= Math.sqrt(num); i++) {
            if (num % i == 0) {
                ds.add(i);
                if (num != i * i) {
                    ds.add(num / i);
                }
            }
        }
        Integer[] array = new Integer[ds.size()];
        ds.toArray(array);
        Arrays.sort(array);
        return array;
    }

}
