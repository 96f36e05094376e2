/*
 * Makes BaseQuickAdapter create each item view through PrecompiledInflater, passing the parent's
 * context and not attaching the view to the parent.
 */
package com.braritor.quotes.common

import android.view.View
import android.view.ViewGroup
import app.view.x2c.inflate.PrecompiledInflater
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class BaseX2CQuickAdapter<T, K : BaseViewHolder>(layoutResId: Int) :
    BaseQuickAdapter<T, K>(layoutResId) {

    override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
        return PrecompiledInflater.inflate(parent?.context, layoutResId, parent, false)
    }

}
