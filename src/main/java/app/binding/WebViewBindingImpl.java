/*
 * Binds a layout whose root is a StateConstraintLayout holding a JDWebView, with no variables and
 * no observed data. The root comes from slot 0 and the web view from slot 1 of a 2-slot array. The
 * dirty-flag cycle only sets bit 0x1 on construction and clears it on the first executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.renbedex.R;
import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;

public class WebViewBindingImpl extends WebViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The web view has an id but no binding expression, so it is looked up by id into slot 1.
        sViewsWithIds.put(R.id.webView, 1);
    }

    /**
     * -1 keeps hasPendingBindings true until the constructor calls markAllDirty.
     */
    private long dirtyFlags = -1L;

    public WebViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes,
                sViewsWithIds));
    }

    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // The root is passed to the superclass, which stores it as rootLayout. Its tag is then
        // cleared after mapping.
        super(bindingComponent, root, 0, (StateConstraintLayout) bindings[0],
                (JDWebView) bindings[1]
        );
        this.rootLayout.setTag(null);

        setRootTag(root);
        markAllDirty();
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

    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no views to update. The pass only clears the flag.
            this.dirtyFlags = 0;
        }
    }
}
