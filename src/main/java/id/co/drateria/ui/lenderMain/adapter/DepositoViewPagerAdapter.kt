/*
 * Supplies two ViewPager2 pages. Position 0 creates a new LenderPeluangDepositoFragment and
 * position 1 a new LenderPendanaanDepositoFragment.
 */
package id.co.drateria.ui.lenderMain.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import id.co.drateria.ui.lenderMain.bpr.LenderPeluangDepositoFragment
import id.co.drateria.ui.lenderMain.bpr.LenderPendanaanDepositoFragment

class DepositoViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity){

    override fun createFragment(position: Int): Fragment {
        // The else branch yields an empty Fragment, which is reached only if a position beyond the
        // count of two is requested.
        return when(position){
            0 -> LenderPeluangDepositoFragment()
            1 -> LenderPendanaanDepositoFragment()
            else -> Fragment()
        }
    }

    override fun getItemCount(): Int {
        return 2
    }
}
