/*
 * Base class for a binding whose root is a StateConstraintLayout holding a JDWebView, both exposed
 * as final fields set once by the subclass constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;

public abstract class AbstractWebConstraintBinding extends ViewDataBinding {
    public final StateConstraintLayout constraintLayout;
    public final JDWebView webView;

    protected AbstractWebConstraintBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StateConstraintLayout constraintLayout, JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.webView = webView;
    }
}
