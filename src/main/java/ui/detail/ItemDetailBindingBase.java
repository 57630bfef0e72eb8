/*
 * Holds dialog_normal's six views in public fields and the current view model, for a generated
 * subclass to fill and keep updated. The subclass decides how setViewModel registers and rebinds,
 * and getViewModel returns whatever it stored last. localFieldCount is passed to ViewDataBinding
 * unchanged.
 */
package ui.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.MessageDialog;

/**
 * Binding of dialog_normal: title, message, an optional content view and the two buttons.
 */
public abstract class ItemDetailBindingBase extends ViewDataBinding {
    public final FrameLayout contentContainer;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView positiveButton;
    public final View buttonDivider;
    public final TextView negativeButton;

    /**
     * Written by the subclass's setViewModel and read back by getViewModel; null until one is set.
     */
    protected MessageDialog.DialogViewModel mViewModel;

    protected ItemDetailBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                    FrameLayout contentContainer, TextView titleView, TextView messageView,
                                    TextView positiveButton, View buttonDivider, TextView negativeButton) {
        // localFieldCount sizes the base class's table of observed objects; ItemDetailBinding
        // passes 1, for the view model alone.
        super(bindingComponent, root, localFieldCount);
        this.contentContainer = contentContainer;
        this.titleView = titleView;
        this.messageView = messageView;
        this.positiveButton = positiveButton;
        this.buttonDivider = buttonDivider;
        this.negativeButton = negativeButton;
    }

    public abstract void setViewModel(MessageDialog.DialogViewModel viewModel);

    public MessageDialog.DialogViewModel getViewModel() {
        return mViewModel;
    }
}
