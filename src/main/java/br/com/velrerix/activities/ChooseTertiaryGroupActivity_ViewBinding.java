/*
 * Generated ButterKnife binding that fills the activity's two bound views from the layout and
 * wires the search button to onSearchPressed. unbind undoes both and may run only once.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.EditText;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.internal.DebouncingOnClickListener;

public class ChooseTertiaryGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChooseTertiaryGroupActivity target;

    private View searchButton;

    public ChooseTertiaryGroupActivity_ViewBinding(final ChooseTertiaryGroupActivity target, View source) {
        super(target, source);

        this.target = target;

        // @BindView
        target.mEdtSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.choose_tertiary_group_edt_search, "field 'mEdtSearch'", EditText.class);
        target.mRcvTertiaryGroups = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.choose_tertiary_group_prv_churches, "field 'mRcvTertiaryGroups'", PowerfulRecyclerView.class);

        // @OnClick
        searchButton = butterknife.internal.Utils.findRequiredView(source, R.id.choose_tertiary_group_btn_search, "method 'onSearchPressed'");

        // DebouncingOnClickListener ignores clicks that come before the previous one has been
        // handled, so a quick double tap runs the search once.
        searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchPressed();
            }
        });
    }

    @Override
    public void unbind() {
        ChooseTertiaryGroupActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtSearch = null;
        target.mRcvTertiaryGroups = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        searchButton.setOnClickListener(null);
        searchButton = null;
        super.unbind();
    }
}
