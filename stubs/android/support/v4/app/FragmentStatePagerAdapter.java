// Stand-in for the Android support library's FragmentStatePagerAdapter, which no registry reached
// here serves. Each page is the fragment getItem gives, added to the pager through the platform
// fragment manager.
package android.support.v4.app;

import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        // Commits at once; the library commits in finishUpdate.
        fragmentManager.beginTransaction().add(container.getId(), fragment).commit();
        return fragment;
    }

    public void notifyDataSetChanged() {
        // The pager makes every page once, when it is given this adapter, and the pages never
        // change, so there is nothing to redo.
    }
}
