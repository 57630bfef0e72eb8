/*
 * Connects the login screen's views to a LoginViewModel and one click listener, in both
 * directions. Setters and LiveData change callbacks only OR bits into dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, reads only the
 * LiveData values whose bits are set, re-registers observers on them, and pushes text, visibility,
 * colours and listeners into the views. Three text watchers are attached on a full rebind and send
 * edited text back into the view model's MutableLiveData fields. The constructor must map the
 * views and call invalidateAll before any of this runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvaro.renbedex.BR;
import com.zenvaro.renbedex.R;
import com.zenvaro.widget.StateTextView;
import com.renbedex.ui.login.LoginViewModel;
import com.renbedex.widget.PhoneEditText;

import shape.ConstraintBindingAdapters;

/**
 * Binds the login layout to a LoginViewModel and a click listener. Each bit of dirtyFlags marks
 * one input: 0x1 passwordMode, 0x2 password, 0x4 loginEnabled, 0x8 verifyCode, 0x10 account,
 * 0x20 clickListener, 0x40 viewModel, 0x80 a full rebind. Views are refreshed only for the bits
 * that are set.
 */
public class LoginBindingImpl extends LoginBinding  {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These two views have ids but no binding expressions. They are looked up by id into slots
        // 26 and 27, the last two of the 28-slot array the constructor reads.
        sViewsWithIds.put(R.id.mobile_et, 26);
        sViewsWithIds.put(R.id.and_tv, 27);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private InverseBindingListener phoneCallback = new InverseBindingListener() {
        // Reads LoginBindingImpl.this.viewModel on each call instead of capturing it, so a view
        // model set after the watcher was attached is used without attaching a new watcher.
        @Override
        public void onChange() {
            // writes the text of phoneEdit back into viewModel.getAccount()
            String text = TextViewBindingAdapter.getTextString(phoneEdit);
            // viewModel.getAccount()
            MutableLiveData<String> viewModelAccount = null;
            // viewModel.getAccount() != null
            boolean viewModelAccountJavaLangObjectNull = false;
            // viewModel
            LoginViewModel viewModel = LoginBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // With a null view model, or a view model whose account LiveData is null, the typed
            // text is dropped and nothing is stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelAccount = viewModel.getAccount();

                viewModelAccountJavaLangObjectNull = (viewModelAccount) != (null);
                if (viewModelAccountJavaLangObjectNull) {

                    // setValue reaches the observer registered under local id 4 in
                    // executeBindings, which sets bit 0x10 and rebinds phoneEdit with the same
                    // text. TextViewBindingAdapter.setText leaves a view alone when its text is
                    // unchanged, so this round trip does not loop.
                    viewModelAccount.setValue(((String) (text)));
                }
            }
        }
    };
    /**
     * Same pattern as the account watcher, here for inviteEdit and the verify-code LiveData, which
     * is observed under local id 3 with bit 0x8.
     */
    private InverseBindingListener captchaCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of inviteEdit back into viewModel.getVerifyCode()
            String text = TextViewBindingAdapter.getTextString(inviteEdit);
            // viewModel.getVerifyCode()
            MutableLiveData<String> viewModelVerifyCode = null;
            // viewModel.getVerifyCode() != null
            boolean viewModelVerifyCodeJavaLangObjectNull = false;
            // viewModel
            LoginViewModel viewModel = LoginBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelVerifyCode = viewModel.getVerifyCode();

                viewModelVerifyCodeJavaLangObjectNull = (viewModelVerifyCode) != (null);
                if (viewModelVerifyCodeJavaLangObjectNull) {

                    viewModelVerifyCode.setValue(((String) (text)));
                }
            }
        }
    };
    /**
     * Same pattern for nicknameEdit and the password LiveData (local id 1, bit 0x2).
     * executeBindings writes the password back into nicknameEdit, so the edit and the LiveData
     * stay paired.
     */
    private InverseBindingListener passwordCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of nicknameEdit back into viewModel.getPassword()
            String text = TextViewBindingAdapter.getTextString(nicknameEdit);
            // viewModel
            LoginViewModel viewModel = LoginBindingImpl.this.viewModel;
            // viewModel.getPassword()
            MutableLiveData<String> viewModelPassword = null;
            // viewModel.getPassword() != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    viewModelPassword.setValue(((String) (text)));
                }
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings is true before the constructor runs
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
                            @NonNull View root) {
        // mapBindings walks root and fills a 28-slot array with the tagged views plus the two ids
        // in sViewsWithIds. The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes,
                sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // The 5 is the number of observed LiveData fields and matches local ids 0 to 4 in
        // onFieldChange. Each cast must match the view type in the layout, or a ClassCastException
        // is thrown here.
        super(bindingComponent, root, 5, (TextInputEditText) bindings[7],
                (TextInputLayout) bindings[6], (TextInputEditText) bindings[9],
                (TextInputLayout) bindings[8], (TextInputEditText) bindings[5],
                (TextInputLayout) bindings[4], (AppCompatTextView) bindings[21],
                (AppCompatTextView) bindings[27], (TextInputEditText) bindings[18],
                (FrameLayout) bindings[17], (AppCompatImageView) bindings[20],
                (StateTextView) bindings[25], (StateTextView) bindings[19],
                (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[24],
                (StateTextView) bindings[2], (PhoneEditText) bindings[26],
                (TextInputLayout) bindings[14], (TextInputEditText) bindings[11],
                (TextInputLayout) bindings[10], (TextInputEditText) bindings[16],
                (TextInputLayout) bindings[15], (TextInputEditText) bindings[13],
                (TextInputLayout) bindings[12], (StateTextView) bindings[23],
                (AppCompatTextView) bindings[1], (StateTextView) bindings[22]
        );
        // mapBindings found these views through their tags. The tags are cleared once the views
        // are held in fields.
        this.phoneEdit.setTag(null);
        this.phoneLayout.setTag(null);
        this.codeEdit.setTag(null);
        this.codeLayout.setTag(null);
        this.passwordEdit.setTag(null);
        this.passwordLayout.setTag(null);
        this.agreementText.setTag(null);
        this.inviteEdit.setTag(null);
        this.contentFrame.setTag(null);
        this.clearImage.setTag(null);
        this.sendCodeText.setTag(null);
        this.loginText.setTag(null);
        this.forgetText.setTag(null);
        this.registerText.setTag(null);
        this.submitText.setTag(null);
        // Slot 0 is the layout root and the only view this class keeps in its own field.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inviteLayout.setTag(null);
        this.nicknameEdit.setTag(null);
        this.nicknameLayout.setTag(null);
        this.emailEdit.setTag(null);
        this.emailLayout.setTag(null);
        this.extraEdit.setTag(null);
        this.extraLayout.setTag(null);
        this.agreeText.setTag(null);
        this.tipText.setTag(null);
        this.otherText.setTag(null);

        // setRootTag links root to this binding. invalidateAll then replaces the -1 start value
        // with 0x80 and schedules the first executeBindings, which attaches the watchers and fills
        // every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit, including the derived high bits, is still set. Only executeBindings
        // clears them.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. No pending change is lost, because every mask tested in
            // executeBindings includes 0x80, so each block runs anyway.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches a generic variable id to the typed setter and returns true. Ids this layout
        // does not declare return false. A value of the wrong type throws ClassCastException at
        // the cast.
        if (variableId == BR.clickListener) {
            setClickListener((View.OnClickListener) variable);
        } else if (variableId == BR.viewModel) {
            setViewModel((LoginViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        // Stores the listener, marks bit 0x20 and schedules a rebind. Only the 0xa0 block in
        // executeBindings reacts, so the view model is not reread. A null listener removes the
        // click handlers from all eight views.
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // Bit 0x40 is in every view-model mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0). A new or null view
        // model therefore rereads all five LiveData fields and moves each observer registration to
        // the new objects.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings. Ids 0 to
        // 4 map to passwordMode, password, loginEnabled, verifyCode and account. An unknown id
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onPasswordModeChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onPasswordChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onLoginEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onVerifyCodeChanged((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onAccountChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 (passwordMode) sets bit 0x1. fieldId 0 means the whole LiveData value changed. Any
     * other fieldId is ignored and returns false, so no rebind is scheduled.
     */
    private boolean onPasswordModeChanged(MutableLiveData<Boolean> viewModelPasswordMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4 (account) sets 0x10. The 0xd0 blocks use that bit to reread the account and rewrite
     * phoneEdit.
     */
    private boolean onAccountChanged(MutableLiveData<String> viewModelAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2 (loginEnabled) sets 0x4, which triggers the colour and background work in the 0xc4
     * blocks.
     */
    private boolean onLoginEnabledChanged(MutableLiveData<Boolean> viewModelLoginEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3 (verifyCode) sets 0x8, which refreshes the inviteEdit text.
     */
    private boolean onVerifyCodeChanged(MutableLiveData<String> viewModelVerifyCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1 (password) sets 0x2, which refreshes the nicknameEdit text.
     */
    private boolean onPasswordChanged(MutableLiveData<String> viewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each group of views is handled under a mask made of its own bit, 0x80 for a full rebind and,
     * where the view model is read, 0x40. All reads come first, then all view writes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that arrives while views are being
        // updated sets fresh bits and causes another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Defaults for the computed values. Each one is written to a view only by a block with the
        // same mask as the block that computes it, so a default never reaches a view.
        java.lang.String ViewmodelPasswordMode = null;
        java.lang.String CaseCdHintVerify = null;
        java.lang.String viewmodelVerifyCode = null;
        // The listener and view model fields are read once, so every use in this pass sees the
        // same objects.
        android.view.View.OnClickListener ClickListener = clickListener;
        java.lang.String viewmodelAccount = null;
        boolean viewmodelButtonEnabled = false;
        java.lang.String ChangeSloginModeStr = null;
        java.lang.String viewmodelPassword = null;
        boolean viewmodelPasswordMode = false;
        int passwordModeVisibility = 0;
        int captchaModeVisibility = 0;
        int viewmodelButtonEnabledViewTextColor = 0;
        int viewmodelButtonEnabledViewTextColorJavaLangBooleanTrueButtonBluePressedViewTextColorButtonBlueUnable = 0;
        com.renbedex.ui.login.LoginViewModel ViewModel = viewModel;

        // 0xdf has every low bit except 0x20, so a click-listener change alone skips all
        // view-model reads.
        if ((dirtyFlags & 0xdfL) != 0) {

            // 0xc1 is full rebind, viewModel, or passwordMode. For example, 0x40 alone gives
            // 0x40 & 0xc1 = 0x40, so this block runs.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel.getPasswordMode()
                    LiveData<Boolean> viewModelPasswordMode = null;
                    if (ViewModel != null) {
                        viewModelPasswordMode = ViewModel.getPasswordMode();
                    }
                    // Registers an observer under local id 0 and replaces any earlier LiveData at
                    // that id. Passing null when there is no view model drops the old
                    // registration.
                    updateLiveDataRegistration(0, viewModelPasswordMode);

                    // read viewModel.getPasswordMode().getValue()
                    Boolean viewModelPasswordModeViewValue = null;
                    if (viewModelPasswordMode != null) {
                        // getValue returns null until a value has been set. That case then falls
                        // to false on the next line.
                        viewModelPasswordModeViewValue = viewModelPasswordMode.getValue();
                    }
                    // a missing value counts as false
                    viewmodelPasswordMode = viewModelPasswordModeViewValue != null ? viewModelPasswordModeViewValue : false;
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewmodelPasswordMode) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                }

                // When passwordMode is true, the password texts are chosen, the password views
                // are shown and the captcha views are hidden. When it is false, the reverse
                // happens.
                ViewmodelPasswordMode = this.forgetText.getResources().getString(viewmodelPasswordMode ? R.string.login_password_hint : R.string.login_captcha_hint);
                captchaModeVisibility = viewmodelPasswordMode ? View.GONE : View.VISIBLE;
                passwordModeVisibility = viewmodelPasswordMode ? View.VISIBLE : View.GONE;
                ChangeSloginModeStr = viewmodelPasswordMode ? this.submitText.getResources().getString(R.string.change_to_login_captcha) : this.submitText.getResources().getString(R.string.change_to_login_password);
                CaseCdHintVerify = this.tipText.getResources().getString(viewmodelPasswordMode ? R.string.login_password : R.string.login_captcha);
            }

            // 0xc2 covers a full rebind, the view model or the password.
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel.getPassword()
                    LiveData<String> viewModelPassword1 = null;
                    if (ViewModel != null) {
                        viewModelPassword1 = ViewModel.getPassword();
                    }
                    updateLiveDataRegistration(1, viewModelPassword1);

                    // read viewModel.getPassword().getValue()
                    java.lang.String viewModelPasswordViewValue = null;
                    if (viewModelPassword1 != null) {
                        viewModelPasswordViewValue = viewModelPassword1.getValue();
                    }
                    // The password is kept as read, null included, and is written to nicknameEdit
                    // unchanged.
                    viewmodelPassword = viewModelPasswordViewValue;
            }
            // 0xc4 covers a full rebind, the view model or loginEnabled.
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read viewModel.getLoginEnabled()
                    LiveData<Boolean> viewModelLoginEnabled = null;
                    if (ViewModel != null) {
                        viewModelLoginEnabled = ViewModel.getLoginEnabled();
                    }
                    updateLiveDataRegistration(2, viewModelLoginEnabled);

                    // read viewModel.getLoginEnabled().getValue()
                    Boolean viewModelLoginEnabledViewValue = null;
                    if (viewModelLoginEnabled != null) {
                        viewModelLoginEnabledViewValue = viewModelLoginEnabled.getValue();
                    }
                    // a missing value counts as false
                    viewmodelButtonEnabled = viewModelLoginEnabledViewValue != null ? viewModelLoginEnabledViewValue : false;
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewmodelButtonEnabled) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                }

                // Two colours are worked out: the pressed colour, or the disabled one, and the
                // normal colour, or the disabled one. Both are passed to ConstraintBindingAdapters below.
                viewmodelButtonEnabledViewTextColorJavaLangBooleanTrueButtonBluePressedViewTextColorButtonBlueUnable = viewmodelButtonEnabled ? getColorFromResource(this.registerText, R.color.buttonBluePressed) : getColorFromResource(this.registerText, R.color.buttonBlueUnable);
                // For example, loginEnabled true gives buttonBlue here and buttonBluePressed
                // above. False gives buttonBlueUnable for both.
                viewmodelButtonEnabledViewTextColor = getColorFromResource(this.registerText, viewmodelButtonEnabled ? R.color.buttonBlue : R.color.buttonBlueUnable);
            }
            // 0xc8 covers a full rebind, the view model or verifyCode. The value is later shown in
            // inviteEdit.
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel.getVerifyCode()
                    LiveData<String> viewModelVerifyCode1 = null;
                    if (ViewModel != null) {
                        viewModelVerifyCode1 = ViewModel.getVerifyCode();
                    }
                    updateLiveDataRegistration(3, viewModelVerifyCode1);

                    // read viewModel.getVerifyCode().getValue()
                    java.lang.String viewModelVerifyCodeViewValue = null;
                    if (viewModelVerifyCode1 != null) {
                        viewModelVerifyCodeViewValue = viewModelVerifyCode1.getValue();
                    }
                    viewmodelVerifyCode = viewModelVerifyCodeViewValue;
            }
            // 0xd0 covers a full rebind, the view model or account. For example, bit 0x10 alone
            // gives 0x10 & 0xd0 = 0x10 while every other view-model mask gives 0, so only this
            // read runs.
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read viewModel.getAccount()
                    LiveData<String> viewModelAccount1 = null;
                    if (ViewModel != null) {
                        viewModelAccount1 = ViewModel.getAccount();
                    }
                    updateLiveDataRegistration(4, viewModelAccount1);

                    // read viewModel.getAccount().getValue()
                    java.lang.String viewModelAccountViewValue = null;
                    if (viewModelAccount1 != null) {
                        viewModelAccountViewValue = viewModelAccount1.getValue();
                    }
                    viewmodelAccount = viewModelAccountViewValue;
            }
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The account text goes to phoneEdit, the view that phoneCallback reads back.
            TextViewBindingAdapter.setText(this.phoneEdit, viewmodelAccount);
        }
        // Watchers are attached only on a full rebind, normally the one started by the
        // constructor. Because each watcher looks up the view model itself, setViewModel does not
        // need this block.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneCallback);
            TextViewBindingAdapter.setTextWatcher(this.inviteEdit, null, null, null, captchaCallback);
            TextViewBindingAdapter.setTextWatcher(this.nicknameEdit, null, null, null, passwordCallback);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // In password mode, phoneLayout, codeEdit, codeLayout, passwordEdit, passwordLayout
            // and nicknameLayout are shown, while contentFrame, inviteLayout and the email and
            // extra fields are gone. Captcha mode flips each of these.
            this.phoneLayout.setVisibility(passwordModeVisibility);
            this.codeEdit.setVisibility(passwordModeVisibility);
            this.codeLayout.setVisibility(passwordModeVisibility);
            this.passwordEdit.setVisibility(passwordModeVisibility);
            this.passwordLayout.setVisibility(passwordModeVisibility);
            this.contentFrame.setVisibility(captchaModeVisibility);
            TextViewBindingAdapter.setText(this.forgetText, ViewmodelPasswordMode);
            TextViewBindingAdapter.setText(this.submitText, ChangeSloginModeStr);
            this.inviteLayout.setVisibility(captchaModeVisibility);
            this.nicknameLayout.setVisibility(passwordModeVisibility);
            this.emailEdit.setVisibility(captchaModeVisibility);
            this.emailLayout.setVisibility(captchaModeVisibility);
            this.extraEdit.setVisibility(captchaModeVisibility);
            this.extraLayout.setVisibility(captchaModeVisibility);
            TextViewBindingAdapter.setText(this.tipText, CaseCdHintVerify);
        }
        // 0xa0 covers a full rebind or a listener change. One listener receives the clicks of all
        // eight views.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.agreementText.setOnClickListener(ClickListener);
            this.clearImage.setOnClickListener(ClickListener);
            this.sendCodeText.setOnClickListener(ClickListener);
            this.loginText.setOnClickListener(ClickListener);
            this.registerText.setOnClickListener(ClickListener);
            this.submitText.setOnClickListener(ClickListener);
            this.agreeText.setOnClickListener(ClickListener);
            this.otherText.setOnClickListener(ClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The verify-code text goes to inviteEdit, the view that captchaCallback reads back.
            TextViewBindingAdapter.setText(this.inviteEdit, viewmodelVerifyCode);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Rebuilds registerText's background each time loginEnabled, the view model or a full
            // rebind is pending. The normal colour and the pressed-or-disabled colour computed
            // above are passed in, btn_radius appears at two positions, and every other argument
            // is zero or null.
            ConstraintBindingAdapters.setBackgroundDrawable(this.registerText, 0, viewmodelButtonEnabledViewTextColor, 0, 0.0F, 0.0F, 0.0F,
                    this.registerText.getResources().getDimension(R.dimen.btn_radius), 0.0F, 0.0F, 0.0F, 0.0F,
                    null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null,
                    null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0,
                    null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    viewmodelButtonEnabledViewTextColorJavaLangBooleanTrueButtonBluePressedViewTextColorButtonBlueUnable,
                    0, 0.0F, 0.0F,
                    0.0F, this.registerText.getResources().getDimension(R.dimen.btn_radius), 0.0F, 0.0F, 0.0F,
                    0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0,
                    null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null,
                    null, null, null, null);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The password text goes to nicknameEdit, the view that passwordCallback reads back.
            TextViewBindingAdapter.setText(this.nicknameEdit, viewmodelPassword);
        }
    }
}
