/*
 * Holds three static int arrays of resource attribute ids. The holder is abstract and declares no
 * other members, so the arrays are read only through these static fields.
 */
package app.airport.cutout;

/** Attribute resource id tables. */
public abstract class AttrIdTables {
    public static final int[] firstAttrIds = {
            2130969621,
            2130969622,
            2130969623,
            2130969624,
            2130969625,
            2130969626,
            2130969627,
            2130969628,
            2130969629,
            2130969630,
            2130969631,
            2130969632,
            2130969633
    };

    public static final int[] secondAttrIds = {
            2130968938,
            2130968939,
            2130968940,
            2130968941,
            2130968942,
            2130968943
    };

    /**
     * Unlike the first two tables, these values are not consecutive.
     */
    public static final int[] thirdAttrIds = {
            2130968698,
            2130968699,
            2130968722,
            2130969587,
            2130969590
    };
}
