/*
 * Base class for the about screen's binding that holds the views other code reaches: the header
 * layout, the notice image and the version message text.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateHeadLayout;

public abstract class AbstractAboutHeadBinding extends ViewDataBinding {
    public final StateHeadLayout headLayout;
    public final AppCompatImageView noticeImage;
    public final AppCompatTextView versionMsgText;

    /**
     * Receives eight views from the subclass but keeps only three; the about text, icon, line
     * view, version layout and version text are stored in no field.
     */
    protected AbstractAboutHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView aboutMsgText, StateHeadLayout headLayout, AppCompatImageView iconImage,
            View lineText, AppCompatImageView noticeImage, RelativeLayout versionMsgLayout,
            AppCompatTextView versionMsgText, AppCompatTextView versionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headLayout = headLayout;
        this.noticeImage = noticeImage;
        this.versionMsgText = versionMsgText;
    }
}
