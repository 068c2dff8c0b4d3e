/*
 * Static lookup helper that searches only below the given root.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view below a root: each child's subtree is searched in turn; the root itself never matches. */
public class ViewFinder {
    public static View findChildViewById(View root, int id) {
        // A plain View has no children to search, so the result is null.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // findViewById also tests the child itself, so a direct child with the id matches;
            // when two children match, the one under the earlier child wins.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
