/*
 * Holds style ids for the two dialog themes and the sheet window animation.
 */
package app.dialog;

public final class StyleIds {
    public static final int styleAnimation = 2131689711;


    public static final int styleDialogTheme = 2131689716;


    public static final int styleMessageTheme = 2131689717;
}
