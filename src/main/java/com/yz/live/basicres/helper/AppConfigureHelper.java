/*
 * Loads the app's remote configuration in stages and tracks them in the static bit set flags.
 * run() first resolves the server domain. In the online environment it also makes sure a
 * certificate file for that domain exists in the cache directory, and downloads and writes the
 * certificate list when it is missing. Only after this succeeds does onFetchSuccess mark the stage
 * done, and by then the success callback has already pointed ServiceFactory at the domain;
 * onFetchSuccess then starts the sensitive-word, switch and getZegoConfig requests. Each request
 * sets an in-flight bit, keeps its Disposable in disposables and clears the bit when it ends, so a
 * later run() can retry; a failed domain step shows a dialog that ends the app.
 */
package com.yz.live.basicres.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.R;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.ConfigureResponseBean;
import com.yz.live.basicres.entity.PemBean;
import com.yz.live.basicres.entity.SensitiveWordsBean;
import com.yz.live.basicres.entity.ZegoConfigBean;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.exception.type.BusinessException;
import com.yz.live.basicres.net.factory.AliDns;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.utils.ApkUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Instances hold only the optional listener. All progress state is static, so every instance
 * shares one flags value and one disposables map.
 */
public class AppConfigureHelper {
    public static final String TAG = "AppConfigureHelper";

    /**
     * 从服务器请求域名和证书
     */
    public static final int FLAG_DOMAIN_PEM = 1;
    /**
     * 从服务器请求敏感词汇
     */
    public static final int FLAG_SENSITIVE_WORDS = 2;
    /**
     * 从服务器请求开关信息
     */
    public static final int FLAG_CONFIGURE = 4;
    /**
     * 从服务器请求zego的AppKey
     */
    public static final int FLAG_ZEGO = 8;
    /**
     * 正在请求域名和证书
     */
    public static final int FLAG_FETCHING_PEM = 16;
    /**
     * 正在请求敏感词汇
     */
    public static final int FLAG_SENSITIVE_REQUEST = 32;
    /**
     * 正在请求开关信息
     */
    public static final int FLAG_CONFIGURE_REQUEST = 64;
    /**
     * 正在请求zego的AppKey
     */
    public static final int FLAG_ZEGO_REQUEST = 128;

    /**
     * Keys into disposables, one per request kind. KEY_DOMAIN is also sent as the first argument
     * of getConfigure in the domain request.
     */
    public static final String KEY_DOMAIN = "1";
    public static final String KEY_SENSITIVE_WORDS = "2";
    public static final String KEY_CONFIGURE = "3";
    public static final String KEY_ZEGO = "4";
    /**
     * Notified once the domain step succeeds. It may be null, and clearListener drops it.
     */
    public OnFetchServerUrlAndCheckPemListener listener;
    /**
     * 32位二进制数，低位(右边)开始每一位对应flag是true
     */
    public static int flags;
    /**
     * Holds the live subscription of each running request so reset() can dispose it. A request
     * removes its own entry when it finishes, and a new put under the same key replaces the old
     * entry.
     */
    public static Map<String, Disposable> disposables = new HashMap<>();


    public AppConfigureHelper() {
        this(null);
    }

    public AppConfigureHelper(@Nullable AppConfigureHelper.OnFetchServerUrlAndCheckPemListener listener) {
        this.listener = listener;
    }

    /**
     * True when any bit of flag is set in flags. With one of the single-bit constants, that means
     * the stage is done or its request is in flight.
     */
    public static boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public static void addFlag(int flag) {
        flags |= flag;
    }

    public static void removeFlag(int flag) {
        flags &= ~flag;
    }

    /**
     * Reads the binary string as a decimal number and zero-pads it to eight digits. For example, 5
     * gives "101", which parses to one hundred and one and prints as 0b00000101.
     */
    public static String formatFlag(int flag) {
        String flagBinary = Integer.toBinaryString(flag);
        return String.format(Locale.getDefault(), "0b%08d", Integer.parseInt(flagBinary));
    }

