// Stand-in for the ad SDK's LoadAdError.
package G1;

public class k_2 {
    /** The code. */
    public Integer b;
    /** The message. */
    public String c;
    /** The domain. */
    public String d;
}
