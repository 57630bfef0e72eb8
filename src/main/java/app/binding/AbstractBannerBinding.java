/*
 * Base class for a banner binding that exposes a ViewPager2 for paged content, a circle indicator
 * and a page text view, each taken straight from the constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renbedex.widget.CircleIndicator;

public abstract class AbstractBannerBinding extends ViewDataBinding {
    public final CircleIndicator indicator;
    public final AppCompatTextView pageText;
    public final ViewPager2 pager;

    protected AbstractBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleIndicator indicator, AppCompatTextView pageText, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.pageText = pageText;
        this.pager = pager;
    }
}
