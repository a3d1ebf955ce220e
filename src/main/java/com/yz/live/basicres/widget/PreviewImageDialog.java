/*
 * Shows a full-screen pager of zoomable images, built from either a list of path/URL strings or a
 * list of Uris passed in the fragment arguments, starting at a given index. parseArguments fills
 * the fields, then initView wires up the ViewPager, an anonymous PreviewAdapter that picks a Glide
 * load for each item type, the dot indicators and the tap and long-press handlers. A single tap
 * closes the dialog. A long press on a non-file string opens a bottom sheet; choosing its item
 * requests storage permissions, downloads the image, writes it to the media store and shows a
 * toast with the result. Each page is tagged with its position so the page-change listener can
 * find the page being left and reset its zoom.
 */
package com.yz.live.basicres.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yz.live.basiclib.utils.PathUtils;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basiclib.widget.ItemBottomSheet;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.utils.DynamicUtils;
import com.zhihu.matisse.internal.utils.SingleMediaScanner;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * @Description:查看图片
 */

public class PreviewImageDialog extends BaseDialogFragmentV2 {

    /**
     * These are the bundle keys shared by the two factories and parseArguments. Each factory sets
     * EXTRA_INDEX and only one of the two list keys.
     */
    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_INDEX = "extra_index";
    public static final String EXTRA_IMAGES_URI = "extra_images_uri";
    public ViewPager viewPager;
    public LinearLayout indicatorLayout;

    /**
     * Filled from the arguments. initView uses images when it is non-null and otherwise falls back
     * to imageUris.
     */
    public ArrayList<String> images;
    public ArrayList<Uri> imageUris;
    public int index;
    /**
     * Holds the last selected page, or -1 until onPageSelected first runs. It tells the listener
     * which page's zoom to reset.
     */
    public int currentPage=-1;

