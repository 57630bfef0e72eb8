/*
 * Base class for an action row binding that exposes its container, icon, name and tip views and
 * holds two bindable values, a click listener and an observable toggle, whose setters a subclass
 * must supply.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractActionBinding extends ViewDataBinding {
    /**
     * Written only by a subclass's setters and read back through the getters below; both stay null
     * until a setter runs.
     */
    protected View.OnClickListener clickListener;
    protected ObservableBoolean toggle;
    public final LinearLayout container;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView nameText;
    public final AppCompatTextView tipText;

    /**
     * Parameters arrive as name, icon, tip, container, which differs from the order in which the
     * fields are declared.
     */
    protected AbstractActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView nameText, AppCompatImageView iconImage, AppCompatTextView tipText,
            LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.iconImage = iconImage;
        this.tipText = tipText;
        this.container = container;
    }
    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setToggle(ObservableBoolean toggle);

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public ObservableBoolean getToggle() {
        return toggle;
    }
}
