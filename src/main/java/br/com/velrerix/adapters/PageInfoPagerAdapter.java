/*
 * Holds an ordered list of titled fragment pages for a state-saving pager. addPage appends a page,
 * and getItem, getCount and getPageTitle read by index. addPage does not notify the pager, so
 * pages added after the pager reads the adapter are not announced.
 */
package br.com.velrerix.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class PageInfoPagerAdapter
    extends android.support.v4.app.FragmentStatePagerAdapter
{
    private final List<PageInfo> pages = new ArrayList<>();

    public PageInfoPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).fragment;
    }

    public void addPage(PageInfo page) {
        pages.add(page);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    /**
     * Pairs a tab title with the fragment shown for it. Both fields are public and are set here.
     */
    public static class PageInfo {
        public String title;
        public Fragment fragment;

        public PageInfo(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

}
