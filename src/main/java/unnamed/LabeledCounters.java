/*
 * Pairs two NamedCounters under one name, the second labeled with " maximum" appended, so "reads"
 * gives "reads maximum". toString returns the bare name.
 */
package unnamed;

public final class LabeledCounters implements Constants2 {
    public final String name;
    public final NamedCounter current;
    public final NamedCounter maximum;

    public LabeledCounters(String name) {
        this.name = name;
        this.current = new NamedCounter(name);
        this.maximum = new NamedCounter(name.concat(" maximum"));
    }

    @Override
    public final String toString() {
        return name;
    }
}
