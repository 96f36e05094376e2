/*
 * Fixes how the fragment's binding is created: the final createBinding inflates the getLayoutId
 * layout through DataBindingX2C without attaching it and casts the result to VB, so subclasses
 * only supply the layout ID.
 */
package com.braritor.quotes.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingX2C
import androidx.databinding.ViewDataBinding
import com.braritor.litecommonlib.base.EthBaseFragment

/**
 * @Description : viewDataBinding
 */
abstract class BaseX2cFragment<VB : ViewDataBinding> : EthBaseFragment<VB>() {

    final override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        return DataBindingX2C.inflate(inflater, getLayoutId(), container, false) as VB
    }

    abstract fun getLayoutId(): Int
}
