/*
 * Fetches SdkInfo for the app's own package in up to three attempts and reports the outcome to a
 * ResultCallback. Mode 0 only reposts the same task in mode 1 onto the host executor. Mode 1
 * builds a PackageInfoRequest from the package name and version code, waits for its result, and
 * either delivers it or schedules the next attempt on the host scheduler. After the third failed
 * attempt the callback receives null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import ads_mobile_sdk.PackageInfoRequest;
import ads_mobile_sdk.SdkInfo;
import ads_mobile_sdk.TaskHost;

import java.util.concurrent.TimeUnit;

public final class PackageInfoRetryTask implements Runnable {
    public final int mode;
    public final TaskHost host;
    public final ResultCallback callback;
    public final int attempt;
    public final long delayMillis;

    public PackageInfoRetryTask(TaskHost host, ResultCallback callback, int attempt, long delayMillis, int mode) {
        this.mode = mode;
        this.host = host;
        this.callback = callback;
        this.attempt = attempt;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> {
                TaskHost host = this.host;
                host.executor.execute(new PackageInfoRetryTask(host, this.callback, this.attempt, this.delayMillis, 1));
            }
            default -> {
                ResultCallback callback = this.callback;
                TaskHost host = this.host;
                Context ctx = host.context;
                try {
                    PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                    String pkg = ctx.getPackageName();
                    String versionCode = Integer.toString(info.versionCode);
                    PackageInfoRequest mgr = new PackageInfoRequest(ctx, pkg, versionCode);
                    SdkInfo sdkInfo = null;
                    try {
                        // The wait is capped at 5000 ms; an interrupt ends it early and is treated
                        // like a timeout, leaving sdkInfo null.
                        sdkInfo = (SdkInfo) mgr.results.poll(5000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                    }
                    if (sdkInfo == null) {
                        // A missing result is replaced by a placeholder whose flags are 32768. The
                        // check below treats that value as a failure, so a timeout leads to a
                        // retry rather than a delivery.
                        SdkInfoBuilder builder = SdkInfo.newBuilder();
                        builder.setFlags(32768L);
                        sdkInfo = (SdkInfo) builder.build();
                    }
                    boolean isFlagEnabled = sdkInfo.hasFlags() && sdkInfo.getFlags() == 32768L;
                    if (!isFlagEnabled) {
                        callback.onResult(sdkInfo);
                        return;
                    }
                } catch (Throwable e) {
                    // any failure falls through to another attempt
                }

                if (attempt < 3) {
                    long nextTime;
                    // Attempt 1 schedules attempt 2 after 100 ms, and later attempts double the
                    // delay they were given, so attempt 2 given 100 schedules attempt 3 after 200
                    // ms.
                    if (this.attempt == 1) {
                        nextTime = 100L;
                    } else {
                        nextTime = 2L * this.delayMillis;
                    }

                    // Retries are built in mode 0, so when they run they move back onto the
                    // executor before doing the work.
                    PackageInfoRetryTask retryTask = new PackageInfoRetryTask(host, callback, this.attempt + 1, nextTime, 0);
                    if (nextTime > 0L) {
                        host.scheduler.schedule(retryTask, nextTime);
                    } else {
                        retryTask.run();
                    }
                } else {
                    callback.onResult(null);
                }
            }
        }
    }
}
