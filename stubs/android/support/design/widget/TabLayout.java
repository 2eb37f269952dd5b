// Stand-in for the Android design library's TabLayout, which no registry reached here serves:
// a strip of text tabs, the selected one drawn in full and the others faded, that a tap selects.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {
    public static final int GRAVITY_FILL = 0;

    private OnTabSelectedListener listener;
    private Tab selectedTab;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.position = getChildCount();
        addView(tab.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (selectedTab == null) {
            tab.select();
        } else {
            tab.view.setAlpha(0.6f);
        }
    }

    /**
     * Each tab's view is a direct child in this stub, so the child count is the tab count and
     * getChildAt(position) is that tab; the design library's TabLayout keeps its tabs inside one
     * inner strip instead.
     */
    public int getTabCount() {
        return getChildCount();
    }

    public void setTabGravity(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).weight = gravity == GRAVITY_FILL ? 1 : 0;
        }
        requestLayout();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        private final TextView view = new TextView(getContext());
        private int position;

        Tab() {
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setPadding(24, 24, 24, 24);
            view.setTag(this);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        void select() {
            Tab previous = selectedTab;
            selectedTab = this;
            if (previous != null) {
                previous.view.setAlpha(0.6f);
            }
            view.setAlpha(1f);
            if (listener == null) {
                return;
            }
            if (previous == this) {
                listener.onTabReselected(this);
            } else {
                if (previous != null) {
                    listener.onTabUnselected(previous);
                }
                listener.onTabSelected(this);
            }
        }
    }

    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        /**
         * Scroll offsets are ignored in this stub; the design library's listener uses them to
         * slide the tab indicator.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            ((Tab) tabLayout.getChildAt(position).getTag()).select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
