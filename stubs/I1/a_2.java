// Stand-in for the ad SDK's load callback (AdLoadCallback of the app-open and interstitial ads).
package I1;

/** d is called with the loaded ad, b with the load error. */
public abstract class a_2 {

    public void d(Object ad) {
    }

    public void b(G1.k_2 error) {
    }
}
