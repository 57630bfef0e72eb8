/*
 * Gives typed access to the three gesture progress views, each looked up by id. The root in slot 0
 * only has its tag cleared and is not kept. There is no variable or observable, so executeBindings
 * only clears the single dirty bit.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renbedex.ui.player.widget.LightProgressView;
import com.renbedex.ui.player.widget.VolumeProgressView;
import com.zenvaro.renbedex.R;
import com.zenvaro.widget.RoundProgressView;

import app.binding.GestureProgressBinding;

/**
 * Binding of view_video_indicator: three views by id, no variables.
 */
public class VideoIndicatorBinding extends GestureProgressBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the three ids to slots 1 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.light_progress, 1);
        sViewsWithIds.put(R.id.round_progress, 2);
        sViewsWithIds.put(R.id.volume_progress, 3);
    }

    private long mDirtyFlags = -1L;

    public VideoIndicatorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 and three views by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VideoIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields.
        super(bindingComponent, root, 0, (LightProgressView) bindings[1], (RoundProgressView) bindings[2],
                (VolumeProgressView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for "all"; executeBindings clears it, so hasPendingBindings becomes
            // false.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
