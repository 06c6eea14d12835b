/*
 * Binds StoreActivity's root view and WebView fields by id after the base bindings, and clears
 * them in unbind. Unbinding twice throws IllegalStateException.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.webkit.WebView;

import br.com.comunfilhosdorei.R;

import butterknife.internal.Utils;

public class StoreActivity_ViewBinding extends BaseActivity_ViewBinding {
    private StoreActivity target;

    public StoreActivity_ViewBinding(StoreActivity target, View view) {
        super(target, view);

        this.target = target;

        target.mViewRoot = Utils.findRequiredView(view, R.id.root_view, "field 'mViewRoot'");
        target.mWbvMainContent = Utils.findRequiredViewAsType(view, R.id.store_web_view_wbv_main_content, "field 'mWbvMainContent'", WebView.class);
    }

    @Override
    public void unbind() {
        StoreActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first so that a repeated unbind is caught by the null check.
        this.target = null;

        target.mViewRoot = null;
        target.mWbvMainContent = null;

        super.unbind();
    }
}
