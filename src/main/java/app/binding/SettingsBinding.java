/*
 * Abstract binding for a settings layout that exposes a cache size text, a header layout and two
 * ShSwitchView switches to callers as public final fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.ShSwitchView;
import com.zenvaro.widget.StateHeadLayout;

public abstract class SettingsBinding extends ViewDataBinding {

    public final AppCompatTextView cacheSizeText;
    public final StateHeadLayout headLayout;
    public final ShSwitchView newCoreSwitch;
    public final ShSwitchView playSwitch;

    /**
     * Takes fourteen views in a fixed order; a subclass casting from a mapped array must match
     * this order exactly, because most parameters share the AppCompatTextView type and a swap
     * would still compile.
     */
    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount,
                              AppCompatTextView aboutText, AppCompatTextView accountCloseTv,
                              AppCompatTextView adviceTv, AppCompatImageView cacheIv, AppCompatTextView cacheSizeText,
                              AppCompatTextView cacheTv, StateHeadLayout headLayout, AppCompatTextView logOutTv,
                              ShSwitchView newCoreSwitch, AppCompatTextView newCoreTv, ShSwitchView playSwitch,
                              AppCompatTextView playTv, AppCompatTextView privacyTv, AppCompatTextView useAgreementTv) {
        super(bindingComponent, root, localFieldCount);

        this.cacheSizeText = cacheSizeText;
        this.headLayout = headLayout;
        this.newCoreSwitch = newCoreSwitch;
        this.playSwitch = playSwitch;
    }
}
