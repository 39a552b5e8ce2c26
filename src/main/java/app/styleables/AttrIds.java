/*
 * Two static arrays of attribute resource ids, filled once by the static initializer when the
 * class loads.
 */
package app.styleables;

public abstract class AttrIds {
    public static final int[] pairAttrs;
    public static final int[] themeAttrs;

    static {
        pairAttrs = new int[]{2130903640, 2130904061};
        themeAttrs = new int[]{16842931, 2130903656, 2130903657, 2130903658, 2130903707, 2130903717, 2130903718};
    }
}
