/*
 * Sets the same font, named by a string resource, on the text of every tab added through any of
 * the four addTab overloads. Each overload calls the parent first so the tab's view exists, then
 * applyTabFont finds that view by the tab's position and styles its text.
 */
package br.com.velrerix.components;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Assumes the first child is the strip that holds tab views in position order. Only TextViews
     * that are direct children of the tab view are styled; nested ones are not.
     */
    private void applyTabFont(Tab tab) {
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) slidingTabStrip.getChildAt(tab.getPosition());

        int tabChildCount = tabView.getChildCount();

        for (int i = 0; i < tabChildCount; i++) {
            View tabChildAt = tabView.getChildAt(i);
            if (tabChildAt instanceof TextView) {
                CalligraphyUtils.applyFontToTextView(
                        tabChildAt.getContext(),
                        (TextView) tabChildAt,
                        getContext().getString(R.string.tab_home_font_default)
                );
            }
        }
    }

    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);

        applyTabFont(tab);
    }

    @Override
    public void addTab(Tab tab, int position) {
        super.addTab(tab, position);

        applyTabFont(tab);
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);

        applyTabFont(tab);
    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {
        super.addTab(tab, setSelected);

        applyTabFont(tab);
    }
}
