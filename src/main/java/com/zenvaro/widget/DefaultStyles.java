package com.zenvaro.widget;

import com.zenvaro.renbedex.R;

/**
 * Resource id of the default style attribute.
 */
public final class DefaultStyles {
  public static final int defStyle;
  static {
    // aapt v1 keeps attr at type 0x01, so the literal 0x7f03011b cannot be pinned.
    defStyle = R.attr.cpbStyle;
  }
}
