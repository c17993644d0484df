/*
 * Subtitle that shifts a delegate in time by offsetUs: lookups subtract the offset before querying
 * the delegate, and returned event times add it back.
 */
package unnamed;

import java.util.List;

public abstract class OffsetSubtitle extends AbstractSubtitle implements Subtitle {
	public Subtitle delegate;
	public long offsetUs;

	@Override
	public final int getIndex(long j) {
		// getClass() throws a NullPointerException when no delegate is set, for example after
		// clear(). With offsetUs 1,000,000, a query at 1,500,000 asks the delegate about 500,000.
		this.delegate.getClass();
		return this.delegate.getIndex(j - this.offsetUs);
	}

	@Override
	public final void clear() {
		super.clear();
		this.delegate = null;
	}

	@Override
	public final long getTimeUs(int i) {
		this.delegate.getClass();
		return this.delegate.getTimeUs(i) + this.offsetUs;
	}

	@Override
	public final List getCues(long j) {
		this.delegate.getClass();
		return this.delegate.getCues(j - this.offsetUs);
	}

	@Override
	public final int getEventTimeCount() {
		this.delegate.getClass();
		return this.delegate.getEventTimeCount();
	}
}
