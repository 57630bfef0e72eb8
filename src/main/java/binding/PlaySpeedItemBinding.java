/*
 * Binds a speed option's icon. It shows the highlighted resource when the shared speedField holds
 * a Speed equal to this row's speed, and the normal resource otherwise. Both setters and changes
 * inside speedField mark a bit and request a rebind. executeBindings then clears the bits and
 * redraws the icon regardless of which bit was set.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.renbedex.model.video.Speed;
import com.zenvaro.renbedex.BR;

import app.binding.SpeedBinding;

/**
 * Binding of item_play_speed: the icon shows speed.resHl while speedField holds this speed,
 * otherwise speed.res; speedField is observed (local field 0).
 */
public class PlaySpeedItemBinding extends SpeedBinding {

    /**
     * Bits: 0x1 speedField or its value, 0x2 speed, 0x4 invalidate all.
     */
    private long mDirtyFlags = -1L;

    public PlaySpeedItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root FrameLayout at 0 and the icon at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private PlaySpeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: speedField.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[1]);
        ((FrameLayout) bindings[0]).setTag(null);
        this.speedIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits so a full rebind is pending.
            mDirtyFlags = 0x4L;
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
        if (BR.speedField == variableId) {
            setSpeedField((ObservableField<Speed>) variable);
        } else if (BR.speed == variableId) {
            setSpeed((Speed) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSpeedField(@Nullable ObservableField<Speed> speedField) {
        // Moves the observer from any previous field to this one, so later value changes reach
        // onFieldChange as bit 0.
        updateRegistration(0, speedField);
        this.speedField = speedField;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.speedField);
        super.requestRebind();
    }

    @Override
    public void setSpeed(@Nullable Speed speed) {
        this.speed = speed;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.speed);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Copied to a local once so the null check and the use see the same object.
        Speed item = speed;
        // With a null speed, the icon keeps whatever image it already had.
        if (item != null) {
            // Example: speed 1.5x and speedField holding 1.5x gives getResHl(); speedField holding
            // 1.0x or null gives getRes().
            boolean selected = speedField != null && item.equals(speedField.get());
            this.speedIcon.setImageResource(selected ? item.getResHl() : item.getRes());
        }
    }
}
