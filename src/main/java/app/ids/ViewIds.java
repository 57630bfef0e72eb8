/*
 * Holds two integer constants grouped as view ids.
 */
package app.ids;

public final class ViewIds {

    public static final int viewIdOne = 2131296258;

    public static final int viewIdTwo = 2131296275;
}
