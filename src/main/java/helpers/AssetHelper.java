/*
 * The constructor takes a Context and keeps nothing. The class has no state and no methods.
 */
package helpers;

import android.content.Context;

/** Built by the first editing screen and never read. */
public class AssetHelper {
    public AssetHelper(Context context) {
    }
}
