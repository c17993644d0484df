/*
 * Wraps Android Log with a minimum level; the shared instance is created lazily at DEBUG, so by
 * default all four methods log.
 */
package unnamed;

import android.util.Log;

public final class TaggedLogger {

	public static TaggedLogger instance;

	public final int minLevel;

	public TaggedLogger(int level) {
		this.minLevel = level;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized TaggedLogger getInstance() {
		TaggedLogger inst = instance;
		if (inst == null) {
			inst = new TaggedLogger(Log.DEBUG);
			instance = inst;
		}
		return inst;
	}


	/**
	 * Keeps at most the first 20 characters, so a 25-character tag becomes its first 20.
	 */
	public static String truncateTag(String tag) {
		int length = tag.length();
		StringBuilder sb = new StringBuilder(23);
		sb.append("");
		if (length >= 20) {
			sb.append(tag.substring(0, 20));
		} else {
			sb.append(tag);
		}
		return sb.toString();
	}

	public void debug(String tag, String msg, Throwable... throwables) {
		// Log levels rise from DEBUG to ERROR, so a higher minLevel silences the lower methods.
		if (minLevel <= Log.DEBUG) {
			// Only the first throwable is attached, and any further ones are dropped; the other
			// methods do the same.
			if (throwables.length >= 1) {
				Log.d(tag, msg, throwables[0]);
			} else {
				Log.d(tag, msg);
			}
		}
	}

	public void error(String tag, String msg, Throwable... throwables) {
		if (minLevel <= Log.ERROR) {
			if (throwables.length >= 1) {
				Log.e(tag, msg, throwables[0]);
			} else {
				Log.e(tag, msg);
			}
		}
	}

	public void info(String tag, String msg, Throwable... throwables) {
		if (minLevel <= Log.INFO) {
			if (throwables.length >= 1) {
				Log.i(tag, msg, throwables[0]);
			} else {
				Log.i(tag, msg);
			}
		}
	}

	public void warn(String tag, String msg, Throwable... throwables) {
		if (minLevel <= Log.WARN) {
			if (throwables.length >= 1) {
				Log.w(tag, msg, throwables[0]);
			} else {
				Log.w(tag, msg);
			}
		}
	}
}
