/*
 * FragmentStatePagerAdapter over a fixed number of pages from the itemFragment lambda, with the
 * same optional looping mode as LazyViewPagerAdapterV1. It never looks up existing fragments;
 * every getItem call goes straight to the lambda.
 */
package com.braritor.litecommonlib.base

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.LifecycleOwner

@SuppressLint("WrongConstant")
class LazyViewPagerStateAdapterV1(
    private val size: Int,
    lifecycleOwner: LifecycleOwner,
    private val isLooper: Boolean?,
    private val itemFragment: (position: Int) -> Fragment
) : FragmentStatePagerAdapter(
    lifecycleOwner.getFragmentManager(),
    1
) {

    // Looping pagers expose a large virtual page count
    override fun getCount(): Int {
        return if (isLooper == true) 800 else size
    }

    override fun getItem(position: Int): Fragment {
        // Example: with size 4 and looping on, position 9 gives realPosition 1, and
        // itemFragment(1) supplies the page.
        var realPosition = position
        if (isLooper == true) {
            if (size > 1) {
                // 取余
                realPosition %= size
            }
        }
        return itemFragment(realPosition)
    }

    override fun saveState(): Parcelable? {
        return super.saveState()
    }

    companion object {
        private fun LifecycleOwner.getFragmentManager(): FragmentManager {
            return when (this) {
                is FragmentActivity -> supportFragmentManager
                is Fragment -> childFragmentManager
                else -> (this as Fragment).childFragmentManager
            }
        }
    }

}
