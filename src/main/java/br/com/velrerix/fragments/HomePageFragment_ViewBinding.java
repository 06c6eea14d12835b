/*
 * Binds the fields of HomePageFragment to the views of its inflated layout and sends clicks on the
 * back button to onBackPressed. The constructor looks up each id in the source view and assigns
 * the matching field; unbind nulls those fields and removes the click listener, so the fragment's
 * null checks then see the views as gone. A required lookup throws, naming the field, when the id
 * is missing from the layout or the view has another type.
 */
package br.com.velrerix.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.ScaleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomePageFragment_ViewBinding implements Unbinder
{

    private HomePageFragment target;

    /**
     * Kept apart from target.mFabBack so that unbind can still remove the click listener after
     * that field has been nulled.
     */
    private View viewFabBack;

    public HomePageFragment_ViewBinding(final HomePageFragment target, View source)
    {
        this.target = target;

        View view;
        target.mMainScroll  = Utils.findRequiredViewAsType(source, R.id.home_page_scv_main_content, "field 'mMainScroll'", ScrollView.class);
        target.mImgCover    = Utils.findRequiredViewAsType(source, R.id.home_page_img_cover, "field 'mImgCover'", ScaleImageView.class);
        target.mWvbContent  = Utils.findRequiredViewAsType(source, R.id.home_page_wbw_content, "field 'mWvbContent'", WebView.class);


        target.mViewLoading         = Utils.findRequiredView(source, R.id.load_layout, "field 'mViewLoading'");
        target.mViewError           = Utils.findRequiredView(source, R.id.base_error_view, "field 'mViewError'");
        target.mRcvMenuOptions      = Utils.findRequiredViewAsType(source, R.id.home_page_rcv_pages_option, "field 'mRcvMenuOptions'", RecyclerView.class);
        // One lookup serves both the field and the click binding, which is why its description
        // names both.
        view                        = Utils.findRequiredView(source, R.id.home_page_fab_back, "field 'mFabBack' and method 'onBackPressed'");
        target.mFabBack             = Utils.castView(view, R.id.home_page_fab_back, "field 'mFabBack'", FloatingActionButton.class);
        viewFabBack                 = view;

        // The debouncing listener drops a click that follows too closely on one already being
        // handled, so a quick double tap runs onBackPressed once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind()
    {
        HomePageFragment target = this.target;

        if (target == null)
        {
            // A second unbind fails loudly instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mMainScroll  = null;
        target.mImgCover    = null;
        target.mWvbContent  = null;

        target.mViewLoading     = null;
        target.mViewError       = null;
        target.mRcvMenuOptions  = null;
        target.mFabBack         = null;


        viewFabBack.setOnClickListener(null);
        viewFabBack = null;
    }

}
