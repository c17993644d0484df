/*
 * Turns Android document query arguments (display name, MIME types, minimum size, modified-after
 * time) into match rules and runs them over a tree of entries, either local Files or FileInfo2
 * items listed by a NetworkClient. searchRecursive does the walk without knowing the node type:
 * callers pass Mapper objects for name, MIME type and children, and FilterPredicate objects for
 * the directory and parent tests. The non-recursive helpers instead filter only the direct
 * children of one folder.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import dev.seltadex.apps.anexplorer.provider.FileFilters;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SearchHelper {
    /**
     * When true, searchRecursive keeps entries that FileFilters.isExcluded would otherwise skip.
     */
    public static final boolean DEBUG;

    static {
        DEBUG = AppFlags.DEBUG;
    }

    /**
     * Reads the display-name query (empty when absent), the MIME type array (null unless
     * UriUtils.hasMimeTypes allows it) and the two thresholds, wrapping each threshold through the
     * caller's matcher so the caller chooses the predicate type.
     */
    public static SearchQuery parseQueryArgs(Bundle queryArgs, ListContinuation sizeMatcher, ListContinuation dateMatcher) {
        String query = queryArgs.getString("android:query-arg-display-name", "");

        String[] mimeTypes = UriUtils.hasMimeTypes(queryArgs) ? queryArgs.getStringArray("android:query-arg-mime-types") : null;
        ArrayList predicates = new ArrayList();
        if (queryArgs.containsKey("android:query-arg-file-size-over")) {
            long size = queryArgs.getLong("android:query-arg-file-size-over", -1);
            // -1 is both the default and the no-filter value, so a key that is present with -1
            // adds no predicate.
            if (size != -1) {
                predicates.add(sizeMatcher.invoke(Long.valueOf(size)));
            }
        }
        if (queryArgs.containsKey("android:query-arg-last-modified-after")) {
            long date = queryArgs.getLong("android:query-arg-last-modified-after", -1);
            if (date != -1) {
                predicates.add(dateMatcher.invoke(Long.valueOf(date)));
            }
        }
        return new SearchQuery(query, mimeTypes, predicates);
    }

    /**
     * Returns an empty list for a null or non-directory dir or an empty listing. With recursive
     * set and the arguments asking for recursion it hands off to searchDirectoryWithArgs, which
     * lists the folder again through searchRecursive; otherwise it keeps the direct children that
     * FilterMatcher.matches accepts.
     */
    public static final ArrayList searchDirectoryChildren(NetworkClient client, FileInfo2 dir, Bundle queryArgs, boolean recursive) {
        // getClass throws NullPointerException on a null client before any listing happens.
        client.getClass();
        if (dir == null || !dir.isDirectory) {
            return new ArrayList();
        }
        ArrayList children = new ArrayList((Collection) client.listFiles(dir.id));
        if (children.isEmpty()) {
            return new ArrayList();
        }
        if (recursive && UriUtils.isRecursive(queryArgs)) {
            return searchDirectoryWithArgs(client, dir, queryArgs);
        }
        ArrayList matches = new ArrayList();
        for (Object child : children) {
            FileInfo2 file = (FileInfo2) child;
            file.getClass();
            if (FilterMatcher.matches(file, queryArgs)) {
                matches.add(file);
            }
        }
        return matches;
    }

    /**
     * Callback version of searchDirectoryChildren: nodeInit decides whether root can be searched,
     * childrenGen lists it (null counts as empty), recursiveSearch replaces the walk when both
     * recursion flags hold, and childMatcher picks among the direct children.
     */
    public static ArrayList filterAndCollect(Object root, Bundle queryArgs, boolean recursive, ListContinuation nodeInit, ListContinuation childrenGen, SuspendFunction2 recursiveSearch, ListContinuation childMatcher) {
        if (root == null || !((Boolean) nodeInit.invoke(root)).booleanValue()) {
            return new ArrayList();
        }
        List list = (List) childrenGen.invoke(root);
        if (list == null || list.isEmpty()) {
            return new ArrayList();
        }
        ArrayList children = new ArrayList(list);
        if (recursive && UriUtils.isRecursive(queryArgs) && Boolean.TRUE) {
            return (ArrayList) recursiveSearch.invoke(root, queryArgs);
        }
        ArrayList matches = new ArrayList();
        Iterator it = children.iterator();
        it.getClass();
        while (it.hasNext()) {
            Object next = it.next();
            if (((Boolean) childMatcher.invoke(next)).booleanValue()) {
                matches.add(next);
            }
        }
        return matches;
    }

    /**
     * Builds the same size and date rules as parseQueryArgs, but directly as ThresholdPredicate
     * objects, then walks the folder from depth 1 with NetworkFolderChildren listing each level.
     */
    public static final ArrayList searchDirectoryWithArgs(NetworkClient networkClient, FileInfo2 dir, Bundle queryArgs) {
        networkClient.getClass();
        ArrayList predicates = new ArrayList();

        String query = queryArgs.getString("android:query-arg-display-name", "");

        String[] mimeTypes = UriUtils.hasMimeTypes(queryArgs) ? queryArgs.getStringArray("android:query-arg-mime-types") : null;
        if (queryArgs.containsKey("android:query-arg-file-size-over")) {
            long size = queryArgs.getLong("android:query-arg-file-size-over", -1);
            if (size != -1) {
                predicates.add(new ThresholdPredicate(size, 3));
            }
        }
        if (queryArgs.containsKey("android:query-arg-last-modified-after")) {
            long date = queryArgs.getLong("android:query-arg-last-modified-after", -1);
            if (date != -1) {
                predicates.add(new ThresholdPredicate(date, 2));
            }
        }
        return new ArrayList(searchRecursive(query, mimeTypes, predicates, dir, new IndexedStep(26), new IndexedStep(27), new NetworkFolderChildren(networkClient), new IndexedTest(10), new IndexedTest(11), 1));
    }

    public static final ArrayList searchFileWithArgs(File file, Bundle bundle) {
        // IndexedFunction objects stand in the size and date matcher positions of parseQueryArgs.
        SearchQuery queryArgs = parseQueryArgs(bundle, new IndexedFunction(27), new IndexedFunction(28));
        return searchFileByCriteria(file, queryArgs.displayName, queryArgs.mimeTypes, queryArgs.predicates);
    }

    /**
     * Walks a local File tree from depth 1, with IndexedStep objects in the name, MIME type and
     * children positions and IndexedTest objects as the two folder tests.
     */
    public static final ArrayList searchFileByCriteria(File root, String displayName, String[] mimeTypes, List filters) {
        return new ArrayList(searchRecursive(displayName, mimeTypes, filters, root, new IndexedStep(12), new IndexedStep(13), new IndexedStep(14), new IndexedTest(0), new IndexedTest(1), 1));
    }

    /**
     * Depth-first walk below parent. A child is collected when its lower-cased name matches the
     * query, its MIME type matches and every filter passes; folders are entered whether or not
     * they matched. Example with no MIME types: root at depth 1 lists its children, subfolders are
     * entered at depths 2 to 5, and folders found at depth 5 can be results but are not opened.
     */
    public static ArrayList searchRecursive(String query, String[] mimeTypes, List filters, Object parent, Mapper nameMapper, Mapper mimeMapper, Mapper childrenMapper, FilterPredicate directoryTest, FilterPredicate parentTest, int depth) {
        ArrayList results = new ArrayList();
        // Without a MIME filter the search is kept smaller and shallower
        int maxResults = mimeTypes == null ? 50 : 500;
        int maxDepth = mimeTypes == null ? 5 : 10;
        // Nothing is listed unless parent passes both tests and depth is within the limit;
        // otherwise the empty list is returned.
        if (directoryTest.test(parent) && parentTest.test(parent) && depth <= maxDepth) {
            try {
                List children = (List) childrenMapper.apply(parent);
                if (children != null && !children.isEmpty()) {
                    for (Object child : children) {
                        if (child == null) {
                            continue;
                        }
                        String name = (String) nameMapper.apply(child);
                        String displayName = null;
                        // A null name leaves displayName null, and such a child then fails any
                        // non-empty query.
                        if (name != null) {
                            Locale locale = Locale.getDefault();
                            locale.getClass();
                            displayName = name.toLowerCase(locale);
                            displayName.getClass();
                        }

                        boolean recursiveDir = directoryTest.test(child);
                        // Unless DEBUG is on, excluded entries are skipped before matching and
                        // before recursion, so an excluded folder's contents are never searched.
                        if (!DEBUG && FileFilters.isExcluded(displayName)) {
                            continue;
                        }
                        boolean nameMatches;
                        // A null or empty query matches every name.
                        if (query == null || query.length() == 0) {
                            nameMatches = true;
                        } else if (displayName != null) {
                            Locale locale2 = Locale.getDefault();
                            locale2.getClass();
                            String lowerCase2 = displayName.toLowerCase(locale2);
                            lowerCase2.getClass();
                            Locale locale3 = Locale.getDefault();
                            locale3.getClass();
                            String lowerCase3 = query.toLowerCase(locale3);
                            lowerCase3.getClass();
                            // StringUtils.startsWith is tried first and NameUtils.contains only
                            // when it fails; both compare the lower-cased name with the
                            // lower-cased query.
                            if (StringUtils.startsWith(lowerCase2, lowerCase3, false)) {
                                nameMatches = true;
                            } else {
                                Locale locale4 = Locale.getDefault();
                                locale4.getClass();
                                String lowerCase4 = displayName.toLowerCase(locale4);
                                lowerCase4.getClass();
                                Locale locale5 = Locale.getDefault();
                                locale5.getClass();
                                String lowerCase5 = query.toLowerCase(locale5);
                                lowerCase5.getClass();
                                nameMatches = NameUtils.contains(lowerCase4, lowerCase5, false);
                            }
                        } else {
                            nameMatches = false;
                        }
                        boolean mimeMatches;
                        if (mimeTypes != null && mimeTypes.length != 0) {
                            // With a MIME filter set, folders never count as type matches; only
                            // other entries are checked against mimeTypes.
                            if (recursiveDir) {
                                mimeMatches = false;
                            } else {
                                mimeMatches = ErrorLogger.matchesAnyMimeType((String) mimeMapper.apply(child), mimeTypes);
                            }
                        } else {
                            mimeMatches = true;
                        }
                        boolean typeMatches;
                        boolean filtersMatch;
                        if (filters != null && !filters.isEmpty()) {
                            if (recursiveDir) {
                                // Directories are never matched while size or date filters are set
                                typeMatches = false;
                                filtersMatch = true;
                            } else {
                                filtersMatch = true;
                                // Every filter must accept the child; the loop stops at the first
                                // one that rejects it.
                                for (Object filter : filters) {
                                    if (!((FilterPredicate) filter).test(child)) {
                                        filtersMatch = false;
                                        break;
                                    }
                                }
                                typeMatches = mimeMatches;
                            }
                        } else {
                            typeMatches = mimeMatches;
                            filtersMatch = true;
                        }
                        if (nameMatches && typeMatches && filtersMatch) {
                            results.add(child);
                            // Reaching maxResults ends this level at once, skipping the remaining
                            // children and any recursion into this child.
                            if (results.size() >= maxResults) {
                                return results;
                            }
                        }
                        // directoryTest is asked again here, and depth < maxDepth keeps the
                        // deepest level from recursing further.
                        if (directoryTest.test(child) && depth < maxDepth) {
                            results.addAll(searchRecursive(query, mimeTypes, filters, child, nameMapper, mimeMapper, childrenMapper, directoryTest, parentTest, depth + 1));
                            // The limit is checked only after addAll, so the list can pass it: 49
                            // results here plus 50 from a subfolder returns 99 when maxResults is
                            // 50.
                            if (results.size() >= maxResults) {
                                return results;
                            }
                        }
                    }
                    return results;
                }
            } catch (Exception e) {
                Log.w("SearchHelper", "Error searching directory: " + e.getMessage());
            }
        }
        return results;
    }
}
