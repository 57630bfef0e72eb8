/*
 * Base class for a header-plus-web-view binding that also holds a dark flag; a subclass's setDark
 * stores the flag and restyles the header.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateHeadLayout;

public abstract class AbstractHeadWebBinding extends ViewDataBinding {
    /**
     * Nullable; HeadWebBinding unboxes null as false.
     */
    protected Boolean dark;
    public final StateHeadLayout headLayout;
    public final JDWebView webView;

    protected AbstractHeadWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StateHeadLayout headLayout, JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headLayout = headLayout;
        this.webView = webView;
    }
    public abstract void setDark(Boolean dark);

    public Boolean getDark() {
        return dark;
    }
}
