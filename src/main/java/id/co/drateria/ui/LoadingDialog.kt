/*
 * A dialog with a transparent window background and the layout_dialog content. Its show(Boolean,
 * Boolean) both shows and dismisses the dialog and resets cancelability on every call.
 */
package id.co.drateria.ui

import android.app.Dialog
import android.content.Context

import id.co.drateria.R

class LoadingDialog(context: Context) : Dialog(context) {

	init {
		window?.setBackgroundDrawableResource(android.R.color.transparent)
		setContentView(R.layout.layout_dialog)
	}

	fun show(isShown : Boolean, isCancelable : Boolean = false ) {
		this.setCancelable(isCancelable)
		if (isShown) {
			super.show()
		} else {
			super.dismiss()
		}
	}
	/**
	 * Routing through show(true) makes a plain show() non-cancelable every time.
	 */
	override fun show() {
		this.show(true)
	}
}
