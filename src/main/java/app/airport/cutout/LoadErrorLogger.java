package app.airport.cutout;

public final class LoadErrorLogger extends G1.c_2 {
    /**
     * Reads b, c and d of the argument; nothing is logged, stored or returned.
     */
    @Override
    public final void c(G1.k_2 k) {
        Integer num = k.b;
        String str = (String) k.c;
        // The formatted description is built but not used.
        String.format("domain: %s, code: %d, message: %s", new Object[]{(String) k.d, num, str});
    }
}
