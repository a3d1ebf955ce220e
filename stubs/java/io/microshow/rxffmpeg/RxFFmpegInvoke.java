// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg), which Maven Central does not
// serve, nor its bundled ffmpeg library. Does a command's file work itself: with no decoder or
// encoder at hand it copies the input (-i) to the output (the last argument) as it is, so the
// range (-ss/-to), codec, rate and intra options are not applied. Emits on the main thread its
// progress (the share of the input copied; the media time is not known without a decoder, so 0),
// the finish, the cancel (after exit(), the partial output removed), or the error.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private volatile boolean exited;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            exited = false;
            File input = null;
            for (int i = 0; i + 1 < command.length; i++) {
                if ("-i".equals(command[i])) {
                    input = new File(command[i + 1]);
                }
            }
            if (input == null || !input.isFile()) {
                emitter.onError(new FileNotFoundException("no input file in " + String.join(" ", command)));
                return;
            }
            File output = new File(command[command.length - 1]);
            long total = Math.max(1, input.length());
            long copied = 0;
            try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[64 * 1024];
                for (int read; !exited && (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    copied += read;
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_RUNNING, (int) (copied * 100 / total), 0));
                }
            }
            if (exited) {
                output.delete();
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
            } else {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, 0));
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void exit() {
        exited = true;
    }
}
