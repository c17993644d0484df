/*
 * Date adapter that returns each date unchanged and passes the class to the base adapter.
 */
package unnamed;

import java.util.Date;

public final class DateIdentityAdapter extends BaseDateAdapter {
	public DateIdentityAdapter(Class cls) {
		super(cls);
	}

	@Override
	public final Date adaptDate(Date date) {
		return date;
	}
}
