/*
 * Binds ProfileActivity's toolbar layout, photo, name and menu list, plus the edit and exit
 * buttons, whose clicks call onEditProfilePressed and onExitPressed. unbind throws on a second
 * call; otherwise it nulls the activity's fields, detaches both listeners and finally clears the
 * base bindings.
 */
package br.com.velrerix.activities;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ProfileActivity target;

    private View editProfileView;
    private View exitView;

    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.profile_abl_toolbar_layout, "field 'mToolbarLayout'", AppBarLayout.class);
        target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.profile_img_profile, "field 'mImgProfile'", CircleImageView.class);
        target.mTxtProfileName = Utils.findRequiredViewAsType(source, R.id.profile_txt_profile_name, "field 'mTxtProfileName'", TextView.class);
        target.mRcvItems = Utils.findRequiredViewAsType(source, R.id.profile_rcv_items, "field 'mRcvItems'", RecyclerView.class);

        // These buttons are bound only for their clicks, so these fields are their sole
        // references, kept for unbind.
        View editProfile = Utils.findRequiredView(source, R.id.profile_btn_edit_profile, "method 'onEditProfilePressed'");
        editProfileView = editProfile;
        // The debouncing listener suppresses rapid repeat taps, so a double tap does not start
        // PersonalDataActivity twice.
        editProfile.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditProfilePressed();
            }
        });

        View exit = Utils.findRequiredView(source, R.id.profile_btn_exit, "method 'onExitPressed'");
        exitView = exit;
        exit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExitPressed();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mToolbarLayout = null;
        target.mImgProfile = null;
        target.mTxtProfileName = null;
        target.mRcvItems = null;

        // Removing the listeners drops their captured references to the activity before the views
        // are released.
        editProfileView.setOnClickListener(null);
        editProfileView = null;
        exitView.setOnClickListener(null);
        exitView = null;

        super.unbind();
    }
}
