/*
 * Iterable in three forms chosen by kind: 0 parses a cookie header and iterates the cookie names,
 * 1 walks two lists in step through a ZipIterator, and 2 asks an executor's resolver for entries
 * under a string. Only kind 2 has its own toString, which lists the iterated items in brackets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ValueIterable implements Iterable {
  public final int kind;

  public final Object second;

  public final Object first;

  /**
   * Splits the "cookie" value on ';' and each trimmed part on '='. Only parts with exactly one '='
   * are kept, so "a=1; b; c=x=y" yields just a to 1, and a repeated name keeps its last value.
   */
  public ValueIterable(HashMap map) {
    kind = 0;
    this.first = new HashMap<>();
    this.second = new ArrayList<>();
    String string = (String) map.get("cookie");
    if (string != null) {
      for (String cookie : string.split(";")) {
        String[] split = cookie.trim().split("=");
        if (split.length == 2) {
          ((HashMap) this.first).put(split[0], split[1]);
        }
      }
    }
  }

  public ValueIterable(List list, List list2) {
    kind = 1;
    this.first = list;
    this.second = list2;
  }

  public ValueIterable(AdExecutor executor, String str) {
    kind = 2;
    this.first = str;
    this.second = executor;
  }

  @Override // java.lang.Iterable
  public final Iterator iterator() {
    int i = kind;
    Object obj = second;
    Object obj2 = first;
    switch (i) {
      case 0:
        return ((HashMap) obj2).keySet().iterator();
      case 1:
        return new ZipIterator(((List) obj2).iterator(), ((List) obj).iterator());
      default:
        AdExecutor executor = (AdExecutor) obj;
        String str = (String) obj2;
        return ((EntryResolver) executor.resolver).iterate(executor, str);
    }
  }

  @Override // java.lang.Object
  public String toString() {
    int i = kind;
    if (i != 2) {
      return super.toString();
    }
    // Calls iterator() again, so the text reflects what the resolver returns at the time toString
    // runs.
    RtspBodyEncoder encoder = new RtspBodyEncoder(", ");
    Iterator it = iterator();
    StringBuilder sb = new StringBuilder();
    sb.append('[');
    encoder.appendTo(sb, it);
    sb.append(']');
    return sb.toString();
  }

  /**
   * Throws the exception built from the iterator when the list in second has any element.
   */
  public void throwIfNotEmpty() {
    Iterator it = ((ArrayList) this.second).iterator();
    if (it.hasNext()) {
      throw StringFormat.unexpected(it);
    }
  }
}
