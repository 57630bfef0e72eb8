/*
 * Declares the binding surface for a personal-info layout: three views kept as final fields, plus
 * a view model and a click listener held in protected fields. Subclasses store the view model and
 * listener through the abstract setters, and the getters read them back.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvaro.widget.StateHeadLayout;
import com.renbedex.ui.userinfo.PersonalInfoViewModel;

public abstract class PersonalInfoBinding extends ViewDataBinding {
    public final StateHeadLayout headLayout;
    public final TextInputEditText passwordInput;
    public final AppCompatTextView infoText;
    protected PersonalInfoViewModel viewModel;
    protected View.OnClickListener clickListener;
    /**
     * Of the six views passed in, only three are stored; the parameter order must match the casts
     * the subclass makes.
     */
    protected PersonalInfoBinding(Object localFieldCount, View root, int _alias
        , StateHeadLayout headLayout
        , TextInputEditText passwordInput, TextInputLayout passwordLayout, RelativeLayout containerLayout
        , AppCompatTextView labelText
        , AppCompatTextView infoText
        ) {
        super(localFieldCount, root, _alias);
        this.headLayout = headLayout;
        this.passwordInput = passwordInput;
        this.infoText = infoText;
    }

    public abstract void setOnClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(PersonalInfoViewModel viewModel);

    /**
     * Returns null until a subclass stores a listener in the field.
     */
    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    /**
     * Returns null until a subclass's setViewModel stores a value.
     */
    public PersonalInfoViewModel getViewModel() {
        return viewModel;
    }

}