    public static PreviewImageDialog newInstance(List<String> imgs, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_INDEX, index);
        // The cast needs imgs to really be an ArrayList; any other List implementation throws
        // ClassCastException here.
        bundle.putStringArrayList(EXTRA_IMAGES, (ArrayList<String>) imgs);
        PreviewImageDialog fragment = new PreviewImageDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PreviewImageDialog newInstance(ArrayList<Uri> imgs, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_INDEX, index);
        bundle.putParcelableArrayList(EXTRA_IMAGES_URI, imgs);
        PreviewImageDialog fragment = new PreviewImageDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_preview_image;
    }

    @Override
    public int getWidth() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight2() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    public boolean isTransparentBackground() {
        return false;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonPreviewImageDialogStyle;
    }

    @Override
    public void parseArguments(Bundle args) {
        // index defaults to 0 and is not checked against the item count. ViewPager clamps an
        // out-of-range value in setCurrentItem, but buildIndicators would then mark no dot as
        // selected.
        index = args.getInt(EXTRA_INDEX, 0);
        images = args.getStringArrayList(EXTRA_IMAGES);
        imageUris = args.getParcelableArrayList(EXTRA_IMAGES_URI);
    }


    @Override
    public void initView(View rootView) {
        viewPager = rootView.findViewById(R.id.view_pager);
        indicatorLayout = rootView.findViewById(R.id.ll_point);

        // Only clicks that reach the pager itself land here. Taps on an image page go through the
        // adapter's single-tap listener instead.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateIndicator(position);

                // Only the page being left gets resetMatrix(). Nothing happens before a page has been
                // recorded (-1) or when the same page is reselected.
                if (currentPage != -1 && position != currentPage) {
                    // findViewWithTag matches the Integer tag set in instantiateItem. If the
                    // adapter has already destroyed that page, no view is found and nothing is
                    // reset.
                    View view = viewPager.findViewWithTag(currentPage);
                    if (view instanceof ImageViewTouch) {
                        ImageViewTouch imageViewTouch = (ImageViewTouch) view;
                        imageViewTouch.resetMatrix();
                    }
                }
                currentPage = position;
            }
        });
        // Copying into a List<Object> lets one adapter handle both item types. If both lists are
        // null, the ArrayList constructor throws NullPointerException.
        List<Object> items=images==null?new ArrayList<>(imageUris): new ArrayList<>(images);
        PreviewAdapter previewAdapter=new PreviewAdapter<Object>(getContext(),items ) {

            @Override
            public void bindImage(ImageView imageView, Object t, int position) {
                if(t instanceof Uri){
                    Uri uri = (Uri) t;
                    // Each branch gets a target size from DynamicUtils and passes it to override,
                    // so Glide decodes at that size before fitCenter scales the image into the
                    // view.
                    Point point = DynamicUtils.getFitPointFromUri(uri);
                    GlideApp.with(imageView).load(uri).override(point.x,point.y).fitCenter().into(imageView);
                }else if(t instanceof String){
                    String imageUrl = (String) t;
                    File file=new File(imageUrl);
                    // A String that names an existing regular file is loaded from disk. Any other
                    // string is loaded as a URL, and DiskCacheStrategy.DATA caches the fetched
                    // source data on disk.
                    if(file.exists() && file.isFile()){
                        Point point = DynamicUtils.getFitPointFromFile(file);
                        GlideApp.with(imageView).load(file).override(point.x,point.y).fitCenter().into(imageView);
                    }else {
                        Point point = DynamicUtils.getFitPoint(imageUrl);
                        GlideApp.with(imageView).load(imageUrl).override(point.x,point.y).diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter().into(imageView);
                    }
                }else {
                    // Items that are neither a Uri nor a String show the default drawable.
                    GlideApp.with(imageView).load(R.drawable.recommend_ic_room_default).fitCenter().into(imageView);
                }
            }
        };
        previewAdapter.setOnItemClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        previewAdapter.setOnItemLongClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (viewPager != null) {
                    // The item is looked up by the pager's current position, not by the view that
                    // received the long press.
                    Object object = items.get(viewPager.getCurrentItem());
                    if(object instanceof String){
                        String path= (String) object;
                        // The save sheet opens only for String items where FileUtils.isFile(path) is
                        // false, and the dialog stays open. Uri items and other paths close the
                        // dialog instead.
                        if(!FileUtils.isFile(path)){
                            showSaveSheet(path);
                            return;
                        }
                    }
                    dismissAllowingStateLoss();
                }
            }
        });
        // The adapter must be set before setCurrentItem so the index can take effect. With a
        // nonzero index, setCurrentItem may fire onPageSelected while the indicator row is still
        // empty, so buildIndicators marks the starting dot itself.
        viewPager.setAdapter(previewAdapter);
        viewPager.setCurrentItem(index);
        buildIndicators(items.size(),index);
    }

    /**
     * Adds one dot per item, but only when there are at least two items. With zero or one item the
     * row stays empty and updateIndicator loops over nothing.
     */
    private void buildIndicators(int size,int index){
        if(size<2){
            return;
        }
        for (int i = 0; i < size; i++) {
            View indicatorView = new View(getContext());
            indicatorView.setBackgroundResource(i==index?R.drawable.common_shape_indicator_selected:R.drawable.common_shape_indicator_normal);
            // Each dot is a 6dp square view whose background drawable shows whether it is
            // selected.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(SizeUtils.dp2px(6),SizeUtils.dp2px(6));
            // The first dot has no left margin, so spacing falls only between dots. Three dots
            // give two gaps of SizeUtils.dp2px(8).
            layoutParams.leftMargin = i==0 ? 0 : SizeUtils.dp2px(8);
            indicatorLayout.addView(indicatorView,layoutParams);
        }
    }

    /**
     * Repaints every dot so that only the child at position uses the selected drawable. A position
     * past the last dot leaves all dots normal.
     */
    private void updateIndicator(int position) {
        int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            indicatorLayout.getChildAt(i).setBackgroundResource(i==position ? R.drawable.common_shape_indicator_selected : R.drawable.common_shape_indicator_normal);
        }
    }
    /**
     * The sheet offers one action. Choosing it hides the sheet and then asks for permissions. The
     * sheet is shown with the child fragment manager, so it belongs to this dialog.
     */
    private void showSaveSheet(String imageUrl){
        new ItemBottomSheet.BottomSheetBuilder()
                .addItem("保存图片", new ItemBottomSheet.OnItemClickListener() {
                    @Override
                    public void OnClick(ItemBottomSheet bottomSheetDialog) {
                        bottomSheetDialog.hide(false);
                        checkPermissionAndSave(imageUrl);
                    }
                })
                .build()
                .show(getChildFragmentManager(),"ItemBottomSheet");
    }
    /**
     * Both read and write storage permissions are requested. saveImage runs only from onGranted;
     * this callback defines nothing for a denial.
     */
    private void checkPermissionAndSave(String imageUrl){
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        QCompatUtils.requestPermissions(this, new QCompatUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                saveImage(imageUrl);
            }
        },permissions);
    }
    @SuppressLint("CheckResult")
    private void saveImage(String imageUrl) {
        // The download response is mapped to the saved file name. The first consumer shows the
        // success toast, and an error in the download or in map goes to the second consumer's
        // failure toast.
        ServiceFactory.createService(CommonApiService.class)
                .download(imageUrl)
                .map(new Function<Response<ResponseBody>, String>() {
                    @Override
                    public String apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        // The suffix is everything from the last dot of the URL path's last segment,
                        // dot included, or empty when it has no dot. For example, ".../pic/a.jpg"
                        // gives ".jpg" and a file name "YZ-<millis>.jpg".
                        String url=responseBodyResponse.raw().request().url().encodedPath();
                        String name = url.substring(url.lastIndexOf("/") + 1);
                        String suffix = name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
                        LogUtils.d("suffix="+suffix);
                        // The timestamp prefix gives each save a new name, so repeated saves of
                        // the same URL do not collide in the media store.
                        String filename = "YZ-" + System.currentTimeMillis()+suffix;
                        okhttp3.ResponseBody body = responseBodyResponse.body();
                        // Both a missing body and a false result from saveStreamToMediaStore fall
                        // through to returning null.
                        if(body!=null && QCompatUtils.saveStreamToMediaStore(body.byteStream(),filename)){
                            return filename;
                        }
                        // RxJava 3 rejects null from map with a NullPointerException, so this path
                        // ends in the failure toast, not the success toast.
                        return null;
                    }
                })
                .compose(SchedulerTransformer.create())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String fileName) throws Exception {
                        // Before Android Q, the path under PathUtils.getDcimAppDir is built from
                        // the saved name and handed to SingleMediaScanner. On Q and later no scan
                        // is started.
                        if(!QCompatUtils.isAndroidQOrLater()){
                            String filePath = PathUtils.getDcimAppDir() + File.separator + fileName;
                            new SingleMediaScanner(Utils.getApp(), filePath, null);
                        }
                        ToastUtils.showShort(R.string.common_save_success);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("保存失败");
                    }
                });
    }

    /**
     * Creates one ImageViewTouch per page and leaves loading to bindImage, so a subclass decides
     * how each item is displayed. Click and long-click handling is passed to the two listener
     * fields.
     */
    public static abstract class PreviewAdapter<T> extends PagerAdapter {
        public Context context;
        public List<T> items;

        public View.OnClickListener onItemClickListener;
        public View.OnClickListener onItemLongClickListener;

        public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void setOnItemLongClickListener(View.OnClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }

        @Override
        public int getCount() {
            // A null item list gives zero pages rather than an exception.
            return items == null ? 0 : items.size();
        }

        public PreviewAdapter(Context context, List<T> items) {
            this.context = context;
            this.items = items;
        }

        public abstract void bindImage(ImageView imageView, T t,int position);

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check
            // matches a page to its key.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Since the key is the view, removing it from the container is all the cleanup done
            // for a page.
            View view = (View) object;
            container.removeView(view);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageViewTouch imageView = new ImageViewTouch(context, null);
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // onPageSelected looks up this position tag with findViewWithTag to reset the zoom of
            // the page being left.
            imageView.setTag(position);
            // Single taps arrive through ImageViewTouch's confirmed-tap callback, and the page
            // view is passed on to the click listener.
            imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
                @Override
                public void onSingleTapConfirmed() {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(imageView);
                    }
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onClick(v);
                    }
                    // Returning true consumes the long press even when no listener is set.
                    return true;
                }
            });
            // The item is bound before the view is added to the container, and the same view is
            // returned as the page key.
            bindImage(imageView,items.get(position),position);
            container.addView(imageView);
            return imageView;
        }
    }

}
