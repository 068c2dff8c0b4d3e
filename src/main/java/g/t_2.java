package g;

import android.content.Context;

/** Built by the first editing screen and never read. */
public class t_2 {
    public t_2(Context context) {
    }
}
