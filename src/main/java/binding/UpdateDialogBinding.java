/*
 * Gives the update dialog typed access to its views: nine looked up by id and the root in slot 0.
 * It declares no variables and observes nothing. setVariable rejects every id, onFieldChange
 * ignores every change, and executeBindings only clears the dirty bit, so a rebind changes no
 * view.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AbstractGuidelineBinding;
import com.zenvaro.renbedex.R;

/**
 * Binding of dialog_update; no variables, the views are mapped by id.
 */
public class UpdateDialogBinding extends AbstractGuidelineBinding {
    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the nine view ids to slots 1 to 9; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.update_top_iv, 1);
        sViewsWithIds.put(R.id.update_close_iv, 2);
        sViewsWithIds.put(R.id.update_error_tv, 3);
        sViewsWithIds.put(R.id.update_left_line, 4);
        sViewsWithIds.put(R.id.update_right_line, 5);
        sViewsWithIds.put(R.id.update_top_line, 6);
        sViewsWithIds.put(R.id.update_info_tv, 7);
        sViewsWithIds.put(R.id.update_version_tv, 8);
        sViewsWithIds.put(R.id.update_download_tv, 9);
    }
    /**
     * The superclass constructor does not take the root, so it is held here.
     */
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public UpdateDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root at 0 plus nine views by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private UpdateDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (Guideline) bindings[4]
            , (Guideline) bindings[5]
            , (Guideline) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[9]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit stands for "all"; clearing it in executeBindings makes hasPendingBindings
            // false after the first pass.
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
        // Every id is rejected, so setting a variable through the generic API has no effect on
        // this binding.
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
