/*
 * Runs the waiting screen for a one-to-one call match. When the view is set up it records the
 * start time and loads an SVGA animation from a remote URL, putting the user's avatar, or a
 * bundled default bitmap, into the "matching_head" slot. It then sends a CallReqTask through the
 * IM client and, if the pushing flag is not already set, reports voice call status as on to the
 * server. A successful call request asks the host's CallBack to start its heartbeat, while a
 * failed one shows an error toast and finishes the activity. The bottom button passes a cancel to
 * the same CallBack, and destroying the view logs how many seconds were spent on the screen.
 */
package com.yz.live.calrovex.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.brivovia.im.sdk.IMClient;

import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.video.CallReqTask;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.ui.activity.OneToOneTalkActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class OneToOneMatchingFragment extends BaseFragment {
    @BindView(R2.id.view_status)
    public View viewStatus;

    @BindView(R2.id.svga_matching)
    public SVGAImageView svgaMatching;

    @BindView(R2.id.tv_bottom_btn)
    public TextView tvBottomBtn;
    /**
     * Set by the host through setCallBack and possibly null, so every use checks it first; if it
     * is still null when the call request succeeds, startHeartBeat is never called.
     */
    public CallBack callBack;

    /**
     * Written in onInitView and read in onDestroyView to work out the time spent on the screen.
     */
    public long startTime;

    public interface CallBack {
        void cancelMatch();

        void startHeartBeat();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(viewStatus).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onDestroyView() {
        // Integer division truncates to whole seconds, so 65,400 ms on screen gives a stayTime of
        // 65.
        int stayTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
        HashMap<String, String> data = new HashMap<>(3);
        data.put("user_id", String.valueOf(YzUserManager.getUid()));
        data.put("stayTime", String.valueOf(stayTime));
        data.put("freeTime", String.valueOf(AppCache.getChannelType()));
        // The event is sent before super.onDestroyView so the timing is captured before the base
        // class tears the view down.
        MobclickAgent.onEvent(BaseApplication.getInstance(),"f_yy_005", data);
        super.onDestroyView();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_one_to_one_matching;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onInitView() {
        startTime = System.currentTimeMillis();

        SVGAParser parser = new SVGAParser(requireContext());
        SVGAParser.ParseCompletion parseCompletionBack = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                // Parsing finishes asynchronously, so the bound view may already have been cleared
                // by unbind; the guard then skips drawing.
                if (svgaMatching == null) {
                    return;
                }
                String url = YzUserManager.getUserInfo().getHeaderImageOriginal();

                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // A null or empty avatar URL falls back to the bundled default header image.
                if(!TextUtils.isEmpty(url)){
                    dynamicEntity.setDynamicImage(url, "matching_head");
                }else{
                    Bitmap bitmap = null;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inMutable = true; // 设置为可变
                    bitmap =    BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.ic_default_header,options);
                    dynamicEntity.setDynamicImage(bitmap, "matching_head");
                }
                // The drawable combines the parsed animation with the dynamic image, so the chosen
                // avatar replaces the "matching_head" layer while it plays.
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                svgaMatching.setImageDrawable(drawable);
                svgaMatching.startAnimation();
            }
            @Override
            public void onError() {

            }
        };
        try {
            URL url = new URL("https://static.example/idCardPath/8bcc1ac8-30e3-4442-a360-8cd361c8476d.svga");
            parser.decodeFromURL(url, parseCompletionBack);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        //取消匹配
        tvBottomBtn.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.cancelMatch();
            }
        });

        // Both result callbacks read the callback field at reply time through getCallBack, so a
        // CallBack set after onInitView still receives startHeartBeat.
        IMClient.getInstance().sendTask(new CallReqTask(0, 1).setResultCallback(new ISendResult() {
            @Override
            public void onSuccess(Object result, long seqId) {
                if (getCallBack(OneToOneMatchingFragment.this) != null) {
                    getCallBack(OneToOneMatchingFragment.this).startHeartBeat();
                }
            }

            @Override
            public void onError(int code, long seqId, String err) {
                // The server's error text is preferred; only when it is empty is the code mapped
                // through OneToOneTalkActivity, and if both are empty no toast is shown.
                if (!TextUtils.isEmpty(err)) {
                    ToastUtils.showToast(err);
                } else {
                    String info = OneToOneTalkActivity.getErrorMessage(code);
                    if (!TextUtils.isEmpty(info)) {
                        ToastUtils.showToast(info);
                    }
                }
                // getActivity returns null once the fragment is detached; otherwise the activity
                // is finished whatever message was shown.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }));

        // The flag is set only in onCatchNext after a successful response, so a failed request
        // leaves it false and the next onInitView sends the status update again.
        if (!AppCache.isPushing()) {
            ServiceFactory.createService(CommonApiService.class)
                    .updateVoiceCallStatus(true)
                    .compose(new RemoteTransformer())
                    .compose(new LifeCycleTransformer(this))
                    .subscribe(new ToastObserver<NoDataResponse>() {
                        @Override
                        public void onCatchNext(NoDataResponse response) {
                            AppCache.setPushing(true);
                        }

                    });
        }

    }

    @Override
    public boolean isLazyLoadEnable() {
        return false;
    }

    /**
     * Returns the field unchanged, which may be null.
     */
    public static CallBack getCallBack(OneToOneMatchingFragment fragment) {
        return fragment.callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
