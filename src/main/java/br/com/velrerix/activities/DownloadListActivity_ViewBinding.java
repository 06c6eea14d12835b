/*
 * Binds DownloadListActivity's downloads list on top of the base activity binding, and clears that
 * field again on unbind.
 */
package br.com.velrerix.activities;

import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.internal.Utils;

public class DownloadListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DownloadListActivity target;

    public DownloadListActivity_ViewBinding(DownloadListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails at once if the layout lacks this id or the view is not a PowerfulRecyclerView, so
        // the activity never holds a missing list.
        target.mRcvDownloads = Utils.findRequiredViewAsType(source, R.id.download_list_rcv_downloads, "field 'mRcvDownloads'", PowerfulRecyclerView.class);
    }

    @Override
    public void unbind() {
        DownloadListActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcvDownloads = null;

        super.unbind();
    }
}
