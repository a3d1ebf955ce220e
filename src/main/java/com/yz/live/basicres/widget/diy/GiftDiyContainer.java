/*
 * Wraps a GiftDiyView and adds an optional guide animation played from an SVGA file. Gift
 * operations pass straight through to the inner view, and the container itself only manages the
 * guide. Showing the guide downloads and decodes the animation once, caches the decoded entity in
 * videoEntity and replays it on later shows. Hiding the guide stops playback, while release and
 * reset also drop the cache, so the next show downloads again. The started flag guards both
 * loading and stopping.
 */
package com.yz.live.basicres.widget.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 在 GiftDiyView 的基础上加入了引导动画
 */
public class GiftDiyContainer extends FrameLayout {

	/**
	 * The animation is fetched from here whenever no decoded entity is cached.
	 */
	public static final String DEFAULT_SVGA_URL = "https://static.live.example/idCardPath/b7a4de83-3bbf-4d86-8fa6-64ad14d50c7d.svga";

	public View guideContainer;
	public SVGAImageView svgaView;
	public GiftDiyView giftDiyView;

	/**
	 * True from the start of a load until the guide is stopped or decoding fails, so repeated show
	 * calls do not start parallel downloads.
	 */
	public boolean started;
	public SVGAVideoEntity videoEntity;


	public GiftDiyContainer(@NonNull Context context) {
		this(context, null);
	}

	public GiftDiyContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GiftDiyContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The layout is inflated into this container, and the whole container starts hidden until
		// a caller makes it visible.
		View viewRoot = LayoutInflater.from(context).inflate(R.layout.common_diy_container, this);
		guideContainer = viewRoot.findViewById(R.id.ll_guide_container);
		svgaView = viewRoot.findViewById(R.id.svg_diy_guide);
		giftDiyView = viewRoot.findViewById(R.id.gift_diy_view);
		setVisibility(GONE);
	}

	public void addGift(int giftId, @NonNull String giftUrl) {
		giftDiyView.showGift(giftId, giftUrl);
	}

	public void refresh() {
		giftDiyView.clearGifts();
	}

	public int findGiftIndex(long giftId) {
		return giftDiyView.getGiftCount(giftId);
	}

	public void handleMessage(@NonNull GiftDiyView.MessageData data) {
		giftDiyView.receiveGift(data);
	}

	public void removeLastGift() {
		giftDiyView.removeLastGift();
	}

	/** 是否展示引导动画 */
	public void setGuideVisible(boolean visible) {
		if (visible) {
			if (guideContainer.getVisibility() != VISIBLE) {
				guideContainer.setVisibility(VISIBLE);
			}
			loadAnimation();
		} else {
			if (guideContainer.getVisibility() != GONE) {
				guideContainer.setVisibility(GONE);
			}
			stopSvga();
		}
	}

	private void loadAnimation() {
		if (started) return;
		started = true;
		if (videoEntity != null) {
			playVideo(videoEntity);
			return;
		}
		URL url = null;
		try {
			url = new URL(DEFAULT_SVGA_URL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (url == null) return;
		// The callback checks started again because the guide may have been hidden while decoding
		// ran; in that case the result is neither cached nor played. On error the flag is cleared,
		// so the next show retries the download.
		new SVGAParser(getContext()).decodeFromURL(url, new SVGAParser.ParseCompletion() {
			@Override public void onComplete(@NotNull SVGAVideoEntity videoItem) {
				if (started) {
					videoEntity = videoItem;
					playVideo(videoEntity);
				}
			}
			@Override public void onError() {
				started = false;
			}
		});
	}

	private void playVideo(SVGAVideoEntity svgaVideoEntity) {
		svgaView.setVideoItem(svgaVideoEntity);
		svgaView.startAnimation();
	}

	private void stopSvga() {
		if (started) {
			started = false;
			svgaView.stopAnimation();
		}
	}

	public void release() {
		giftDiyView.release();
		stopSvga();
		videoEntity = null;
	}

	/** 重置礼物摆放，并隐藏引导动画 */
	public void reset() {
		giftDiyView.reset();
		setGuideVisible(false);
		videoEntity = null;
	}

	public int getCurrentGiftId() {
		return giftDiyView.getCurrentGiftId();
	}

	public void setGiftDiyListener(GiftDiyView.GiftDiyListener listener) {
		giftDiyView.setGiftDiyListener(listener);
	}

	public int[] getGiftDiyViewSize() {
		return giftDiyView.getViewSize();
	}

	public List<GiftDiyView.PosWrap> getPosData() {
		return giftDiyView.getPosData();
	}

	public int getTotalGiftCount() {
		return giftDiyView.getTotalGiftCount();
	}
}
