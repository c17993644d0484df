/*
 * Wraps an API client so that each request returns a ResultFuture instead of a Task. Each public
 * method builds a task call or a listener registration, runs it on the client, and then passes the
 * resulting Task through wrapTask. wrapTask bridges the task into a future and catches
 * RemoteFailure with FailureFallback. The class holds no state beyond the client.
 */
package unnamed;

public final class TaskFacade {
	public final ApiClient client;

	public TaskFacade(ApiClient apiClient) {
		this.client = apiClient;
	}

	/**
	 * The task is stored on a fresh TaskFuture and a completion callback is added to it. The outer
	 * future applies FailureFallback only when the failure is a RemoteFailure.
	 */
	public static ResultFuture wrapTask(Task task) {
		TaskFuture future = new TaskFuture();
		future.task = task;
		task.addCallback(DirectExecutor.INSTANCE, new MessageSchema(11, future));
		return CatchingFuture.create(future, RemoteFailure.class, FailureFallback.INSTANCE, DirectExecutor.INSTANCE);
	}

	public final ResultFuture requestByTag(String str) {
		// getClass serves as a null check, so a null tag throws NullPointerException before any
		// task is built.
		str.getClass();
		TaskBuilder builder = TaskBuilderFactory.create();
		builder.call = new TagCall(str, 4);
		// The continuation with EmptyToken replaces the raw result of the tag call.
		return wrapTask(this.client.runTask(0, builder.build()).continueWith(DirectExecutor.INSTANCE, new EmptyToken()));
	}

	public final ResultFuture fetchByKey(String str) {
		str.getClass();
		return wrapTask(this.client.fetchTask(str));
	}

	public final ResultFuture fetchWithListener(ProtoMessage5 request) {
		TaskBuilder builder = TaskBuilderFactory.create();
		builder.call = new RemoteCall(6, request);
		builder.features = new Feature[]{PrivateKeyParser.LISTENER_FEATURE};
		// Automatic resolution is turned off and the listener feature is required. The follow-up
		// task receives both the client and the original request.
		builder.autoResolve = false;
		TaskSpec spec = builder.build();
		ApiClient apiClient = this.client;
		return wrapTask(apiClient.runTask(0, spec).continueWithTask(DirectExecutor.INSTANCE, new EventHolder(apiClient, request)));
	}

	public final ResultFuture fetchAll() {
		TaskBuilder builder = TaskBuilderFactory.create();
		builder.call = new DeepLinkHandler2(7, this.client);
		builder.features = new Feature[]{PrivateKeyParser.ALL_FEATURE};
		builder.autoResolve = false;
		return wrapTask(this.client.runTask(0, builder.build()));
	}

	public final ResultFuture fetchForClass(UpdateListener listener) {
		String simpleName = ListenerOwner.class.getSimpleName();
		ApiClient apiClient = this.client;
		ListenerHandle handle = BitUtils.createHandle(apiClient.looper, listener, simpleName);
		String processName = ActivityOptionsFactory.getProcessName();
		// Key is "<process>|<class identity hash>", or a fixed marker without a process name
		String listenerKey;
		// When no process name is available, every caller shares the same fixed key.
		if (processName == null) {
			listenerKey = "__PH_INTERNAL__NO_PROCESS__";
		} else {
			// The identity hash of a class stays the same for the life of the process, so repeated
			// calls build the same key.
			int identityHashCode = System.identityHashCode(ListenerOwner.class);
			// Capacity covers the name, the separator and the hash digits, e.g. a 9-character name
			// with hash 12345 gives 9 + 1 + 5 = 15.
			StringBuilder sb = new StringBuilder(processName.length() + 1 + String.valueOf(identityHashCode).length());
			sb.append(processName);
			sb.append("|");
			sb.append(identityHashCode);
			listenerKey = sb.toString();
		}
		SubscriptionContext subscription = new SubscriptionContext(apiClient, listenerKey, handle, 19);
		RegistrationBuilder registration = TaggedHolder.newRegistration();
		registration.handle = handle;
		registration.registerCall = subscription;
		// Unregistration uses the shared ConnectionCallback instance rather than a call made for
		// each subscription.
		registration.unregisterCall = ConnectionCallback.INSTANCE;
		registration.features = new Feature[]{PrivateKeyParser.CLASS_LISTENER_FEATURE};
		registration.autoResolve = false;
		return wrapTask(apiClient.registerListener(registration.build()));
	}
}
