/*
 * Connects each @BindView field of BibleActivity to its view in the given source view when
 * constructed, and sets those fields back to null on unbind. Each lookup is required, so a layout
 * without one of these ids, or with a view of another type, fails at binding time rather than
 * later.
 */
package br.com.velrerix.activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.comunfilhosdorei.R;

import butterknife.internal.Utils;

public class BibleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbind has run; the check in unbind uses this to reject a second call.
   */
  private BibleActivity target;

  public BibleActivity_ViewBinding(BibleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imgRight, "field 'imgRight'", ImageView.class);
    target.imgNight = Utils.findRequiredViewAsType(source, R.id.imgNight, "field 'imgNight'", ImageView.class);
    target.imgDay = Utils.findRequiredViewAsType(source, R.id.imgDay, "field 'imgDay'", ImageView.class);
    target.btnTypeBible = Utils.findRequiredViewAsType(source, R.id.btnTypeBible, "field 'btnTypeBible'", Button.class);
    target.btnBookBible = Utils.findRequiredViewAsType(source, R.id.btnBookBible, "field 'btnBookBible'", Button.class);
    target.btnCapBible = Utils.findRequiredViewAsType(source, R.id.btnCapBible, "field 'btnCapBible'", Button.class);
    target.lnLoading = Utils.findRequiredViewAsType(source, R.id.lnLoading, "field 'lnLoading'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", CoordinatorLayout.class);
    target.listVerse = Utils.findRequiredViewAsType(source, R.id.listVerse, "field 'listVerse'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a repeated unbind throws.
    // The parent's unbind runs last, after this class's own fields are cleared.
    BibleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgRight = null;
    target.imgNight = null;
    target.imgDay = null;
    target.btnTypeBible = null;
    target.btnBookBible = null;
    target.btnCapBible = null;
    target.lnLoading = null;
    target.layout = null;
    target.listVerse = null;

    super.unbind();
  }
}
