/*
 * Connects JobsActivity's search field, city field, distance spinner, root and content layouts to
 * its fields. It routes two clicks: the publish text to openPublish and the search image to
 * search. unbind undoes each step and then defers to the base binding.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the search fields, the layouts the résumé fragment moves, and the search and publish
 * clicks.
 */
public class JobsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private JobsActivity target;
    private View viewSearch;
    private View viewPublish;

    public JobsActivity_ViewBinding(final JobsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.jobs_edt_search, "field 'searchEdit'", EditText.class);
        target.cityEdit = Utils.findRequiredViewAsType(source, R.id.jobs_edt_city, "field 'cityEdit'", EditText.class);
        target.distanceSpinner = Utils.findRequiredViewAsType(source, R.id.jobs_spn_distance, "field 'distanceSpinner'", Spinner.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.jobs_layout_root, "field 'rootLayout'", ViewGroup.class);
        target.contentView = Utils.findRequiredView(source, R.id.jobs_layout_content, "field 'contentView'");
        // The publish text is both the bottomView field and a click source, so it is also kept in
        // viewPublish for removing the listener later.
        viewPublish = Utils.findRequiredView(source, R.id.jobs_txt_publish, "field 'bottomView' and method 'openPublish'");
        target.bottomView = viewPublish;
        viewPublish.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openPublish();
            }
        });
        // The search image gets no field, only a click; search() then reads the city, distance and
        // query views bound above.
        viewSearch = Utils.findRequiredView(source, R.id.jobs_img_search, "method 'search'");
        viewSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        JobsActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEdit = null;
        target.cityEdit = null;
        target.distanceSpinner = null;
        target.rootLayout = null;
        target.contentView = null;
        target.bottomView = null;
        // Listeners are removed from the kept views so they stop referring to the activity whose
        // fields were just cleared.
        viewPublish.setOnClickListener(null);
        viewPublish = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;

        super.unbind();
    }
}
