/*
 * Two-way binds a password-change form to its view model: executeBindings pushes five LiveData
 * values into the views, and three text watchers push edits in the inputs back into the matching
 * MutableLiveData. Each observed LiveData has a local field id from 0 to 4.
 * updateLiveDataRegistration subscribes to it, and onFieldChange routes each change to a handler
 * that sets that id's dirty bit, after which the framework reruns executeBindings. The listener
 * and view-model setters set bits 0x20 and 0x40, invalidateAll sets 0x80, and each view update
 * runs only when its mask overlaps the dirty bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvaro.renbedex.BR;
import com.zenvaro.renbedex.R;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.renbedex.ui.login.PwdChangeViewModel;

import shape.ConstraintBindingAdapters;

public class PwdChangeBindingImpl extends PwdChangeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 11 come from these ids; slots 0 to 6 come from the layout's binding tags,
        // which is why the constructor clears the tags of exactly those seven views.
        sViewsWithIds.put(R.id.captcha_input, 7);
        sViewsWithIds.put(R.id.password_input, 8);
        sViewsWithIds.put(R.id.tip_1, 9);
        sViewsWithIds.put(R.id.tip_2, 10);
        sViewsWithIds.put(R.id.tip_3, 11);
    }
    // listeners
    private InverseBindingListener accountInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accountInput.getValue()
            String accountInputVal = TextViewBindingAdapter.getTextString(accountInput);
            // viewModel
            PwdChangeViewModel viewModel = PwdChangeBindingImpl.this.viewModel;
            // An edit made before a view model is set, or while the getter returns null, is
            // dropped: the view keeps the text but nothing is stored.
            if (viewModel != null) {
                // viewModel.accountInput
                MutableLiveData<String> viewModelAccountInput = viewModel.getAccountInput();
                if (viewModelAccountInput != null) {
                    viewModelAccountInput.setValue(accountInputVal);
                }
            }
        }
    };
    /**
     * Same pattern as the account watcher, writing the captcha input's text into
     * getVerifyCodeInput.
     */
    private InverseBindingListener captchaInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyCodeInput.getValue()
            String captchaInputVal = TextViewBindingAdapter.getTextString(captchaInput);
            // viewModel
            PwdChangeViewModel viewModel = PwdChangeBindingImpl.this.viewModel;
            if (viewModel != null) {
                // viewModel.verifyCodeInput
                MutableLiveData<String> viewModelVerifyCodeInput = viewModel.getVerifyCodeInput();
                if (viewModelVerifyCodeInput != null) {
                    viewModelVerifyCodeInput.setValue(captchaInputVal);
                }
            }
        }
    };
    /**
     * Writes password edits into getPasswordInput; setValue requires the main thread, which is
     * where text-change callbacks are delivered.
     */
    private InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordInput.getValue()
            String passwordInputVal = TextViewBindingAdapter.getTextString(passwordInput);
            // viewModel
            PwdChangeViewModel viewModel = PwdChangeBindingImpl.this.viewModel;
            if (viewModel != null) {
                // viewModel.passwordInput
                MutableLiveData<String> viewModelPasswordInput = viewModel.getPasswordInput();
                if (viewModelPasswordInput != null) {
                    viewModelPasswordInput.setValue(passwordInputVal);
                }
            }
        }
    };
    // End To Two-Way Databinding events.

    private long mDirtyFlags = -1L;

    public PwdChangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots, indices 0 to 11, matching the highest slot in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12
                , sIncludes, sViewsWithIds));
    }
    private PwdChangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the local field count, one for each LiveData id from 0 to 4 used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            , (TextInputEditText) bindings[3]
            , (FrameLayout) bindings[7]
            , (AppCompatTextView) bindings[6]
            , (StateTextView) bindings[4]
            , (StateHeadLayout) bindings[0]
            , (TextInputEditText) bindings[5]
            , (TextInputLayout) bindings[8]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[11]
            );
        this.accountInput.setTag(null);
        this.accountLayout.setTag(null);
        this.captchaInput.setTag(null);
        this.hintText.setTag(null);
        this.captchaButton.setTag(null);
        this.headLayout.setTag(null);
        this.passwordInput.setTag(null);
        setRootTag(root);
        // invalidateAll sets only 0x80, but every mask in executeBindings includes 0x80, so the
        // first pass binds every view and installs the text watchers.
        invalidateAll();
    }

    /**
     * Bit 0x1 belongs to the getCanSubmit registration at id 0. Field id 0 means the LiveData
     * value changed, and returning true asks for a rebind; any other field id is ignored.
     */
    private boolean onChangeEnabled(MutableLiveData<Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 belongs to the getVerifyCodeInput registration at id 1.
     */
    private boolean onChangeCaptchaText(MutableLiveData<String> ViewModelCaptchaText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 belongs to the getAccountInput registration at id 2.
     */
    private boolean onChangeAccountText(MutableLiveData<String> ViewModelAccountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 belongs to the getSmsEnabled registration at id 3, which drives the visibility of
     * accountLayout.
     */
    private boolean onChangeVisible(MutableLiveData<Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 belongs to the getPasswordInput registration at id 4.
     */
    private boolean onChangePasswordText(MutableLiveData<String> ViewModelPasswordText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the click-listener and view-model ids; the casts throw
        // ClassCastException if a caller passes the wrong type for either id.
        if (variableId == BR.clickListener) {
            setOnClickListener((View.OnClickListener) variable);
        } else if (variableId == BR.viewModel) {
            setViewModel((PwdChangeViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener OnClickListener) {
        this.clickListener = OnClickListener;
        synchronized(this) {
            // 0x20 falls only in mask 0xa0, so a listener change reattaches the listener to
            // hintText and captchaButton without rereading any LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.renbedex.ui.login.PwdChangeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every view-model mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0), so all five
            // LiveData are reread and re-registered against the new instance.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing loses no pending work, because 0x80 alone already
            // selects every update block.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateLiveDataRegistration calls in executeBindings; an
        // unknown id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeCaptchaText((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeAccountText((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeVisible((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangePasswordText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen together under the lock, so a change arriving mid-pass sets a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final android.view.View.OnClickListener clickListener = this.clickListener;
        // Reads both variables once, so every step below uses the same pair even if a setter runs
        // meanwhile.
        final com.renbedex.ui.login.PwdChangeViewModel viewModel = this.viewModel;
        // background color of hintText
        int androidxDatabindingViewDataBindingVNull;
        // viewModel.verifyCodeInput.getValue()
        String viewModelVerifyCodeInputGetValue;
        // viewModel.accountInput.getValue()
        String viewModelAccountInputGetValue;
        // viewModel.passwordInput.getValue()
        String viewModelPasswordInputGetValue;
        // pressed color of hintText
        int androidGraphicsColorInt0Color;
        // visibility of accountLayout
        int viewModelVisible17ViewGONEViewVISIBLE;

        // 0xdf is every low bit except 0x20. When only the listener changed, all LiveData reads
        // are skipped and the outer else supplies defaults, which are never applied because their
        // update blocks are skipped as well.
        if ((dirtyFlags & 0xdfL) != 0) {
            // 0xc1 combines the canSubmit bit with the view-model and invalidate-all bits.
            long canSubmitDirtyFlags = dirtyFlags & 0xc1L;
            if (canSubmitDirtyFlags != 0) {
                // viewModel.canSubmit
                LiveData viewModelCanSubmit = null;
                if (viewModel != null) {
                    // read viewModel.canSubmit
                    viewModelCanSubmit = viewModel.getCanSubmit();
                }
                // Registering under id 0 subscribes to the current LiveData and drops any earlier
                // subscription at that id; passing null only unsubscribes.
                updateLiveDataRegistration(0, viewModelCanSubmit);

                // viewModel.canSubmit.getValue()
                Boolean viewModelCanSubmitGetValue = null;
                if (viewModelCanSubmit != null) {
                    // read viewModel.canSubmit.getValue()
                    viewModelCanSubmitGetValue = (Boolean) viewModelCanSubmit.getValue();
                }

                // viewModel.canSubmit.getValue(), false when unset
                boolean canSubmit;
                // A null or unset value counts as false, which selects the disabled colors.
                if (viewModelCanSubmitGetValue != null) {
                    canSubmit = viewModelCanSubmitGetValue;
                }
                else {
                    canSubmit = false;
                }
                // Marks the chosen branch in the local copy of the flags, using the true/false bit
                // pairs listed in the flag map.
                if (canSubmitDirtyFlags != 0) {
                    if (canSubmit) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }

                // Example: canSubmit true gives buttonBluePressed for the pressed color and
                // buttonBlue for the background; false gives buttonBlueUnable for both.
                androidGraphicsColorInt0Color = (canSubmit) ? (getColorFromResource(this.hintText, R.color.buttonBluePressed)) : (getColorFromResource(this.hintText, R.color.buttonBlueUnable));
                androidxDatabindingViewDataBindingVNull = getColorFromResource(this.hintText, (canSubmit) ? (R.color.buttonBlue) : (R.color.buttonBlueUnable));
            }
            else {
                // These zeros are never applied: the background call below runs under the same
                // 0xc1 mask, which was just found clear.
                androidxDatabindingViewDataBindingVNull = 0;
                androidGraphicsColorInt0Color = 0;
            }

            // 0xc2 is the verifyCodeInput bit plus the view-model and invalidate-all bits; the
            // LiveData is registered under id 1.
            if ((dirtyFlags & 0xc2L) != 0) {
                // viewModel.verifyCodeInput
                LiveData viewModelVerifyCodeInput = null;
                if (viewModel != null) {
                    // read viewModel.verifyCodeInput
                    viewModelVerifyCodeInput = viewModel.getVerifyCodeInput();
                }
                updateLiveDataRegistration(1, viewModelVerifyCodeInput);

                viewModelVerifyCodeInputGetValue = null;
                if (viewModelVerifyCodeInput != null) {
                    // read viewModel.verifyCodeInput.getValue()
                    viewModelVerifyCodeInputGetValue = (String) viewModelVerifyCodeInput.getValue();
                }
            }
            else {
                viewModelVerifyCodeInputGetValue = null;
            }

            // 0xc4 is the accountInput bit plus the view-model and invalidate-all bits; the
            // LiveData is registered under id 2.
            if ((dirtyFlags & 0xc4L) != 0) {
                // viewModel.accountInput
                LiveData viewModelAccountInput = null;
                if (viewModel != null) {
                    // read viewModel.accountInput
                    viewModelAccountInput = viewModel.getAccountInput();
                }
                updateLiveDataRegistration(2, viewModelAccountInput);

                viewModelAccountInputGetValue = null;
                if (viewModelAccountInput != null) {
                    // read viewModel.accountInput.getValue()
                    viewModelAccountInputGetValue = (String) viewModelAccountInput.getValue();
                }
            }
            else {
                viewModelAccountInputGetValue = null;
            }

            // The value read in this block comes from getSmsEnabled, is registered under id 3, and
            // decides whether accountLayout is shown.
            long visibleDirtyFlags = dirtyFlags & 0xc8L;
            if (visibleDirtyFlags != 0) {
                // viewModel.visible
                LiveData viewModelVisible = null;
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.getSmsEnabled();
                }
                updateLiveDataRegistration(3, viewModelVisible);

                // viewModel.visible.getValue()
                Boolean viewModelVisibleGetValue = null;
                if (viewModelVisible != null) {
                    // read viewModel.visible.getValue()
                    viewModelVisibleGetValue = (Boolean) viewModelVisible.getValue();
                }

                // viewModel.visible.getValue(), false when unset
                boolean visible;
                if (viewModelVisibleGetValue != null) {
                    visible = viewModelVisibleGetValue;
                }
                else {
                    visible = false;
                }
                if (visibleDirtyFlags != 0) {
                    if (visible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // Example: true gives View.VISIBLE; false or null gives View.GONE, so the account
                // field takes up no space.
                viewModelVisible17ViewGONEViewVISIBLE = (visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            else {
                // 0 equals View.VISIBLE, but it is never applied, because the visibility update
                // below uses the same 0xc8 mask.
                viewModelVisible17ViewGONEViewVISIBLE = 0;
            }

            // 0xd0 is the passwordInput bit plus the view-model and invalidate-all bits; the
            // LiveData is registered under id 4.
            if ((dirtyFlags & 0xd0L) != 0) {
                // viewModel.passwordInput
                LiveData viewModelPasswordInput = null;
                if (viewModel != null) {
                    // read viewModel.passwordInput
                    viewModelPasswordInput = viewModel.getPasswordInput();
                }
                updateLiveDataRegistration(4, viewModelPasswordInput);

                viewModelPasswordInputGetValue = null;
                if (viewModelPasswordInput != null) {
                    // read viewModel.passwordInput.getValue()
                    viewModelPasswordInputGetValue = (String) viewModelPasswordInput.getValue();
                }
            }
            else {
                viewModelPasswordInputGetValue = null;
            }
        }
        else {
            // Reached when, of the low bits, only the listener bit 0x20 is set; every block below
            // except the 0xa0 one is then skipped, so none of these defaults reaches a view.
            viewModelPasswordInputGetValue = null;
            viewModelVerifyCodeInputGetValue = null;
            viewModelAccountInputGetValue = null;
            androidxDatabindingViewDataBindingVNull = 0;
            viewModelVisible17ViewGONEViewVISIBLE = 0;
            androidGraphicsColorInt0Color = 0;
        }

        // TextViewBindingAdapter.setText skips the write when the text is unchanged, which stops
        // an edit the watcher just stored from being echoed back and moving the cursor.
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.accountInput, viewModelAccountInputGetValue);
        }
        // Watchers are attached only on a full invalidation, which the constructor triggers, so
        // edits flow back to the view model once the first binding pass has run.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.accountInput, null, null, null, accountInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.captchaInput, null, null, null, captchaInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // With a null view model the value falls back to false, so accountLayout is hidden.
            this.accountLayout.setVisibility(viewModelVisible17ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.captchaInput, viewModelVerifyCodeInputGetValue);
        }
        // 0xa0 is the listener bit plus the invalidate-all bit; both views get the same listener
        // instance, and a null listener removes any earlier one.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.hintText.setOnClickListener(clickListener);
            this.captchaButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Rebuilds the hint text's background when canSubmit, the view model or all bindings
            // are dirty; apart from the two colors computed above and the btn_radius dimension
            // passed twice, every argument is zero or null.
            ConstraintBindingAdapters.setBackgroundDrawable(this.hintText, 0, androidxDatabindingViewDataBindingVNull, 0, 0.0F, 0.0F, 0.0F, this.hintText.getResources().getDimension(R.dimen.btn_radius), 0.0F, 0.0F, 0.0F,
                    0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0,
                    null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, androidGraphicsColorInt0Color, 0, 0.0F,
                    0.0F, 0.0F, this.hintText.getResources().getDimension(R.dimen.btn_radius), 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null,
                    0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, null, null, null, null);
        }
        // Same skip-if-unchanged write as the other inputs, so text the user typed is not reset by
        // its own echo through the view model.
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordInputGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.canSubmit
        flag 1 (0x2L): viewModel.verifyCodeInput
        flag 2 (0x4L): viewModel.accountInput
        flag 3 (0x8L): viewModel.visible
        flag 4 (0x10L): viewModel.passwordInput
        flag 5 (0x20L): clickListener
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): all bindings
        flag 8 (0x100L): viewModel.visible.getValue() is false
        flag 9 (0x200L): viewModel.visible.getValue() is true
        flag 10 (0x400L): viewModel.canSubmit.getValue() is false
        flag 11 (0x800L): viewModel.canSubmit.getValue() is true
        flag 12 (0x1000L): viewModel.canSubmit.getValue() is false
        flag 13 (0x2000L): viewModel.canSubmit.getValue() is true
    flag mapping end*/
}
