/*
 * Data-binding class for the input guide dialog, with two inputs: a click listener and an
 * ObservableBoolean toggle. Each setter sets its own dirty bit and requests a rebind.
 * executeBindings switches the icon between the checked and unchecked radio drawables when the
 * toggle bit or the all bit is set. It attaches the listener to both the icon and the name text
 * when the listener bit or the all bit is set. The toggle is registered as local field 0, so its
 * value changes reach onFieldChange and redraw the icon without another call to setToggle.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.renbedex.BR;
import com.zenvaro.renbedex.R;

import app.binding.AbstractActionBinding;

public class InputGuideDialogBinding extends AbstractActionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 3 and 4 are looked up by id. Slots 1 and 2 have no entry here, and they are the
     * views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_guide_container, 3);
        sViewsWithIds.put(R.id.input_guide_close_tv, 4);
    }

    private long mDirtyFlags = -1L;

    public InputGuideDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private InputGuideDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which reserves field 0 for the toggle's registration.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[2]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (LinearLayout) bindings[3]
            );
        this.iconImage.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // 0x2 is the listener bit. executeBindings reattaches the listener when 0x2 or 0x4 is
            // set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setToggle(ObservableBoolean toggle) {
        // Registers the observable as local field 0 before storing it, so later changes to its
        // value call onFieldChange. A different instance replaces the earlier registration.
        updateRegistration(0, toggle);
        this.toggle = toggle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 stands for all bindings and meets both masks in executeBindings, so the first
            // pass sets both the icon and the listeners.
            mDirtyFlags = 0x4L;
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
        // Only clickListener can be set by id. The toggle is reached only through setToggle.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the toggle, and ObservableBoolean reports its changes with field id 0. A
        // toggle.set therefore marks the icon bit 0x1.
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
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final View.OnClickListener clickListener = this.clickListener;
        final ObservableBoolean toggle = this.toggle;
        // 0x5 means the toggle bit or the all bit. A null toggle counts as unchecked. After only
        // setToggle (flags 0x1), this block runs and the listener block below is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            updateRegistration(0, toggle);
            boolean checked = toggle != null && toggle.get();
            this.iconImage.setImageResource(checked
                    ? R.drawable.ic_radio_round_checked_tick : R.drawable.ic_radio_round_unchecked);
        }
        // 0x6 means the listener bit or the all bit. A null listener is set as given, which
        // removes click handling from both views.
        if ((dirtyFlags & 0x6L) != 0) {
            this.iconImage.setOnClickListener(clickListener);
            this.nameText.setOnClickListener(clickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): toggle
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): all bindings
    flag mapping end*/
}
