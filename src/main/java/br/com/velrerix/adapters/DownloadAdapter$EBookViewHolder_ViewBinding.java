/*
 * Looks up the download button, cover image, title and description views of a download row inside
 * the source view and stores them on the holder. unbind() nulls all four fields and drops the
 * holder. The lookup fails if any id is absent or of the wrong type, and a second unbind throws.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;

public class DownloadAdapter$EBookViewHolder_ViewBinding implements Unbinder {
  private DownloadAdapter.EBookViewHolder target;

  public DownloadAdapter$EBookViewHolder_ViewBinding(DownloadAdapter.EBookViewHolder target,
      View source) {
    this.target = target;

    target.btnDownload = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_download_btn_download, "field 'btnDownload'", ImageView.class);
    target.imgCoverPhoto = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_download_img_cover_photo, "field 'imgCoverPhoto'", ImageView.class);
    target.txtTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_download_txt_title, "field 'txtTitle'", TextView.class);
    target.txtDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_download_txt_description, "field 'txtDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadAdapter.EBookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDownload = null;
    target.imgCoverPhoto = null;
    target.txtTitle = null;
    target.txtDescription = null;
  }
}
