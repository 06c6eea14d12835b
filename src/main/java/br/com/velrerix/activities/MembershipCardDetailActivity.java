/*
 * Shows the signed-in user's membership card: the group name from the intent, and the photo, full
 * name, CPF and birth date from the SessionManager user. The group name comes from the saved state
 * after recreation, and otherwise from the launch extras. onSaveInstanceState writes it back, and
 * it also serves as the toolbar title. populateViews fills the fields once in onCreate; a field
 * whose source value is empty stays blank.
 */
package br.com.velrerix.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.LogUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringHelper;
import br.com.velrerix.utils.StringUtils2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

/**
 * Detalha um cartao de membro.
 */
public class MembershipCardDetailActivity extends BaseActivity {

    private static final String ARG_GROUP_NAME = "ARG_GROUP_NAME";
    private static final String TAG = MembershipCardDetailActivity.class.getName();

    private String groupName;

    @BindView(R.id.membership_card_detail_img_user_photo)
    protected CircleImageView mImgUserPhoto;
    @BindView(R.id.membership_card_detail_edt_name)
    protected EditText mEdtName;
    @BindView(R.id.membership_card_detail_edt_group)
    protected EditText mEdtGroup;
    @BindView(R.id.membership_card_detail_edt_cpf)
    protected EditText mEdtCpf;
    @BindView(R.id.membership_card_detail_birth_date)
    protected EditText mEdtBirthDate;

    /**
     * Exibe a página de um CG.
     *
     * @param activity Activity.
     * @param groupName Nome do grupo.
     */
    public static void start(final Activity activity, final String groupName) {
        Intent i = new Intent(activity, MembershipCardDetailActivity.class);
        i.putExtra(ARG_GROUP_NAME, groupName);

        activity.startActivity(i);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_membership_card_detail;
    }

    @Override
    protected String getToolbarTitle() {
        return groupName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the saved Bundle is used; on a first start the extras set by start()
        // provide the name.
        restoreGroupName(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);

        populateViews();
    }

    /**
     * Restaura o nome do grupo.
     *
     * @param savedInstanceState Bundle do estado da activity.
     */
    private void restoreGroupName(final Bundle savedInstanceState) {
        // Both possible sources use the ARG_GROUP_NAME key, so this one read covers both.
        groupName = savedInstanceState.getString(ARG_GROUP_NAME);
    }

    /**
     * Popula as views.
     */
    private void populateViews() {
        mEdtGroup.setText(groupName);

        BasicUserPerson user = SessionManager.getInstance().getUser();

        // Without a session user, only the group field is filled.
        if (user != null) {
            if (StringUtils2.isNotEmpty(user.getPhoto())) {
                GlideApp.with(this).load(user.getPhoto())
                        .placeholder(R.drawable.placeholder_photo_register)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .dontAnimate()
                        .into(mImgUserPhoto);
            }

            mEdtName.setText(user.getFullName());

            if (StringUtils2.isNotEmpty(user.getCpf())) {
                // The mask has eleven # positions, one per CPF digit, with the separators in
                // between.
                mEdtCpf.setText(StringHelper.fillPlaceholders(
                        "###.###.###-##",
                        user.getCpf()));
            }

            if (StringUtils2.isNotEmpty(user.getBirthday())) {
                try {
                    // The patterns are tried in order, and each must consume the whole string. For
                    // example, "1990-05-17T00:00:00" fails "yyyy-MM-dd", matches the second
                    // pattern, and is shown as 17/05/90 because the output has a two-digit year.
                    Date dayBirth = DateUtils.parseDate(user.getBirthday(), new String[] {"yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss"});
                    mEdtBirthDate.setText(DateFormatUtils.format(dayBirth, "dd/MM/yy"));
                } catch (ParseException e) {
                    LogUtils.errorMessage(TAG, "Erro no parse da data de nascimento");
                }
            }
        }
    }

    @OnClick(R.id.membership_card_detail_img_close)
    protected void onPressedClose() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the toolbar title and group field survive recreation.
        outState.putString(ARG_GROUP_NAME, groupName);
    }

}
