/*
 * Binds InstitutionalPagesActivity's four view fields after the base bindings: the constructor
 * looks up the root container, tab strip, pager and loading layout, failing if any is missing or,
 * for the tab strip and pager, of the wrong type. unbind nulls all four and throws if called a
 * second time.
 */
package br.com.velrerix.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.comunfilhosdorei.R;

import butterknife.internal.Utils;

public class InstitutionalPagesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InstitutionalPagesActivity target;

    public InstitutionalPagesActivity_ViewBinding(InstitutionalPagesActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRootView = Utils.findRequiredView(source, R.id.institutional_pages_container_root, "field 'mRootView'");
        target.mTabPages = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabPages'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.institutional_pages_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mContainerLoading = Utils.findRequiredView(source, R.id.load_layout, "field 'mContainerLoading'");
    }

    @Override
    public void unbind() {
        InstitutionalPagesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mTabPages = null;
        target.mViewPager = null;
        target.mContainerLoading = null;

        super.unbind();
    }
}
