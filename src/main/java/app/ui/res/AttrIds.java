/*
 * Holds static int arrays of attribute resource ids, grouped under the names of the fields.
 * layoutAttrs and layoutAttrsAlt list the same five ids in the same order.
 */
package app.ui.res;

public final class AttrIds {
    public static final int[] colorAttrs = {
            2130968644,
            2130968645,
    };

    public static final int[] dividerAttrs = {
            2130969645,
    };

    public static final int[] shapeAttrs = {
            2130969089,
            2130969652,
    };

    public static final int[] layoutAttrs = {
            2130969123,
            2130969124,
            2130969132,
            2130969738,
            2130969739,
    };

    public static final int[] layoutAttrsAlt = {
            2130969123,
            2130969124,
            2130969132,
            2130969738,
            2130969739,
    };
}
