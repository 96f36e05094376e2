/*
 * Shared base for navigation fragments, adding nothing to EthBaseFragment beyond fixing its
 * binding type to ViewDataBinding.
 */
package com.braritor.litemainmodule.navfragment

import androidx.databinding.ViewDataBinding

import com.braritor.litecommonlib.base.EthBaseFragment

abstract class BaseNavigationFragment : EthBaseFragment<ViewDataBinding>() {
}
