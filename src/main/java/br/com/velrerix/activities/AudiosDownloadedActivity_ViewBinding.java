/*
 * Sets the activity's downloaded audio list field from the inflated layout, after the base binding
 * has looked up the optional toolbar, and clears that field before the base unbind clears the
 * toolbar.
 */
package br.com.velrerix.activities;

import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.internal.Utils;

/**
 * Binds only the downloaded audios list; unbind clears it and throws on a second call.
 */
public class AudiosDownloadedActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AudiosDownloadedActivity target;

    public AudiosDownloadedActivity_ViewBinding(AudiosDownloadedActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the view is missing or is not a PowerfulRecyclerView; the message names the
        // field.
        target.mRcvAudios = Utils.findRequiredViewAsType(source, R.id.audios_downloaded_rcv_audios, "field 'mRcvAudios'", PowerfulRecyclerView.class);
    }

    @Override
    public void unbind() {
        AudiosDownloadedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so the check above catches any repeated call.
        this.target = null;

        target.mRcvAudios = null;

        super.unbind();
    }
}
