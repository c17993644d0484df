/*
 * A continuation that runs a remote config fetch once the installation ID and auth token tasks
 * have finished. If either task failed, it returns a failed task with an InstallationException
 * that wraps the cause. Otherwise it fetches with the stored time and headers. A response with
 * status zero has its config written to the cache before the returned task completes, any other
 * status is returned directly, and a FetchException becomes a failed task.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ConfigFetchTask implements Continuation3 {

    public final FetchHandler fetchClient;

    public final TaskResult installationIdTask;

    public final TaskResult installationTokenTask;

    public final Date fetchTime;

    public final HashMap customHeaders;

    public ConfigFetchTask(FetchHandler fetchHandler, TaskResult idTask, TaskResult tokenTask, Date date, HashMap headers) {
        this.fetchClient = fetchHandler;
        this.installationIdTask = idTask;
        this.installationTokenTask = tokenTask;
        this.fetchTime = date;
        this.customHeaders = headers;
    }

    @Override
    public final Object then(TaskResult task) {
        FetchHandler fetchHandler = this.fetchClient;
        Date date = this.fetchTime;
        HashMap headers = this.customHeaders;
        TaskResult idTask = this.installationIdTask;
        // The ID task is checked before the token task, so when both failed the error reports the
        // ID failure.
        if (!idTask.isSuccessful()) {
            return ActivityOptionsFactory.forException(new InstallationException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        TaskResult tokenTask = this.installationTokenTask;
        if (!tokenTask.isSuccessful()) {
            return ActivityOptionsFactory.forException(new InstallationException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        String installationId = (String) idTask.getResult();
        String token = ((AuthTokenResult) tokenTask.getResult()).token;
        TaskResult result;
        try {
            FetchResponse fetchResponse = fetchHandler.fetch(installationId, token, date, headers);
            // Only a zero status triggers the cache write; the chained continuation runs on the
            // handler's executor after the put succeeds, so a failed put fails the returned task.
            if (fetchResponse.status != 0) {
                result = ActivityOptionsFactory.forResult(fetchResponse);
            } else {
                ConfigCacheClient cacheClient = (ConfigCacheClient) fetchHandler.configCache;
                result = cacheClient.put(fetchResponse.config).onSuccessTask((Executor) fetchHandler.executor, new IndexedContinuation(13, fetchResponse));
            }
        }
        catch (FetchException fetchException) {
            result = ActivityOptionsFactory.forException(fetchException);
        }
        return result;
    }
}
