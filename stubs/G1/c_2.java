// Stand-in for the ad SDK's AdListener.
package G1;

/** c is called when a load fails; the stand-in never fails a load. */
public abstract class c_2 {

    public void c(G1.k_2 error) {
    }
}
