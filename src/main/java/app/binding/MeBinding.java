/*
 * Base binding that keeps eight of the twelve views handed to its constructor as public fields and
 * holds one click listener for a subclass to set. The constructor drops agreementIcon,
 * authCardLayout, authText and statusBar, and stores passwordText under the field switchText.
 * getClickListener returns whatever the subclass's setClickListener last stored.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class MeBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView avatarImage;

    @NonNull
    public final com.zenvaro.widget.StateImageView clearIcon;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView captchaText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView switchText;

    @NonNull
    public final LinearLayout phoneLayout;

    @NonNull
    public final LinearLayout passwordLayout;

    @NonNull
    public final LinearLayout captchaLayout;

    /**
     * Protected so that the subclass's setClickListener can write it. It stays null until set.
     */
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Arguments are matched by position, not by field order. For example, the ninth view argument
     * is statusBar, which is not kept.
     */
    protected MeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView agreementIcon, LinearLayout captchaLayout, androidx.cardview.widget.CardView authCardLayout, androidx.appcompat.widget.AppCompatTextView authText, LinearLayout passwordLayout, androidx.appcompat.widget.AppCompatTextView passwordText, LinearLayout phoneLayout, com.zenvaro.widget.StateImageView clearIcon, com.renbedex.widget.StatusBarView statusBar, com.google.android.material.imageview.ShapeableImageView avatarImage, androidx.constraintlayout.widget.ConstraintLayout cardLayout, androidx.appcompat.widget.AppCompatTextView captchaText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneLayout = phoneLayout;
        this.passwordLayout = passwordLayout;
        this.captchaLayout = captchaLayout;
        this.switchText = passwordText;
        this.cardLayout = cardLayout;
        this.avatarImage = avatarImage;
        this.clearIcon = clearIcon;
        this.captchaText = captchaText;
    }

    /**
     * Subclasses store the listener in clickListener, and getClickListener reads it back.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

}
