// Stand-in for the SuperBottomSheet library's SuperBottomSheetFragment (no registry serves it): a
// Material bottom sheet dialog whose corner radius, peek height and colours come from the overridable
// getters.
package com.andrefrsousa.superbottomsheet

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class SuperBottomSheetFragment : BottomSheetDialogFragment() {

    open fun getCornerRadius(): Float = 0f

    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    open fun getPeekHeight(): Int = BottomSheetBehavior.PEEK_HEIGHT_AUTO

    open fun getBackgroundColor(): Int = Color.WHITE

    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog
        dialog.window?.statusBarColor = getStatusBarColor()
        val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.background = GradientDrawable().apply {
            setColor(getBackgroundColor())
            val radius = getCornerRadius()
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
        BottomSheetBehavior.from<View>(sheet).peekHeight = getPeekHeight()
    }
}
