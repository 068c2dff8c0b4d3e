// Stand-in for the ad SDK's FullScreenContentCallback.
package G1;

/** a: dismissed; c: failed to show; e: showed. */
public abstract class s_2 {

    public void a() {
    }

    public void c(G1.a_2 error) {
    }

    public void e() {
    }
}
