/*
 * Data-binding class for the feedback form, with no variables. mapBindings fills a five-slot
 * array. The root, a StateHeadLayout in slot 0, goes to the base class as headLayout instead of
 * being kept in a field here. The dirty flag only records whether the first binding pass is
 * pending.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvaro.renbedex.R;
import com.zenvaro.widget.StateHeadLayout;

import app.binding.AbstractInputFormBinding;

public class FeedBackBinding extends AbstractInputFormBinding {
    /**
     * No included layouts are merged into this binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1-4. Slot 0 is the root and needs no id entry.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feedback_layout, 1);
        sViewsWithIds.put(R.id.feedback_et, 2);
        sViewsWithIds.put(R.id.select_indicator_iv, 3);
        sViewsWithIds.put(R.id.select_reason_tv, 4);
    }

    private long mDirtyFlags = -1L;

    public FeedBackBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the four mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FeedBackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is fixed by AbstractInputFormBinding's constructor: input layout,
        // edit text, root head layout, indicator, then reason text. The slot cast for each must
        // match the ids above.
        super(bindingComponent, root, 0
            , (TextInputLayout) bindings[1]
            , (TextInputEditText) bindings[2]
            , (StateHeadLayout) bindings[0]
            , (AppCompatImageView) bindings[3]
            , (AppCompatTextView) bindings[4]
            );
        // headLayout is the root view, so this clears the root's tag through the base class field.
        this.headLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only resets mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // No variables exist, so every id returns false and nothing is stored.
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
}
