/*
 * Butter Knife binding for MembershipCardDetailActivity. It assigns the photo view and the four
 * EditTexts from the inflated layout, routes the close icon's click to onPressedClose, and clears
 * all of these in unbind. The click goes through DebouncingOnClickListener, which ignores a second
 * click that follows too quickly.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.EditText;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MembershipCardDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MembershipCardDetailActivity target;

    private View viewClose;

    public MembershipCardDetailActivity_ViewBinding(final MembershipCardDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mImgUserPhoto = Utils.findRequiredViewAsType(source, R.id.membership_card_detail_img_user_photo, "field 'mImgUserPhoto'", CircleImageView.class);
        target.mEdtName = Utils.findRequiredViewAsType(source, R.id.membership_card_detail_edt_name, "field 'mEdtName'", EditText.class);
        target.mEdtGroup = Utils.findRequiredViewAsType(source, R.id.membership_card_detail_edt_group, "field 'mEdtGroup'", EditText.class);
        target.mEdtCpf = Utils.findRequiredViewAsType(source, R.id.membership_card_detail_edt_cpf, "field 'mEdtCpf'", EditText.class);
        target.mEdtBirthDate = Utils.findRequiredViewAsType(source, R.id.membership_card_detail_birth_date, "field 'mEdtBirthDate'", EditText.class);
        // The close view is kept in a field so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.membership_card_detail_img_close, "method 'onPressedClose'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onPressedClose();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws, so bindings can be cleared only once.
        MembershipCardDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgUserPhoto = null;
        target.mEdtName = null;
        target.mEdtGroup = null;
        target.mEdtCpf = null;
        target.mEdtBirthDate = null;

        viewClose.setOnClickListener(null);
        viewClose = null;

        // The base class releases its own bindings after this class's fields are cleared.
        super.unbind();
    }
}
