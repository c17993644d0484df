/*
 * Supplies the collection of matches for a given MatchQuery.
 */
package unnamed;

import java.util.Collection;

public interface MatchProvider {

    Collection getMatches(MatchQuery query);
}
