/*
 * Holds two app-compat image views of one laid-out view tree as final fields, so callers reach
 * them without lookups; a concrete subclass supplies both after mapping the tree.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class DualImageBinding extends ViewDataBinding {
    public final AppCompatImageView backgroundImage;
    public final AppCompatImageView foregroundImage;
    protected DualImageBinding(Object localFieldCount, View root, int _alias
        , AppCompatImageView backgroundImage
        , AppCompatImageView foregroundImage
        ) {
        super(localFieldCount, root, _alias);
        this.backgroundImage = backgroundImage;
        this.foregroundImage = foregroundImage;
    }
}
