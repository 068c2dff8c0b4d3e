/*
 * Comparator that orders file path Strings by their natural String order.
 */
package sorting;

import java.util.Comparator;

/** Orders file paths as Strings, so the overlay list's "none" tile (sorting first) is row 0. */
public final class PathComparator implements Comparator<String> {
    public final int mode;

    public PathComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(String a, String b) {
        // Case-sensitive character order: "B.png" sorts before "a.png"; a null argument throws
        // NullPointerException.
        return a.compareTo(b);
    }
}
