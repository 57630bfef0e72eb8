/*
 * Abstract binding that exposes a ViewPager2 and a bottom navigation bar as fields, set once by
 * the constructor from views that MainBindingImpl maps out of the layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainBinding extends ViewDataBinding {

    @NonNull
    public final com.ashokvarma.bottomnavigation.BottomNavigationBar bottomNavigationBar;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount, com.ashokvarma.bottomnavigation.BottomNavigationBar bottomNavigationBar, androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigationBar = bottomNavigationBar;
        this.viewPager = viewPager;
    }

}
