// Stand-in for the ad SDK's AdError (an error while showing a full-screen ad).
package G1;

public class a_2 {
    /** The message. */
    public String c;
}
