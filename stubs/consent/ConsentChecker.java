// Stand-in for the ads consent service's verdict (may ads show?). Answers yes unless a test says no.
package consent;

import android.content.Context;

public class ConsentChecker {
    /** Only a test sets this, to make shouldShowAds answer "no". */
    public static boolean denyForTest = false;

    public ConsentChecker(Context context) {
    }

    /** A merged-class leftover of the native-ad block; does nothing. */
    public ConsentChecker(int kind) {
    }

    public static boolean shouldShowAds(Context context) {
        return !denyForTest;
    }
}
