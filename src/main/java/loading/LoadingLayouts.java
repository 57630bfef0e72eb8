/*
 * Shorter name for the loading dialog's layout resource id.
 */
package loading;

import com.zenvaro.renbedex.R;

public final class LoadingLayouts {
    public static final int loadingDialog = R.layout.dialog_loading;
}
