package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Only the desc, head, type, user and value views are kept; the desc image and the three
 * guidelines passed in are dropped.
 */
public abstract class AbstractGuidelineBinding extends ViewDataBinding {
    public final AppCompatTextView descText;
    public final AppCompatImageView head;
    public final AppCompatTextView typeText;
    public final AppCompatTextView userText;
    public final AppCompatTextView valueText;

    /**
     * descText is the last parameter even though it is the first field assigned.
     */
    protected AbstractGuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView descImage, AppCompatImageView head, AppCompatTextView typeText,
            Guideline leftLine, Guideline rightLine, Guideline topLine, AppCompatTextView userText,
            AppCompatTextView valueText, AppCompatTextView descText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descText = descText;
        this.head = head;
        this.typeText = typeText;
        this.userText = userText;
        this.valueText = valueText;
    }
}
