/*
 * Lays out up to maxSize images in a grid of three columns. A single image is shown at its own
 * size, and in MODE_FOUR_IMAGE four images form a 2x2 grid. setAdapter decides the row and column
 * counts and adds or removes child ImageViews, which come from a pool kept by position. onMeasure
 * then sizes the cells from the available width, and onLayout places each child and asks the
 * ImageLoader to load its image. setAdapter must run before measuring, since onMeasure and
 * onLayout read the counts it sets.
 */
package com.yz.live.basicres.widget.nine;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yz.live.basicres.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格
 */
public class NineGridView extends ViewGroup {

	/**
	 * These defaults are in dp and are converted to pixels in the constructor; values passed to
	 * the setters below are used as pixels as given.
	 */
	public int gridSpacing = 3;
	public int singleImageWidth = 220;
	public int singleImageHeight = 220;
	/** 九宫格最大显示数量 */
	public int maxSize = 9;                             // 最多显示数量（大于0 有效）
	public int mode = MODE_NORMAL;

	public ImageLoader imageLoader;
	public List imageList;
	public List<ImageView> imageViewPool;
	public NineGridViewAdapter adapter;

	public int rowCount;
	public int columnCount;
	public int cellWidth;
	public int cellHeight;

	public static final int MODE_NORMAL = 0;
	public static final int MODE_FOUR_IMAGE = 1;

	public NineGridView(Context context) {
		this(context, null);
	}

	public NineGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridSpacing, dm);
		singleImageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, singleImageWidth, dm);
		singleImageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, singleImageHeight, dm);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridView);
		// XML attributes, when present, replace the converted defaults.
		gridSpacing = (int) ta.getDimension(R.styleable.NineGridView_ngv_gridSpacing, gridSpacing);
		singleImageWidth = ta.getDimensionPixelSize(R.styleable.NineGridView_ngv_singleImageWidth, singleImageWidth);
		singleImageHeight = ta.getDimensionPixelSize(R.styleable.NineGridView_ngv_singleImageHeight, singleImageHeight);
		maxSize = ta.getInt(R.styleable.NineGridView_ngv_maxSize, maxSize);
		mode = ta.getInt(R.styleable.NineGridView_ngv_mode, mode);
		ta.recycle();
		imageViewPool = new ArrayList<>();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int availableWidth = width - getPaddingLeft() - getPaddingRight();
		int height = 0;
		if (imageList != null && imageList.size() > 0) {
			// 只有一张图时按单图宽高显示，多于一张把图设置为正方形
			if (imageList.size() == 1) {
				cellWidth = Math.min(singleImageWidth, availableWidth);
				cellHeight = singleImageHeight;
			} else {
				// Three cells and two gaps fill the width: for example, 300px available with 9px
				// spacing gives (300 - 18) / 3 = 94px square cells.
				cellWidth = (availableWidth - gridSpacing * 2) / 3;
				cellHeight = cellWidth;
			}
			// The measured width shrinks to the columns in use, so a 2x2 grid of 94px cells with
			// 9px spacing is 197px plus padding. With no images the height stays 0 and the width
			// is the spec size.
			width = cellWidth * columnCount + (columnCount - 1) * gridSpacing;
			width += getPaddingLeft();
			width += getPaddingRight();
			height = cellHeight * rowCount + (rowCount - 1) * gridSpacing;
			height += getPaddingTop();
			height += getPaddingBottom();
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (imageList == null) return;
		for (int i = 0, size = imageList.size(); i < size; i++) {
			View child = getChildAt(i);
			// With three columns, index 4 lands in row 1, column 1.
			int rowNum = i / columnCount;
			int columnNum = i % columnCount;
			l = getPaddingLeft() + ((cellWidth + gridSpacing) * columnNum);
			t = getPaddingTop() + ((cellHeight + gridSpacing) * rowNum);
			r = l + cellWidth;
			b = t + cellHeight;
			child.layout(l, t, r, b);
			// The loader is called on every layout pass, so it may be asked for the same image
			// many times.
			if (imageLoader != null) {
				imageLoader.onDisplayImage(getContext(), (ImageView) child, imageList.get(i), cellWidth, cellHeight);
			}
		}
	}

	public void setAdapter(@NonNull NineGridViewAdapter adapter) {
		this.adapter = adapter;
		List items = adapter.getItems();
		if (items == null || items.isEmpty()) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		int len = items.size();
		// 最多显示 maxSize 张
		if (maxSize > 0 && len > maxSize) {
			items = items.subList(0, maxSize);
			len = items.size();
		}
		// Rows round up: 5 images give 2 rows of 3 columns, and 4 images give 2 rows of 3 unless
		// the four-image mode turns them into 2 by 2.
		rowCount = len / 3 + (len % 3 == 0 ? 0 : 1);
		columnCount = len == 1 ? 1 : 3;
		if (mode == MODE_FOUR_IMAGE && len == 4) {
			rowCount = 2;
			columnCount = 2;
		}
		// 添加view 或 删除view
		if (imageList == null) {
			for (int i = 0, size = len; i < size; i++) {
				ImageView child = obtainChildView(i);
				if (child == null) return;
				LayoutParams params = generateDefaultLayoutParams();
				addViewInLayout(child, -1, params, true);
			}
		} else {
			// Children are matched to the current child count and only added or removed at the
			// tail. Existing views are reused.
			int oldChildCount = getChildCount();
			// 说明需要移除部分
			if (oldChildCount > len) {
				removeViews(len, oldChildCount - len);
			}
			// 说明需要新增
			else if (oldChildCount < len) {
				for (int i = oldChildCount, size = len; i < size; i++) {
					ImageView child = obtainChildView(i);
					if (child == null) return;
					LayoutParams params = generateDefaultLayoutParams();
					addViewInLayout(child, -1, params, true);
				}
			}
		}
		imageList = items;
		requestLayout();
	}

	private ImageView obtainChildView(final int position) {
		ImageView child;
		// Pool entries are kept by position and never removed, so a view created for index 2 is
		// reused for index 2 by every later adapter.
		if (position < imageViewPool.size()) {
			child = imageViewPool.get(position);
		} else {
			child = adapter.createImageView(getContext(), position);
			child.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The adapter field is read at click time, so a reused view reports to the
					// current adapter with its full item list, not the list cut to maxSize.
					adapter.onItemClick(getContext(), v, NineGridView.this, position, adapter.getItems());
				}
			});
			imageViewPool.add(child);
		}
		return child;
	}

	/**
	 * Takes effect on the next setAdapter call.
	 */
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setSingleImageWidth(int singleImageWidth) {
		this.singleImageWidth = singleImageWidth;
	}

	public void setSingleImageHeight(int singleImageHeight) {
		this.singleImageHeight = singleImageHeight;
	}

	public void setGridSpacing(int gridSpacing) {
		this.gridSpacing = gridSpacing;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader loader) {
		this.imageLoader = loader;
	}

	public interface ImageLoader {
		/** 让调用者在这里实现加载图片 */
		void onDisplayImage(Context context, ImageView imageView, Object image, int viewWidth, int viewHeight);
	}
}
