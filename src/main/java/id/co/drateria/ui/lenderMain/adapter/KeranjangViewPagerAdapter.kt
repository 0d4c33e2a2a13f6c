/*
 * Supplies two ViewPager2 pages from a fresh instance per createFragment call: a
 * LenderKeranjangDetailFragment at position 0 and a LenderKeranjangInvoiceFragment at position 1.
 */
package id.co.drateria.ui.lenderMain.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import id.co.drateria.ui.lenderMain.keranjang.LenderKeranjangDetailFragment
import id.co.drateria.ui.lenderMain.keranjang.LenderKeranjangInvoiceFragment

class KeranjangViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity){
    var viewPager: ViewPager? = null

    /**
     * Despite its name this is an ordinary member function, not a constructor. viewPager stays
     * null until it is called explicitly.
     */
    fun KeranjangViewPagerAdapter(fm: FragmentManager, viewPager: ViewPager){
        this.viewPager = viewPager

    }

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 or 1 gets an empty Fragment.
        return when(position){
            0 -> LenderKeranjangDetailFragment()
            1 -> LenderKeranjangInvoiceFragment()
            else -> Fragment()
        }
    }

    override fun getItemCount(): Int {
        return 2
    }
}
