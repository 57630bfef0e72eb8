/*
 * Base class for the login form's binding, holding a view model, a click listener and the form's
 * views as public final fields. A subclass passes 27 views in positional order, and the
 * constructor stores 26 of them, often under names that differ from the parameter names. The
 * setters for the view model and click listener are left to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvaro.widget.StateTextView;
import com.renbedex.ui.login.LoginViewModel;
import com.renbedex.widget.PhoneEditText;

public abstract class LoginBinding extends ViewDataBinding {
    /**
     * These two fields have no getters here and are written only through the abstract setters
     * below.
     */
    protected LoginViewModel viewModel;
    protected View.OnClickListener clickListener;
    public final TextInputEditText codeEdit;
    public final TextInputLayout codeLayout;
    public final TextInputEditText emailEdit;
    public final TextInputLayout emailLayout;
    public final TextInputEditText nicknameEdit;
    public final TextInputLayout nicknameLayout;
    public final AppCompatTextView agreementText;
    public final TextInputEditText passwordEdit;
    public final FrameLayout contentFrame;
    public final AppCompatImageView clearImage;
    public final StateTextView agreeText;
    public final StateTextView loginText;
    public final AppCompatTextView forgetText;
    public final AppCompatTextView otherText;
    public final StateTextView sendCodeText;
    /**
     * Declared as PhoneEditText, unlike the TextInputEditText phoneEdit field further down; the
     * two fields hold different views.
     */
    public final PhoneEditText mobileEdit;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText phoneEdit;
    public final TextInputLayout phoneLayout;
    public final TextInputEditText inviteEdit;
    public final TextInputLayout inviteLayout;
    public final TextInputEditText extraEdit;
    public final TextInputLayout extraLayout;
    public final StateTextView submitText;
    public final AppCompatTextView tipText;
    public final StateTextView registerText;

    /**
     * The argument order is fixed and must match the subclass call. The renamed mappings are
     * descText to agreementText, infoText to loginText, switchText to forgetText, switchLastText
     * to otherText, phoneInput to mobileEdit, questionEdit to inviteEdit, passwordClearImage to
     * clearImage and actionText to registerText. titleText is stored nowhere.
     */
    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextInputEditText codeEdit, TextInputLayout codeLayout, TextInputEditText emailEdit,
            TextInputLayout emailLayout, TextInputEditText nicknameEdit,
            TextInputLayout nicknameLayout, AppCompatTextView descText, AppCompatTextView titleText,
            TextInputEditText passwordEdit, FrameLayout contentFrame,
            AppCompatImageView passwordClearImage, StateTextView agreeText, StateTextView infoText,
            AppCompatTextView switchText, AppCompatTextView switchLastText,
            StateTextView sendCodeText, PhoneEditText phoneInput, TextInputLayout passwordLayout,
            TextInputEditText phoneEdit, TextInputLayout phoneLayout, TextInputEditText questionEdit,
            TextInputLayout questionLayout, TextInputEditText extraEdit, TextInputLayout extraLayout,
            StateTextView submitText, AppCompatTextView tipText, StateTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeEdit = codeEdit;
        this.codeLayout = codeLayout;
        this.emailEdit = emailEdit;
        this.emailLayout = emailLayout;
        this.nicknameEdit = nicknameEdit;
        this.nicknameLayout = nicknameLayout;
        this.agreementText = descText;
        this.passwordEdit = passwordEdit;
        this.contentFrame = contentFrame;
        this.clearImage = passwordClearImage;
        this.agreeText = agreeText;
        this.loginText = infoText;
        this.forgetText = switchText;
        this.otherText = switchLastText;
        this.sendCodeText = sendCodeText;
        this.mobileEdit = phoneInput;
        this.passwordLayout = passwordLayout;
        this.phoneEdit = phoneEdit;
        this.phoneLayout = phoneLayout;
        this.inviteEdit = questionEdit;
        this.inviteLayout = questionLayout;
        this.extraEdit = extraEdit;
        this.extraLayout = extraLayout;
        this.submitText = submitText;
        this.tipText = tipText;
        this.registerText = actionText;
    }
    /**
     * Declared abstract, so the subclass decides how a new view model or listener is stored and
     * rebound.
     */
    public abstract void setViewModel(LoginViewModel viewModel);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
