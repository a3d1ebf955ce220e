/*
 * Unpacks the effect resources once per install and records that it is done. It is a single shared
 * instance. startUnzip keeps the caller's callback and runs an UnzipTask on UnzipTask.DIR, with
 * this object as the task's callback. On success, onEndTask sets the ready flag in UserData, posts
 * a completion event on the default EventBus, then calls the stored callback.
 */
package com.yz.live.bytedance.presenter;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.event.ByteDanceResourceCopyCompletedEvent;
import com.yz.live.bytedance.task.UnzipTask;
import com.yz.live.bytedance.utils.UserData;

import org.greenrobot.eventbus.EventBus;

public class ResUnZipPresenter implements UnzipTask.IUnzipViewCallback {
    public UserData userData;
    public UnZipCallback callback;

    public static class Holder{
        public static ResUnZipPresenter INSTANCE = new ResUnZipPresenter();
        public static ResUnZipPresenter getInstance(){
            return INSTANCE;
        }
    }
    public static ResUnZipPresenter getInstance(){
        return Holder.getInstance();
    }
    private ResUnZipPresenter() {
        userData = UserData.getInstance(BaseApplication.getInstance());
    }
    public boolean isUnzipped(){
        return userData.isResourceReady();
    }
    public void startUnzip(UnZipCallback callback){
            // Only the latest callback is kept, so a second call before the first finishes
            // replaces it.
            this.callback = callback;
            new UnzipTask(this).execute(UnzipTask.DIR);
    }
    @Override
    public void onEndTask(boolean success) {
            // On failure the ready flag is not touched and no one is notified.
            if (success) {
                //解压完成后，设置用户相应的状态
                userData.setResourceReady(true);
                EventBus.getDefault().post(new ByteDanceResourceCopyCompletedEvent());
                if(callback!=null){
                    callback.onZipCallback();
                }
            }
    }
    public interface UnZipCallback{
        public void onZipCallback();
    }
}
