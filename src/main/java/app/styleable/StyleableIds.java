/*
 * Holds five fixed int arrays as public static constants. Java arrays stay mutable, so writing to
 * any element changes it for every other reader.
 */
package app.styleable;

public final class StyleableIds {
    public static final int[] IDS_PRIMARY = {16842960, 2130968884, 2130968935, 2130968941, 2130969148, 2130969399, 2130969400, 2130969401, 2130969402};
    public static final int[] IDS_SECONDARY = {16842755, 16843245, 2130968638, 2130969312};
    public static final int[] IDS_TERTIARY = {16844014, 2130968578, 2130969276, 2130969712};
    public static final int[] IDS_QUATERNARY = {2130969537};
    public static final int[] IDS_PAIR = {16842753, 16842960};
}
