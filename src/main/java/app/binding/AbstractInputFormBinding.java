/*
 * Base class for an input form binding that exposes a header, a text input layout with its edit
 * field, an image and a tip text.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvaro.widget.StateHeadLayout;

public abstract class AbstractInputFormBinding extends ViewDataBinding {
    public final AppCompatImageView selectIndicator;
    public final TextInputEditText phoneEdit;
    public final TextInputLayout formLayout;
    public final StateHeadLayout headLayout;
    public final AppCompatTextView tipText;

    /**
     * The fields are named differently from the parameters: clearImage is stored as
     * selectIndicator and formEdit as phoneEdit, so callers must use the field names.
     */
    protected AbstractInputFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextInputLayout formLayout, TextInputEditText formEdit, StateHeadLayout headLayout,
            AppCompatImageView clearImage, AppCompatTextView tipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectIndicator = clearImage;
        this.phoneEdit = formEdit;
        this.formLayout = formLayout;
        this.headLayout = headLayout;
        this.tipText = tipText;
    }
}
