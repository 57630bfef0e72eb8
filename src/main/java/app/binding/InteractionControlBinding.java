/*
 * Exposes an InteractionLayout and a VideoControl from one bound layout as final fields; the
 * concrete subclass passes in both views, already cast, through the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renbedex.ui.player.control.VideoControl;
import com.renbedex.ui.player.view.InteractionLayout;

public abstract class InteractionControlBinding extends ViewDataBinding {
    public final InteractionLayout interactionLayout;
    public final VideoControl videoControl;
    protected InteractionControlBinding(Object localFieldCount, View root, int _alias
        , InteractionLayout interactionLayout
        , VideoControl videoControl
        ) {
        super(localFieldCount, root, _alias);
        this.interactionLayout = interactionLayout;
        this.videoControl = videoControl;
    }

}
