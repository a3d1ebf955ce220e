// Stand-in for RxFFmpeg's RxFFmpegSubscriber (io.microshow.rxffmpeg), which Maven Central does not
// serve: turns the progress stream into finish, progress, cancel and error calls.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class RxFFmpegSubscriber extends ResourceSubscriber<RxFFmpegProgress> {
    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress step) {
        if (step.state == RxFFmpegProgress.STATE_FINISH) {
            onFinish();
        } else if (step.state == RxFFmpegProgress.STATE_CANCEL) {
            onCancel();
        } else {
            onProgress(step.progress, step.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
