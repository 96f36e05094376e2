/*
 * A mutable list of SycnOptionalGroupSizeItem entries; removeAt only calls ArrayList's version.
 */
package com.braritor.quotes.optional.model

class SycnOptionalGroupSize : ArrayList<SycnOptionalGroupSizeItem>() {
    override fun removeAt(index: Int): SycnOptionalGroupSizeItem = super.removeAt(index)
}
