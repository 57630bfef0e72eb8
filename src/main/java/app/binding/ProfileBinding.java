/*
 * Base binding whose constructor receives fifteen views but keeps only seven as public fields,
 * plus a click listener slot for the subclass. emailText, idText, idViewLine, topViewLine,
 * viewLine, levelImage, nicknameImage and infoText are not stored. tagText is kept under the name
 * descText.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView avatarImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView levelText;

    /**
     * Filled from the tagText parameter, not from a parameter named descText.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView descText;

    @NonNull
    public final com.zenvaro.widget.StateHeadLayout headLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nicknameText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView phoneText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView signText;

    /**
     * Null until the subclass's setClickListener stores a listener. getClickListener only reads
     * it.
     */
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Arguments are matched by position. For example, the fifteenth view argument, tagText,
     * becomes descText, and the first, emailText, is discarded.
     */
    protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView emailText, com.google.android.material.imageview.ShapeableImageView avatarImage, com.zenvaro.widget.StateHeadLayout headLayout, androidx.appcompat.widget.AppCompatTextView idText, android.view.View idViewLine, android.view.View topViewLine, android.view.View viewLine, androidx.appcompat.widget.AppCompatImageView levelImage, androidx.appcompat.widget.AppCompatTextView levelText, androidx.appcompat.widget.AppCompatImageView nicknameImage, androidx.appcompat.widget.AppCompatTextView nicknameText, androidx.appcompat.widget.AppCompatTextView infoText, androidx.appcompat.widget.AppCompatTextView phoneText, androidx.appcompat.widget.AppCompatTextView signText, androidx.appcompat.widget.AppCompatTextView tagText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.levelText = levelText;
        this.descText = tagText;
        this.headLayout = headLayout;
        this.nicknameText = nicknameText;
        this.avatarImage = avatarImage;
        this.phoneText = phoneText;
        this.signText = signText;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

}
