package unnamed;

import android.util.Log;

public final class TaggedLogger {

	public static TaggedLogger instance;

	public final int minLevel;

	public TaggedLogger(int level) {
		this.minLevel = level;
	}

	public static synchronized TaggedLogger getInstance() {
		TaggedLogger inst = instance;
		if (inst == null) {
			inst = new TaggedLogger(Log.DEBUG);
			instance = inst;
		}
		return inst;
	}


	public static String truncateTag(String str) {
		int len = str.length();
		StringBuilder sb = new StringBuilder(23);
		sb.append("");
		if (len >= 20) {
			sb.append(str.substring(0, 20));
		} else {
			sb.append(str);
		}
		return sb.toString();
	}

	public void debug(String tag, String msg, Throwable... throwables) {
		if (minLevel <= Log.DEBUG) {
			int len = throwables.length;
			if (len >= 1) {
				Throwable th = throwables[0];
				Log.d(tag, msg, th);
			} else {
				Log.d(tag, msg);
			}
		}
	}

	public void error(String tag, String msg, Throwable... throwables) {
		if (minLevel <= Log.ERROR) {
			int len = throwables.length;
			if (len >= 1) {
				Throwable th = throwables[0];
				Log.e(tag, msg, th);
			} else {
				Log.e(tag, msg);
			}
		}
	}

	public void info(String tag, String msg, Throwable... throwables) {
		if (minLevel <= Log.INFO) {
			int len = throwables.length;
			if (len >= 1) {
				Throwable th = throwables[0];
				Log.i(tag, msg, th);
			} else {
				Log.i(tag, msg);
			}
		}
	}

	public void warn(String tag, String msg, Throwable... throwables) {
		if (minLevel <= Log.WARN) {
			int len = throwables.length;
			if (len >= 1) {
				Throwable th = throwables[0];
				Log.w(tag, msg, th);
			} else {
				Log.w(tag, msg);
			}
		}
	}
}
