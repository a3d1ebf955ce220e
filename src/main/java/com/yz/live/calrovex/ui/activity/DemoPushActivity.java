/*
 * A test screen for the Zego live room. Setup logs into a fixed room and installs callbacks that
 * log publish quality and state, play quality and captured audio sizes. Buttons start audio-only
 * publishing to a custom RTMP target, play a fixed stream or stop publishing. The shared liveRoom
 * is used by every click handler. onDestroy removes the callbacks and logs out of the room.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.LogUtils;
import com.yz.live.basiclib.zego.adapter.IZegoLivePlayerCallbackAdapter;
import com.yz.live.basiclib.zego.adapter.IZegoLivePublisherCallbackAdapter;
import com.yz.live.basiclib.zego.adapter.ZegoRoomCallbackImpl;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.zego.ZegoApiManager;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoavkit2.mixstream.IZegoSoundLevelInMixStreamCallback;
import com.zego.zegoavkit2.mixstream.ZegoSoundLevelInMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DemoPushActivity extends BaseActivity
{
  public Button pushButton;
  public Button stopButton;
  public View playView;
  public ZegoLiveRoom liveRoom;

  @Override
  public int getContentViewLayoutID()
  {
    return R.layout.live_activity_demo_push;
  }

  @Override
  public void initViews()
  {
    this.pushButton = ((Button)findViewById(R.id.push));
    this.stopButton = ((Button)findViewById(R.id.stop));
    this.playView = findViewById(R.id.play);
    // The handlers read liveRoom only when clicked; it is assigned later in this method, before
    // any click can be delivered.
    this.pushButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Publishing is audio only: the camera is off, the mic is on and there are two audio
        // channels.
        liveRoom.enableTrafficControl(0, true);
        liveRoom.setAudioChannelCount(2);
        liveRoom.enableCamera(false);
        liveRoom.enableMic(true);
        // The custom publish target URL includes the current user's uid.
        Map config = new HashMap();
        config.put("publish_custom_target", "rtmp://wsdemo.zego.im/livestream/zegotest-YOUR_APP_ID-" + YzUserManager.getUid() + "?e=1599644658&token=YOUR_ACCESS_KEY:YOUR_SIGNATURE");
        liveRoom.setPublishConfig(config);
        // The user's uid, turned into a string, is the stream id.
        liveRoom.startPublishing2("" + YzUserManager.getUid(), null, 2, null, null, 0);
      }
    });
    this.playView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Plays stream "10285" from an explicit RTMP URL instead of relying on the room's stream
        // list.
        ZegoStreamExtraPlayInfo playInfo = new ZegoStreamExtraPlayInfo();
        playInfo.params = "";
        playInfo.rtmpUrls = new String[] { "rtmp://live.push.example/live/10285" };
        liveRoom.startPlayingStream("10285", null, playInfo);
      }
    });
    this.stopButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        liveRoom.stopPublishing();
      }
    });
    this.liveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
    // The result is only logged: errorCode 0 logs success and any other code logs failure with
    // that code.
    this.liveRoom.loginRoom("10285", "10285", 1, new IZegoLoginCompletionCallback()
    {
      @Override
      public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList)
      {
        if (errorCode == 0)
        {
          LiveRoomLogger.getInstance().logMessage("主播:" + YzUserManager.getUid() + ",登录即构房间成功,房间ID:11285");
          return;
        }
        LiveRoomLogger.getInstance().logMessage("主播:" + YzUserManager.getUid() + ",登录即构房间失败,房间ID:11231,code:" + errorCode);
      }

    });
    this.liveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallbackAdapter()
    {
      @Override
      public void onCaptureVideoSizeChangedTo(int width, int height)
      {
        LogUtils.e(new Object[] { "zzz", "width:" + width + "height:" + height });
      }

      @Override
      public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId)
      {
      }

      @Override
      public void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality quality)
      {
        YzLogUtils.log("收到质量回调了" + streamId + quality.quality + quality.vnetFps + quality.vkbps);
      }

      @Override
      public void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> streamInfo)
      {
        // State code 0 is logged as publish success; any other code is logged as failure.
        if (stateCode == 0)
        {
          YzLogUtils.log("推流成功了");
          return;
        }
        YzLogUtils.log("推流失败了");
      }
    });
    this.liveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallbackAdapter()
    {
      @Override
      public void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality quality)
      {
        YzLogUtils.log("收到质量回调了" + streamId + quality.quality + quality.vnetFps + quality.vkbps);
      }

      @Override
      public void onPlayStateUpdate(int stateCode, String streamId)
      {
      }
    });
    this.liveRoom.setZegoAudioRecordCallback(new IZegoAudioRecordCallback2()
    {
      @Override
      public void onAudioRecordCallback(byte[] data, int dataLength, int sampleRate, int channelCount, int bitDepth)
      {
        YzLogUtils.log("音频onAudioRecordCallback" + dataLength + "," + sampleRate + "," + channelCount + "," + bitDepth);
      }
    });
    this.liveRoom.setZegoRoomCallback(new ZegoRoomCallbackImpl()
    {
      @Override
      public void onFatalError(int errorCode)
      {
      }
    });
    new ZegoStreamMixer().setSoundLevelInMixStreamCallback(new IZegoSoundLevelInMixStreamCallback()
    {
      @Override
      public void onSoundLevelInMixStream(ArrayList<ZegoSoundLevelInMixStreamInfo> soundLevels)
      {
      }
    });
  }

  @Override
  public void onDestroy()
  {
    // The callbacks are removed and the room is left before super.onDestroy, so no Zego callback
    // reaches the activity after it is destroyed.
    this.liveRoom.setZegoLivePublisherCallback(null);
    this.liveRoom.setZegoLivePlayerCallback(null);
    this.liveRoom.setZegoAudioRecordCallback(null);
    this.liveRoom.setZegoRoomCallback(null);
    this.liveRoom.logoutRoom();
    super.onDestroy();
  }
}
