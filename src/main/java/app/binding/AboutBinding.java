/*
 * Binds the about screen's layout. The public constructor lets the data-binding library collect
 * the root and seven views with ids into an eight-slot array, and the private constructor casts
 * those slots onto the base class's view fields. The layout declares no variables or expressions,
 * so the dirty-flag cycle only tracks whether the first, empty binding pass has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.renbedex.R;
import com.zenvaro.widget.StateHeadLayout;

public class AboutBinding extends AbstractAboutHeadBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root, which
     * becomes headLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_img, 1);
        sViewsWithIds.put(R.id.version_msg_rl, 2);
        sViewsWithIds.put(R.id.version_tv, 3);
        sViewsWithIds.put(R.id.version_msg_tv, 4);
        sViewsWithIds.put(R.id.notice_iv, 5);
        sViewsWithIds.put(R.id.line_tv, 6);
        sViewsWithIds.put(R.id.about_msg_tv, 7);
    }

    private long mDirtyFlags = -1L;
    public AboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at index 0 plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order, so aboutMsgText
        // comes from slot 7 and the version text from slot 3.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[7]
            , (StateHeadLayout) bindings[0]
            , (AppCompatImageView) bindings[1]
            , (View) bindings[6]
            , (AppCompatImageView) bindings[5]
            , (RelativeLayout) bindings[2]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            );
        this.headLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }
}
