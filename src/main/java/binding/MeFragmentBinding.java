/*
 * Data-binding class for the profile fragment layout, built on MeBinding. mapBindings fills a
 * nine-slot array, and the constructor maps the slots onto MeBinding's positional parameters,
 * passing null for the four it does not keep. The one variable, clickListener, sets a dirty bit
 * when assigned. executeBindings then attaches that same listener to five views, so a handler has
 * to tell them apart by the clicked view.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.renbedex.BR;
import com.zenvaro.renbedex.R;
import com.zenvaro.widget.StateImageView;

import app.binding.MeBinding;

/**
 * Binding of fragment_me: the one click listener goes to the five clickable rows (slots 1-5);
 * avatar, name and school texts are looked up by id.
 */
public class MeFragmentBinding extends MeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar_iv, 6);
        sViewsWithIds.put(R.id.name_tv, 7);
        sViewsWithIds.put(R.id.school_tv, 8);
    }

    private long mDirtyFlags = -1L;

    public MeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus eight views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows MeBinding's parameter list, not slot order. Slot 5 becomes
        // captchaLayout, 4 passwordLayout, 8 the passwordText argument (stored as switchText), 3
        // phoneLayout, 1 clearIcon, 6 avatarImage, 2 cardLayout and 7 captchaText. So the name
        // text ends up in captchaText and the school text in switchText.
        super(bindingComponent, root, 0, null, (LinearLayout) bindings[5], null, null,
                (LinearLayout) bindings[4], (AppCompatTextView) bindings[8], (LinearLayout) bindings[3],
                (StateImageView) bindings[1], null, (ShapeableImageView) bindings[6],
                (ConstraintLayout) bindings[2], (AppCompatTextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Only the five listener targets have their tags cleared.
        this.clearIcon.setTag(null);
        this.cardLayout.setTag(null);
        this.phoneLayout.setTag(null);
        this.passwordLayout.setTag(null);
        this.captchaLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 stands for all bindings and falls within executeBindings' mask 0x3. The first
            // pass therefore attaches the listener even if none was set, in which case it attaches
            // null.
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
        // Any other id is rejected with false.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // 0x1 is the listener bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock, so a set that arrives mid-pass schedules another
            // pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener listener = clickListener;
        // 0x3 means the listener bit or the all bit, and this block is the only work done. A null
        // listener clears click handling on all five views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.clearIcon.setOnClickListener(listener);
            this.cardLayout.setOnClickListener(listener);
            this.phoneLayout.setOnClickListener(listener);
            this.passwordLayout.setOnClickListener(listener);
            this.captchaLayout.setOnClickListener(listener);
        }
    }
}
