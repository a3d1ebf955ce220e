/*
 * Records user activity by running advice after click handlers and page lifecycle methods, and
 * restyles two login screens once they are created. Each tracking advice reads the target object's
 * full and simple class name, and for clicks a view name, then passes them to TrackPointHelper
 * only while AppCache.isRecording() is true. The click advice names a view by its resource entry
 * name and falls back to a String tag stored under R.id.tab_track_tag. Activity and fragment
 * create and destroy hooks map to onPageOpen and onPageClose, so each page is reported open and
 * closed under the same pair of names.
 */
package com.yz.live.basicres.aop

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.yz.live.basicres.AppCache
import com.yz.live.basicres.R
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut

@Aspect
class TrackPointAspect {

    /**
     * The one instance that the already-woven call sites reach through aspectOf() (the name ajc
     * gives it) and the base classes through getInstance().
     */
    companion object {
        private val INSTANCE = TrackPointAspect()

        @JvmStatic
        fun aspectOf(): TrackPointAspect = INSTANCE

        @JvmStatic
        fun getInstance(): TrackPointAspect = INSTANCE
    }

    // The woven onClick call sites name the click advice in these forms.
    fun trackPoint(joinPoint: JoinPoint) = aroundOnViewClick(joinPoint)

    fun trackClick(joinPoint: JoinPoint) = aroundOnViewClick(joinPoint)

    fun afterClick(joinPoint: JoinPoint) = aroundOnViewClick(joinPoint)

    fun afterTrackPoint(joinPoint: JoinPoint) = aroundOnViewClick(joinPoint)

    fun onViewClick(joinPoint: JoinPoint) = aroundOnViewClick(joinPoint)

    fun afterViewClick(joinPoint: JoinPoint) = aroundOnViewClick(joinPoint)

    /**
     * Only the activity page advice has forwarders here; the fragment advice is reached through
     * its pointcuts alone.
     */
    fun afterActivityCreate(joinPoint: JoinPoint) = aroundOnActivityOnCreate(joinPoint)

    fun afterActivityDestroy(joinPoint: JoinPoint) = aroundOnActivityOnDestroy(joinPoint)

    @Pointcut("execution(* onClick(..))")
    fun viewClickPointcut() {
    }

    @After("viewClickPointcut()")
    @Throws(Throwable::class)
    fun aroundOnViewClick(joinPoint: JoinPoint) {
        // The target is null when the matched onClick is static, and then both names are passed on
        // as null.
        val fullClassName = (joinPoint.target)?.javaClass?.name
        val className = (joinPoint.target)?.javaClass?.simpleName
        val args = joinPoint.args
        // The pointcut matches every method named onClick with any parameters, so handlers that
        // take no arguments or whose first argument is not a View are skipped.
        if (args.isEmpty() || args[0] !is View) {
            return
        }
        val view = args[0] as View

        var viewName = ""
        try {
            // This throws Resources.NotFoundException for a view with no id (View.NO_ID) or an id
            // missing from resources; the exception is printed and viewName stays empty.
            viewName = view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Fall back to the tag when the view has no resource entry name
        if (TextUtils.isEmpty(viewName)) {
            var viewTag = view.getTag(R.id.tab_track_tag)
            // Only a String tag is used; any other tag type leaves viewName empty, and the click
            // is still reported with that empty name.
            if (viewTag != null && viewTag is String) {
                viewName = viewTag
            }
        }
        // The name lookup above runs on every click, but the helper is called only while
        // recording.
        if (AppCache.isRecording()) {
            TrackPointHelper.getInstance().onViewClick(fullClassName, className, viewName)
        }
    }

    @Pointcut("execution(* com.yz.live.basicres.BaseActivity.onActivityCreate(..))")
    fun activityOnCreatePointcut() {
    }

    @After("activityOnCreatePointcut()")
    @Throws(Throwable::class)
    fun aroundOnActivityOnCreate(joinPoint: JoinPoint) {
        // javaClass comes from the runtime object, so a subclass is logged under its own name,
        // e.g. "MainActivity" as the simple name and the package-qualified name as the full one.
        val fullClassName = (joinPoint.target)?.javaClass?.name
        val className = (joinPoint.target)?.javaClass?.simpleName
        if (AppCache.isRecording()) {
            TrackPointHelper.getInstance().onPageOpen(fullClassName, className)
        }
    }

    @Pointcut("execution(* com.yz.live.basicres.BaseActivity.onActivityDestroy(..))")
    fun activityOnDestroyPointcut() {
    }

    @After("activityOnDestroyPointcut()")
    @Throws(Throwable::class)
    fun aroundOnActivityOnDestroy(joinPoint: JoinPoint) {
        val fullClassName = (joinPoint.target)?.javaClass?.name
        val className = (joinPoint.target)?.javaClass?.simpleName
        if (AppCache.isRecording()) {
            TrackPointHelper.getInstance().onPageClose(fullClassName, className)
        }
    }

    @Pointcut("execution(* com.yz.live.basicres.BaseFragment.onFragmentCreate(..))")
    fun fragmentOnCreateViewPointcut() {
    }

    @After("fragmentOnCreateViewPointcut()")
    @Throws(Throwable::class)
    fun aroundOnFragmentCreateView(joinPoint: JoinPoint) {
        val fullClassName = (joinPoint.target)?.javaClass?.name
        val className = (joinPoint.target)?.javaClass?.simpleName
        if (AppCache.isRecording()) {
            TrackPointHelper.getInstance().onPageOpen(fullClassName, className)
        }
    }


    @Pointcut("execution(* com.yz.live.basicres.BaseFragment.onFragmentDestroy(..))")
    fun fragmentOnDestroyViewPointcut() {
    }

    @After("fragmentOnDestroyViewPointcut()")
    @Throws(Throwable::class)
    fun aroundOnFragmentDestroy(joinPoint: JoinPoint) {
        val fullClassName = (joinPoint.target)?.javaClass?.name
        val className = (joinPoint.target)?.javaClass?.simpleName
        if (AppCache.isRecording()) {
            TrackPointHelper.getInstance().onPageClose(fullClassName, className)
        }
    }

    @Pointcut("execution(* com.chuanglan.shanyan_sdk.view.CmccLoginActivity.onCreate(..))")
    fun cmccLoginCreatePointcut() {
    }

    @Pointcut("execution(* com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity.onCreate(..))")
    fun shanYanLoginCreatePointcut() {
    }

    /**
     * The advice fires after onCreate of either login activity named in the two pointcuts above.
     */
    @After("shanYanLoginCreatePointcut()||cmccLoginCreatePointcut()")
    @Throws(Throwable::class)
    fun loginActivityOnCreate(joinPoint: JoinPoint) {
        if (joinPoint.target is Activity) {
            val activity = joinPoint.target as Activity
            // The first child of the content frame is taken as the activity's own root and cast to
            // RelativeLayout; it is made transparent so the background added behind it shows
            // through.
            val activityRootView = activity.findViewById<ViewGroup>(android.R.id.content)!!
                    .getChildAt(0) as RelativeLayout
            activityRootView.setBackgroundColor(Color.TRANSPARENT)
            // The root is passed only so the layout's params resolve; attachToRoot is false, and
            // the view is then inserted at index 0 of the content frame with full-size params, so
            // it draws beneath the existing root.
            val bgView = LayoutInflater.from(activity).inflate(
                    R.layout.common_activity_one_key_login_bg, activityRootView, false)
            activity.findViewById<ViewGroup>(android.R.id.content)!!
                    .addView(bgView, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
