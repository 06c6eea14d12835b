/*
 * Binds the activity's root view, header image and web view by id when it is created, on top of
 * the base activity bindings, and nulls them again on unbind. Each findRequired call fails if its
 * view is missing or has the wrong type, and the failure message names the field.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.webkit.WebView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.ScaleImageView;

import butterknife.internal.Utils;

public class SimpleWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SimpleWebViewActivity target;

    public SimpleWebViewActivity_ViewBinding(SimpleWebViewActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mViewRoot = Utils.findRequiredView(source, R.id.root_view, "field 'mViewRoot'");
        target.mImgMain = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImgMain'", ScaleImageView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview01, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        SimpleWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running twice.
        this.target = null;

        target.mViewRoot = null;
        target.mImgMain = null;
        target.webView = null;

        super.unbind();
    }
}
