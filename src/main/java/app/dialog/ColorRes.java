/*
 * Resource ids for the dialog's divider and text colours.
 */
package app.dialog;

import com.zenvaro.renbedex.R;

public final class ColorRes {
    public static final int dividerColor = R.color.dialog_divider;
    public static final int textColor = R.color.dialog_text;
}
