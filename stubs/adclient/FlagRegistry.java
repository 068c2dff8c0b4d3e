// Stand-in for the ad SDK's flag registry (not reached while y8.a.p() is false).
package adclient;

public class FlagRegistry {
    public static FlagRegistry instance;
    public Flags flags;

    public static class Flags {

        public Object read(Object flag) {
            return null;
        }
    }
}
