/*
 * Binds an interaction layout by mapping its ConstraintLayout root and three children into a
 * four-slot array, then passing the children to the abstract base. Rebind state is one dirty flag:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.renbedex.R;
import com.zenvaro.webview.JDWebView;

public class VideoInteractionBindingImpl extends VideoInteractionBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the three child ids slots 1 to 3; slot 0 is taken by the root, which has no entry
        // here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tips_web_view, 1);
        sViewsWithIds.put(R.id.tips_img, 2);
        sViewsWithIds.put(R.id.interaction_web_view, 3);
    }
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public VideoInteractionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots cover the root at 0 and the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VideoInteractionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (JDWebView) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (JDWebView) bindings[3]
        );
        // The root is not a base-class field, so it is kept here; the cast fails if the layout
        // root is not a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so every id is rejected.
        return false;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
