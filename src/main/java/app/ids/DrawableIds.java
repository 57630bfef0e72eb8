/*
 * Holds four integer constants grouped as drawable ids under ordinal names.
 */
package app.ids;

public final class DrawableIds {
    public static final int drawableOne = 2130837505;

    public static final int drawableTwo = 2130837506;

    public static final int drawableThree = 2130837528;

    public static final int drawableFour = 2130837529;
}
