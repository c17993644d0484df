/*
 * Source built from a list of URI entries that exposes exactly one of two ranges, chosen by the
 * length in its options.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class ParsedUriSource extends UriSource {
  public final ByteRange primary;
  public final Producer fallback;

  public ParsedUriSource(CacheKey cacheKey, ObjectList uris, SourceOptions options, ArrayList listeners) {
    super(cacheKey, uris, options, listeners);
    Uri.parse(((UriEntry) uris.get(0)).uri);

    long contentLength = options.length;
    // Without a positive length, an open-ended fallback range is used instead
    primary =
        contentLength <= 0
            ? null
            : new ByteRange(null, options.position, contentLength);
    // Exactly one of primary and fallback is non-null: length 500 at position 100 gives a primary
    // range from 100 for 500 bytes, while length 0 gives no primary and a fallback range from 0
    // with length -1.
    fallback =
        (primary != null)
            ? null
            : new Producer(new ByteRange(null, 0, -1L));
  }

  @Override
  public final String getLabel() {
    return null;
  }

  @Override
  public final ByteRange getPrimarySource() {
    return primary;
  }

  @Override
  public final SourceHandle getFallbackSource() {
    return fallback;
  }
}
