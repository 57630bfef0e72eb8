/*
 * Data-binding class for the agreement dialog layout, which has no variables. mapBindings fills a
 * seven-slot array with the root in slot 0 and six views in slots 1-6 by id. The private
 * constructor hands those views to AbstractTextTripleBinding in a fixed order. The dirty flag only
 * tracks whether the first binding pass is still pending, because executeBindings has nothing to
 * apply.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AbstractTextTripleBinding;
import com.zenvaro.renbedex.R;

/**
 * Binding of dialog_agreement; no variables, the views are mapped by id.
 */
public class AgreementDialogBinding extends AbstractTextTripleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must match the indexes cast in the private constructor. A swapped number puts
     * the wrong view in a field or causes a ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.agreement_disagree_tv, 1);
        sViewsWithIds.put(R.id.agreement_title_tv, 2);
        sViewsWithIds.put(R.id.agreement_button_line, 3);
        sViewsWithIds.put(R.id.agreement_content_tv, 4);
        sViewsWithIds.put(R.id.agreement_agree_tv, 5);
        sViewsWithIds.put(R.id.agreement_content_line, 6);
    }
    private final LinearLayout mboundView0;
    /**
     * Starts at -1, with every bit set, until invalidateAll narrows it to 0x1. Only zero versus
     * nonzero matters here.
     */
    private long mDirtyFlags = -1L;

    public AgreementDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the six mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AgreementDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (View) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (View) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the pending bit and schedules the first pass, which only clears it.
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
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
