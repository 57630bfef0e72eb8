/*
 * Binds the settings layout by mapping fourteen views out of the root and handing them to the
 * abstract base in its constructor order. The static table gives each child id an array slot, and
 * the root header layout takes slot 0. The rest matches the other bindings: a single dirty flag is
 * set by invalidateAll and cleared by executeBindings, with no variables or observed fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.renbedex.R;
import com.zenvaro.widget.ShSwitchView;
import com.zenvaro.widget.StateHeadLayout;

public class SettingsBindingImpl extends SettingsBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array; slots 1 to 13 are used,
        // leaving 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play_tv, 1);
        sViewsWithIds.put(R.id.play_sw, 2);
        sViewsWithIds.put(R.id.new_core_tv, 3);
        sViewsWithIds.put(R.id.new_core_sw, 4);
        sViewsWithIds.put(R.id.cache_tv, 5);
        sViewsWithIds.put(R.id.cache_size_tv, 6);
        sViewsWithIds.put(R.id.cache_iv, 7);
        sViewsWithIds.put(R.id.advice_tv, 8);
        sViewsWithIds.put(R.id.use_agreement_tv, 9);
        sViewsWithIds.put(R.id.privacy_tv, 10);
        sViewsWithIds.put(R.id.about_tv, 11);
        sViewsWithIds.put(R.id.account_close_tv, 12);
        sViewsWithIds.put(R.id.log_out_tv, 13);
    }
    private long dirtyFlags = -1L;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Passes 14 because the id table fills slots 1 to 13 and the root fills slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: about_tv maps
        // to 11, so bindings[11] goes first as aboutText, and bindings[0] becomes headLayout.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[11]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[8]
                , (AppCompatImageView) bindings[7]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[5]
                , (StateHeadLayout) bindings[0]
                , (AppCompatTextView) bindings[13]
                , (ShSwitchView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (ShSwitchView) bindings[2]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[9]
        );
        // headLayout is the root here, so its plain tag is cleared first; setRootTag then attaches
        // this binding to the root.
        this.headLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
