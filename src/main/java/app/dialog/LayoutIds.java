/*
 * Holds layout ids; the sheet and message dialogs inflate two of them, and listItem is read from
 * the generated R class.
 */
package app.dialog;

import com.zenvaro.renbedex.R;

public final class LayoutIds {
    public static final int layoutSheet = 2131427393;


    //用于显示提示信息的Dialog的内部结构xml文件的id
    public static final int layoutDialog = 2131427396;


    public static final int layoutThree = 2131427404;

    public static final int listItem = R.layout.item_list_popup;
}
