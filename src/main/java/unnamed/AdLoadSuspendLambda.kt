/*
 * Suspend helpers, each doing one step of a larger load: a staged read that writes back on
 * failure, a read-transform-write that skips unchanged data, filtering or loading child lists,
 * building an adapter map and launching one task per entry, and ad calls that store part of an hv0
 * result on the owner under a lock. The helpers share no state with each other and touch only the
 * objects passed in.
 */
package unnamed

import android.os.SystemClock
import kotlin.coroutines.cancellation.CancellationException

suspend fun loadFirstStage(
  resultRef: ResultRef,
  policy: RetryPolicy,
  versionRef: IntResultRef,
) {
  // The version is read only after the run succeeds, so a DataReadException skips that read and
  // the catch supplies the version instead.
  try {
    resultRef.value = policy.runner.value.run(ReadTask(3, null))
    versionRef.value = policy.versionCounter().read()
  } catch (e: DataReadException) {
    // On a failed read, write back the value read so far and use the version that write returns
    versionRef.value = policy.writeData(resultRef.value, true)
  }
}

suspend fun loadSecondStage(
  policy: RetryPolicy,
  context: ExecutionContext,
  transform: CoroutineScope2,
): Any? {
  // The current state is read before the transform so that its stored hash can later reveal
  // whether the data was mutated in place.
  val current = policy.readState(true)
  val newData = ly6.Y(context, TransformCall(transform, current, null, 10))

  // Null data hashes as 0, so a state with null data passes only if its stored hash is also 0.
  if ((current.data?.hashCode() ?: 0) != current.hash) {
    Assertions.fail("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
    return null
  }

  // Equal data skips the write; the new value is returned either way.
  if (current.data == newData) {
    return newData
  }

  policy.writeData(newData, true)
  return newData
}

suspend fun filterRoots(
  sink: ResponseSink,
  holder: CallbackHolder,
  list: List<*>,
  loaderContext: AdLoaderContext,
): List<*>? {
  // The list passes unchanged when the filter matches or the package name equals one fixed value;
  // every other caller gets the helper's filtered list.
  return if (sink.filter.matches(holder)) {
    list
  } else {
    if (holder.packageName() == "dev.seltadex.apps.anexplorer") {
      list
    } else {
      loaderContext.helper.filterList(list)
    }
  }
}

suspend fun loadChildrenResult(
  loaderContext: AdLoaderContext,
  sink: ResponseSink,
  path: String,
  info: AdRequestInfo,
): Any? {
  val list = loaderContext.helper.loadChildren(sink, path)
  // An empty child list becomes a failure with code -3, not an empty success.
  return if (list.isEmpty()) {
    LoadResult.failure(-3)
  } else LoadResult.success(list, info)
}

suspend fun resolveResult(owner: ads_mobile_sdk.vz): Any? {
  val result = ads_mobile_sdk.ki.a(owner.k)
  // Non-hv0 results return at once without taking the lock.
  if (result !is ads_mobile_sdk.hv0) return result

  val lock = owner.K
  lock.lock()
  try {
    owner.L = result.b as ads_mobile_sdk.jr
  } finally {
    lock.unlock(null)
  }

  return result
}

suspend fun buildAdapterMap(
  loader: ads_mobile_sdk.sy2,
  codec: ResponseCodec,
  request: ads_mobile_sdk.av2,
  callback: RequestCallback?,
) {
  // Use the adapter configs of the cached response when present, otherwise fetch them
  val configs = loader.j.a?.adapterConfigs
  // Each config yields at most one entry, keyed by the first name in its rtb_adapters list. A
  // config with no name is skipped, and a later duplicate name replaces the earlier entry.
  val adapterMap: Map<String, ads_mobile_sdk.pp> = if (configs != null) {
    val builtMap = LinkedHashMap<String, ads_mobile_sdk.pp>()
    for (config in configs.items) {
      val configObject = config.asObject()
      val adapters = configObject.getList("rtb_adapters")
      val adapterName = if (adapters != null && adapters.items.size > 0) adapters.first().asString() else ""
      if (adapterName.isEmpty()) {
        continue
      }
      val adapterInfo = ads_mobile_sdk.pp.s()
      adapterInfo.ensureBuilder()
      (adapterInfo.instance as ads_mobile_sdk.pp).b(adapterName)
      adapterInfo.setEnabled(true)
      adapterInfo.setRequired(true)
      // Each member of the optional data object is copied into the entry's map as a string pair;
      // when data is missing, the map stays empty.
      configObject.get("data")?.asObject()?.let { data ->
        for (entry in data.members.entries) {
          adapterInfo.dataMap()
          val key = entry.key
          val value = entry.value.asString()
          adapterInfo.ensureBuilder()
          (adapterInfo.instance as ads_mobile_sdk.pp).p().put(key, value)
        }
      }
      builtMap[adapterName] = adapterInfo.build() as ads_mobile_sdk.pp
    }
    builtMap
  } else {
    loader.c.a(codec.key(), request.a) as Map<String, ads_mobile_sdk.pp>
  }
  val context = ContextProvider.context()
  // One task is launched per entry, and each gets the whole map; the function returns only after
  // all of them finish.
  adapterMap.entries.map {
    ly6.I(
      loader.f,
      context,
      null,
      WrappedTask(AdapterLoadTask(loader, it, codec, adapterMap, request, callback, null, 4), null, 2),
      2,
    )
  }.awaitEach()
}

suspend fun loadAdWithFallback(owner: ads_mobile_sdk.vz): Any? {
  val tracer = owner.q
  val heap = owner.s
  val cuiName = ads_mobile_sdk.fw0.CUI_NAME_GET_TRUSTLESS_TOKEN
  val config = EmptyConfig.DEFAULT
  val factories = ads_mobile_sdk.kh3(
    ads_mobile_sdk.eq2(),
    ads_mobile_sdk.ih1(),
    ads_mobile_sdk.dt2(),
    ads_mobile_sdk.s8(),
  )

  // Both branches run the same call and error mapping; they differ only in how the tracker is
  // created.
  val result = if (ads_mobile_sdk.hh3.b().a != null) {
    ads_mobile_sdk.hh3.a(cuiName, config, true).use { tracker ->
      try {
        heap.get().a().also {
          if (it is ads_mobile_sdk.av0) {
            ads_mobile_sdk.xh3.a(it, false)
          }
        }
      } catch (e: Throwable) {
        // FatalException is rethrown after only the first tracker call. Other errors reach both
        // calls and are then wrapped by type, while mv0 passes through unwrapped.
        tracker.b(e)
        if (e is FatalException) throw e
        tracker.a(e)
        if (e is DeadlineException) throw ads_mobile_sdk.uw0(e)
        if (e is CancellationException) throw ads_mobile_sdk.ou0(e)
        if (e is ads_mobile_sdk.mv0) throw e
        throw ads_mobile_sdk.tu0(e)
      }
    }
  } else {
    ads_mobile_sdk.ux2.a(tracer, cuiName, config, factories).use { tracker ->
      try {
        heap.get().a().also {
          if (it is ads_mobile_sdk.av0) {
            ads_mobile_sdk.xh3.a(it, false)
          }
        }
      } catch (e: Throwable) {
        tracker.b(e)
        if (e is FatalException) throw e
        tracker.a(e)
        if (e is DeadlineException) throw ads_mobile_sdk.uw0(e)
        if (e is CancellationException) throw ads_mobile_sdk.ou0(e)
        if (e is ads_mobile_sdk.mv0) throw e
        throw ads_mobile_sdk.tu0(e)
      }
    }
  }

  if (result !is ads_mobile_sdk.hv0) {
    return result
  } else {
      val lock = owner.N
      lock.lock()
      try {
        // The string and its elapsed-realtime timestamp are stored together while the lock is
        // held.
        owner.O = result.b as String
        with (owner.p) {
          owner.Q = DefaultDispatchers.toDuration(SystemClock.elapsedRealtime(), TimeUnitHolder.MILLISECONDS)
        }
      } finally {
        lock.unlock(null)
      }

      return result
  }
}
