// Stand-in for the ad SDK's advertising-id client (unreachable library code).
package adid;

import android.content.Context;

import java.io.IOException;

import playservices.AdIdException;

public class AdIdProvider {

    public static boolean isAdIdFakeForDebugLogging(Context context) throws IOException, AdIdException {
        return false;
    }
}
