/*
 * Gives a ViewPager2 three RoadListFragment pages, each built from its page position (0 to 2) and
 * the type passed to the constructor.
 */
package studio.obnodex.numberroadapp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

class ViewPagerAdapter extends FragmentStateAdapter {
    /**
     * The number of pages; positions 0, 1 and 2 are the only ones createFragment gets.
     */
    private int CARD_ITEM_SIZE = 3;
    private int ltype = 0;
    public ViewPagerAdapter(FragmentActivity fa, int type) {

        super(fa);
        ltype = type;
    }

    @Override
    public Fragment createFragment(int position) {
        return RoadListFragment.newInstance(position, ltype);
    }

    @Override
    public int getItemCount() {
        return CARD_ITEM_SIZE;
    }

}
