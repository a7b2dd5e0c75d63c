/*
 * Keeps thirteen integer identifiers in one public static array, in the listed order, for other
 * code to read.
 */
package app.attributes;

public final class AttributeIds {
    public static final int[] ATTR_IDS = new int[] {
            0x0101013f, 0x01010140, 0x7f0400a5, 0x7f0400a6,
            0x7f0400a7, 0x7f0400a9,
            0x7f0400aa, 0x7f0400ab,
            0x7f040168, 0x7f040169,
            0x7f04016b, 0x7f04016c,
            0x7f04016e
    };
}
