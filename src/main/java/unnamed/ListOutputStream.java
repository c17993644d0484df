/*
 * Wraps an output stream, passing each write straight through and then checking the items list.
 * write(int) and the offset write throw on any element, while the array write and close act on
 * whether an element is null. close shuts the wrapped stream only after the items pass. Checked
 * exceptions from the array write and close are rethrown unchanged through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class ListOutputStream extends OutputFilter
{
	/**
	 * Held by reference as passed in; the constructor does not copy it.
	 */
	public final ArrayList items;

	public ListOutputStream(OutputStream outputStream, ArrayList items)
	{
		super(outputStream);
		this.items = items;
	}

	public static ListOutputStream create(OutputStream outputStream, ArrayList list)
	{
		// Any element in the source list throws, so the new list stays empty and the method
		// returns null.
		ArrayList items = new ArrayList();
		Iterator iterator = list.iterator();
		// any element of the source list is rejected
		if (iterator.hasNext())
		{
			throw StringFormat.unexpectedElement(iterator);
		}

		if (!items.isEmpty()) {
			return new ListOutputStream(outputStream, items);
		}
		return null;
	}

	@Override
	public final void close()
	{
		try
		{
			for (Object item : items)
			{
				// A non-null item hands off to BufferErrors.fail and returns before the wrapped
				// stream is closed.
				if (item != null) {
					BufferErrors.fail();
					return;
				}
				try {
					// a null entry fails and the failure is ignored
					throw new NullPointerException();
				} catch (Throwable ignored) {
				}
			}

			super.close();
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final void write(int i) throws IOException
	{
		out.write(i);
		Iterator iterator = items.iterator();
		if (iterator.hasNext())
		{
			throw StringFormat.unexpectedElement(iterator);
		}

	}

	@Override
	public final void write(byte[] bytes)
	{
		try
		{
			out.write(bytes);
			Iterator iterator = items.iterator();
			if (!iterator.hasNext()) {
				return;
			}
			if (iterator.next() == null) {
				int length = bytes.length;
				throw new NullPointerException();
			}
			BufferErrors.fail();
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}

	}

	@Override
	public final void write(byte[] bytes, int i, int i2) throws IOException
	{
		out.write(bytes, i, i2);
		Iterator iterator = items.iterator();
		if (iterator.hasNext())
		{
			throw StringFormat.unexpectedElement(iterator);
		}

	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
