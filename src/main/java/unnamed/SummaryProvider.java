package unnamed;

import androidx.preference.Preference;

/**
 * Supplies the summary text for a preference.
 */
public interface SummaryProvider {
    /** Returns summary for {@code preference}. */
    CharSequence getSummary(Preference preference);
}
