/*
 * Declares one callback, onLoadMore, which takes no arguments and returns nothing.
 */
package id.co.drateria.ui.lenderMain.adapter

interface OnLoadMoreListener {
    fun onLoadMore()
}
