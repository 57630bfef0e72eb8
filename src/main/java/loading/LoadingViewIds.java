/*
 * Exposes the loading layout's message view id as a constant.
 */
package loading;

import com.zenvaro.renbedex.R;

public final class LoadingViewIds {
    public static final int messageText = R.id.loading_msg_tv;
}
