/*
 * Gathers one value per input of the wrapped list into fixed slots and, when all inputs are done,
 * completes with an unmodifiable list of those values in input order. Slots are filled by index
 * through setValueAt; reset drops both inputs and slots, after which late values are ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ListBackedValues extends AggregatingFuture {
    public List values;

    public ListBackedValues(ObjectList wrappedList) {
        super(wrappedList, true, true);

        List listNullValues;
        if (wrappedList.isEmpty()) {
            // With no inputs no slot is needed; the immutable empty list is fine because the loop
            // below adds nothing.
            listNullValues = Collections.EMPTY_LIST;
        } else {
            CoroutineContextFactory.checkNonNegative(wrappedList.size(), "initialArraySize");
            listNullValues = new ArrayList(wrappedList.size());
        }

        for (int i = 0; i < wrappedList.size(); i++) {
            // Pre-filling with nulls makes set(index) valid for every input index.
            listNullValues.add(null);
        }

        values = listNullValues;
        init();
    }

    @Override
    public final void setValueAt(int index, Object value) {
        List list = values;
        if (list != null) {
            // Each value is boxed in a ValueHolder; a slot never filled stays null.
            list.set(index, new ValueHolder(value));
        }
    }

    @Override
    public final void onAllCompleted() {
        List list = values;
        if (list != null) {
            CoroutineContextFactory.checkNonNegative(list.size(), "initialArraySize");
            ArrayList valueList = new ArrayList(list.size());
            Iterator listIterator = list.iterator();

            while (listIterator.hasNext()) {
                ValueHolder entry = (ValueHolder) listIterator.next();
                // Unfilled slots and null values both come out as null; values at 0 and 2 of three
                // inputs give [v0, null, v2].
                valueList.add(entry != null ? entry.value : null);
            }

            complete(Collections.unmodifiableList(valueList));
        }
    }

    @Override
    public final void reset(int reason) {
        if (reason == 0) {
            throw null;
        } else {
            inputs = null;
            // Nonzero reasons release inputs and slots, so a later onAllCompleted completes
            // nothing.
            values = null;
        }
    }
}
