/*
 * Declares the binding surface for a password-change form. The account, captcha and password
 * inputs, the account wrapper layout, a hint text, a captcha button and a head layout are kept as
 * final fields. A view model and a click listener sit in protected fields that subclasses fill
 * through the abstract setters. The frame layout, the password wrapper and the three tip texts
 * reach the constructor but are not stored.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.renbedex.ui.login.PwdChangeViewModel;

public abstract class PwdChangeBinding extends ViewDataBinding {
    public final TextInputEditText accountInput;
    public final TextInputLayout accountLayout;
    public final TextInputEditText captchaInput;
    public final AppCompatTextView hintText;
    public final StateTextView captchaButton;
    public final StateHeadLayout headLayout;
    public final TextInputEditText passwordInput;
    protected PwdChangeViewModel viewModel;
    protected View.OnClickListener clickListener;
    /**
     * Parameter order is the contract with the subclass, which casts array slots into these
     * positions; swapping two parameters of the same type still compiles but binds the wrong
     * views.
     */
    protected PwdChangeBinding(Object localFieldCount, View root, int _alias
        , TextInputEditText accountInput, TextInputLayout accountLayout
        , TextInputEditText captchaInput
        , FrameLayout captchaLayout
        , AppCompatTextView hintText
        , StateTextView captchaButton
        , StateHeadLayout headLayout
        , TextInputEditText passwordInput
        , TextInputLayout passwordLayout
        , AppCompatTextView tip1, AppCompatTextView tip2, AppCompatTextView tip3
        ) {
        super(localFieldCount, root, _alias);
        this.accountInput = accountInput;
        this.accountLayout = accountLayout;
        this.captchaInput = captchaInput;
        this.hintText = hintText;
        this.captchaButton = captchaButton;
        this.headLayout = headLayout;
        this.passwordInput = passwordInput;
    }

    public abstract void setOnClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(PwdChangeViewModel viewModel);

}
