/*
 * Binds a StateConstraintLayout root holding a JDWebView with id webView. The public constructor
 * maps the root to slot 0 and the web view to slot 1, and the private one assigns them, tags the
 * root and schedules one binding pass. With no variables, that pass only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.renbedex.R;
import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;

public class WebConstraintBinding extends AbstractWebConstraintBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the web view needs an id lookup; the root takes slot 0 without one.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
    }

    private long mDirtyFlags = -1L;
    public WebConstraintBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WebConstraintBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (StateConstraintLayout) bindings[0]
            , (JDWebView) bindings[1]
            );
        // Clears the root view's plain tag; setRootTag then records this binding on the root.
        this.constraintLayout.setTag(null);
        setRootTag(root);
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
        // This layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }
}
