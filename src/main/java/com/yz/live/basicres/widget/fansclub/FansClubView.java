/*
 * Shows a fans-club badge as an image drawable built by LevelUtils from the level, name, enabled
 * flag and top1 flag. Values come from XML attributes at construction, and the badge is drawn
 * right away. The single setters only change fields, so callers must follow them with refresh(),
 * while updateCard sets three values and redraws in one call.
 */
package com.yz.live.basicres.widget.fansclub;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.yz.live.basicres.R;
import com.yz.live.basicres.utils.LevelUtils;

/**
 * 展示粉丝团信息
 */
public class FansClubView extends AppCompatImageView {

	public int fansCardLevel;
	public String fansCardName;
	public boolean enable;

	/**
	 * Has no XML attribute, so it starts false and only takes effect through setTop1 followed by
	 * refresh.
	 */
	public boolean top1;

	public FansClubView(Context context) {
		this(context, null);
	}

	public FansClubView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FansClubView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadAttributes(context, attrs);
		refreshImage();
	}

	private void loadAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FansClubView);
		enable = array.getBoolean(R.styleable.FansClubView_fc_enable, false);
		fansCardLevel = array.getInt(R.styleable.FansClubView_fc_level, 0);
		fansCardName = array.getString(R.styleable.FansClubView_fc_name);
		// An empty or missing fc_name attribute falls back to the default club name.
		if (TextUtils.isEmpty(fansCardName)) {
			fansCardName = "真爱团";
		}
		array.recycle();
	}

	private void refreshImage() {
		setImageDrawable(LevelUtils.createFansClubDrawable(fansCardLevel, fansCardName, enable, top1));
	}

	public int getFansCardLevel() {
		return fansCardLevel;
	}

	public String getFansCardName() {
		return fansCardName;
	}

	public boolean isEnable() {
		return enable;
	}

	public boolean isTop1() {
		return top1;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setFansCardLevel(int fansCardLevel) {
		this.fansCardLevel = fansCardLevel;
	}

	public void setFansCardName(String fansCardName) {
		this.fansCardName = fansCardName;
	}

	public void updateCard(int fansCardLevel, String fansCardName, boolean enable) {
		this.fansCardName = fansCardName;
		this.fansCardLevel = fansCardLevel;
		this.enable = enable;
		refreshImage();
	}

	/**
	 * Like the other setters, this does not redraw the badge.
	 */
	public void setTop1(boolean top1) {
		this.top1 = top1;
	}

	public void refresh() {
		refreshImage();
	}
}
