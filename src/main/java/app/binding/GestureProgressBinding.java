/*
 * Abstract binding that holds three progress views for a layout, each stored as a public final
 * field straight from the constructor arguments.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.RoundProgressView;
import com.renbedex.ui.player.widget.LightProgressView;
import com.renbedex.ui.player.widget.VolumeProgressView;

public abstract class GestureProgressBinding extends ViewDataBinding {

    public final LightProgressView lightProgress;
    public final RoundProgressView roundProgress;
    public final VolumeProgressView volumeProgress;

    /**
     * A subclass must pass the views in the order light, round, volume; the fields keep whatever
     * it passes, null included, since nothing is checked.
     */
    protected GestureProgressBinding(Object bindingComponent, View root, int localFieldCount,
                                     LightProgressView lightProgress, RoundProgressView roundProgress,
                                     VolumeProgressView volumeProgress) {
        super(bindingComponent, root, localFieldCount);
        this.lightProgress = lightProgress;
        this.roundProgress = roundProgress;
        this.volumeProgress = volumeProgress;
    }
}
