/*
 * Reports a value as enabled only if the predicate accepts it and the preferences hold one of the
 * given keys, or any entry when keys was the shared empty set.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PreferenceChecker(
    private val context: Context,
    private val prefsName: String,
    keys: Set<String>,
    private val predicate: LoadRootItemsAction,
    private val listener: StepAction,
) {
    private val prefs: LazyWrapper<SharedPreferences> =
        LazyWrapper(PrefsInitializer(7, context, prefsName))
    private val keys: Set<String>? =
        if (keys === EmptyKeySet.instance) null else CollectionUtils.toSet(keys)


    suspend fun isEnabled(value: Any?): Boolean {
        val enabled = predicate.invoke(value) as Boolean
        if (!enabled) return false

        val prefs = prefs.value
        val keys = keys
        if (keys == null) {
            return prefs.all.isNotEmpty()
        } else {
            // An explicit key set with none of its keys stored gives false, even when other
            // entries exist.
            return keys.any { prefs.contains(it) }
        }
    }
}
