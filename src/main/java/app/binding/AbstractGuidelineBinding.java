/*
 * Base class for a binding over a constraint layout with guidelines; it stores five text and image
 * views handed in by a subclass constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Only the desc, close image, title, subtitle and footer views are kept; the desc image and the
 * three guidelines passed in are dropped.
 */
public abstract class AbstractGuidelineBinding extends ViewDataBinding {
    public final AppCompatTextView descText;
    public final AppCompatImageView imageView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView footerText;

    /**
     * The nine views arrive in a fixed positional order that a subclass must match: descImage
     * comes first, the three guidelines sit between titleText and subtitleText, and descText comes
     * last.
     */
    protected AbstractGuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView descImage, AppCompatImageView imageView, AppCompatTextView titleText,
            Guideline leftLine, Guideline rightLine, Guideline topLine, AppCompatTextView subtitleText,
            AppCompatTextView footerText, AppCompatTextView descText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descText = descText;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
