/*
 * Connects a LoadingViewHolder to the container, progress bar and text views inside the loading
 * row. The constructor finds each view by id in the source view and fails if one is missing or has
 * the wrong type. unbind clears the three fields and may run only once; a second call throws
 * because target is already null.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoadMoreRecyclerViewAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private LoadMoreRecyclerViewAdapter.LoadingViewHolder target;

  public LoadMoreRecyclerViewAdapter$LoadingViewHolder_ViewBinding(
      LoadMoreRecyclerViewAdapter.LoadingViewHolder target, View source) {
    this.target = target;

    target.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mContainerLoading'", LinearLayout.class);
    target.mPgbLoading = Utils.findRequiredViewAsType(source, R.id.load_progress, "field 'mPgbLoading'", ProgressBar.class);
    target.mTxtLoading = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'mTxtLoading'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadMoreRecyclerViewAdapter.LoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerLoading = null;
    target.mPgbLoading = null;
    target.mTxtLoading = null;
  }
}
