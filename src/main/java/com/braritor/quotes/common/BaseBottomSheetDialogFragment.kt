/*
 * Base for bottom-sheet dialogs, where each subclass supplies a layout, a fixed sheet height and a
 * setup hook. onCreateDialog builds a BottomSheetDialog with the custom theme, and onCreateView
 * inflates getLayoutId into rootView. onViewCreated then calls onSheetCreated, and onStart resizes
 * the sheet container and opens it expanded.
 */
package com.braritor.quotes.common

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import com.braritor.quotes.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BaseBottomSheetDialogFragment : DialogFragment() {

    /**
     * Null until onCreateView runs; onSheetCreated is called after inflation, so subclasses can
     * read it there.
     */
    var rootView: View? = null
        private set

    override fun getTheme(): Int {
        return R.style.sheet_dialog_anim_style
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    abstract fun getLayoutId(): Int

    abstract fun getSheetHeight(): Int

    abstract fun onSheetCreated(savedInstanceState: Bundle?)

    override fun onStart() {
        super.onStart()
        // The !! requires the dialog built by onCreateDialog. If the design_bottom_sheet container
        // is not found, the sheet keeps its default size.
        val d = dialog as BottomSheetDialog?
        val bottomSheet = d!!.delegate
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            // Height and peekHeight share one value before the state is set to STATE_EXPANDED.
            // With getSheetHeight() of 600 px, the sheet opens at 600 px at once.
            layoutParams.height = getSheetHeight()
            bottomSheet.layoutParams = layoutParams
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = getSheetHeight()
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onSheetCreated(savedInstanceState)
    }
}
