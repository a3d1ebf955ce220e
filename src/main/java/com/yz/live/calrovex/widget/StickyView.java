/*
 * Keeps a set of overlay bitmaps ("stickies") on a view, draws them, and lets the user drag them
 * around or drop them on a bottom-centre delete icon to remove them. Stickies come from three
 * sources: an image file, a mutable image file with text drawn on it from an input dialog, or an
 * album photo that is decoded and downsampled off the main thread. Each one is stored in a
 * SparseArray under an increasing id. Every add, move or delete is mirrored to the camera capture
 * object, using the id as a string. Before each add, a limit of three is checked against the
 * existing stickies plus any album decodes still in flight.
 */
package com.yz.live.calrovex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.net.service.OssService;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.zego.videocapture.VideoCaptureFactoryDemo;
import com.yz.live.calrovex.zego.videocapture.VideoCaptureFromCamera2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Touch handling works on one held sticky at a time, tracked by activeId. downX/downY are reset on
 * every applied move, so each move adds only the motion since the previous event.
 */
public class StickyView extends View {

    public static final boolean ENABLE_DEBUG = false;

    /**
     * Sentinel for activeId. generateId pre-increments from 0, so real ids start at 1 and do not
     * collide with -1.
     */
    public static final int INVALID_ID = -1;
    /**
     * resizeMode value for a plain move. Only in this mode does dragging show the delete zone, and
     * only then can a drop delete the sticky.
     */
    public static final int NO_MODE = -1;
    /**
     * 左上角
     */
    public static final int RESIZE_TOP_LEFT = 0;
    /**
     * 右上角
     */
    public static final int RESIZE_TOP_RIGHT = 1;
    /**
     * 右下角
     */
    public static final int RESIZE_BOTTOM_RIGHT = 2;
    /**
     * 左下角
     */
    public static final int RESIZE_BOTTOM_LEFT = 3;

    //集合中每个元素的标识(自增)
    public int idCounter;
    //当前被按住的元素的id，为INVALID_ID则没有按住元素
    public int activeId = INVALID_ID;
    //是否正在拖动元素
    public boolean dragging = false;
    //按下的位置
    public float downX, downY;
    //定义拖动时的半径距离用来判断
    public final int touchSlop;
    //当前元素拖动的模式，默认是中间
    public int resizeMode = NO_MODE;
    /**
     * 标识了元素的绘制内容和位置
     */
    public SparseArray<Sticky> stickies;

    /**
     * 移除元素的图标
     */
    public Bitmap deleteIcon;
    /**
     * Where the delete icon is drawn and tested on drop. It stays null until the first
     * showDeleteZone call, which places it once at bottom-centre using the size known at that
     * moment.
     */
    public Rect deleteRect;
    /**
     * Used for drawing both the stickies and the icon. Through the text settings made in the
     * constructor, it is also the paint drawText uses.
     */
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public Paint paint;
    /**
     * True while a plain move is in progress. onDraw draws the icon only then, and a drop only
     * tests for deletion while it is true.
     */
    public boolean deleteVisible;

    /**
     * Host callbacks: enableScroll(false) is called when a touch lands on a sticky and
     * enableScroll(true) when it is released, so a scrolling parent keeps out of the drag.
     * getFragmentManager is needed to show the text dialog.
     */
    public interface StickyListener {
        FragmentManager getFragmentManager();

        void enableScroll(boolean isEnable);
    }


    public StickyListener listener;

    public void setStickyListener(StickyListener listener) {
        this.listener = listener;
    }

    public StickyListener getStickyListener() {
        return listener;
    }

    /**
     * ALBUM is the one type whose bitmap removeSticky and release never recycle.
     */
    public enum StickyType {
        // the bitmap is from a local image file
        IMAGE,
        // the bitmap is from a text
        TEXT,
        // the bitmap is from user's album
        ALBUM
    }

    /**
     * bounds serves as both the draw rectangle and the hit area; onDraw scales the whole bitmap
     * into it.
     */
    public static class Sticky {
        public StickyType type;
        public Rect bounds;
        public Bitmap bitmap;

