/*
 * Binds one catalog row: title and subtitle text go to the first two labels. The row counts as
 * selected when its own section equals the section held in the shared sectionField. Every setter
 * goes through dirty, which marks a bit, notifies observers and requests a rebind. executeBindings
 * ignores which bit was set and rewrites every view each time. Any row that registered the same
 * sectionField re-evaluates its selection when that field changes.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.renbedex.model.video.Section;
import com.zenvaro.renbedex.BR;

import app.binding.VideoInfoBinding;

/**
 * Binding of item_play_catalog: number (title), name (subtitle) and, for the section that
 * sectionField holds, the playing mark; selected rows are also drawn selected. sectionField is
 * observed (local field 0).
 */
public class PlayCatalogItemBinding extends VideoInfoBinding {

    /**
     * Root row view from slot 0; the superclass does not hold it, so it is kept here to receive
     * the selected state.
     */
    private final LinearLayout mboundView0;
    /**
     * Bits: 0x1 sectionField, 0x2 title, 0x4 section, 0x8 subtitle, 0x20 invalidate all. They only
     * feed hasPendingBindings, since executeBindings does not test them.
     */
    private long mDirtyFlags = -1L;

    public PlayCatalogItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 and the three labels at 1 to 3, all found through binding tags,
        // so no id map is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private PlayCatalogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: sectionField.
        super(bindingComponent, root, 1, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryLabel.setTag(null);
        this.secondaryLabel.setTag(null);
        this.tertiaryLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x20, so a rebind stays pending until executeBindings clears
            // it.
            mDirtyFlags = 0x20L;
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
        if (BR.sectionField == variableId) {
            // Values of the wrong type throw ClassCastException at these casts, though the
            // ObservableField's element type is not checked.
            setSectionField((ObservableField<Section>) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.section == variableId) {
            setSection((Section) variable);
        } else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSectionField(@Nullable ObservableField<Section> sectionField) {
        // Registering first moves the listener from the previous field to this one; null just
        // unregisters. Later sets on the field come back through onFieldChange as bit 0.
        updateRegistration(0, sectionField);
        this.sectionField = sectionField;
        dirty(0x1L, BR.sectionField);
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        dirty(0x2L, BR.title);
    }

    @Override
    public void setSection(@Nullable Section section) {
        this.section = section;
        dirty(0x4L, BR.section);
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        dirty(0x8L, BR.subtitle);
    }

    /**
     * Shared body of the four setters: mark the bit under the lock, notify observers of this
     * binding, then schedule executeBindings.
     */
    private void dirty(long flag, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value notifications count, which is how ObservableField.set reports a change.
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
        // Example: with section A and sectionField holding A, the row is selected; if sectionField
        // holds B or null, or either is null, it is not. The comparison uses Section.equals.
        boolean selected = section != null && sectionField != null && section.equals(sectionField.get());
        this.primaryLabel.setText(title);
        this.secondaryLabel.setText(subtitle);
        // GONE hides the playing mark and frees its space.
        this.tertiaryLabel.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The selected state lets selector drawables and colours on the row and labels switch
        // appearance.
        this.mboundView0.setSelected(selected);
        this.primaryLabel.setSelected(selected);
        this.secondaryLabel.setSelected(selected);
    }
}
