/*
 * Drives a camera-effects live stream. initialize builds a preview container and sizes a
 * GLSurfaceView inside it once layout is known. It also creates the camera display and the AAC
 * audio encoder. The encoder callbacks copy each encoded audio or video buffer into deliverThread,
 * which startStreaming connects to the given URLs. A shared state field gates those callbacks:
 * they drop data only while idle, and state becomes running only when the posted layout step
 * finishes. reset, and the error callbacks that call it, tear everything down, after which
 * initialize must run again.
 */
package com.zalveren.livertmpclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.zalveren.encoder.AudioAACEncoder;
import com.zalveren.Statistics.BaseStatisticsInfo;

import java.util.Collections;
import java.util.List;

import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread;
import sensetime.senseme.com.effects.display.IVideoCallback;
import sensetime.senseme.com.effects.utils.Accelerometer;
import sensetime.senseme.com.effects.utils.FileUtils;
import sensetime.senseme.com.effects.utils.STLicenseUtils;
import sensetime.senseme.com.effects.view.FilterItem;

public class MagicModule extends BaseModule{

    public interface IStatusCallback
    {
        //RTMP推流连接状态状态回调
        public  void onRtmpStatus(int code);

        //采集编码模块状态回调,音频，视频采集编码模块回调
        public  void onMediaStatus(int code);

    }



    /**
     * Only idle is checked by the callbacks, so data still flows into deliverThread while paused.
     */
    public int stateIdle = 0;
    public int stateRunning = 1;
    public int statePaused = 2;
    public int state;

    // context
    private Activity activity = null;

    // Container
    private ViewGroup parent;
    // 预览窗口
    private FrameLayout container;

    GLSurfaceView surfaceView = null;
    AudioAACEncoder audioEncoder;

    Accelerometer accelerometer = null;
    IStatusCallback statusCallback;

    // start time
    long startTime = 0;
    //sent bytes
    long sentBytes = 0;

    private long elapsed = 0;
    /**
     * Both defaults are overwritten by the constructor; the values reach the display only when
     * initialize constructs it.
     */
    private int sendWidth = 600;
    private int sendFps = 20;

    private int deviceWidth = 0;
    private int deviceHeight = 0;


    List<String> urls;
    /**
     * Replaced by a new instance in reset, so any status callback given to the old one is lost
     * until initialize runs again.
     */
    public DeliverThread deliverThread = new DeliverThread();

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;


    List<FilterItem> filterItems;

    public MagicModule(Activity context, ViewGroup parent, int width, int height, int sendWidth, int sendFps)
    {
        // Idle until initialize's posted layout step runs, so encoder data arriving earlier is
        // dropped.
        this.state = this.stateIdle;
        deviceWidth = width;
        deviceHeight = height;
        activity = context;
        this.parent = parent;
        this.sendWidth = sendWidth;
        this.sendFps = sendFps;

    }

