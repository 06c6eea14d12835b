/*
 * Binds the preaches list, the root view used for snackbars and the toolbar of
 * HomePreachesFragment by id, and throws if any of them is missing or of another type. unbind
 * clears these fields again, after which the fragment's null checks on mRcvPreaching and mRootView
 * see the view as gone, and a second unbind throws IllegalStateException.
 */
package br.com.velrerix.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomePreachesFragment_ViewBinding implements Unbinder
{

    private HomePreachesFragment target;

    public HomePreachesFragment_ViewBinding(HomePreachesFragment target, View source)
    {
        this.target         = target;
        target.mRcvPreaching  = Utils.findRequiredViewAsType(source, R.id.preaches_rcv_preaching, "field 'mRcvPreaching'", PowerfulRecyclerView.class);
        target.mRootView    = Utils.findRequiredView(source, R.id.preaches_root_view, "field 'mRootView'");
        target.mToolbar     = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind()
    {
        HomePreachesFragment target = this.target;

        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before the fields, which is how a repeated unbind is detected.
        this.target         = null;
        target.mRcvPreaching  = null;
        target.mRootView    = null;
        target.mToolbar     = null;
    }

}