    /**
     * Runs only the stages whose done bit is clear. While the domain bit is clear it starts that
     * step and returns, because the other requests are launched from onFetchSuccess after
     * ServiceFactory has the domain. Once the domain is done, each missing stage is requested, and
     * each fetch method ignores the call while its own request is in flight.
     */
    public void run() {
        LiveRoomLogger.getInstance().logMethodTrace(TAG, "run&是否初始化", "域名证书=" + hasFlag(FLAG_DOMAIN_PEM) + " 屏蔽词=" + hasFlag(FLAG_SENSITIVE_WORDS) + " 开关=" + hasFlag(FLAG_CONFIGURE) + " zego配置=" + hasFlag(FLAG_ZEGO) + " flag=" + formatFlag(flags));
        if (!hasFlag(FLAG_DOMAIN_PEM)) {//域名和证书没有初始化时
            fetchServerUrlAndCheckPem();
            return;
        }

        if (!hasFlag(FLAG_SENSITIVE_WORDS)) {//敏感词汇没有初始化的时候
            fetchSensitiveWords();
        }

        if (!hasFlag(FLAG_CONFIGURE)) {
            fetchConfigure();
        }

        if (!hasFlag(FLAG_ZEGO)) {
            fetchZegoConfig();
        }
    }

    /**
     * Returns at once while a domain request is in flight. Online, a dedicated client asks
     * getAppSource() for the domain, using 30-second timeouts, the AliDns resolver, and body
     * logging when isAppEnabled is true. Otherwise the app source itself is emitted with no
     * certificate check. The outcome reaches onFetchSuccess or onFetchFailed through the callbacks
     * below.
     */
    private void fetchServerUrlAndCheckPem() {
        if (hasFlag(FLAG_FETCHING_PEM)) return;
        LiveRoomLogger.getInstance().logMethodTrace(TAG, "fetchServerUrlAndCheckPem", "开始请求域名和证书");
        addFlag(FLAG_FETCHING_PEM);

        Observable<DomainAndPemResult> observable;
        if (BaseApplication.isOnlineEnv()) {
            CommonApiService commonApiService;
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .dns(AliDns.getInstance());

            if (BaseApplication.isAppEnabled()) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(@NotNull String message) {
                        YzLogUtils.debug("httplog", "收到响应:" + message);
                    }
                });
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(loggingInterceptor);
            }

            OkHttpClient client = builder.build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(ServiceFactory.getAppSource())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            commonApiService = retrofit.create(CommonApiService.class);
            observable = commonApiService.getConfigure(KEY_DOMAIN, "yequDomain")
                    .onErrorReturn(new Function<Throwable, BaseResponse<ConfigureResponseBean>>() {
                        @Override
                        public BaseResponse<ConfigureResponseBean> apply(@NonNull Throwable throwable) throws Exception {
                            LiveRoomLogger.getInstance().logMethodTrace(TAG, "fetchServerUrlAndCheckPem", "请求域名失败 e=" + throwable.toString());
                            BaseResponse<ConfigureResponseBean> baseResponse = new BaseResponse<>();
                            baseResponse.code = ErrorCode.DOMAIN_REQUEST_FAILED;
                            baseResponse.msg = throwable.toString();
                            return baseResponse;
                        }
                    }).flatMap(new Function<BaseResponse<ConfigureResponseBean>, ObservableSource<DomainAndPemResult>>() {
                        @Override
                        public ObservableSource<DomainAndPemResult> apply(BaseResponse<ConfigureResponseBean> baseResponse) throws Exception {
                            if (baseResponse.code == ErrorCode.DOMAIN_REQUEST_FAILED) {//请求域名失败
                                throw new BusinessException(baseResponse.code, baseResponse.msg);
                            }
                            // A null data or an empty domain fails with DOMAIN_NULL, using the
                            // server message when it has one.
                            String domain = baseResponse.data == null ? null : baseResponse.data.getYequDomain();
                            if (TextUtils.isEmpty(domain)) {
                                String msg = TextUtils.isEmpty(baseResponse.msg) ? "服务端返回的域名是null" : baseResponse.msg;
                                LiveRoomLogger.getInstance().logMethodTrace(TAG, "fetchServerUrlAndCheckPem", "请求域名是null msg=" + msg);
                                throw new BusinessException(ErrorCode.DOMAIN_NULL, msg);
                            }
                            // A trailing slash is added if missing, so a domain d becomes d + "/".
                            // That value is used both as the base URL and to name the certificate
                            // file.
                            String fullDomain = domain.endsWith("/") ? domain : domain + "/";

                            // The certificate file is named by the MD5 hex of the slash-terminated
                            // domain plus ".pem". If that file already exists, the download is
                            // skipped and the domain is emitted directly.
                            String md5Domain = EncryptUtils.encryptMD5ToString(fullDomain) + ".pem";
                            String path = getCertDir() + File.separator + md5Domain;
                            File pemFile = new File(path);
                            if (pemFile.exists() && pemFile.isFile()) {
                                LiveRoomLogger.getInstance().logMethodTrace(TAG, "fetchServerUrlAndCheckPem", "检查证书 已安装证书");
                                //已经安装过对应域名的证书了
                                DomainAndPemResult result = new DomainAndPemResult();
                                result.setDomain(fullDomain);
                                return Observable.just(result);
                            } else {
                                LiveRoomLogger.getInstance().logMethodTrace(TAG, "fetchServerUrlAndCheckPem", "检查证书 未安装证书,准备下载证书");
                            }

                            String finalDomain = fullDomain;
                            // The endpoint path is appended with exactly one separating slash,
                            // whether or not the domain ends in one.
                            String url = domain.endsWith("/") ? domain + "liveshowcenter/api/pem/get-pem-config" : domain + "/liveshowcenter/api/pem/get-pem-config";

                            return commonApiService.getPem(url, domain + ",im")
                                    .onErrorReturn(new Function<Throwable, BaseResponse<BaseData<List<PemBean>>>>() {
                                        @Override
                                        public BaseResponse<BaseData<List<PemBean>>> apply(@NonNull Throwable throwable) throws Exception {
                                            LiveRoomLogger.getInstance().logMethodTrace(TAG, "fetchServerUrlAndCheckPem", "请求证书失败 e=" + throwable.toString());
                                            BaseResponse<BaseData<List<PemBean>>> baseResponse = new BaseResponse<>();
                                            baseResponse.code = ErrorCode.PEM_REQUEST_FAILED;
                                            baseResponse.msg = throwable.toString();
                                            return baseResponse;
                                        }
                                    }).map(new Function<BaseResponse<BaseData<List<PemBean>>>, DomainAndPemResult>() {
                                        @Override
                                        public DomainAndPemResult apply(@NonNull BaseResponse<BaseData<List<PemBean>>> listBaseResponse) throws Exception {
                                            if (listBaseResponse.code == ErrorCode.PEM_REQUEST_FAILED) {//请求证书失败
                                                throw new BusinessException(listBaseResponse.code, listBaseResponse.msg);
                                            }
                                            List<PemBean> data = listBaseResponse.data == null ? null : listBaseResponse.data.getData();
                                            // A missing or empty certificate list fails with
                                            // PEM_LIST_NULL, using the server message when
                                            // present.
                                            if (ObjectUtils.isEmpty(data)) {//证书列表是null
                                                String msg = TextUtils.isEmpty(listBaseResponse.msg) ? "请求证书的证书列表是null" : listBaseResponse.msg;
                                                LiveRoomLogger.getInstance().logMethodTrace(TAG, "fetchServerUrlAndCheckPem", "请求证书的证书列表是null msg=" + msg);
                                                throw new BusinessException(ErrorCode.PEM_LIST_NULL, msg);
                                            }

                                            //写入pem文件
                                            String pemDir = getCertDir();
                                            // Creates the cache subdirectory if needed and fails
                                            // with PEM_DIR_FAILED only when it cannot be created.
                                            if (!FileUtils.createOrExistsDir(pemDir)) {
                                                LiveRoomLogger.getInstance().logMethodTrace(TAG, "fetchServerUrlAndCheckPem", "证书目录创建失败");
                                                throw new BusinessException(ErrorCode.PEM_DIR_FAILED, "证书目录创建失败");
                                            }
                                            String failedDomain = null;

                                            // Each certificate is written under the MD5 of its
                                            // domain after normalizeDomain, which appends "/" only
                                            // to values that start with "http". The existence
                                            // check above finds the file on a later run only if
                                            // this text matches the slash-terminated fetched
                                            // domain.
                                            for (PemBean pemBean : data) { //遍历证书
                                                String pemDomain = pemBean.getDomain();
                                                pemDomain = normalizeDomain(pemDomain);

                                                String md5Domain = EncryptUtils.encryptMD5ToString(pemDomain);
                                                String path = pemDir + File.separator + md5Domain + ".pem";
                                                boolean success = FileIOUtils.writeFileFromString(path, pemBean.getPemData());
                                                if (!success) {
                                                    failedDomain = pemBean.getDomain();
                                                    break;
                                                }
                                            }

                                            // On the first write failure the loop stops and the
                                            // whole certificate directory is deleted, so no
                                            // partial set is left for the existence check to find.
                                            // The error carries PEM_WRITE_FAILED.
                                            if (!TextUtils.isEmpty(failedDomain)) {
                                                FileUtils.delete(new File(pemDir));
                                                LiveRoomLogger.getInstance().logMethodTrace(TAG, "fetchServerUrlAndCheckPem", failedDomain + ":证书写入失败");
                                                throw new BusinessException(ErrorCode.PEM_WRITE_FAILED, failedDomain + ":证书写入失败");
                                            }

                                            DomainAndPemResult result = new DomainAndPemResult();
                                            // finalDomain is the slash-terminated domain, so both
                                            // the cached branch and the download branch emit the
                                            // same form.
                                            result.setDomain(finalDomain);
                                            LiveRoomLogger.getInstance().logMethodTrace(TAG, "fetchServerUrlAndCheckPem", "证书文件写入成功");
                                            return result;
                                        }
                                    });
                        }
                    }).compose(new SchedulerTransformer());
        } else {
            DomainAndPemResult result = new DomainAndPemResult();
            result.setDomain(ServiceFactory.getAppSource());
            observable = Observable.just(result);
        }

        // The pipeline is subscribed into a ReplaySubject, which keeps its result and replays it
        // to any later subscriber. The Disposable kept under KEY_DOMAIN is the subscription to
        // that subject.
        ReplaySubject<DomainAndPemResult> subject = ReplaySubject.create();
        //用ReplaySubject缓存结果
        observable.subscribe(subject);
        Disposable disposable = subject.subscribe(new Consumer<DomainAndPemResult>() {
            @Override
            public void accept(DomainAndPemResult domain) throws Exception {
                disposables.remove(KEY_DOMAIN);
                LiveRoomLogger.getInstance().logMethodTrace(TAG, "fetchServerUrlAndCheckPem", "收到处理成功的回调");
                // The base URL is set before onAppReady and before dispatchSuccess starts the
                // requests that call ServiceFactory.createService.
                ServiceFactory.initWithBaseUrl(domain.getDomain());
                BaseApplication.getInstance().onAppReady();

                dispatchSuccess(AppConfigureHelper.this);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                disposables.remove(KEY_DOMAIN);
                LiveRoomLogger.getInstance().logMethodTrace(TAG, "fetchServerUrlAndCheckPem", "收到处理失败的回调 e=" + throwable.toString());
                dispatchFailure(AppConfigureHelper.this,throwable);
            }
        });
        disposables.put(KEY_DOMAIN, disposable);
    }

    /**
     * 将敏感词加入过滤器
     *
     * @param baseResponse {@link SensitiveWordsBean}
     */
    public static BaseResponse applySensitiveWords(BaseResponse baseResponse) throws Throwable {
        // Adds the returned words to the static WordFilter and returns the same response, so it
        // can be used inside map. Normal words with empty content are skipped; a null data leaves
        // the filter untouched.
        if (baseResponse.data != null) {
            List<SensitiveWordsBean.WordsBean> wordsBean = ((SensitiveWordsBean) baseResponse.data).getWordsBeans();
            if (wordsBean != null && !wordsBean.isEmpty()) {
                //普通敏感词
                Set<String> keySet = new HashSet<>();
                for (SensitiveWordsBean.WordsBean bean : wordsBean) {
                    if (TextUtils.isEmpty(bean.getWordContent())) {
                        continue;
                    }
                    keySet.add(bean.getWordContent());
                }
                WordFilter.addWords(keySet);
            }

            // Separate words go through addSeparateWords, and here every entry is added without
            // the empty-content check.
            List<SensitiveWordsBean.WordsBean> separateWords = ((SensitiveWordsBean) baseResponse.data).getSeparateWords();
            if (separateWords != null && !separateWords.isEmpty()) {
                Set<String> keySet = new HashSet<>();
                for (SensitiveWordsBean.WordsBean bean : separateWords) {
                    keySet.add(bean.getWordContent());
                }
                WordFilter.addSeparateWords(keySet);
            }
        }
        return baseResponse;
    }

    public static void setFlag(int flag) {
        addFlag(flag);
    }

    public static void clearFlag(int flag) {
        removeFlag(flag);
    }

    /**
     * The static dispatchers let the anonymous callbacks reach the private handlers of the helper
     * that started the request.
     */
    public static void dispatchSuccess(AppConfigureHelper helper) {
        helper.onFetchSuccess();
    }

    public static void dispatchFailure(AppConfigureHelper helper, Throwable throwable) {
        helper.onFetchFailed(throwable);
    }

    public static String normalizeDomain(String serverConfigure) {
        return appendSlashIfNeeded(serverConfigure);
    }

    public static String appendSlashIfNeeded(String domain) {
        // Adds "/" only when domain is non-empty, starts with "http" and does not already end in
        // one. A null value, or one without that prefix, is returned unchanged.
        return !TextUtils.isEmpty(domain) && domain.startsWith("http") && !domain.endsWith("/") ? domain + "/" : domain;
    }

    /**
     * 请求屏蔽词
     */
    private void fetchSensitiveWords() {
        // The in-flight bit blocks a second concurrent request. The done bit is set only when data
        // arrives, and a failure clears just the in-flight bit, so the next run() retries.
        if (hasFlag(FLAG_SENSITIVE_REQUEST)) return;
        addFlag(FLAG_SENSITIVE_REQUEST);

        // The words are added to WordFilter inside map, before RemoteTransformer unwraps the
        // response.
        Disposable disposable = ServiceFactory.createService(CommonApiService.class).getSensitiveWords()
                //将敏感词加入过滤器
                .map(AppConfigureHelper::applySensitiveWords)
                .compose(new RemoteTransformer())
                .subscribe(new Consumer<Optional<SensitiveWordsBean>>() {
                    @Override
                    public void accept(Optional<SensitiveWordsBean> optionalSensitiveWordsBean) throws Exception {
                        disposables.remove(KEY_SENSITIVE_WORDS);
                        clearFlag(FLAG_SENSITIVE_REQUEST);

                        SensitiveWordsBean data = optionalSensitiveWordsBean.orNull();
                        if (data == null) return;
                        // updateTime is recorded, and the stage counted as done, only for a
                        // non-null payload.
                        WordFilter.updateTime = data.getWordUpdateTime();

                        setFlag(FLAG_SENSITIVE_WORDS);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        disposables.remove(KEY_SENSITIVE_WORDS);
                        clearFlag(FLAG_SENSITIVE_REQUEST);
                    }
                });
        disposables.put(KEY_SENSITIVE_WORDS, disposable);
    }

    private void fetchConfigure() {
        if (hasFlag(FLAG_CONFIGURE_REQUEST)) return;
        addFlag(FLAG_CONFIGURE_REQUEST);

        // Requests all the listed switch names in one call, and copies each field of the reply
        // into AppCache.
        Disposable disposable = ServiceFactory.createService(CommonApiService.class).getConfigure("1", "INNERROOM,ALLROOM,coreIndex,isUploadBuy,bindMobile,youthMode,wishPoolSwitch,videoInvitation,systemDelayTime,messageScrollRate,firstChargeAlterCountdown,firstPackageAlterCountdown,VOICE_ANSWERED_SWITCH")
                .compose(new RemoteTransformer())
                .subscribe(new Consumer<Optional<ConfigureResponseBean>>() {
                    @Override
                    public void accept(Optional<ConfigureResponseBean> optionalBankBean) throws Exception {
                        disposables.remove(KEY_CONFIGURE);
                        clearFlag(FLAG_CONFIGURE_REQUEST);


                        ConfigureResponseBean data = optionalBankBean.orNull();
                        if (data == null) return;
                        AppCache.setInnerRoom(data.getINNERROOM());
                        AppCache.setAllRoom(data.getALLROOM());
                        // String switches become booleans by exact match: "1" for most fields,
                        // "yes" for isUploadBuy. Any other value, including null, becomes false.
                        AppCache.setCoreIndex("1".equals(data.getCoreIndex()));
                        AppCache.setUploadBuy("yes".equals(data.getIsUploadBuy()));
                        AppCache.setBindMobile("1".equals(data.getBindMobile()));
                        AppCache.setScreenShare("1".equals(data.getYouthMode()));
                        AppCache.setWishPoolSwitch("1".equals(data.getWishPoolSwitch()));
                        // Integer.parseInt throws NumberFormatException for null or non-numeric
                        // text. The exception is ignored, so the stored page index keeps its
                        // previous value while the remaining fields are still applied.
                        try {
                            AppCache.setPageIndex(Integer.parseInt(data.getVideoInvitation()));
                        } catch (NumberFormatException ignored) {
                        }
                        AppCache.setGridColumns(data.getSystemDelayTime());
                        AppCache.setTargetVersion(data.getMessageScrollRate());
                        AppCache.setFirstChargeAlterCountdown(data.getFirstChargeAlterCountdown());
                        AppCache.setFirstPackageAlterCountdown(data.getFirstPackageAlterCountdown());

                        // The stage is marked done only after a non-null reply has been copied.
                        setFlag(FLAG_CONFIGURE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        disposables.remove(KEY_CONFIGURE);
                        clearFlag(FLAG_CONFIGURE_REQUEST);
                    }
                });
        disposables.put(KEY_CONFIGURE, disposable);
    }

    private void fetchZegoConfig() {
        // The reply must carry decrypted data. If the bean or getDecriptData() is null, the
        // failure is logged, the done bit stays clear, and the next run() asks again.
        if (hasFlag(FLAG_ZEGO_REQUEST)) return;

        addFlag(FLAG_ZEGO_REQUEST);

        Disposable disposable = ServiceFactory.createService(CommonApiService.class).getZegoConfig()
                .compose(new RemoteTransformer())
                .subscribe(new Consumer<Optional<ZegoConfigBean>>() {
                    @Override
                    public void accept(Optional<ZegoConfigBean> zegoConfigBeanOptional) throws Exception {
                        disposables.remove(KEY_ZEGO);
                        clearFlag(FLAG_ZEGO_REQUEST);

                        ZegoConfigBean data = zegoConfigBeanOptional.get();
                        if (data == null || data.getDecriptData() == null) {
                            LiveRoomLogger.getInstance().logMessage("zegoAppKey获取失败" + data);
                            return;
                        }
                        YzUserManager.setZegoRealConfigs(data.getDecriptData());

                        setFlag(FLAG_ZEGO);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        disposables.remove(KEY_ZEGO);
                        clearFlag(FLAG_ZEGO_REQUEST);
                        LiveRoomLogger.getInstance().logMessage("zegoAppKey获取失败 accept(Throwable throwable)");
                    }
                });

        disposables.put(KEY_ZEGO, disposable);
    }

    /**
     * Callback for the moment the domain step succeeds.
     */
    public interface OnFetchServerUrlAndCheckPemListener {
        void success();
    }

    /**
     * Marks the domain stage done and clears its in-flight bit before notifying the listener. It
     * then starts the other three requests directly, and each still skips itself if its own
     * request is in flight.
     */
    private void onFetchSuccess() {
        addFlag(FLAG_DOMAIN_PEM);
        removeFlag(FLAG_FETCHING_PEM);
        if (listener != null) {
            listener.success();
        }

        fetchSensitiveWords();
        fetchConfigure();
        fetchZegoConfig();
    }

    /**
     * Logs the shared flags in the 0b form produced by formatFlag.
     */
    public static void printStatus() {
        LiveRoomLogger.getInstance().logMethodTrace(TAG, "printStatus", "flag=" + formatFlag(flags));
    }

    /**
     * 证书目录
     */
    public static String getCertDir() {
        // The directory lives under the app cache directory. If that cache is cleared, the
        // existence check fails and the next domain step downloads the certificates again.
        return getPemDir();
    }

    /**
     * 证书目录
     */
    public static String getPemDir() {
        return Utils.getApp().getCacheDir().getAbsolutePath() + File.separator + "yequPem";
    }

    /**
     * 清除所有网络请求和状态
     */
    public static void reset() {
        // Each subscription is disposed and then removed through the iterator, which avoids
        // changing the map outside the loop's iterator. Zeroing flags afterwards makes the next
        // run() start again with the domain stage.
        Iterator<Map.Entry<String, Disposable>> iterator = disposables.entrySet().iterator();
        while (iterator.hasNext()) {
            Disposable disposable = iterator.next().getValue();
            if (disposable != null) {
                disposable.dispose();
            }
            iterator.remove();
        }
        flags = 0;
    }

    /**
     * After this, a later domain success notifies nothing.
     */
    public void clearListener() {
        listener = null;
    }

    /**
     * Carries the resolved base URL from the pipeline to the success callback. The private
     * constructor means only this class creates it.
     */
    public static class DomainAndPemResult {
        public String domain;

        private DomainAndPemResult() {}

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getDomain() {
            return domain;
        }
    }

    /**
     * Codes placed in the BusinessException of each domain or certificate failure. onFetchFailed
     * appends the code to the dialog text; for example, an empty domain shows code:17852.
     */
    public static class ErrorCode {
        public static final int DOMAIN_REQUEST_FAILED = 17851;
        public static final int DOMAIN_NULL = 17852;
        public static final int PEM_REQUEST_FAILED = 17853;
        public static final int PEM_LIST_NULL = 17854;
        public static final int PEM_WRITE_FAILED = 17855;
        public static final int PEM_DIR_FAILED = 17856;
    }

    /**
     * Clears the in-flight bit, then ends the app at once if there is no foreground activity.
     * Otherwise it shows a dialog that cannot be cancelled and whose only button ends the app, so
     * a failed domain step never lets the app continue.
     */
    private void onFetchFailed(Throwable throwable) {
        removeFlag(FLAG_FETCHING_PEM);
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            ApkUtils.killApp();
            return;
        }

        String msg;
        if (throwable instanceof BusinessException) {
            msg = "应用加载失败，请确认网络环境正常，请退出应用重试! code:" + ((BusinessException) throwable).code;
        } else {
            msg = "应用加载失败，请确认网络环境正常，请退出应用重试!";
        }
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(Utils.getApp().getString(R.string.out_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ApkUtils.killApp();
                    }
                })
                .show();
    }
}
