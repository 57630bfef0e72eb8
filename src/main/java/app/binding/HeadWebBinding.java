/*
 * Binds a header-and-web-view layout and colours the header from the dark variable. setDark, or
 * setVariable with BR.dark, stores the value, marks a dirty bit and asks for a rebind;
 * invalidateAll marks another bit. executeBindings then reads and clears the flags under the lock
 * and, when either bit is set, picks four colour resources from dark and applies them to the
 * header's background, title and left image.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.renbedex.R;
import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateHeadLayout;

public class HeadWebBinding extends AbstractHeadWebBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
    }

    /**
     * Bit 0x1 means dark changed and 0x2 means invalidateAll ran; the initial -1 sets every bit
     * until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    public HeadWebBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HeadWebBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (StateHeadLayout) bindings[0]
            , (JDWebView) bindings[1]
            );
        this.headLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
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
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setDark arriving during the pass sets a
        // fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean dark = this.dark;
        int headBackgroundColor = 0;
        int titleTextColor = 0;
        int leftImageColor = 0;
        int leftImagePressColor = 0;

        // Either bit triggers the colour work. For example, setDark(true) leaves 0x1, 0x1 & 0x3 is
        // nonzero, and the header gets a white background with a black title; a null dark unboxes
        // to false and gives the colorPrimary header with white title and icons.
        if ((dirtyFlags & 0x3L) != 0) {
                // read ViewDataBinding.safeUnbox(dark)
                boolean androidxDatabindingViewDataBindingSafeUnboxDark = ViewDataBinding.safeUnbox(dark);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxDark) {
                        dirtyFlags |= 0x8L | 0x20L | 0x80L | 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L | 0x10L | 0x40L | 0x100L;
                }
            }
            // dark: white header with dark title and icons; otherwise primary header with white title and icons
            leftImagePressColor = getColorFromResource(headLayout, androidxDatabindingViewDataBindingSafeUnboxDark ? R.color.textBlackLow : R.color.whitePress);
            titleTextColor = androidxDatabindingViewDataBindingSafeUnboxDark ? getColorFromResource(headLayout, R.color.black) : getColorFromResource(headLayout, R.color.white);
            leftImageColor = androidxDatabindingViewDataBindingSafeUnboxDark ? getColorFromResource(headLayout, R.color.textBlackMiddle) : getColorFromResource(headLayout, R.color.white);
            headBackgroundColor = getColorFromResource(headLayout, androidxDatabindingViewDataBindingSafeUnboxDark ? R.color.white : R.color.colorPrimary);
        }
        // This is the same mask as above, so the setters run only in a pass where the colours were
        // just computed and never apply the zero defaults.
        if ((dirtyFlags & 0x3L) != 0) {
            headLayout.setHeadBackgroundColor(headBackgroundColor);
            headLayout.setTitleTextColor(titleTextColor);
            StateHeadLayout.setLeftImageColors(headLayout, leftImageColor, leftImagePressColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the dark variable is accepted; any other id returns false, so the caller knows it
        // was not handled.
        if (com.zenvaro.renbedex.BR.dark == variableId) {
            setDark((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
        public void setDark(java.lang.Boolean Dark) {
            this.dark = Dark;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.zenvaro.renbedex.BR.dark);
        super.requestRebind();
    }
}
