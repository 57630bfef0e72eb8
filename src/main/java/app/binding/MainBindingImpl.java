/*
 * Binds a layout that has no variables and no observed data. It only maps the root LinearLayout,
 * the ViewPager2 and the bottom navigation bar into fields. Its dirty-flag cycle sets bit 0x1 at
 * construction and clears it on the first executeBindings, so hasPendingBindings turns false after
 * one pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.zenvaro.renbedex.R;

public class MainBindingImpl extends MainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Both views have ids but no binding expressions. They land in slots 1 and 2 of the 3-slot
        // array, and the root takes slot 0.
        sViewsWithIds.put(R.id.viewPager2, 1);
        sViewsWithIds.put(R.id.bottom_navigation_bar, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, so the binding reports pending work until the constructor calls markAllDirty.
     */
    private long dirtyFlags = -1L;

    public MainBindingImpl(@Nullable DataBindingComponent bindingComponent,
                           @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Zero local fields because nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, (BottomNavigationBar) bindings[2],
                (ViewPager2) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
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

    /**
     * Sets the single bit 0x1 and schedules a rebind. invalidateAll delegates here.
     */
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
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind. The pass only clears the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
