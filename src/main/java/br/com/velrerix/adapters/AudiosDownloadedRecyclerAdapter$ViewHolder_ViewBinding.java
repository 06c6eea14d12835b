/*
 * Binds the title, author and play/pause views of a downloaded-audio row into the holder's fields.
 * It clears them again on unbind.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AudiosDownloadedRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AudiosDownloadedRecyclerAdapter.ViewHolder target;

    public AudiosDownloadedRecyclerAdapter$ViewHolder_ViewBinding(
            AudiosDownloadedRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view id is absent from the row layout or has a
        // different type; the quoted field name is used in that error.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.item_audio_download_txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtAuthor = Utils
                .findRequiredViewAsType(source, R.id.item_audio_download_txt_author, "field 'mTxtAuthor'", TextView.class);
        target.mBtnPlayOrPause = Utils
                .findRequiredViewAsType(source, R.id.item_audio_download_btn_play_or_pause, "field 'mBtnPlayOrPause'", ImageView.class);
    }

    @Override
    public void unbind() {
        AudiosDownloadedRecyclerAdapter.ViewHolder target = this.target;
        // Unbinding works once: the first call nulls the target below, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtAuthor = null;
        target.mBtnPlayOrPause = null;
    }
}
