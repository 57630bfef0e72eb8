/*
 * Base class for a binding whose only exposed view is its StateHeadLayout header, supplied by a
 * subclass constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateHeadLayout;

public abstract class AbstractHeadBinding extends ViewDataBinding {
    public final StateHeadLayout headLayout;

    protected AbstractHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StateHeadLayout headLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headLayout = headLayout;
    }
}
