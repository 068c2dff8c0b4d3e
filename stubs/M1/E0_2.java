// Stand-in for the ad SDK's MediaContent of a native ad.
package M1;

public class E0_2 {
    public final Object source;

    public E0_2(Object source) {
        this.source = source;
    }
}
