package app.dialog;

import com.zenvaro.renbedex.R;

/**
 * Views of the bottom sheet layout and of the list popup rows.
 */
public final class IdRes {
    public static final int titleId = R.id.sheet_title_tv;
    public static final int cancelId = R.id.sheet_cancel_tv;
    public static final int listId = R.id.sheet_list_ll;
    public static final int itemText = R.id.item_text;
    public static final int divider = R.id.divider;
}
