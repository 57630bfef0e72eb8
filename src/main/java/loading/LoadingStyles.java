/*
 * Shorter name for the loading dialog's theme resource id.
 */
package loading;

import com.zenvaro.renbedex.R;

public final class LoadingStyles {
    public static final int loadingTheme = R.style.LoadingDialogTheme;
}
