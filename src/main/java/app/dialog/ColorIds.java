/*
 * Holds four integer constants grouped as color ids under ordinal names.
 */
package app.dialog;

public final class ColorIds {
    public static final int colorOne = 2131099808;

    public static final int colorTwo = 2131099809;

    public static final int colorThree = 2131099810;

    public static final int colorFour = 2131099812;
}
