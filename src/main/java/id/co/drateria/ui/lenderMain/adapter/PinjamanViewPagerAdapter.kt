/*
 * Supplies two ViewPager2 pages. Position 0 creates a new PeluangPendanaanFragment and position 1
 * a new LenderPendanaanFragment.
 */
package id.co.drateria.ui.lenderMain.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import id.co.drateria.ui.lenderMain.pendanaan.LenderPendanaanFragment
import id.co.drateria.ui.lenderMain.pinjaman.PeluangPendanaanFragment

class PinjamanViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        // The else branch yields an empty Fragment, which is reached only if a position beyond the
        // count of two is requested.
        return when(position){
            0 -> PeluangPendanaanFragment()
            1 -> LenderPendanaanFragment()
            else -> Fragment()
        }
    }

    override fun getItemCount(): Int {
        return 2
    }
}
