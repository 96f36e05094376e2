/*
 * Stages fragment changes on a FragmentManager and commits each at once with
 * commitNowAllowingStateLoss, so they apply synchronously even after state is saved. The child
 * variants pass childFragmentManager to the shared functions. Replacing keeps one shown fragment
 * per container by attaching or adding the tagged one and detaching the others rather than
 * removing them.
 */
package app.util

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * only detach visible fragment,if fragment not visible will return
 */
fun Fragment.detachChildFragment(@IdRes id: Int, tag: String) {
    detachFragment(childFragmentManager, id, tag)
}

fun detachFragment(fragmentManager: FragmentManager, @IdRes id: Int, tag: String) {
    fragmentManager.beginTransaction().run {
        val fragment = fragmentManager.findFragmentByTag(tag)
        // If the tagged fragment sits in another container or is missing, nothing is staged, but
        // the empty transaction is still committed.
        if (fragment?.id == id && fragment.isDetached.not()) {
            detach(fragment)
        }
        commitNowAllowingStateLoss()
    }
}

fun AppCompatActivity.removeFragment(fragment: Fragment?) {
    // This return leaves the whole function, so a null or already removing fragment starts no
    // transaction.
    fragment?.apply { if (isRemoving) return }?.let {
        supportFragmentManager.beginTransaction().run {
            remove(it)
            commitNowAllowingStateLoss()
        }
    }
}

fun Fragment.replaceChildFragment(@IdRes id: Int, fragment: Fragment, tag: String) {
    replaceFragment(childFragmentManager, id, fragment, tag)
}

fun replaceFragment(fragmentManager: FragmentManager, @IdRes id: Int, fragment: Fragment, tag: String) {
    fragmentManager.beginTransaction().run {
        // An existing fragment under the tag wins and the passed fragment is ignored; the elvis
        // branch runs only when the lookup returns null.
        fragmentManager.findFragmentByTag(tag)?.apply {
            if (isDetached) {
                attach(this)
            }
        }?:
        /**
         * no fragment with this tag yet: add the new one to the container
         */
        run {
            add(id, fragment, tag)
        }
        /**
         * detach the other fragments in the same container
         */
        fragmentManager.fragments.forEach {
            if (it.id == id && it.tag != tag && it.isDetached.not()) {
                detach(it)
            }
        }
        commitNowAllowingStateLoss()
    }
}
