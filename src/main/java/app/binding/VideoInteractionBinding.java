/*
 * Abstract binding holding two JDWebView instances and an image view as public final fields,
 * assigned unchanged from the constructor arguments.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;

public abstract class VideoInteractionBinding extends ViewDataBinding {

    public final JDWebView tipsWebView;
    public final AppCompatImageView tipsImage;
    public final JDWebView interactionWebView;

    /**
     * The order is tips web view, tips image, interaction web view; both web views share a type,
     * so swapping them compiles silently.
     */
    protected VideoInteractionBinding(Object bindingComponent, View root, int localFieldCount,
                             JDWebView tipsWebView, AppCompatImageView tipsImage, JDWebView interactionWebView) {
        super(bindingComponent, root, localFieldCount);
        this.tipsWebView = tipsWebView;
        this.tipsImage = tipsImage;
        this.interactionWebView = interactionWebView;
    }
}
