/*
 * Wraps a Google API client around one of four static API descriptors and sends requests through
 * the inherited d method. Each descriptor pairs a display name with an ApiFactoryBinder built from
 * a distinct int and an AppInstance built from 11. The first constructor picks only between
 * CAST_API and CLIENT_NOTIFICATION_API. Each request method follows the same order: get a
 * TaskBuilder from TaskBuilderFactory.a(), set its required features (c), set b to false, attach
 * the call object (a), then build it and pass it to d with an int code.
 */
package unnamed;

import android.content.Context;

public final class ApiClient extends GoogleApi {

    public static final TypedHolder CLIENT_NOTIFICATION_API;
    public static final TypedHolder CLIENT_TELEMETRY_API;
    public static final TypedHolder CLOUD_MESSAGING_API;
    public static final TypedHolder CAST_API;

    static {
        AppInstance openOptions1;
        ApiFactoryBinder factory1;
        openOptions1 = new AppInstance(11);
        factory1 = new ApiFactoryBinder(2);
        CLIENT_NOTIFICATION_API =
                new TypedHolder(
                        "ClientNotification.API",
                        factory1,
                        openOptions1);
    }

    static {
        AppInstance openOptions;
        ApiFactoryBinder factory;
        openOptions = new AppInstance(11);
        factory = new ApiFactoryBinder(3);
        CLIENT_TELEMETRY_API =
                new TypedHolder(
                        "ClientTelemetry.API",
                        factory,
                        openOptions);
    }

    static {
        AppInstance openOptions;
        ApiFactoryBinder factory;
        openOptions = new AppInstance(11);
        factory = new ApiFactoryBinder(9);
        CLOUD_MESSAGING_API =
                new TypedHolder(
                        "CloudMessaging.API",
                        factory,
                        openOptions);
    }

    static {
        AppInstance openOptions;
        ApiFactoryBinder factory;
        openOptions = new AppInstance(11);
        factory = new ApiFactoryBinder(7);
        CAST_API =
                new TypedHolder(
                        "CastApi.API",
                        factory,
                        openOptions);
    }

    /**
     * The choice hinges on i alone: 3 selects CAST_API, and any other value, including 0 or
     * negatives, selects CLIENT_NOTIFICATION_API.
     */
    public ApiClient(Context context, int i) {
        super(
                context,
                (i == 3) ? CAST_API : CLIENT_NOTIFICATION_API,
                ApiAdapter.a,
                ApiSettings.c);
    }

    /**
     * The config is wrapped in DeepLinkHandler2 with selector 4, and the call needs Features.g;
     * the Task returned by d with code 2 goes straight back to the caller.
     */
    public Task getAccountConfig(VersionedItemList config) {
        TaskBuilder apiMethodImpl = TaskBuilderFactory.a();
        apiMethodImpl.c = new Feature[]{Features.g};
        apiMethodImpl.b = false;
        apiMethodImpl.a = new DeepLinkHandler2(4, config);
        return d(2, apiMethodImpl.a());
    }

    /**
     * The same pattern as getAccountConfig, but with Features.h and RemoteCall, and the Task from
     * d is dropped, so the caller gets no completion signal.
     */
    public void registerListener(Callback callback) {
        TaskBuilder apiMethodImpl = TaskBuilderFactory.a();
        apiMethodImpl.c = new Feature[]{Features.h};
        apiMethodImpl.b = false;
        apiMethodImpl.a = new RemoteCall(1, callback);
        d(2, apiMethodImpl.a());
    }

    /**
     * Unlike the two methods above, this one passes the client itself to TaskStub, sets d on the
     * builder to 8425, and submits with code 0 rather than 2.
     */
    public Task removeTokens(String[] patterns) {
        TaskBuilder apiMethodImpl = TaskBuilderFactory.a();
        apiMethodImpl.a = new TaskStub(this, patterns, 0);
        apiMethodImpl.c = new Feature[]{Features2.f};
        apiMethodImpl.b = false;
        apiMethodImpl.d = 8425;
        return d(0, apiMethodImpl.a());
    }

    /**
     * This constructor lets the caller supply any descriptor, options and settings, bypassing the
     * selection the other constructor makes.
     */
    public ApiClient(Context context, TypedHolder api, ApiAdapter options, ApiSettings settings) {
        super(context, api, options, settings);
    }
}
