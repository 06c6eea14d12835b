/*
 * Presents the sub-menu of one institutional menu node as tabs over a pager, with one
 * HomePageFragment for each option. The node is restored in onCreate from the saved state or the
 * arguments and written back in onSaveInstanceState, and setupPager builds the pages once the view
 * exists. Each page fragment receives its own option node and decides for itself whether to show a
 * page or a further option list.
 */
package br.com.velrerix.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.adapters.PageInfoPagerAdapter;
import br.com.velrerix.components.CustomTabLayout;
import br.com.velrerix.components.NonSlidingViewPager;
import br.com.velrerix.models.institutionalpages.InstitutionalPageGroupMenu;

import butterknife.BindView;

/**
 * Fragment with tab navigation for institutional pages.
 */
public class HomePageGroupFragment extends BaseFragment
{

    @BindView(R.id.home_page_group_tbl_sub_menu) protected CustomTabLayout         mTblTabs;
    @BindView(R.id.home_page_group_vpg_pager) protected NonSlidingViewPager     mVpgPager;

    private InstitutionalPageGroupMenu pageMenu;
    private PageInfoPagerAdapter pagerAdapter;

    public static Fragment newInstance(InstitutionalPageGroupMenu pageGroupMenu)
    {
        Fragment            page    = new HomePageGroupFragment();
        Bundle              args    = new Bundle();

        args.putSerializable("EXTRA_PAGE_MENU", pageGroupMenu);
        page.setArguments(args);

        return page;
    }

    private void setupPager()
    {
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = new PageInfoPagerAdapter(getChildFragmentManager());
        mVpgPager.setAdapter(pagerAdapter);
        // The tabs are linked before any page is added; notifyDataSetChanged below makes the pager
        // and the linked tabs pick up the pages.
        mTblTabs.setupWithViewPager(mVpgPager);

        for (InstitutionalPageGroupMenu option : pageMenu.getSubMenu())
        {
            // The option's title becomes the tab label, and the option itself becomes the page
            // fragment's argument.
            pagerAdapter.addPage(new PageInfoPagerAdapter.PageInfo(option.getTitle(), HomePageFragment.newInstance(option)));
        }

        pagerAdapter.notifyDataSetChanged();
        // Up to two pages on each side of the current one keep their fragments and views, so
        // switching between nearby tabs does not reload their content.
        mVpgPager.setOffscreenPageLimit(2);
    }

    private void restoreMenu(Bundle savedInstanceState)
    {
        pageMenu = (InstitutionalPageGroupMenu) savedInstanceState.getSerializable("EXTRA_PAGE_MENU");
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        restoreMenu((savedInstanceState != null) ? savedInstanceState : getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_home_page_group);
    }

    @Override public void onSaveInstanceState(Bundle outState)
    {
        outState.putSerializable("EXTRA_PAGE_MENU", pageMenu);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        setupPager();
    }

}
