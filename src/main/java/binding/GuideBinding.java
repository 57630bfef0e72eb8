/*
 * Data-binding class for the guide screen, with no variables. mapBindings fills a four-slot array:
 * the FrameLayout root goes in slot 0, and the indicator, the start text and the pager go in slots
 * 1-3. The private constructor passes slots 1-3 to AbstractBannerBinding in that order.
 * Invalidation and executeBindings only set and clear a pending flag.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.AbstractBannerBinding;
import com.renbedex.widget.CircleIndicator;
import com.zenvaro.renbedex.R;

/**
 * Binding of activity_guide; no variables, the views are mapped by id.
 */
public class GuideBinding extends AbstractBannerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1-3. Changing a number here requires the same change to the casts in the
     * private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_indicator, 1);
        sViewsWithIds.put(R.id.guide_start_tv, 2);
        sViewsWithIds.put(R.id.guide_pager, 3);
    }
    /**
     * The root view, kept here only so its tag can be cleared.
     */
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public GuideBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the three mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleIndicator) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (ViewPager2) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Keeps hasPendingBindings true until the first executeBindings.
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
            // Reads the flag under the same lock that invalidateAll and executeBindings use.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
