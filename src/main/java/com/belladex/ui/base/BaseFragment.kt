package com.belladex.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * A screen built on a data-binding layout: inflates getLayoutId(), binds the view model to
 * getBindingVariable(), then runs setupUI() in onViewCreated (still early enough to register
 * activity-result launchers). setupObserver() runs in the first onViewCreated only: the screens'
 * observers have the fragment as owner, so they last as long as it. The binding is dropped with
 * the view.
 */
abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel<*>> : Fragment() {
    var viewDataBinding: T? = null
        private set
    private var observersSet = false

    abstract fun getBindingVariable(): Int
    abstract fun getLayoutId(): Int
    abstract val viewModel: V
    abstract fun setupUI()
    abstract fun setupObserver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return viewDataBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding!!.setVariable(getBindingVariable(), viewModel)
        viewDataBinding!!.executePendingBindings()
        setupUI()
        if (!observersSet) setupObserver()
        observersSet = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDataBinding = null
    }
}
