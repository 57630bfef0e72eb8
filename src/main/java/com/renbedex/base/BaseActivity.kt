/*
 * Sets up a screen as a data-bound activity with an optional view model. onCreate removes the
 * window title, may apply night mode, inflates getLayoutId into binding, sets the page title, gets
 * the view model, then calls initView and initData in that order. Subclasses supply the layout and
 * may override the title, view model class, style and init hooks. getResources pins the font scale
 * to 1.
 */
package com.renbedex.base

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.util.NightModeUtils
import com.zenvaro.renbedex.R

abstract class BaseActivity<D : ViewDataBinding, V : BaseViewModel> : AppCompatActivity() {

    protected lateinit var binding: D

    protected lateinit var viewModel: V

    private fun findTitleView(id: Int): AppCompatTextView? {
        return binding.root.findViewById(id)
    }

    /**
     * Null or empty text is ignored, as is a layout without a title_tv view; binding must already
     * be set, so this works only from onCreate's call onward.
     */
    open fun setTitleText(sequence: CharSequence?) {
        if (!TextUtils.isEmpty(sequence)) {
            val titleView: AppCompatTextView = findTitleView(R.id.title_tv) ?: return
            titleView.text = sequence
        }
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.getConfiguration()
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // Example: a user font scale of 1.3 on density 3 would give scaledDensity 3.9; forcing the
        // scale to 1 makes it 3, so sp sizes equal dp sizes.
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                val context = createConfigurationContext(configuration)
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale
                return context.resources
            } else {
                resources.updateConfiguration(configuration, displayMetrics)
            }
        }
        return resources
    }

    open fun isWhiteStyle(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        if (isWhiteStyle()) {
            NightModeUtils.applyNightMode(this)
        }
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
        setTitleText(getPageTitle())
        val viewModelClass = getViewModelClass()
        // With a null class the lateinit viewModel stays unset, and reading it throws.
        if (viewModelClass != null) {
            viewModel = ViewModelProvider(this).get(viewModelClass)
        }
        initView()
        initData()
    }

    abstract fun getLayoutId(): Int

    open fun getPageTitle(): String? = null

    open fun getViewModelClass(): Class<V>? {
        return null
    }

    open fun initView() {

    }

    open fun initData() {

    }

    open fun titleBackClick(v: View?) {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // View models are cleared only when the activity truly ends, not when it is recreated for
        // a configuration change.
        if (!isChangingConfigurations) viewModelStore.clear()
    }

}
