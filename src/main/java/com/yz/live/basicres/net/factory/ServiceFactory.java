/*
 * Builds the app's Retrofit services and the two OkHttp clients behind them. httpClient, built by
 * initHttpClient, resolves names through AliDns, redirects hosts via toApiBase, adds device and
 * token headers, logs each response, turns status 204 into NoContentException and caches
 * responses; createService hands out services on it, built once per interface and kept in an LRU
 * map. cookieHttpClient, built when the class loads, serves the uncached
 * createServiceWithDefaultUrl and createScalarService. Both clients read and write the XSRF,
 * access and refresh tokens through YzUserManager cookie jars. initWithBaseUrl, or the first
 * createService call, must run before httpClient exists.
 */
package com.yz.live.basicres.net.factory;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.brivovia.im.sdk.util.Constant;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.AppConfig;
import com.yz.live.basicres.net.HttpsUtils;
import com.yz.live.basicres.net.exception.type.NoContentException;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.TryCatchUtils;
import com.yz.live.basicres.utils.YzLogUtils;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceFactory {

    /**
     * Set by initWithBaseUrl; createService(Class) treats null as not yet initialised and
     * initialises from getAppSource().
     */
    public static String baseUrl;
    public static final String IM = "im";
    /**
     * Replaced by each initHttpClient call; services already cached keep the client they were
     * built with.
     */
    public static OkHttpClient httpClient;
    public static HttpsUtils.SSLParams sslParams = HttpsUtils.createSslParams();
    public static final Map<String, Object> serviceCache;
    /**
     * Read by serviceCache's removeEldestEntry on each insert, so a changed value applies to later
     * puts.
     */
    public static int maxCacheEntries = 10; // 设置最大缓存的Service数量

    /**
     * Evaluated at class load, so BaseApplication.getInstance() must already return the
     * application when ServiceFactory is first used.
     */
    public static final File cacheDir = new File(BaseApplication.getInstance().getCacheDir(), "YzTvResponses");
    public static final int CACHE_SIZE = 10 * 1024 * 1024; // 10 MB
    /**
     * A 10 MB response cache used by httpClient and also set on cookieHttpClient; it is declared
     * above cookieHttpClient because static fields initialise in textual order.
     */
    public static Cache cache = new Cache(cacheDir, CACHE_SIZE);

    /**
     * Built when the class loads, independent of initHttpClient: it has toApiBase, body logging,
     * 30 s timeouts and a token cookie jar, but neither AliDns nor the header interceptor.
     */
    public static final OkHttpClient cookieHttpClient = new OkHttpClient.Builder()
            .addInterceptor(ServiceFactory::toApiBase)
            .cache(new Cache(new File(AppConfig.cacheDir), 400 * 1024 * 1024))
            .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
            .cookieJar(new CookieJar() {
                // Copies tokens from Set-Cookie into YzUserManager; cookies with other names are
                // ignored.
                @Override
                public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
                    for (Cookie cookie : cookies) {
                        switch (cookie.name()) {
                            case "XSRF-TOKEN":
                                YzUserManager.saveXsrfToken(cookie.value());
                                break;

                            case "access_token":
                                // A value of two double-quote characters is treated as a cleared
                                // token: it is only logged and the stored token is kept.
                                if (!cookie.value().equals("\"\"")) {
                                    YzUserManager.saveAccessToken(cookie.value());
                                } else {
                                    YzLogUtils.error("ccc0803", "ACCESS_TOKEN = \"\"");
                                }
                                break;

                            case "refresh_token":
                                if (!cookie.value().equals("\"\"")) {
                                    YzUserManager.saveSessionToken(cookie.value());
                                } else {
                                    YzLogUtils.error("ccc0803", "REFRESH_TOKEN = \"\"");
                                }
                                break;
                        }
                    }
                    YzLogUtils.error("zzz", "cookies");
                }

                // Builds the cookies fresh on every request from YzUserManager, so each host
                // receives the same three token values.
                @Override
                public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                    List<Cookie> cookies = new ArrayList<>();
                    Cookie mCookiesXsrf = new Cookie.Builder().
                            hostOnlyDomain(httpUrl.host()).
                            name("XSRF-TOKEN").
                            value(YzUserManager.getXsrfToken()).
                            build();

                    // domain() lets this cookie also match subdomains of the host, while the XSRF
                    // cookie above is host-only.
                    Cookie mCookiesAccess = new Cookie.Builder().
                            domain(httpUrl.host()).
                            name("access_token").
                            value(YzUserManager.getAccessToken()).
                            build();

                    Cookie mCookiesRefresh = new Cookie.Builder().
                            domain(httpUrl.host()).
                            name("refresh_token").
                            value(YzUserManager.getSessionToken()).
                            build();

                    cookies.add(mCookiesXsrf);
                    cookies.add(mCookiesAccess);
                    cookies.add(mCookiesRefresh);
                    return cookies;
                }

            })
            .cache(cache)
            .build();

    static {
        // Initial capacity ceil(10 / 0.75) + 1 = 15, rounded up to a table of 16, so ten entries
        // fit without a resize; access order true makes get() move an entry to the end, so
        // eviction removes the least recently used service.
        serviceCache = new LinkedHashMap<String, Object>((int) Math.ceil(maxCacheEntries / 0.75f) + 1, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                // Checked after each put: the eleventh distinct key pushes size to 11 and the
                // least recently used entry is dropped.
                return size() > getMaxCacheEntries();
            }
        };
    }


    public static int getMaxCacheEntries() {
        return maxCacheEntries;
    }

    /**
     * The base URL used when createService runs before initWithBaseUrl: the yz.api.base URL if
     * set, otherwise the application's build environment string.
     */
    public static String getAppSource() {
        // Without the yz.api.base setting, throws NullPointerException with this message when
        // called before the Application instance exists.
        HttpUrl apiBase = getApiBase();
        return apiBase != null ? apiBase.toString() : Objects.requireNonNull(BaseApplication.getInstance(), "Application 还未初始化").getBuildEnv();
    }

    /**
     * The setting that points the app at another back end (e.g. one on this machine): the system
     * property yz.api.base, a base URL such as http://127.0.0.1:8080/; null when unset.
     */
    public static HttpUrl getApiBase() {
        String apiBase = System.getProperty("yz.api.base");
        // HttpUrl.parse returns null for a value it cannot parse, so a malformed setting acts as
        // if it were unset.
        return apiBase == null ? null : HttpUrl.parse(apiBase);
    }

    /**
     * With yz.api.base set, each request to another host goes to its scheme, host and port, keeping
     * its path and query (requests already sent to its host, such as the IM server's on this
     * machine, keep their port); unset, requests go where the code names.
     */
    public static Response toApiBase(Interceptor.Chain chain) throws IOException {
        HttpUrl apiBase = getApiBase();
        Request request = chain.request();
        if (apiBase == null || request.url().host().equals(apiBase.host())) {
            return chain.proceed(request);
        }
        // Port is set explicitly rather than left to default from the new scheme: with the setting
        // on port 8080, an https request on port 443 to another host becomes http on port 8080.
        HttpUrl url = request.url().newBuilder().scheme(apiBase.scheme()).host(apiBase.host()).port(apiBase.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /** An address the app names, such as a web page's, sent where toApiBase sends requests: unchanged while yz.api.base is unset. */
    public static String toApiBase(String url) {
        HttpUrl apiBase = getApiBase();
        HttpUrl parsed = HttpUrl.parse(url);
        // A url string that cannot be parsed is returned as given instead of failing.
        if (apiBase == null || parsed == null || parsed.host().equals(apiBase.host())) {
            return url;
        }
        return parsed.newBuilder().scheme(apiBase.scheme()).host(apiBase.host()).port(apiBase.port()).build().toString();
    }

    /**
     * Rebuilds httpClient on each call without clearing serviceCache, so only services created
     * afterwards use the new client.
     */
    @SuppressLint("MissingPermission")
    public static void initHttpClient() {
        refreshSslParams();

        // Application interceptors run in the order added: toApiBase rewrites the host first, then
        // the body logger runs, then the header and cache interceptor, which therefore sees the
        // final URL.
        httpClient = new OkHttpClient.Builder()
                .dns(AliDns.getInstance())
                .addInterceptor(ServiceFactory::toApiBase)
                .cache(cache)
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .addNetworkInterceptor(new Interceptor() {
                    // As a network interceptor it runs below the response cache, so the
                    // Cache-Control it writes on hourRanking responses is what the cache stores.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request originalRequest = chain.request();
                        Response originalResponse = chain.proceed(originalRequest);

                        if (originalRequest.url().toString().contains("liveshowcenter/api/hourRanking")) {
                            String cacheControl = originalRequest.cacheControl().toString();
                            // With no cache directives on the request, toString() is empty and the
                            // response gets "public, max-age=30"; otherwise the request's own
                            // directives are copied onto the response.
                            if (TextUtils.isEmpty(cacheControl)) {
                                cacheControl = "public, max-age=" + 30; // 缓存30秒
                            }

                            return originalResponse.newBuilder()
                                    .header("Cache-Control", cacheControl)
                                    .removeHeader("Pragma")
                                    .build();
                        }
                        return originalResponse;
                    }
                })
                .addInterceptor(chain -> {

                    Request request = chain.request();

                    CacheControl.Builder cacheBuilder = new CacheControl.Builder();

                    cacheBuilder.maxAge(0, TimeUnit.SECONDS);
                    cacheBuilder.maxStale(365, TimeUnit.DAYS);
                    CacheControl cacheControl = cacheBuilder.build();

                    Request request1;
                    // Offline, the request is told to accept cached data up to 365 days stale;
                    // online, it goes out unchanged.
                    if (!NetworkUtils.isConnected()) {
                        request1 = request.newBuilder()
                                .cacheControl(cacheControl)
                                .build();
                    } else {
                        request1 = request;
                    }

                    //设置请求头
                    Request.Builder builder = request1.newBuilder()
                            .addHeader("X-XSRF-TOKEN", YzUserManager.getXsrfToken())
                            .addHeader("X-Version", "1.0.0")
                            .addHeader("X-Source", "2")
                            .addHeader("X-Source", AppCache.getLoginChannel())
                            .addHeader("packageName", AppCache.getPackageName2())
                            .addHeader("city", AppCache.getEncodedDeviceInfo())
                            .addHeader("systemName", "android")
                            .addHeader("systemVersion", String.valueOf(Build.VERSION.SDK_INT))
                            .addHeader("phoneModels", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel())
                            .addHeader("appVersion", AppCache.buildInfo)
                            .addHeader("deviceid", DeviceUtils.getAndroidID());

                    LogUtils.d("addHeader "
                            + "    " + "1.0.0"
                            + "   " + "2"
                            + "    " + AppCache.getLoginChannel()
                            + "    " + AppCache.getPackageName2()
                            + "    " + AppCache.getEncodedDeviceInfo()
                            + "    " + "android"
                            + "     " + String.valueOf(Build.VERSION.SDK_INT)
                            + "      " + DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()
                            + "      " + AppCache.buildInfo
                            + "     " + DeviceUtils.getAndroidID()
                    );
                    // Headers were added, not set, so any header of the same name already on the
                    // request is sent alongside these.
                    Request request2 = builder.build();


                    try {
                        Response proceed = chain.proceed(request2);
                        // Heartbeat calls log only the status code; other calls log method, URL
                        // and readable bodies through formatResponseLog.
                        if (request2.url().toString().contains("api/updateHeartBeatData")) {
                            LiveRoomLogger.getInstance().logHeartbeat("心跳 result:" + proceed.code());
                        } else {
                            if (proceed.body() != null) {
                                LiveRoomLogger.getInstance().logMessage(formatResponseLog(proceed));
                            }
                        }

                        // A 204 becomes NoContentException after it has been logged; the catch
                        // below logs it again and rethrows it to the caller.
                        if (proceed.code() == 204) {
                            throw new NoContentException(204, "There is no content");
                        }
                        if (NetworkUtils.isConnected()) {
                            // Online responses reach the caller marked public with max-age=0.
                            int maxAge = 0;
                            return proceed.newBuilder()
                                    .removeHeader("Pragma")
                                    .header("Cache-Control", "public ,max-age=" + maxAge)
                                    .build();
                        } else {
                            //4周
                            int maxStale = 60 * 60 * 24 * 28;
                            // Offline responses are marked only-if-cached with max-stale of 60 ×
                            // 60 × 24 × 28 = 2,419,200 seconds, that is 28 days.
                            return proceed.newBuilder()
                                    .removeHeader("Pragma")
                                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                                    .build();
                        }
                    } catch (Exception e) {
                        // The catch only records the URL and the exception; rethrowing the same
                        // exception leaves error handling to the caller.
                        LiveRoomLogger.getInstance().logMessage("出错URL = " + request2.url().toString());
                        TryCatchUtils.logException(e);
                        throw e;
                    }
                })
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                        for (Cookie cookie : list) {
                            switch (cookie.name()) {
                                case "XSRF-TOKEN":
                                    YzUserManager.saveXsrfToken(cookie.value());
                                    break;

                                case "access_token":
                                    if (!cookie.value().equals("\"\"")) {
                                        YzUserManager.saveAccessToken(cookie.value());
                                    } else {
                                        YzLogUtils.error("ccc0803", "ACCESS_TOKEN = \"\"");
                                    }
                                    break;

                                case "refresh_token":
                                    if (!cookie.value().equals("\"\"")) {
                                        YzLogUtils.log("setAccessToken---》1--->");
                                        YzUserManager.saveSessionToken(cookie.value());
                                    } else {
                                        YzLogUtils.error("ccc0803", "REFRESH_TOKEN = \"\"");
                                    }
                                    break;
                            }
                        }
                    }

                    // Unlike cookieHttpClient's jar, all three cookies here are host-only; values
                    // still come fresh from YzUserManager on every request.
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        List<Cookie> cookies = new ArrayList<>();
                        Cookie mCookiesXsrf = new Cookie.Builder().
                                hostOnlyDomain(httpUrl.host()).
                                name("XSRF-TOKEN").
                                value(YzUserManager.getXsrfToken()).
                                build();
                        Cookie mCookiesAccess = new Cookie.Builder().
                                hostOnlyDomain(httpUrl.host()).
                                name("access_token").
                                value(YzUserManager.getAccessToken()).
                                build();
                        Cookie mCookiesRefresh = new Cookie.Builder().
                                hostOnlyDomain(httpUrl.host()).
                                name("refresh_token").
                                value(YzUserManager.getSessionToken()).
                                build();
                        cookies.add(mCookiesXsrf);
                        cookies.add(mCookiesAccess);
                        cookies.add(mCookiesRefresh);


                        return cookies;
                    }

                })

                .build();

    }

    /**
     * True when the type is text or the subtype contains plain, json, x-www-form-urlencoded, html
     * or xml; null gives false.
     */
    public static boolean isReadableMediaType(MediaType mediaType) {
        return mediaType != null && mediaType.type() != null && (isTextType(mediaType)
                || isPlainText(mediaType)
                || isJson(mediaType)
                || isFormUrlEncoded(mediaType)
                || isHtml(mediaType)
                || isXml(mediaType));
    }

    /**
     * These subtype checks match substrings case-insensitively, so application/problem+json counts
     * as JSON and application/xhtml+xml as both HTML and XML.
     */
    public static boolean isPlainText(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null)
            return mediaType.subtype().toLowerCase().contains("plain");
        return false;
    }

    public static boolean isJson(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null)
            return mediaType.subtype().toLowerCase().contains("json");
        return false;
    }

    /**
     * Unlike the subtype checks, the type must equal text exactly.
     */
    public static boolean isTextType(MediaType mediaType) {
        if (mediaType != null && mediaType.type() != null)
            return mediaType.type().equals("text");
        return false;
    }

    public static boolean isXml(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null)
            return mediaType.subtype().toLowerCase().contains("xml");
        return false;
    }

    public static boolean isHtml(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null)
            return mediaType.subtype().toLowerCase().contains("html");
        return false;
    }

    public static boolean isFormUrlEncoded(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null)
            return mediaType.subtype().toLowerCase().contains("x-www-form-urlencoded");
        return false;
    }

    public static void initWithBaseUrl(@NonNull String baseUrl) {
        // Also passes the base URL to Constant.setChannel and rebuilds httpClient; cached services
        // are not cleared.
        ServiceFactory.baseUrl = baseUrl;
        Constant.setChannel(baseUrl);
        initHttpClient();
    }

    public static <T> T createService(Class<T> service) {
        // Initialises lazily on first use; once baseUrl and httpClient are set this branch is
        // skipped.
        if (baseUrl == null || httpClient == null)
            initWithBaseUrl(getAppSource());
        return createService(baseUrl, service);
    }

    public static void refreshSslParams() {
        // Stores fresh SSL parameters in latestSslParams; initHttpClient calls this before
        // building the client.
        latestSslParams = HttpsUtils.createSslParams();
    }

    /**
     * Set to null after the fields above, since static initialisers run in textual order;
     * refreshSslParams fills it later.
     */
    public static HttpsUtils.SSLParams latestSslParams = null;

    public static <T> T createService(String baseUrl, Class<T> service) {
        // A cached service is returned whatever baseUrl is passed, because the key is only the
        // interface's simple name.
        String serviceKey = getServiceKey(service);
        T t = (T) serviceCache.get(serviceKey);
        if (t != null) {
            return t;
        }

        // createSynchronous makes the returned RxJava types execute the call on the subscribing
        // thread rather than enqueueing it.
        t = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                .build()
                .create(service);
        serviceCache.put(serviceKey, t);
        return t;
    }

    @NonNull
    public static String getServiceKey(Class<?> service) {
        return service.getSimpleName();
    }

    /**
     * Builds a new, uncached service on cookieHttpClient with an asynchronous call adapter each
     * time it is called.
     */
    public static <T> T createServiceWithDefaultUrl(Class<T> service) {
        return new Retrofit.Builder()
                .client(cookieHttpClient)
                .baseUrl("https://api.service.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * The scalars converter reads and writes bodies as String or primitive values instead of
     * through Gson; nothing is cached here either.
     */
    public static <T> T createScalarService(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .client(cookieHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Returns method, URL, request content type, JSON or form request bodies, and the JSON
     * response body, or only the status when it is not 200.
     */
    public static String formatResponseLog(Response response) {
        Request request = response.request();
        final Charset UTF8 = Charset.forName("UTF-8");
        StringBuilder responseLog = new StringBuilder();
        responseLog.append("method").append(":").append(request.method()).append(";\n");
        responseLog.append("url").append(":").append(request.url()).append(";\n");
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer requestBufferedSource = new Buffer();
            // writeTo serialises the request body into a local Buffer just for the log; on an I/O
            // error the trace is printed and the log keeps what was appended before.
            try {
                requestBody.writeTo(requestBufferedSource);
                if (requestBody.contentType() != null) {
                    responseLog.append("contentType").append(":").append(requestBody.contentType().toString()).append(";\n");
                    if (ServiceFactory.isJson(requestBody.contentType()) || ServiceFactory.isFormUrlEncoded(requestBody.contentType()))
                        responseLog.append("requestBody").append(":").append(requestBufferedSource.readString(UTF8)).append(";\n");
                }
            } catch (EOFException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return responseLog.toString();
        }
        // Non-JSON responses add nothing more to the log.
        if (ServiceFactory.isJson(responseBody.contentType())) {
            BufferedSource source = responseBody.source();
            try {
                // Buffers the whole body without consuming it; reading from a clone of the buffer
                // leaves the buffered bytes for the caller's converter.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            if (response.code() != 200) { // 错误不正常
                responseLog.append("response").append(":").append(response.code()).append(";\n");
            } else {
                responseLog.append("response").append(":").append(buffer.clone().readString(UTF8)).append(";\n");
            }
        }
        return responseLog.toString();
    }
}
