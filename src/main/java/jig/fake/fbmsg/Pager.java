package jig.fake.fbmsg;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Gives the editor's pages: the User, Messages and Image tabs, one for each tab of the strip.
 */
public class Pager extends FragmentStatePagerAdapter {
	int tabCount;

	public Pager(FragmentManager fm, int tabCount) {
		super(fm);
		this.tabCount = tabCount;
	}

	@Override
	public Fragment getItem(int position) {
		// Only positions 0 to 2 have a page and any other gives null, so tabCount must not exceed
		// 3.
		switch (position) {
		case 0:
			return new Tab1();
		case 1:
			return new Tab2();
		case 2:
			return new Tab3();
		default:
			return null;
		}
	}

	@Override
	public int getCount() {
		return tabCount;
	}
}