        private Sticky(StickyType type, Rect bounds, Bitmap bitmap) {
            this.type = type;
            this.bounds = bounds;
            this.bitmap = bitmap;
        }
    }

    public StickyView(Context context) {
        this(context, null);
    }

    public StickyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The text settings on bitmapPaint only matter to drawText. touchSlop is the system distance a
     * finger must travel before a touch counts as a drag.
     */
    public StickyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmapPaint.setTextAlign(Paint.Align.LEFT);
        bitmapPaint.setTextSize(SizeUtils.sp2px(15));
        bitmapPaint.setColor(Color.WHITE);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The icon is drawn before the stickies, so a sticky dragged over it stays on top.
        // Stickies are drawn in key order, which is the order they were added because ids only
        // rise, so later ones overlap earlier ones.
        super.onDraw(canvas);
        if (deleteVisible) {
            canvas.drawBitmap(deleteIcon, null, deleteRect, bitmapPaint);
        }
        if (stickies != null) {
            int count = stickies.size();
            for (int i = 0; i < count; i++) {
                Sticky sticky = stickies.valueAt(i);
                canvas.drawBitmap(sticky.bitmap, null, sticky.bounds, bitmapPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact spec is used as is. Otherwise getDefaultSize returns the spec size for AT_MOST
        // and the suggested minimum for UNSPECIFIED, so wrap_content fills the space offered.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthValue, heightValue;
        if (widthMode == MeasureSpec.EXACTLY) {
            widthValue = widthSize;
        } else {
            widthValue = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            heightValue = heightSize;
        } else {
            heightValue = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        }
        setMeasuredDimension(widthValue, heightValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no stickies, every event goes to View's default handling, so the host sees ordinary
        // touches.
        int stickyCount = stickies == null ? 0 : stickies.size();
        if (stickyCount <= 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Gesture state from any earlier touch is cleared before the hit test.
                downX = event.getX();
                downY = event.getY();
                activeId = INVALID_ID;
                dragging = false;
                resizeMode = NO_MODE;
                // find the sticky hit by the touch point
                for (int i = stickyCount - 1; i >= 0; i--) {
                    // The scan runs from the highest index down, so where stickies overlap, the
                    // most recently added one (drawn on top) is the one grabbed.
                    Rect bounds = stickies.valueAt(i).bounds;
                    if (bounds.contains((int) downX, (int) downY)) {
                        activeId = stickies.keyAt(i);
                        break;
                    }
                }
                // the sticky is found, disable scrolling
                if (activeId != INVALID_ID) {
                    StickyListener stickyListener = getStickyListener();
                    if (stickyListener != null) {
                        stickyListener.enableScroll(false);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (activeId != INVALID_ID) {
                    float x = event.getX(), y = event.getY();
                    // Movement starts only once the finger is more than touchSlop from the down
                    // point. After that, dragging stays true so small later moves also apply.
                    if (dragging || Math.sqrt(Math.pow(Math.abs(x - downX), 2)
                            + Math.pow(Math.abs(y - downY), 2)) > touchSlop) {
                        dragging = true;
                        // 获取当前移动的位移
                        int dx = (int) (x - downX);
                        int dy = (int) (y - downY);
                        // dx and dy measure from the previous applied event, not from the first
                        // touch, because downX/downY are moved to the current point after each
                        // step.
                        Sticky sticky = stickies.get(activeId);
                        int left = sticky.bounds.left;
                        int top = sticky.bounds.top;
                        int right = sticky.bounds.right;
                        int bottom = sticky.bounds.bottom;

                        // 移动控制点的逻辑
                        if (resizeMode == RESIZE_TOP_LEFT) {
                            // Corner resizing keeps each moved edge on the view and at least
                            // getMinAlbumStickySize() from the opposite edge. Here left is clamped
                            // to between 0 and right minus that minimum.
                            left = Math.min(Math.max(sticky.bounds.left + dx, 0),
                                    sticky.bounds.right - getMinAlbumStickySize());
                            top = Math.min(Math.max(sticky.bounds.top + dy, 0),
                                    sticky.bounds.bottom - getMinAlbumStickySize());
                        } else if (resizeMode == RESIZE_TOP_RIGHT) {
                            right = Math.min(Math.max(sticky.bounds.right + dx,
                                    sticky.bounds.left + getMinAlbumStickySize()), getW());
                            top = Math.min(Math.max(sticky.bounds.top + dy, 0),
                                    sticky.bounds.bottom - getMinAlbumStickySize());
                        } else if (resizeMode == RESIZE_BOTTOM_RIGHT) {
                            right = Math.min(Math.max(sticky.bounds.right + dx,
                                    sticky.bounds.left + getMinAlbumStickySize()), getW());
                            bottom = Math.min(Math.max(sticky.bounds.bottom + dy,
                                    sticky.bounds.top + getMinAlbumStickySize()), getH());
                        } else if (resizeMode == RESIZE_BOTTOM_LEFT) {
                            left = Math.min(Math.max(sticky.bounds.left + dx, 0),
                                    sticky.bounds.right - getMinAlbumStickySize());
                            bottom = Math.min(Math.max(sticky.bounds.bottom + dy,
                                    sticky.bounds.top + getMinAlbumStickySize()), getH());
                        } else {
                            // A plain move keeps the size and clamps the position so the whole
                            // sticky stays on the view. For example, with a view width of 1080, a
                            // sticky width of 200, left at 900 and dx of 50, the result is
                            // min(max(950, 0), 880) = 880.
                            left = Math.min(Math.max(sticky.bounds.left + dx, 0),
                                    getW() - sticky.bounds.width());
                            top = Math.min(Math.max(sticky.bounds.top + dy, 0),
                                    getH() - sticky.bounds.height());
                            right = left + sticky.bounds.width();
                            bottom = top + sticky.bounds.height();
                            // Only a plain move reveals the delete zone; corner resizing leaves it
                            // hidden.
                            showDeleteZone();
                        }
                        sticky.bounds.set(left, top, right, bottom);
                        // The capture object receives the new bounds under the same id string used
                        // when the bitmap was registered, which keeps the overlay in step with
                        // what this view draws.
                        VideoCaptureFromCamera2 vc2 = VideoCaptureFactoryDemo.getInstance().getVideoCaptureFromCamera2();
                        vc2.changeBitmapPos(String.valueOf(activeId), sticky.bounds);
                        // Resetting the reference point makes the next dx/dy incremental.
                        downX = x;
                        downY = y;
                        invalidate();
                    }
                }
                // consume the event while a sticky is held
                return activeId != INVALID_ID || super.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeId != INVALID_ID) {
                    dragging = false;
                    // Deletion is judged only when the delete zone was showing and the gesture was
                    // a plain move.
                    if (deleteVisible && resizeMode == NO_MODE) {
                        Sticky sticky = stickies.get(activeId);
                        // Copied because Rect.intersect overwrites its receiver with the overlap.
                        Rect intersect = new Rect(sticky.bounds);
                        if (intersect.intersect(deleteRect)) {
                            int intersectWidth = intersect.width();
                            // In each axis, the overlap must cover half of either the sticky or
                            // the icon. For example, a 200x100 sticky over a 120x120 icon needs at
                            // least 60 px of horizontal and 50 px of vertical overlap.
                            if ((intersectWidth >= sticky.bounds.width() / 2
                                    || intersectWidth >= deleteRect.width() / 2)
                                    && (intersect.height() >= sticky.bounds.height() / 2
                                    || intersect.height() >= deleteRect.height() / 2)) {
                                VideoCaptureFromCamera2 vc2 = VideoCaptureFactoryDemo.getInstance().getVideoCaptureFromCamera2();
                                // The capture side drops the bitmap first, then removeSticky drops
                                // the local entry and redraws.
                                vc2.deleteBitmap(String.valueOf(activeId));
                                removeSticky(activeId);
                            }
                        }
                        hideDeleteZone();
                    }
                    resizeMode = NO_MODE;
                    StickyListener stickyListener = getStickyListener();
                    if (stickyListener != null) {
                        // the sticky is dropped, enable scrolling
                        stickyListener.enableScroll(true);
                    }
                }
                break;
            default:
                break;
        }
        // consume the event while a sticky is held
        return activeId != INVALID_ID || super.onTouchEvent(event);
    }

    /**
     * Smallest edge length a corner resize may leave: 20dp converted to pixels.
     */
    private int getMinAlbumStickySize() {
        return SizeUtils.dp2px(20);
    }

    /**
     * Album stickies are fitted within a quarter of the view width and a sixth of its height; a
     * 1080x1920 view gives 270x320.
     */
    private int getDefaultAlbumStickyW() {
        return getW() / 4;
    }

    private int getDefaultAlbumStickyH() {
        return getH() / 6;
    }

    private int getW() {
        // getWidth() is 0 before layout, so the screen width is used instead. This lets a sticky
        // added before layout still be placed.
        int w = getWidth();
        if (w == 0) {
            w = ScreenUtils.getScreenWidth();
        }
        return w;
    }

    private int getH() {
        // Same fallback to the screen height while the view has no height yet.
        int h = getHeight();
        if (h == 0) {
            h = ScreenUtils.getScreenHeight();
        }
        return h;
    }

    private void hideDeleteZone() {
        deleteVisible = false;
        invalidate();
    }

    private void showDeleteZone() {
        // The icon and its bottom-centred rect are created on first use only, so later size
        // changes do not move it.
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.drag_delete);
            int left = (getW() - deleteIcon.getWidth()) / 2;
            int top = getH() - deleteIcon.getHeight();
            int right = left + deleteIcon.getWidth();
            int bottom = top + deleteIcon.getHeight();
            deleteRect = new Rect(left, top, right, bottom);
        }
        deleteVisible = true;
        invalidate();
    }

    /**
     * Number of album images still decoding. It is counted with stickies.size() against the limit
     * of three, raised before a decode starts and lowered on success or error.
     */
    public int pendingCount;

    /**
     * add image sticky to stickyView.
     */
    public void addImage(@NonNull String filePath) {
        // An id is consumed even if the add fails. On success, the bitmap and its bounds are
        // registered with the capture object under that id.
        final int id = generateId();
        if (addStickyFromFile(StickyType.IMAGE, filePath, id, false)) {
            Sticky sticky = stickies.get(id);
            VideoCaptureFromCamera2 vc2 = VideoCaptureFactoryDemo.getInstance().getVideoCaptureFromCamera2();
            vc2.setBitmap(String.valueOf(id), sticky.bitmap);
            vc2.changeBitmapPos(String.valueOf(id), sticky.bounds);
        }
    }

    /**
     * add text sticky to stickyView.
     */
    public void addTextSticky(@NonNull String defaultText) {
        // The listener supplies the FragmentManager for the input dialog, so without one nothing
        // is added.
        if (listener == null) {
            return;
        }
        final int id = generateId();
        // The argument is passed on as a file path and decoded as mutable, so drawText can later
        // draw onto the bitmap in place.
        if (addStickyFromFile(StickyType.TEXT, defaultText, id, true)) {
            StickyInputDialog.newInstance().setInputListener(new StickyInputDialog.OnInputListener() {
                @Override
                public void onSendClick(String text) {
                    // Only a non-empty send draws the text and registers the bitmap. The null
                    // check covers a sticky already removed before the send.
                    if (!TextUtils.isEmpty(text)) {
                        Sticky sticky = stickies.get(id);
                        if (sticky != null) {
                            drawText(text, sticky.bitmap);
                            VideoCaptureFromCamera2 vc2 = VideoCaptureFactoryDemo.getInstance().getVideoCaptureFromCamera2();
                            vc2.setBitmap(String.valueOf(id), sticky.bitmap);
                            vc2.changeBitmapPos(String.valueOf(id), sticky.bounds);
                        }
                    }
                }
            }).setDismissListener(new BaseDialogFragmentV2.DismissListener() {
                @Override
                public void onDismiss() {
                    VideoCaptureFromCamera2 vc2 = VideoCaptureFactoryDemo.getInstance().getVideoCaptureFromCamera2();
                    // If the dialog closes before any send has registered this id with the capture
                    // object, the blank sticky is dropped.
                    if (!vc2.containsBitmap(String.valueOf(id))) {
                        removeSticky(id);
                    }
                }
            }).show3(listener.getFragmentManager());
        }
    }

    /**
     * add image sticky from user's album
     *
     * @param filePath 图片地址
     */
    public void addImageFromPath(@NonNull String filePath) {
        // Checked before the asynchronous decode, counting decodes still in flight, so quick
        // successive picks are counted before their bitmaps arrive.
        if (stickies != null && stickies.size() + pendingCount >= 3) {
            ToastUtils.showToast("最多可添加3个");
            return;
        }

        File postImageFile = new File(filePath);
        LogUtils.d("测试解码图片," + "file.getAbsolutePath=" + postImageFile.getAbsolutePath());
        loadImageFile(postImageFile);
    }

    @SuppressLint("CheckResult")
    private void loadImageFile(File file) {
        // Raised before the loading dialog and the decode start, so the next limit check already
        // sees this image.
        pendingCount++;
        MLoadingDialog.showLoading(getContext());
        Observable.just(file)
                .map(new Function<File, Bitmap>() {
                    @Override
                    public Bitmap apply(@NonNull File file) throws Exception {
                        LogUtils.d("测试解码图片," + "开始解码");
                        //只解码计算图片宽高
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first pass reads only the dimensions, without allocating pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        //计算图片缩放比例
                        int imageW = options.outWidth;
                        int imageH = options.outHeight;
                        // In RxJava 2, a null returned from map is reported as an error, so this
                        // case ends in the error consumer and its toast.
                        if (imageW == 0 || imageH == 0) {
                            return null;
                        }
                        int[] limitSize = fitSizeWithin(imageW, imageH, getDefaultAlbumStickyW(), getDefaultAlbumStickyH());
                        LogUtils.d("测试解码图片," + "limitSize," + "w=" + limitSize[0] + ",h=" + limitSize[1]);
                        //重新配置options并解码图片
                        options.inSampleSize = inSampleSizeFor(options, limitSize[0], limitSize[1]);
                        options.inJustDecodeBounds = false;
                        Bitmap result = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        LogUtils.d("测试解码图片," + "完成");
                        return result;
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // Runs on the main thread, so pendingCount and stickies change on the same
                        // thread as touch handling and the limit checks.
                        pendingCount--;
                        dismissLoading();
                        // The id is taken only once the bitmap is ready.
                        int id = generateId();
                        addAlbumBitmap(bitmap, id);
                        Sticky sticky = stickies.get(id);
                        VideoCaptureFromCamera2 vc2 = VideoCaptureFactoryDemo.getInstance().getVideoCaptureFromCamera2();
                        vc2.setBitmap(String.valueOf(id), sticky.bitmap);
                        vc2.changeBitmapPos(String.valueOf(id), sticky.bounds);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure also frees its place in the count and closes the loading
                        // dialog.
                        pendingCount--;
                        dismissLoading();
                        ToastUtils.showToast("选择的图片有误");
                    }
                });
    }

    private void dismissLoading() {
        // Dismisses only when MLoadingDialog reports a dialog showing for this context.
        if (MLoadingDialog.isLoading(getContext())) {
            MLoadingDialog.dismissDialog(getContext());
        }
    }

    private Rect inflateByFifteen(Rect bounds) {
        // Returns a copy of bounds grown by 15dp on every side; the argument is left unchanged.
        Rect result = new Rect(bounds);
        int offset = SizeUtils.dp2px(15);
        result.left -= offset;
        result.top -= offset;
        result.right += offset;
        result.bottom += offset;
        return result;
    }

    private Rect inflateByTen(Rect bounds) {
        // Same as inflateByFifteen, with a 10dp margin.
        Rect result = new Rect(bounds);
        int offset = SizeUtils.dp2px(10);
        result.left -= offset;
        result.top -= offset;
        result.right += offset;
        result.bottom += offset;
        return result;
    }

    private List<Rect> createHandleRects(Rect bounds) {
        // Builds four 10dp squares centred on the corners, in the order top-left, top-right,
        // bottom-right, bottom-left, matching the RESIZE_* values 0 to 3.
        int size = SizeUtils.dp2px(5);
        List<Rect> rects = new ArrayList<Rect>();
        rects.add(new Rect(
                bounds.left - size, bounds.top - size, bounds.left + size, bounds.top + size)); // top-left
        rects.add(new Rect(
                bounds.right - size, bounds.top - size, bounds.right + size, bounds.top + size)); // top-right
        rects.add(new Rect(
                bounds.right - size, bounds.bottom - size, bounds.right + size, bounds.bottom + size)); // bottom-right
        rects.add(new Rect(
                bounds.left - size, bounds.bottom - size, bounds.left + size, bounds.bottom + size)); // bottom-left
        return rects;
    }

    private List<Rect> createOuterRects(Rect bounds) {
        // Builds four 15dp squares lying just outside each corner, diagonal to it, in the same
        // corner order.
        int thickness = SizeUtils.dp2px(15);
        List<Rect> rects = new ArrayList<Rect>();
        rects.add(new Rect(
                bounds.left - thickness, bounds.top - thickness, bounds.left, bounds.top)); // top-left
        rects.add(new Rect(
                bounds.right, bounds.top - thickness, bounds.right + thickness, bounds.top)); // top-right
        rects.add(new Rect(
                bounds.right, bounds.bottom, bounds.right + thickness, bounds.bottom + thickness)); // bottom-right
        rects.add(new Rect(
                bounds.left - thickness, bounds.bottom, bounds.left, bounds.bottom + thickness)); // bottom-left
        return rects;
    }

    private void drawText(String text, Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        Paint.FontMetrics fm = bitmapPaint.getFontMetrics();
        // Centres the text vertically: half the text height minus the descent, added to half the
        // bitmap height. For example, an ascent of -14 and a descent of 4 put the baseline 9 - 4 =
        // 5 px below the centre. The text starts at 32% of the width.
        float baseline = (fm.descent - fm.ascent) / 2 - fm.descent
                + (bitmap.getHeight() >> 1);
        float x = bitmap.getWidth() * 0.32f;
        // Draws straight into the sticky's own bitmap, which must be mutable.
        canvas.drawText(text, x, baseline, bitmapPaint);
    }

    private int generateId() {
        // Pre-increment, so ids start at 1 and keep rising, which makes the SparseArray's key
        // order the order in which stickies were added.
        return ++idCounter;
    }

    /**
     * 根据需要压缩图片的最大长度，计算options.inSampleSize
     */
    public static int inSampleSizeFor(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        // Each pass halves the local width and height and doubles the sample size, as long as both
        // halves stay at or above the request. The result is a power of two that never shrinks
        // either side below the request, and options itself is left unchanged. For example,
        // 4000x3000 for a request of 270x202 goes 2, 4, 8, then stops because 250 < 270.
        int inSampleSize = 1;

        while ((width >>= 1) >= reqWidth) {
            if ((height >>= 1) < reqHeight) {
                break;
            }
            inSampleSize = inSampleSize << 1;
        }
        return inSampleSize;
    }

    /**
     * 计算缩放后的宽高
     */
    private int[] fitSizeWithin(int rawWidth, int rawHeight, int reqWidth, int reqHeight) {
        // Fits the width first, then the height, keeping the aspect ratio with integer division;
        // an image smaller than the request is not enlarged. For example, 1000x3000 into 270x320
        // gives 270x810 after the width step, then 106x320.
        int w, h;
        if (rawWidth > reqWidth) {
            w = reqWidth;
            h = reqWidth * rawHeight / rawWidth;
        } else {
            w = rawWidth;
            h = rawHeight;
        }
        if (h > reqHeight) {
            w = rawWidth * reqHeight / rawHeight;
            h = reqHeight;
        }
        return new int[]{w, h};
    }

    private int[] getLimitSize(@NonNull File file) {
        // Same fitting as the album decode, but it takes the dimensions from
        // OssService.getImageSize and returns null when either dimension is 0.
        int[] size = OssService.getImageSize(file.getAbsolutePath());
        if (size[0] != 0 && size[1] != 0) {
            return fitSizeWithin(size[0], size[1], getDefaultAlbumStickyW(), getDefaultAlbumStickyH());
        }
        return null;
    }

    private boolean addStickyFromFile(StickyType type, @NonNull String filePath, int id, boolean isMutable) {
        // Rejects the add once the existing stickies plus pending album decodes already reach
        // three.
        if (stickies != null && stickies.size() + pendingCount >= 3) {
            ToastUtils.showToast("最多可添加3个");
            return false;
        }
        Bitmap bitmap;
        if (isMutable) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } else {
            bitmap = BitmapFactory.decodeFile(filePath);
        }
        // A file that cannot be decoded adds nothing and returns false, so callers skip
        // registering it with the capture object.
        if (bitmap == null) {
            return false;
        }
        // hide the delete zone if needed
        hideDeleteZone();

        // create the container for stickies at the first time
        if (stickies == null) {
            stickies = new SparseArray<Sticky>();
        }
        // Centred horizontally, and raised above the vertical centre by SizeUtils.dp2px(100).
        int x = (getW() - bitmap.getWidth()) / 2;
        int y = (getH() - bitmap.getHeight()) / 2 - SizeUtils.dp2px(100);
        // Bounds start at the bitmap's decoded pixel size. For example, a 300x200 bitmap in a
        // 1080x1920 view gets x = 390 and y = 860 minus 100dp.
        stickies.put(id,
                new Sticky(type,
                        new Rect(x, y, x + bitmap.getWidth(), y + bitmap.getHeight()),
                        bitmap));
        invalidate();
        return true;
    }

    /**
     * Same placement as addStickyFromFile, but with no limit check or decode; loadImageFile has
     * already done both.
     */
    private void addAlbumBitmap(@NonNull Bitmap bitmap, int id) {
        // hide the delete zone if needed
        hideDeleteZone();
        // create the container for stickies at the first time
        if (stickies == null) {
            stickies = new SparseArray<Sticky>();
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int x = (getW() - width) / 2;
        int y = (getH() - height) / 2 - SizeUtils.dp2px(100);
        stickies.put(id,
                new Sticky(StickyType.ALBUM, new Rect(x, y, x + width, y + height), bitmap));
        invalidate();
    }

    private void removeSticky(int id) {
        Sticky sticky = stickies.get(id);
        // Album bitmaps leave the map without being recycled. This method expects stickies to
        // exist, which holds for ids that were added earlier.
        if (sticky != null && sticky.bitmap != null && (sticky.type != StickyType.ALBUM)) {
            sticky.bitmap.recycle();
            sticky.bitmap = null;
        }
        stickies.remove(id);
        invalidate();
    }


    /**
     * Releases the listener and the bitmaps held by this view.
     */
    public void release() {
        // Clears the listener, the pending count, every sticky (recycling the non-album bitmaps)
        // and the delete icon. A later showDeleteZone call would decode the icon again.
        listener = null;
        pendingCount = 0;
        if (stickies != null) {
            for (int i = 0, count = stickies.size(); i < count; i++) {
                Sticky sticky = stickies.valueAt(i);
                if (sticky.bitmap != null && sticky.type != StickyType.ALBUM) {
                    sticky.bitmap.recycle();
                    sticky.bitmap = null;
                }
            }
            stickies.clear();
        }
        if (deleteIcon != null) {
            deleteIcon.recycle();
            deleteIcon = null;
        }
    }
}
