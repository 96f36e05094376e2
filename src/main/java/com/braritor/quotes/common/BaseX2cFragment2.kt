/*
 * Gives EthBaseFragment2, which also carries a view model type, the same binding setup as
 * BaseX2cFragment: the final inflateBinding inflates the getLayoutId layout through DataBindingX2C
 * without attaching it and casts the result to VB.
 */
package com.braritor.quotes.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingX2C
import androidx.databinding.ViewDataBinding
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.EthBaseViewModel

/**
 * @Description : viewDataBinding
 */
abstract class BaseX2cFragment2<VB : ViewDataBinding, VM : EthBaseViewModel>
    : EthBaseFragment2<VB, VM>() {

    final override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        return DataBindingX2C.inflate(inflater, getLayoutId(), container, false) as VB
    }


    abstract fun getLayoutId(): Int

}
