/*
 * Binds one variable set, a PersonalInfoViewModel and a click listener, to the views of this
 * layout. The view model's username LiveData becomes the text of passwordInput, and the click
 * listener goes to infoText. Each setter and each LiveData change sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the bits under the lock, and updates
 * only the views whose mask includes a set bit.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renbedex.ui.userinfo.PersonalInfoViewModel;
import com.zenvaro.renbedex.BR;
import com.zenvaro.renbedex.R;
import com.zenvaro.widget.StateHeadLayout;

import app.binding.PersonalInfoBinding;

public class PersonalUpdateInfoBinding extends PersonalInfoBinding {
    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to bindings-array slots 3 to 5; slots 0 to 2 are the views that mapBindings
     * finds through their data binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_layout, 3);
        sViewsWithIds.put(R.id.name_container, 4);
        sViewsWithIds.put(R.id.name_label_tv, 5);
    }

    /**
     * Bit meanings are in the flag mapping at the end of the class; the constructor's
     * invalidateAll replaces the initial all-ones value.
     */
    private long mDirtyFlags = -1L;

    public PersonalUpdateInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the size of the bindings array, covering slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PersonalUpdateInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields: the username LiveData, registered at index 0
        // in executeBindings.
        super(bindingComponent, root, 1
            , (StateHeadLayout) bindings[0]
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[2]
            );
        // Clearing the tags that mapBindings read leaves the views' own tags free for other code.
        this.headLayout.setTag(null);
        this.passwordInput.setTag(null);
        this.infoText.setTag(null);
        setRootTag(root);
        // Sets flag 3, which both masks in executeBindings include, so the first pass applies the
        // text and the listener.
        invalidateAll();
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // Bits may be set from any thread while executeBindings reads them, so every access goes
        // through this lock.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        // requestRebind schedules executeBindings rather than running it here.
        super.requestRebind();
    }

    @Override
    public void setViewModel(PersonalInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment: every earlier bit is replaced by flag 3, which already covers all
            // bindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.clickListener == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((PersonalInfoViewModel) variable);
        } else {
            // false tells the caller this binding has no variable with that id.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the username LiveData; bit 0 reruns only the text branch, because the
        // listener mask 0xa does not include it.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing in one locked step means a change made during binding sets a
            // fresh bit and a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final View.OnClickListener clickListener = this.clickListener;
        final PersonalInfoViewModel viewModel = this.viewModel;
        // 0xd covers bits 0, 2 and 3. For example, setViewModel sets 0x4, and 0x4 & 0xd is
        // nonzero, so the text is rebound; 0x4 & 0xa is 0, so the listener is left alone.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<String> viewModelUsername = viewModel != null ? viewModel.getUsername() : null;
            // Re-registering index 0 swaps the observed LiveData when the view model changes;
            // passing null drops the observation.
            updateLiveDataRegistration(0, viewModelUsername);
            // A null view model or null LiveData gives null text.
            String username = viewModelUsername != null ? viewModelUsername.getValue() : null;
            TextViewBindingAdapter.setText(this.passwordInput, username);
        }
        // 0xa covers bit 1 (listener set) and bit 3 (invalidate all).
        if ((dirtyFlags & 0xaL) != 0) {
            this.infoText.setOnClickListener(clickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.username
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): all bindings
    flag mapping end*/
}
