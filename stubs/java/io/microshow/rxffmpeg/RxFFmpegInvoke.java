// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg), which Maven Central does not
// serve. Runs the command with the machine's ffmpeg program instead of the bundled native library,
// and emits on the main thread its progress (from ffmpeg's "Duration:" and "time=" output), the
// finish, or the cancel.
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern TIME = Pattern.compile("(?:Duration: |time=)(\\d+):(\\d+):(\\d+\\.\\d+)");

    private volatile Process process;
    private volatile boolean exited;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            exited = false;
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            long duration = 0;
            try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = output.readLine()) != null; ) {
                    Matcher matcher = TIME.matcher(line);
                    if (!matcher.find()) {
                        continue;
                    }
                    long millis = (Long.parseLong(matcher.group(1)) * 3600 + Long.parseLong(matcher.group(2)) * 60) * 1000
                            + (long) (Double.parseDouble(matcher.group(3)) * 1000);
                    if (line.contains("Duration: ")) {
                        duration = millis;
                    } else if (duration > 0) {
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_RUNNING,
                                (int) Math.min(100, millis * 100 / duration), millis));
                    }
                }
            }
            int exitCode = process.waitFor();
            if (exited) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
            } else if (exitCode == 0) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, 0));
            } else {
                emitter.onError(new RuntimeException("ffmpeg exited with code " + exitCode));
                return;
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void exit() {
        exited = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }
}
