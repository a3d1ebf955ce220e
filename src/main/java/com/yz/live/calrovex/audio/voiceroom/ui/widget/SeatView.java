/*
 * Shows one seat of a voice room, either as an empty "apply" view or as an occupied seat with
 * avatar, name, score, mute icons and several SVGA animations. bindUserToSeat copies the
 * DataProvider's anchor entry at this seat's index into a fresh EvbeRoUserInfo and shows the
 * occupied view. clearSeat goes back to the empty view. A null userInfo marks the seat as empty,
 * and setMute, setBigMute, setScore, setScoreIfNewer and onVolumeChanged then change nothing.
 * setIndex and setDataProvider must be called before bindUserToSeat. release cancels the pending
 * talking stop, the animations and the last follow request.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.audio.evbero.EvbeRoUserInfo;

import io.reactivex.rxjava3.disposables.Disposable;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import valnorex.LiveRoom;

/**
 * 用户操作UI
 */
public class SeatView extends FrameLayout {

	public static final String LOG_TAG = "SeatView###";

	public Space space;
	public View seatRoot;
	public View applyRoot;
	public ImageView avatarView;
	public TextView hostTv;
	public LinearLayout hostLayout;
	public SVGAImageView talkingView;
	public View bigMuteIcon;
	public ImageView muteIcon;
	public TextView valueTv;
	public TextView applyValueTv;
	public TextView nameTv;
	public SVGAImageView emojiView;
	public TextView positionTv;
	public SVGAImageView equipView;
	public SVGAImageView bestView;
	public SVGAImageView lastView;

	public ImageView avatarBgView;
	public ImageView applyIcon;
	/**
	 * Seat position, also used as the index into the anchor list. 0 is the host seat and 8 is the
	 * boss seat.
	 */
	public int index;
	public EvbeRoUserInfo userInfo;
	/**
	 * True while stopTalkingTask is posted but has not run yet, so a silent period posts it only
	 * once.
	 */
	public boolean stopPending = false;
	/**
	 * Set before the async decode finishes, so repeated volume updates do not start a second
	 * decode.
	 */
	public boolean talking;
	public Disposable attentionSubscription;
	public ActionClickListener clickListener;
	public DataProvider dataProvider;

	public String extraTag;

	public SeatView(@NonNull Context context) {
		this(context, null);
	}

