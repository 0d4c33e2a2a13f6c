// A small working replacement for the Android SimpleTooltip library
// (io.github.douglasjunior.androidSimpleTooltip), which no registry here serves.
// It holds only what the app calls: a Builder that makes a PopupWindow showing
// the text next to its anchor view.
package io.github.douglasjunior.androidSimpleTooltip

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

class SimpleTooltip private constructor(builder: Builder) {

    private val anchorView: View? = builder.anchorView
    private val gravity: Int = builder.gravity
    private val popupWindow: PopupWindow

    init {
        val textView = TextView(builder.context)
        textView.text = builder.text
        textView.setTextColor(Color.BLACK)
        textView.setBackgroundColor(builder.backgroundColor)
        textView.setPadding(24, 16, 24, 16)
        popupWindow = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        if (builder.animated) {
            popupWindow.animationStyle = android.R.style.Animation_Dialog
        }
        textView.setOnClickListener { dismiss() }
    }

    fun show() {
        val anchor = anchorView ?: return
        anchor.post {
            if (gravity == Gravity.TOP) {
                popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                popupWindow.showAsDropDown(anchor, 0, -(anchor.height + popupWindow.contentView.measuredHeight))
            } else {
                popupWindow.showAsDropDown(anchor)
            }
        }
    }

    private fun dismiss() {
        popupWindow.dismiss()
    }

    class Builder(internal val context: Context) {
        internal var anchorView: View? = null
        internal var backgroundColor: Int = Color.WHITE
        internal var text: CharSequence = ""
        internal var gravity: Int = Gravity.BOTTOM
        internal var animated: Boolean = false
        /**
         * Stored but never read here, so no overlay is drawn. In the library this option sets
         * whether a transparent overlay covers the screen behind the tooltip.
         */
        internal var transparentOverlay: Boolean = true

        fun anchorView(anchorView: View): Builder {
            this.anchorView = anchorView
            return this
        }

        fun backgroundColor(backgroundColor: Int): Builder {
            this.backgroundColor = backgroundColor
            return this
        }

        fun text(text: CharSequence): Builder {
            this.text = text
            return this
        }

        fun gravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun animated(animated: Boolean): Builder {
            this.animated = animated
            return this
        }

        fun transparentOverlay(transparentOverlay: Boolean): Builder {
            this.transparentOverlay = transparentOverlay
            return this
        }

        fun build(): SimpleTooltip = SimpleTooltip(this)
    }
}
