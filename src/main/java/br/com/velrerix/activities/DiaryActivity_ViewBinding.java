/*
 * Generated ButterKnife binding that fills the five view fields DiaryActivity reads in setupViews
 * and loadEvents, and clears them again in unbind. Each lookup is required, so a layout without
 * one of the ids fails at binding time instead of leaving a null field.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

public class DiaryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DiaryActivity target;

    public DiaryActivity_ViewBinding(DiaryActivity target, View source) {
        super(target, source);

        this.target = target;

        // @BindView
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PowerfulRecyclerView.class);
        target.spinnerMonth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spinnerMonth, "field 'spinnerMonth'", Spinner.class);
        target.spinnerYear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spinnerYear, "field 'spinnerYear'", Spinner.class);
        target.txtDairyNow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtDairyNow, "field 'txtDairyNow'", TextView.class);
        // Bound as a plain View because it is only the anchor for the error Snackbar.
        target.mViewRoot = butterknife.internal.Utils.findRequiredView(source, R.id.diary_root_view, "field 'mViewRoot'");
    }

    @Override
    public void unbind() {
        DiaryActivity target = this.target;
        // unbind may run once per binding; a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.spinnerMonth = null;
        target.spinnerYear = null;
        target.txtDairyNow = null;
        target.mViewRoot = null;

        super.unbind();
    }
}