    //初始化预览和采集
    public void initialize()
    {

        // A failed license check only shows a toast; setup continues regardless.
        if(!STLicenseUtils.checkLicense(activity, licenseKey))//check license
        {
            Toast.makeText(activity, "Check License！", Toast.LENGTH_SHORT).show();
        }

        FileUtils.copyModelFiles(activity);

        surfaceView = new GLSurfaceView(activity);
        container=new FrameLayout(activity);
        // With no parent supplied, the container is attached directly to the activity's content
        // view.
        if (parent != null){
            parent.addView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }else {

            activity.addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }
        // The encoder is created here but not started; startAudio does that.
        audioEncoder = new AudioAACEncoder(audioListener);
        // Posted so it runs after layout, when getWidth and getHeight return measured sizes
        // instead of 0.
        container.post(new Runnable() {
            @Override
            public void run() {
                float width = container.getWidth();
                float height = container.getHeight();

                float dh = 0.0f, dw = 0.0f;
                float ratio;
                // ratio is always short side over long side. In portrait the view is enlarged to
                // 9:16 and centered with a negative translation. For example, 1080x2340 gives
                // ratio ≈ 0.4615, so dw = (int)(0.5625/0.4615*1080) = 1316, dh = 2340 and
                // translationX = (1080-1316)/2 = -118. 1080x1440 gives ratio 0.75, so dh = 1920,
                // dw = 1080 and translationY = -240.
                if (width < height) {
                    ratio = width/height;
                } else {
                    ratio = height/width;
                }
                // The 0.00001 tolerance treats ratios within float error of 0.5625 as exact, so
                // the view then just fills the container.
                if (ratio - 0.5625f > 0.00001) {
                    dh = (int) (ratio / 0.5625f * height);
                    dw = width;
                } else if (0.5625f - ratio > 0.00001) {
                    dw = (int) (0.5625f / ratio * width);
                    dh = height;
                } else {
                    dw = width;
                    dh = height;
                }

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int)dw,(int)dh);

                container.addView(surfaceView,layoutParams);
                if (dh > height){
                    surfaceView.setTranslationY((height-dh)/2);
                }
                if (dw > width){
                    surfaceView.setTranslationX((width-dw)/2);
                }
        accelerometer = new Accelerometer(activity.getApplicationContext());

        display = new CameraDisplayDoubleInputMultithread(activity, null , surfaceView, videoListener, deviceWidth, deviceHeight, 1280, 720,sendWidth,sendFps);

        display.setHandler(createHandler());
        display.enableBeautify(true);
        display.enableFilter(true);
        display.onResume();

        accelerometer.start();

        state = stateRunning;
            }
        });



        // Only a callback set before initialize reaches deliverThread; calling setStatusCallback
        // later updates only the media path.
        if(null != statusCallback)
        {
            deliverThread.setStatusCallback(statusCallback);
        }
    }


    public void toggleMute()
    {
        if(null != audioEncoder)
        {
            audioEncoder.toggleMute();
        }
    }

    /**
     * Forwards the flag to display.setFlip. display exists only after initialize's posted step has
     * run.
     */
    public void setDisplayEnabled(boolean enable)
    {
        display.setFlip(enable);
    }

    public  void startStreamingUrl(String url)
    {
        startStreaming(Collections.singletonList(url));
    }



    //调用此方法后 初始化要重新调用
    public void removeContainer()
    {
        // The field is captured in a final local because it is nulled below, before the posted
        // teardown runs. Nulling it at once also makes a second call return early.
        final FrameLayout view = container;
        if (view ==null){
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.removeAllViews();
                ((ViewGroup)view.getParent()).removeView(view);
                if(null != display)
                {
                    display.onPause();
                    display.onDestroy();
                }
                // Cleared so later null-guarded calls such as getDisplayFps and setStickerEnabled
                // skip the destroyed display.
                display = null;
                container = null;

            }
        });
        container = null;
    }


    public void stopPipeline()
    {
        if(null != display)
        {
            display.stopEncoding();
        }

        // Delivery is stopped only while connected; the same instance is kept, unlike in reset.
        if(null != deliverThread && deliverThread.isConnected())
        {
            deliverThread.stopDelivery();
        }
    }

    public int getAudioSessionId()
    {
        if(null == audioEncoder)
        {
            // 0 is returned while no encoder exists, i.e. before initialize.
            return 0;
        }

        return audioEncoder.getAudioSessionId2();
    }


    public List<FilterItem> getFilterItems()
    {
        // Loaded once and cached for the module's lifetime.
        if(null == filterItems)
        {
            filterItems =  FileUtils.getFilterFiles(activity,"filter_portrait");// 获取一级滤镜列表
        }
        return filterItems;
    }

    public int getDisplayFps()
    {
        if(null != display) {
            // The frame rate is cast to int; 0 is returned when there is no display.
            return (int) display.getFrameRate();
        }
        return 0;
    }

    public boolean isAudioMuted()
    {
        if(null == audioEncoder)
        {
            // With no encoder, audio is reported as muted.
            return true;
        }

        return audioEncoder.isMuted();
    }

    //调用此方法意味着要重新初始化
    public void reset()
    {
        // Idle is set first so the audio and video callbacks return before touching deliverThread,
        // which is replaced below.
        state = stateIdle;
        // Zeroed so the next first audio or video buffer sets a fresh startTime.
        sentBytes = 0;
        startTime = 0;
        elapsed = 0;

        if(null != audioEncoder)
        {
            audioEncoder.stop();
        }

        if(accelerometer != null)
        {
            accelerometer.stop();
        }

        if(null != display)
        {
            display.onPause();
            display.onDestroy();
        }

        if(null != deliverThread)
        {
            // A fresh DeliverThread carries no status callback until initialize passes it one
            // again.
            deliverThread.stopDelivery(); deliverThread = new DeliverThread();
        }
    }

    public void pauseStreaming()
    {

        if(null != audioEncoder)
        {
            audioEncoder.pause();
        }

        if(accelerometer != null)
        {
            accelerometer.stop();
        }

        if(null != display)
        {
            display.onPause();
        }

        // Set last; because only idle blocks the callbacks, buffers already in flight keep being
        // enqueued.
        state = statePaused;
    }

    public void resumeStreaming()
    {

        // Set first, so buffers produced as the encoder and display resume are accepted.
        state = stateRunning;

        if(null != audioEncoder)
        {
            audioEncoder.resume();

        }

        if(accelerometer != null)
        {
            accelerometer.start();
        }

        if(null != display)
        {
            display.onResume();
        }

    }

    public void startAudio()
    {
        if(null != audioEncoder)
        {
            audioEncoder.start();
        }
    }

    public void resetState()
    {
        this.reset();
    }

    @Override
    public void setStickerEnabled(boolean enabled) {
        if (display != null){
            display.enableSticker(enabled);
        }
    }

    public void setSendFps(int fps){
        // Only the field changes; a running display keeps the fps it was constructed with until
        // initialize creates a new one.
        sendFps = fps;
    }
    public void setStatusCallback(IStatusCallback callback)
    {
        this.statusCallback = callback;
    }

    public void startStreaming(List<String> streamUrls)
    {
        urls = streamUrls;
        // Encoding starts even if delivery is already connected. In that case the new URL list is
        // stored but not handed to deliverThread.
        if(null != display)
        {
            display.startEncoding();
        }

        if(null != deliverThread && !deliverThread.isConnected())
        {
            // Delivery always starts from the first URL of the list.
            deliverThread.setUrlIndex(0);
            deliverThread.start(urls);
        }
    }

    public int streamId;
    public String primaryAddress = "0.0.0.0";
    public String secondaryAddress = "0.0.0.0";
    public int streamType = 3;
    public String token = null;

    public void setStreamInfo(int streamId, String primaryAddress, String secondaryAddress, int streamType, String token) {
        this.streamId = streamId;
        // Null addresses or token keep the previous value, while streamId and streamType are
        // always overwritten.
        if (null != primaryAddress) {
            this.primaryAddress = primaryAddress;
        }
        if (null != secondaryAddress) {
            this.secondaryAddress = secondaryAddress;
        }
        this.streamType = streamType;
        if (token != null) {
            this.token = token;
        }
    }

   private int bitrate;

   private AudioAACEncoder.AudioClient audioListener = new AudioAACEncoder.AudioClient() {
       @Override
       public void OnAACData(byte[] bytes, int size) {
            if(state == stateIdle )
            {
                return;
            }

           {
               // Whichever of audio or video arrives first sets the shared startTime.
               if(startTime == 0)
               {
                   startTime = System.currentTimeMillis();
               }

               // Exactly size bytes are copied, so the queued buffer does not share the array the
               // encoder passed in.
               byte[] buffer = new byte[size];
               System.arraycopy(bytes, 0, buffer, 0, size);

               // Audio is stamped with wall-clock milliseconds at enqueue time, whereas video uses
               // the encoder's timestamp.
               deliverThread.enqueueAudio(buffer, size, System.currentTimeMillis());

               // sentBytes counts audio bytes only; the video path does not add to it.
               sentBytes += size;

           }


       }

       @Override
       public void OnAudioStatus(int code) {
           // An encoder error tears down the whole module before the code is reported, so the
           // caller must run initialize again.
           resetState();
           removeContainer();
           if(null != statusCallback)
           {
               statusCallback.onMediaStatus(code);
           }
       }
   };

    private IVideoCallback videoListener = new IVideoCallback()
    {
        @Override
        public void OnH264Data(byte[] bytes, int size, int flag, long timeStamp) {

            if(state == stateIdle )
            {
                return;
            }
            // Set on the first non-idle frame and not cleared by reset.
            videoStarted = true;

            {
                long dwNow = 0;

                if(startTime == 0)
                {
                    // dwNow and startTime get the same instant, so elapsed stays at its previous
                    // value for this first frame.
                    dwNow = startTime = System.currentTimeMillis();
                }
                else
                {
                    dwNow = System.currentTimeMillis();
                    elapsed = dwNow - startTime;
                }

                if(startWindowTime == 0)
                {
                    startWindowTime = startTime;
                }


                frameSend++;
                dwNow = System.currentTimeMillis();


                // frameSend counts frames in 1-second windows. If a window starts at t, a frame at
                // t+1000 or later resets the count and starts the next window.
                if(startWindowTime != 0 && dwNow - startWindowTime >= 1000)
                {

                    frameSend = 0;

                    startWindowTime = dwNow;
                }


                byte[] buffer = new byte[size];
                System.arraycopy(bytes, 0, buffer, 0, size);

                // The encoder's timestamp and flag are passed through unchanged.
                deliverThread.enqueueVideo(buffer, size, timeStamp, flag);

            }
        }

        @Override
        public void OnEncodeStatus(int code)
        {
            resetState();
            removeContainer();
            if(null != statusCallback)
            {
                statusCallback.onMediaStatus(code);
            }
        }

        // These window fields live in the anonymous class, so reset does not clear them.
        long startWindowTime = 0;
        int frameSend = 0;
    };

    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

    private BaseStatisticsInfo statistics = null;
    public String remoteAddress = "0.0.0.0";
    public boolean videoStarted = false;



    @SuppressLint("HandlerLeak")
   private Handler messageHandler = new Handler()
   {
       @Override
       public void handleMessage(Message msg)
       {
           switch (msg.what) {
               case CODE_0:
               {

               }
               break;
               // CODE_2 carries the remote address in msg.obj; CODE_0 and every other code are
               // ignored.
               case CODE_2:
               {
                   remoteAddress = msg.obj.toString();
               }
               break;
               default:
                   break;

           }
       }
   };


}
