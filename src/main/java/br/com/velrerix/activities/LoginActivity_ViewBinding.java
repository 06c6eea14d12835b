/*
 * Butter Knife binding for LoginActivity. The constructor finds the container, the two EditTexts
 * and four clickable views in the inflated layout, and routes each click to the matching activity
 * method. unbind undoes each of these steps. Clicks use DebouncingOnClickListener, which drops a
 * click that follows another too quickly, so one double tap does not fire the handler twice.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.EditText;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginActivity target;

    private View viewLogin;
    private View viewFacebookLogin;
    private View viewForgotPassword;
    private View viewSignUp;

    /**
     * findRequiredView throws when an id is missing from the layout. The quoted text names the
     * field or method in that error.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mContainerMain = Utils.findRequiredView(source, R.id.login_container_main, "field 'mContainerMain'");
        target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.login_edt_email, "field 'mEdtEmail'", EditText.class);
        target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.login_edt_password, "field 'mEdtPassword'", EditText.class);
        // Each clickable view is kept in a field so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.login_btn_do_login, "method 'onLoginPressed'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onLoginPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn_fb_login, "method 'onLoginFacebookPressed'");
        viewFacebookLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onLoginFacebookPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_txt_forgot_password, "method 'onForgotPasswordPressed'");
        viewForgotPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onForgotPasswordPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_view_container_sign_up, "method 'onRegisterPressed'");
        viewSignUp = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onRegisterPressed();
            }
        });
    }

    @Override
    public void unbind() {
        // Bindings can be cleared only once; a second call finds target null and throws
        // IllegalStateException.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainerMain = null;
        target.mEdtEmail = null;
        target.mEdtPassword = null;

        // Removing the listeners drops the anonymous classes that hold the activity reference
        // captured in the constructor.
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewFacebookLogin.setOnClickListener(null);
        viewFacebookLogin = null;
        viewForgotPassword.setOnClickListener(null);
        viewForgotPassword = null;
        viewSignUp.setOnClickListener(null);
        viewSignUp = null;

        // The base binding is released after this class's own views.
        super.unbind();
    }
}
