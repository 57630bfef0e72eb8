/*
 * Binds one variable, the click listener. Setting it marks bit 0x1 and requests a rebind.
 * executeBindings then hands that same listener to all six clickable views at once. All other
 * fields are only view references filled once in the constructor, and no observable is registered,
 * so nothing but the setter or invalidateAll triggers a rebind.
 */
package binding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.renbedex.ui.player.widget.BatteryView;
import com.renbedex.ui.player.widget.EnableSeekBar;
import com.renbedex.ui.player.widget.VideoGestureLayout;
import com.renbedex.ui.player.widget.VideoVolumeLayout;
import com.renbedex.widget.delay.ContentLoadingProgressBar;
import com.renbedex.widget.delay.ContentLoadingTextView;
import com.zenvaro.renbedex.BR;
import com.zenvaro.renbedex.R;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

import app.binding.VideoPlayerBinding;

/**
 * Binding of view_video_control: the click listener goes to the six clickable views (slots 1-6),
 * the other views are looked up by id. Views the layout leaves out stay null.
 */
public class VideoControlBinding extends VideoPlayerBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 31; slots 1 to 6 and the root at 0 are found through binding
     * tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.battery, 7);
        sViewsWithIds.put(R.id.control_layout, 8);
        sViewsWithIds.put(R.id.episode_list, 9);
        sViewsWithIds.put(R.id.title_text, 10);
        sViewsWithIds.put(R.id.content_frame, 11);
        sViewsWithIds.put(R.id.time_text, 12);
        sViewsWithIds.put(R.id.gesture_layout, 13);
        sViewsWithIds.put(R.id.duration_text, 14);
        sViewsWithIds.put(R.id.bottom_bar, 15);
        sViewsWithIds.put(R.id.subtitle_text, 16);
        sViewsWithIds.put(R.id.progress_text, 17);
        sViewsWithIds.put(R.id.seek_bar, 18);
        sViewsWithIds.put(R.id.top_bar, 19);
        sViewsWithIds.put(R.id.tip_text, 20);
        sViewsWithIds.put(R.id.tip_title_text, 21);
        sViewsWithIds.put(R.id.overlay_frame, 22);
        sViewsWithIds.put(R.id.extra_layout, 23);
        sViewsWithIds.put(R.id.more_list, 24);
        sViewsWithIds.put(R.id.info_layout, 25);
        sViewsWithIds.put(R.id.loading_bar, 26);
        sViewsWithIds.put(R.id.loading_text, 27);
        sViewsWithIds.put(R.id.video_surface, 28);
        sViewsWithIds.put(R.id.error_text, 29);
        sViewsWithIds.put(R.id.volume_layout, 30);
        sViewsWithIds.put(R.id.lock_text, 31);
    }

    /**
     * Bits: 0x1 click listener, 0x2 invalidate all.
     */
    private long mDirtyFlags = -1L;

    public VideoControlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots: root 0, clickable views 1 to 6, views by id 7 to 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private VideoControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields. Arguments must follow the superclass parameter order; swapping
        // two same-typed views, such as the StateImageView slots 3 to 5, would still compile but
        // bind the wrong views.
        super(bindingComponent, root, 0,
                (StateImageView) bindings[1], (BatteryView) bindings[7], (LinearLayout) bindings[8],
                (RecyclerView) bindings[9], (StateTextView) bindings[10], (FrameLayout) bindings[11],
                (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[12], (VideoGestureLayout) bindings[13],
                (AppCompatTextView) bindings[14], null, (LinearLayout) bindings[15],
                (AppCompatTextView) bindings[2], null, (StateImageView) bindings[3],
                (StateImageView) bindings[4], (StateImageView) bindings[5], (StateTextView) bindings[16],
                null, (AppCompatTextView) bindings[17], (EnableSeekBar) bindings[18],
                (LinearLayout) bindings[19], (TextView) bindings[20], (TextView) bindings[21],
                (FrameLayout) bindings[22], (LinearLayout) bindings[23],
                (RecyclerView) bindings[24], (ConstraintLayout) bindings[25],
                (ContentLoadingProgressBar) bindings[26], (ContentLoadingTextView) bindings[27],
                (TextureView) bindings[28], null, (AppCompatTextView) bindings[29],
                (AppCompatTextView) bindings[6], (VideoVolumeLayout) bindings[30],
                (AppCompatTextView) bindings[31]);
        // Clears the binding tags on the root and the six tagged views; views found by id carry no
        // binding tag.
        this.rootLayout.setTag(null);
        this.backImage.setTag(null);
        this.speedText.setTag(null);
        this.playImage.setTag(null);
        this.moreImage.setTag(null);
        this.lockImage.setTag(null);
        this.retryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x2, which the listener mask includes, so the first pass
            // attaches the listener.
            mDirtyFlags = 0x2L;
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
        if (BR.clickListener == variableId) {
            // Only clickListener is known; any other id returns false.
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Marks bit 0 so the next executeBindings reattaches the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change applies.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a setter called during binding sets a new bit
            // instead of being lost.
            mDirtyFlags = 0;
        }
        View.OnClickListener listener = clickListener;
        // 0x3 covers the setter bit and the invalidate bit. For example, setClickListener(null)
        // sets 0x1, and all six views lose their listener. One listener serves all six, so it has
        // to tell them apart by the View it receives.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backImage.setOnClickListener(listener);
            this.speedText.setOnClickListener(listener);
            this.playImage.setOnClickListener(listener);
            this.moreImage.setOnClickListener(listener);
            this.lockImage.setOnClickListener(listener);
            this.retryText.setOnClickListener(listener);
        }
    }
}
