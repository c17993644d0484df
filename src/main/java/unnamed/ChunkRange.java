/*
 * Pairs a group table, a width and a group path as an iterable value. Each call to iterator walks
 * the table through a new GroupIterator built from those three fields.
 */
package unnamed;

import java.util.Iterator;

public final class ChunkRange implements Iterable, MappedMarker {
    public final GroupPath bounds;
    public final int width;
    public final GroupTable table;

    public ChunkRange(GroupTable groupTable, int i, SourceInfo sourceInfo, GroupPath groupPath) {
        this.table = groupTable;
        this.width = i;
        this.bounds = groupPath;
    }

    public final boolean equals(Object obj) {
        // Tables are compared by identity while bounds use equals, so two ranges over equal but
        // distinct tables are not equal.
        return (obj instanceof ChunkRange) && ((ChunkRange) obj).width == this.width && ((ChunkRange) obj).table == this.table && ((ChunkRange) obj).bounds.equals(this.bounds);
    }

    public final int hashCode() {
        return this.bounds.hashCode() + ((this.table.hashCode() + (this.width * 31)) * 31);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new GroupIterator(this.table, this.width, null, this.bounds);
    }
}
