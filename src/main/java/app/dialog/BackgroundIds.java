/*
 * Holds integer drawable resource ids that BottomSheetDialog uses to shape each row's background.
 */
package app.dialog;

public final class BackgroundIds {
    public static final int backgroundBottom = 2131165283;


    public static final int backgroundMiddle = 2131165284;


    public static final int backgroundSingle = 2131165285;


    public static final int backgroundTop = 2131165286;
}
