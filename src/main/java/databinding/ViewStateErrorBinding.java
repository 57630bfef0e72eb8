/*
 * Binds a layout that has no variables or observable fields, so every override does nothing or
 * returns false. It exists only to give the root view binding tags.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * view_state_error: no variables; StateConstraintLayout finds its views by id.
 */
public class ViewStateErrorBinding extends ViewDataBinding {

    public ViewStateErrorBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields means no observable is tracked.
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this binding does not know the variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
