package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Only the action, step, subtitle and title texts are kept as fields; the two line views passed in
 * are dropped.
 */
public abstract class AbstractTextTripleBinding extends ViewDataBinding {
    public final AppCompatTextView actionText;
    public final AppCompatTextView stepText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    protected AbstractTextTripleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView actionText, AppCompatTextView stepText, View stepLineView,
            AppCompatTextView subtitleText, AppCompatTextView titleText, View titleLineView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.stepText = stepText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
