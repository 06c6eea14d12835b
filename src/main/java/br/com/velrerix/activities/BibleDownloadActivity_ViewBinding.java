/*
 * Wires clicks on the imgDownloadBLivre view to BibleDownloadActivity.onDownloadBibleFreePressed
 * and removes that listener again on unbind.
 */
package br.com.velrerix.activities;

import android.view.View;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BibleDownloadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BibleDownloadActivity target;

  /**
   * Kept so unbind can detach the listener, whose doClick still refers to the activity through the
   * constructor's target.
   */
  private View downloadButton;

  public BibleDownloadActivity_ViewBinding(BibleDownloadActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgDownloadBLivre, "method 'onDownloadBibleFreePressed'");
    downloadButton = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a double tap shows
    // only one toast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadBibleFreePressed();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    downloadButton.setOnClickListener(null);
    downloadButton = null;

    super.unbind();
  }
}
