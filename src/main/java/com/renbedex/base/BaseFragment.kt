/*
 * Inflates the fragment layout once and keeps it in rootView, so a recreated fragment view gets
 * the same view, binding and state back rather than a rebuilt one. needsBinding carries the
 * outcome from onCreateView to onViewCreated. As a result, bindView, and through it the view model
 * lookup, initView and initData, runs only for a freshly inflated view.
 */
package com.renbedex.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

abstract class BaseFragment<D : ViewDataBinding, V : BaseViewModel> : Fragment() {

    protected lateinit var binding: D
    private var rootView: View? = null
    protected lateinit var hostContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostContext = requireActivity()
    }

    private var needsBinding = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null)
            needsBinding = true
        } else {
            needsBinding = false
        }
        // A cached view can still be attached to its previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        val parent = rootView?.parent
        if (parent is ViewGroup) {
            parent.removeView(rootView)
        }
        return rootView
    }

    abstract fun getLayoutId(): Int

    open fun getViewModelClass(): Class<V>? {
        return null
    }

    protected lateinit var viewModel: V

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (needsBinding) {
            bindView(view, savedInstanceState)
        }
    }

    private fun bindView(view: View, savedInstanceState: Bundle?) {
        // The !! fails if the layout is not a data binding layout.
        binding = DataBindingUtil.bind(view)!!
        binding.lifecycleOwner = this
        getViewModelClass()?.let { viewModel = ViewModelProvider(this).get(it) }
        initView()
        initData()
    }

    open fun initView() {
    }

    open fun initData() {

    }

}
