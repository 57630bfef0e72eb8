/*
 * Holds layout resource ids as constants. Three are fixed numbers set in a static block, and the
 * loading, error and empty state layouts come from the generated R class.
 */
package com.zenvaro.widget;

import com.zenvaro.renbedex.R;

public final class LayoutIds {
  public static final int firstLayoutId;
  public static final int viewStateErrorLayoutId;
  public static final int thirdLayoutId;
  public static final int loadingLayout = R.layout.view_state_loading;
  public static final int errorLayout = R.layout.view_state_error;
  public static final int emptyLayout = R.layout.view_state_empty;
  static {
    firstLayoutId = 2131427487;
    viewStateErrorLayoutId = 2131427488;
    thirdLayoutId = 2131427489;
  }
}
