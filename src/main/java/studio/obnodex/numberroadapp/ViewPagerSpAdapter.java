/*
 * Gives a ViewPager2 two RoadListSpFragment pages, each built from its position (0 or 1) and the
 * stored type. T539RoadSpActivity creates it with type 0.
 */
package studio.obnodex.numberroadapp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ViewPagerSpAdapter extends FragmentStateAdapter {
    /**
     * Two pages, one for each tab title that T539RoadSpActivity sets.
     */
    private int CARD_ITEM_SIZE = 2;
    private int ltype = 0;
    public ViewPagerSpAdapter(FragmentActivity fa, int type) {

        super(fa);
        ltype = type;
    }

    @Override
    public Fragment createFragment(int position) {
        return RoadListSpFragment.newInstance(position, ltype);
    }

    @Override
    public int getItemCount() {
        return CARD_ITEM_SIZE;
    }

}
