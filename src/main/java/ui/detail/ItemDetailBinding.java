/*
 * Binds dialog_normal to a MessageDialog.DialogViewModel. The view model is the one observed field
 * (local id 0). setViewModel and its change notices both set the single dirty bit, so any change
 * rebinds every view. executeBindings then copies text, colour and size into the title, message
 * and both buttons.
 */
package ui.detail;

import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.zenvaro.renbedex.BR;
import com.zenvaro.renbedex.R;

import app.dialog.MessageDialog;

/**
 * dialog_normal: slots 1 title, 2 message, 3 positive button, 4 divider between the buttons,
 * 5 negative button, 6 content container. A text left null hides its view; a colour of -1 and a
 * size of 0 keep the layout's.
 */
public class ItemDetailBinding extends ItemDetailBindingBase {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the content container is looked up by id; the other slots come from the layout's
        // binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.dialog_content_fl, 6);
    }

    /**
     * Starts with all bits set, so bindings are pending from the moment the object exists.
     */
    private long mDirtyFlags = -1L;

    public ItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: 0 is the root, and 1 to 6 are the views named above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (FrameLayout) bindings[6], (TextView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3], (View) bindings[4], (TextView) bindings[5]);
        // Clears the binding tags of the root and the five tagged views; slot 6 was found by id
        // and carries none.
        for (int i = 0; i < 6; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, and it stands for the view model.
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
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, telling the caller this layout has no such
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((MessageDialog.DialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MessageDialog.DialogViewModel viewModel) {
        // Registers the view model under local id 0, so its property changes reach onFieldChange.
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true lets the base class schedule the rebind, so requestRebind is not called
        // here.
        if (localFieldId == 0) {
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
            // The flag is cleared before the view model is read, so a change during binding marks
            // it dirty again.
            mDirtyFlags = 0;
        }
        MessageDialog.DialogViewModel vm = mViewModel;
        // Without a view model, the views keep whatever they showed last.
        if (vm == null) {
            return;
        }
        bindText(titleView, vm.getTitle(), vm.getTitleColor(), vm.getTitleSize());
        bindText(messageView, vm.getMessage(), vm.getMessageColor(), vm.getMessageSize());
        bindText(positiveButton, vm.getPositiveText(), vm.getPositiveColor(), vm.getPositiveSize());
        bindText(negativeButton, vm.getNegativeText(), vm.getNegativeColor(), vm.getNegativeSize());
        // The divider shows only when both button texts are non-null; with one button, it hides.
        buttonDivider.setVisibility(vm.getPositiveText() != null && vm.getNegativeText() != null
                ? View.VISIBLE : View.GONE);
    }

    private static void bindText(TextView view, CharSequence text, int color, float size) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        // -1 keeps the layout's colour; any other value is applied as a colour int.
        if (color != -1) {
            view.setTextColor(color);
        }
        // A size of 0 or less keeps the layout's size; 16 gives 16sp.
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}
