// Stand-in for the Android support library's ViewPager, which no registry reached here serves.
// It holds every page of its adapter and shows only the current one; a change of page is told to
// the listeners as a selection followed by a settled scroll.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.instantiateItem(this, i);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // Items are not clamped, so an out-of-range item shows no page, whereas the library clamps
        // to the first or last page.
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        showCurrentItem();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
            listener.onPageScrolled(item, 0, 0);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showCurrentItem();
    }

    private void showCurrentItem() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentItem ? VISIBLE : GONE);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