	public SeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context)
				.inflate(R.layout.live_voice_room_window, this);
		space = findViewById(R.id.space);
		seatRoot = findViewById(R.id.cl_seat_root);
		applyRoot = findViewById(R.id.cl_apply);
		avatarView = findViewById(R.id.iv_avatar);
		hostTv = findViewById(R.id.tv_host);
		hostLayout = findViewById(R.id.host_layout);
		talkingView = findViewById(R.id.svga_talking);
		bigMuteIcon = findViewById(R.id.iv_big_mute);
		muteIcon = findViewById(R.id.iv_mute);
		valueTv = findViewById(R.id.tv_value);
		applyValueTv = findViewById(R.id.tv_value_apply);
		nameTv = findViewById(R.id.tv_name);
		emojiView = findViewById(R.id.svga_emoji);
		positionTv = findViewById(R.id.tv_position);
		equipView = findViewById(R.id.svga_window_equip);
		bestView = findViewById(R.id.svga_window_best);
		lastView = findViewById(R.id.svga_window_last);
		avatarBgView = findViewById(R.id.iv_avatar_bg);
		applyIcon = findViewById(R.id.iv_apply);

		// A new seat starts in the empty state: occupant view hidden, apply view shown.
		seatRoot.setVisibility(INVISIBLE);
		applyRoot.setVisibility(VISIBLE);
		// One listener serves both roots. A seat click is forwarded only when a user with a
		// non-zero uid sits there.
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == applyRoot) {
					if (clickListener != null) {
						clickListener.onApplyClick(index);
					}
				} else if (v == seatRoot && userInfo != null && userInfo.getUid() != 0 && clickListener != null) {
					clickListener.onShowGiftDialog(userInfo.getUid());
				}
			}
		};
		seatRoot.setOnClickListener(onClickListener);
		applyRoot.setOnClickListener(onClickListener);
	}

	public void setClickListener(
		ActionClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setDataProvider(
		DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	public void setIndex(@IntRange(from = 0, to = 8) int index) {
		// Values above 8 are not rejected and take the numbered branch; for example, 3 shows "3"
		// followed by the number_position text.
		if (index < 0) {
			throw new IllegalArgumentException("index不合法");
		}
		this.index = index;

		if (index == 0) {
			positionTv.setText(getContext().getResources().getString(R.string.zhichiren));
			positionTv.setBackgroundResource(R.drawable.live_host_text_bg);
			hostLayout.setPadding(0, 0, 0, 0);
		} else if (index == 8) {
			positionTv.setText(getContext().getResources().getString(R.string.boss));
			positionTv.setBackgroundResource(0);
			hostLayout.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
		} else {
			positionTv.setText(index + getContext().getResources().getString(R.string.number_position));
			positionTv.setBackgroundResource(0);
			hostLayout.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
		}

		// The boss seat also replaces the background image, the apply icon and the name text.
		if (index == 8) {
			avatarBgView.setImageResource(R.mipmap.boss_seat);
			applyIcon.setImageResource(R.mipmap.boss_seat);
			nameTv.setText(getContext().getResources().getString(R.string.boss));
		}
	}

	/**
	 * Created lazily by getParser and shared by the talking and emoji decodes.
	 */
	public SVGAParser svgaParser;

	/**
	 * URL of the pendant last started on equipView, used to skip decoding the same pendant again.
	 */
	private String equipUrl;

	private SVGAParser getParser() {
		if (svgaParser == null) {
			svgaParser = new SVGAParser(getContext());
		}
		return svgaParser;
	}

	/**
	 * Posted by onVolumeChanged 500 ms after the volume drops. It clears the pending flag first so
	 * that a later drop can post it again.
	 */
	public Runnable stopTalkingTask = () -> {
		stopPending = false;
		stopTalkingAnimation();
	};

	private void startTalkingAnimation() {
		if (talking)
			return;
		talkingView.setVisibility(VISIBLE);
		talking = true;
		getParser().decodeFromAssets("anim/talking.svga", new SVGAParser.ParseCompletion() {
			@Override
			public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
				// The decode is async. If talking was reset in the meantime, the decoded item is
				// dropped.
				if (talking && talkingView != null) {
					talkingView.setVideoItem(svgaVideoEntity);
					talkingView.startAnimation();
				} else {
					talking = false;
				}
			}

			@Override
			public void onError() {
				talking = false;
			}
		});
	}

	private void stopTalkingAnimation() {
		if (talking) {
			talkingView.stopAnimation();
			talkingView.setVisibility(INVISIBLE);
			talking = false;
		}
	}

	/**
	 * A finished emoji is not hidden here, because only a running animation is stopped and made
	 * GONE.
	 */
	private void stopEmojiAnimation() {
		if (emojiView.isAnimating()) {
			emojiView.stopAnimation();
			emojiView.setVisibility(GONE);
		}
	};

	private void stopLastAnimation() {
		lastView.stopAnimation();
		lastView.setVisibility(View.GONE);
	}

	private void stopBestAnimation() {
		bestView.stopAnimation();
		bestView.setVisibility(View.GONE);
	}

	private void stopEquipAnimation() {
		equipView.stopAnimation();
		equipView.setVisibility(View.GONE);
	};

	public void release() {
		// Removed first, so a pending stop cannot run after release.
		removeCallbacks(stopTalkingTask);
		stopTalkingAnimation();
		stopBestAnimation();
		stopLastAnimation();
		stopEquipAnimation();
		clearSeat();
		if (attentionSubscription != null && !attentionSubscription.isDisposed()) {
			attentionSubscription.dispose();
		}
	}

	/**
	 * Hides the views only; the talking flag is left as it is.
	 */
	public void hideTalking() {
		talkingView.setVisibility(GONE);
		space.setVisibility(GONE);
	}

	/**
	 * This class never resets it. When set, it picks the PK score instead of the normal score and
	 * sets the selected state of the value texts.
	 */
	public boolean pkMode = false;

	public void enablePkScore() {
		pkMode = true;
	}

	/**
	 * Needs dataProvider set and a list entry at index. The user is muted when the audio state is
	 * 0 and big-muted when the forbid state is 1. A uid of 0 returns after only the host label is
	 * updated, so the seat keeps its previous state.
	 */
	public void bindUserToSeat() {
		EvbeRoUserInfo info = new EvbeRoUserInfo();
		LiveRoom.MAnchorData mAnchorData = dataProvider.getAnchorDataList().get(index);
		if (index == 0) {
			hostTv.setVisibility(VISIBLE);
		} else {
			hostTv.setVisibility(GONE);
		}
		info.setUid(mAnchorData.getUserId());
		info.setMute(mAnchorData.getAudioState() == 0);
		info.setBigMute(mAnchorData.getForbidState() == 1);
		info.setImageUrl(mAnchorData.getAvatar());
		info.setName(mAnchorData.getNickName());
		if (pkMode) {
			info.setValue(mAnchorData.getPkScore());
		} else {
			info.setValue(mAnchorData.getScore());
		}
		info.setAttention(true);
		LiveRoomLogger.getInstance().logMessage(LOG_TAG + "upToSeat " + this.index + " - " + info);
		if (info.getUid() == 0) {
			return;
		}

		// A pendant replaces the best and last animations, and updateAnimationState returns early
		// while equipView is visible.
		if (!TextUtils.isEmpty(mAnchorData.getUserOnAnchorPendantUrl())) {
			equipView.setVisibility(VISIBLE);
			stopBestAnimation();
			stopLastAnimation();
			// If the same pendant is already playing, it is not decoded again. A new parser is used
			// here, not the shared one.
			if (!equipView.isAnimating() || !mAnchorData.getUserOnAnchorPendantUrl().equals(equipUrl)) {
				equipUrl = mAnchorData.getUserOnAnchorPendantUrl();
				try {
					SVGAParser parser = new SVGAParser(getContext());
					SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
						@Override
						public void onComplete(@NotNull SVGAVideoEntity videoItem) {
							SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
							equipView.setImageDrawable(svgaDrawable);
							equipView.startAnimation();
						}

						@Override
						public void onError() {
							equipView.setVisibility(GONE);
						}
					};
					// A malformed URL throws here, and the pendant view is hidden.
					URL url = new URL(mAnchorData.getUserOnAnchorPendantUrl());
					parser.decodeFromURL(url, callback);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					equipView.setVisibility(GONE);
				}
			}
		}else {
			equipView.setVisibility(GONE);
		}

		// Set before updateAnimationState, which does nothing while userInfo is null.
		this.userInfo = info;

		seatRoot.setVisibility(VISIBLE);
		applyRoot.setVisibility(GONE);
		this.updateAnimationState();
		// An empty image URL falls back to the default header resource.
		GlideApp.with(avatarView)
				.load(
						TextUtils.isEmpty(userInfo.getImageUrl()) ? R.mipmap.ic_default_header : userInfo.getImageUrl()
				)
				.placeholder(R.mipmap.ic_default_header)
				.dontAnimate()
				.into(avatarView);
		// Non-host seats in PK mode cap the name at 65 dp.
		if (index > 0 && pkMode) {
			nameTv.setMaxWidth(SizeUtils.dp2px(65));
		}
		nameTv.setText(info.getName());
		valueTv.setSelected(pkMode);
		applyValueTv.setSelected(pkMode);
		valueTv.setText(formatScore(info.getValue()));
		updateMuteState(info);
		fetchFollowState(userInfo.getUid());
	}

	/**
	 * witchBest 1 plays the best animation and stops the last one, 2 does the reverse, 0 stops
	 * both, and any other value changes nothing. It is skipped while the seat is empty or a
	 * pendant is shown.
	 */
	public void updateAnimationState(){
		if (userInfo == null) {
			return;
		}
		if (equipView.getVisibility() == VISIBLE) {	//正在启用装扮动画，不替换身上动画
			return;
		}
		if (dataProvider != null) {

			int witchBest = dataProvider.getWitchBest(index);
			switch (witchBest) {
				case 1://播放好的动画
					YzLogUtils.log("动画管理：播放好的动画"+index+" thread "+Thread.currentThread().getName());
					if (!bestView.isAnimating()) {
						YzLogUtils.log("动画管理：@@播放好的动画"+index+" thread "+Thread.currentThread().getName());
						bestView.setVisibility(View.VISIBLE);
						bestView.startAnimation();
					}
					stopLastAnimation();
					break;
				case 2://播放坏的动画
					YzLogUtils.log("动画管理：播放坏的动画"+index+" thread "+Thread.currentThread().getName());
					if (!lastView.isAnimating()) {
						YzLogUtils.log("动画管理：@@播放坏的动画"+index+" thread "+Thread.currentThread().getName());
						lastView.setVisibility(View.VISIBLE);
						lastView.startAnimation();
					}
					stopBestAnimation();
					break;
				case 0://停止两个动画
					YzLogUtils.log("动画管理：停止播放动画"+index+" thread "+Thread.currentThread().getName());
					stopBestAnimation();
					stopLastAnimation();
					break;
			}

		}
	}

	private void updateMuteState(EvbeRoUserInfo info) {
		// Both icons are hidden first, and big mute takes priority over mute when both are set.
		muteIcon.setVisibility(INVISIBLE);
		bigMuteIcon.setVisibility(INVISIBLE);
		if (info.isBigMute()) {
			bigMuteIcon.setVisibility(VISIBLE);
		} else if (info.isMute()) {
			muteIcon.setVisibility(VISIBLE);
		}
	}

	public void setMute(boolean b) {
		if (userInfo != null) {
			userInfo.setMute(b);
			updateMuteState(userInfo);
		}
	}

	public void setBigMute(boolean b) {
		if (userInfo != null) {
			userInfo.setBigMute(b);
			updateMuteState(userInfo);
		}
	}

	private void fetchFollowState(final long uid) {
		// No request is sent for the current user's own seat.
		if (userInfo.getUid() != YzUserManager.getUid()) {
			ServiceFactory.createService(LiveApiService.class).getFollow(uid + "")
					.compose(new RemoteTransformer())
					.subscribe(new DataObserver<ArrayList<Integer>>() {
						@Override
						public void onSubscribe(Disposable d) {
							// Keeps the most recent request so that release can dispose it.
							attentionSubscription = d;
						}

						@Override
						public void onData(ArrayList<Integer> r) {
							// The reply is applied only if the seat still holds the same uid,
							// because the seat may have been cleared or rebound before the reply
							// came. A non-empty list means the user is followed.
							if (userInfo != null && userInfo.getUid() == uid) {
								userInfo.setAttention((r != null) && r.size() != 0);
							}
						}
					});
		}
	}

	/**
	 * 下坐
	 */
	public void clearSeat() {
		LiveRoomLogger.getInstance().logMessage(LOG_TAG + "downToSeat " + this.index);
		// userInfo is cleared before updateAnimationState, so that call returns at once.
		this.userInfo = null;
		stopEmojiAnimation();
		stopBestAnimation();
		stopLastAnimation();
		stopEquipAnimation();
		updateAnimationState();
		// Visibility is changed only when it differs from the target state.
		if (seatRoot.getVisibility() != INVISIBLE) {
			seatRoot.setVisibility(INVISIBLE);
		}
		if (applyRoot.getVisibility() != VISIBLE) {
			applyRoot.setVisibility(VISIBLE);
		}
		valueTv.setSelected(pkMode);
		applyValueTv.setSelected(pkMode);
	}

	/**
	 * 音量监控改变
	 */
	public void onVolumeChanged(int volume) {
		// A positive volume with the user unmuted and no video cancels any pending stop and starts
		// the talking animation. Otherwise a stop is scheduled 500 ms later, so pauses shorter
		// than that keep the animation running.
		if (userInfo == null) {
			return;
		}
		if (volume > 0 && !userInfo.isMute() && !userInfo.isEanbleVideo()) {
			if (stopPending) {
				removeCallbacks(stopTalkingTask);
				stopPending = false;
			}
			startTalkingAnimation();
		} else {
			if (!stopPending) {
				stopPending = true;
				this.postDelayed(stopTalkingTask, 500);
			}
		}
	}

	/**
	 * 设置新的分值，可以设置更新时间，低于当前时间的设置会被忽略
	 */
	public boolean setScoreIfNewer(long value, long sequence) {
		// The tag holds the last sequence shown, and an equal sequence is accepted. For example,
		// with tag 5, sequence 4 returns false and the text stays unchanged, but userInfo still
		// takes the new value.
		if (userInfo != null) {
			userInfo.setValue(value);
			if (valueTv.getTag() == null || ((long) valueTv.getTag()) <= sequence) {
				valueTv.setTag(sequence);
				valueTv.setText(formatScore(value));
				return true;
			}
		}
		return false;
	}

	public void setScore(long value) {
		if (userInfo != null) {
			userInfo.setValue(value);
			valueTv.setText(formatScore(value));
		}
	}

	/**
	 * Scores below 1,000,000 are rounded half up to an integer, so 12345.5 becomes "12346". Larger
	 * scores are divided by 10000 and rounded to one decimal with "万" added, so 1,234,567 becomes
	 * "123.5万".
	 */
	public String formatScore(double score) {
		if (score < 1000000) {
			return BigDecimal.valueOf(score).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
		} else {
			return BigDecimal.valueOf(score / 10000).setScale(1, BigDecimal.ROUND_HALF_UP) + "万";
		}
	}

	/**
	 * 播放emoji
	 */
	public void playEmoji(String emojiAni) {
		// Uses the shared parser and decodes again on each call. A running emoji is stopped before
		// the new one starts, and a malformed URL is only logged.
		try {
			getParser().decodeFromURL(new URL(emojiAni), new SVGAParser.ParseCompletion() {
				@Override
				public void onComplete(@NotNull SVGAVideoEntity videoItem) {
					if (emojiView != null && SeatView.this.getContext() != null) {
						if (emojiView.isAnimating()) {
							emojiView.stopAnimation();
						}
						emojiView.setVisibility(VISIBLE);
						emojiView.setVideoItem(videoItem);
						emojiView.startAnimation();
					}
				}

				@Override
				public void onError() {
					emojiView.setVisibility(GONE);
				}
			});
		} catch (MalformedURLException e) {
			e.printStackTrace();
			LiveRoomLogger.getInstance().logMessage("播放emoji失败，URL异常");
		}
	}

	/**
	 * onApplyClick receives the index of an empty seat, and onShowGiftDialog receives the
	 * occupant's uid. This class never calls onAttentionClick.
	 */
	public interface ActionClickListener {

		void onApplyClick(int seatIndex);

		void onAttentionClick(int seatIndex);

		void onShowGiftDialog(long uid);
	}

	/**
	 * The anchor list is indexed by seat index. getWitchBest returns the 0, 1 or 2 code that
	 * updateAnimationState reads.
	 */
	public interface DataProvider {
		List<LiveRoom.MAnchorData> getAnchorDataList();

		int getWitchBest(int index);
	}
}
