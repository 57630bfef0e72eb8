/*
 * Declares a binding with one image view, speedIcon, and two variables, a Speed and an
 * ObservableField of Speed. Subclasses implement the abstract setters, and the getters return the
 * stored values, which stay null until set.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.renbedex.model.video.Speed;

public abstract class SpeedBinding extends ViewDataBinding {
    public final AppCompatImageView speedIcon;
    protected ObservableField<Speed> speedField;
    protected Speed speed;
    protected SpeedBinding(Object localFieldCount, View root, int _alias
        , AppCompatImageView speedIcon
        ) {
        super(localFieldCount, root, _alias);
        this.speedIcon = speedIcon;
    }

    public ObservableField<Speed> getSpeedField() {
        return speedField;
    }

    public Speed getSpeed() {
        return speed;
    }

    public abstract void setSpeedField(ObservableField<Speed> speedField);

    public abstract void setSpeed(Speed speed);

}
