/*
 * Abstract binding that holds a layout's root StateConstraintLayout and its JDWebView. The
 * constructor only stores the two views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {

    @NonNull
    public final com.zenvaro.widget.StateConstraintLayout rootLayout;
    @NonNull
    public final com.zenvaro.webview.JDWebView webView;

    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zenvaro.widget.StateConstraintLayout rootLayout, com.zenvaro.webview.JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.webView = webView;
    }

}
