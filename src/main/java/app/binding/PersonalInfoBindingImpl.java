/*
 * Binds a profile layout of fifteen mapped views and one variable, a click listener, which it
 * attaches to nicknameText and phoneText. Setting the listener sets dirty bit 0x1 and requests a
 * rebind, and invalidateAll sets bit 0x2. executeBindings copies and clears the flags under the
 * lock, then reattaches the listener when either bit is set. No observable fields are tracked, so
 * onFieldChange returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.renbedex.BR;
import com.zenvaro.renbedex.R;
import com.zenvaro.widget.StateHeadLayout;

public class PersonalInfoBindingImpl extends ProfileBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 3 to 14; slots 0 to 2 are not listed here and come from the layout's own
        // binding tags.
        sViewsWithIds.put(R.id.line_v, 3);
        sViewsWithIds.put(R.id.head_tv, 4);
        sViewsWithIds.put(R.id.head_icon_img, 5);
        sViewsWithIds.put(R.id.name_img, 6);
        sViewsWithIds.put(R.id.user_name_tv, 7);
        sViewsWithIds.put(R.id.line2_v, 8);
        sViewsWithIds.put(R.id.region_tv, 9);
        sViewsWithIds.put(R.id.user_region_tv, 10);
        sViewsWithIds.put(R.id.grade_tv, 11);
        sViewsWithIds.put(R.id.user_grade_tv, 12);
        sViewsWithIds.put(R.id.line1_v, 13);
        sViewsWithIds.put(R.id.password_img, 14);
    }

    private long mDirtyFlags = -1L;

    public PersonalInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fifteen slots, indices 0 to 14, matching the highest slot in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15
                , sIncludes, sViewsWithIds));
    }
    private PersonalInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[11]
            , (ShapeableImageView) bindings[5]
            , (StateHeadLayout) bindings[0]
            , (AppCompatTextView) bindings[4]
            , (View) bindings[13]
            , (View) bindings[8]
            , (View) bindings[3]
            , (AppCompatImageView) bindings[6]
            , (AppCompatTextView) bindings[12]
            , (AppCompatImageView) bindings[14]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[10]
            );
        this.headLayout.setTag(null);
        this.nicknameText.setTag(null);
        this.phoneText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written outside the lock and only the dirty bit is guarded; executeBindings
        // later copies the field into a local.
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the click-listener id and returns false for any other id, which tells the
        // caller the variable does not belong to this layout.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during binding sets a
            // fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final android.view.View.OnClickListener clickListener = this.clickListener;

        // Mask 0x3 covers both the listener bit and the invalidate-all bit, so a full invalidation
        // also reattaches the current listener; a null listener clears any earlier one.
        if ((dirtyFlags & 0x3L) != 0) {
            this.nicknameText.setOnClickListener(clickListener);
            this.phoneText.setOnClickListener(clickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): all bindings
    flag mapping end*/
}
