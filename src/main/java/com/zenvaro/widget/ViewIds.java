/*
 * Shorter names for the ids of the refresh text, the icon and the message text.
 */
package com.zenvaro.widget;

import com.zenvaro.renbedex.R;

/**
 * Views of the error layout (view_state_error).
 */
public final class ViewIds {
    public static final int refresh = R.id.state_refresh_tv;
    public static final int errorIcon = R.id.state_error_iv;
    public static final int errorMessage = R.id.state_error_msg_tv;
}
