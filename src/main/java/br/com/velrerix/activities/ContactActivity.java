/*
 * Lets the user write a subject and a message and send them by email to the address of the current
 * user's group, through whichever email app the chooser offers. The generated binding routes the
 * send button to onClick.
 */
package br.com.velrerix.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.TertiaryGroup;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.SessionManager;

import butterknife.BindView;
import butterknife.OnClick;

public class ContactActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.contact_txt_subject) protected EditText subjectEditText;
    @BindView(R.id.contact_txt_message) protected EditText messageEditText;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact;
    }

    @Override
    protected String getToolbarTitle() {
        // A caller-supplied EXTRA_TITLE overrides the default contact title.
        if (getIntent().hasExtra("EXTRA_TITLE"))
            return getIntent().getStringExtra("EXTRA_TITLE");
        return getString(R.string.contact_title);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps. With no group, the
        // address part is empty, giving "mailto:?subject=..." and leaving the recipient for the
        // user to fill in.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        TertiaryGroup group = SessionManager.getInstance().getUser().getTertiaryGroup();
        i.setData(Uri.parse("mailto:" + (group == null ? "" : group.getEmail()) + "?subject=" + subjectEditText.getText()));
        i.putExtra(Intent.EXTRA_TEXT, messageEditText.getText());
        startActivity(Intent.createChooser(i, "Enviar email usando: "));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reports the screen view under a fixed screen name.
        AnalyticsHelper.sendScreenView(this, "Fale Conosco");
        enableHomeButton();
    }
}
