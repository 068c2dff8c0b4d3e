// Stand-in for simplecropview's CropMode enum (only CUSTOM is used).
package h3;

public enum b_2 {
    CUSTOM
}
