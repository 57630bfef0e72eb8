/*
 * Binds a layout whose root view is itself the VideoControl. mapBindings fills a two-slot array:
 * slot 0 holds the root and slot 1 holds the view with the interaction_ll id. There are no
 * variables or observed fields, so binding work comes down to setting and clearing one dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.renbedex.R;
import com.renbedex.ui.player.control.VideoControl;
import com.renbedex.ui.player.view.InteractionLayout;

public class InteractionControlBindingImpl extends InteractionControlBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.interaction_ll, 1);
    }

    private long mDirtyFlags = -1L;

    public InteractionControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2
                , sIncludes, sViewsWithIds));
    }
    private InteractionControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as videoControl, so this cast throws ClassCastException if the layout
        // root is not a VideoControl.
        super(bindingComponent, root, 0
            , (InteractionLayout) bindings[1]
            , (VideoControl) bindings[0]
            );
        this.videoControl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x2 is used, as in the flag map at the end; any nonzero value keeps
            // hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 1 (0x2L): all bindings
    flag mapping end*/
}
