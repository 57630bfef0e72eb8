package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Only the action, step and step tip texts are kept as fields; the step line, title text and title
 * line views passed in are dropped.
 */
public abstract class AbstractTextTripleBinding extends ViewDataBinding {
    public final AppCompatTextView actionText;
    public final AppCompatTextView stepText;
    public final AppCompatTextView stepTipText;

    protected AbstractTextTripleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView actionText, AppCompatTextView stepText, View stepLineView,
            AppCompatTextView stepTipText, AppCompatTextView titleText, View titleLineView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.stepText = stepText;
        this.stepTipText = stepTipText;
    }
}
