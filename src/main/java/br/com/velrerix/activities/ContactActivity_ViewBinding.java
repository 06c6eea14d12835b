/*
 * Generated ButterKnife binding that fills the subject and message fields and sends clicks on the
 * send button to onClick, passing the clicked view. unbind clears the fields and the listener, and
 * throws if it runs twice.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.EditText;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;

public class ContactActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ContactActivity target;

    private View sendButton;

    public ContactActivity_ViewBinding(final ContactActivity target, View source) {
        super(target, source);

        this.target = target;

        // @BindView
        target.subjectEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.contact_txt_subject, "field 'subjectEditText'", EditText.class);
        target.messageEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.contact_txt_message, "field 'messageEditText'", EditText.class);

        // @OnClick
        sendButton = butterknife.internal.Utils.findRequiredView(source, R.id.contact_btn_send, "method 'onClick'");

        // Debounced, so a rapid double tap opens the email chooser only once.
        sendButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ContactActivity target = this.target;
        // The null target marks bindings already cleared by an earlier unbind.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subjectEditText = null;
        target.messageEditText = null;

        // Clearing the listener releases the captured activity before the view reference is
        // dropped.
        sendButton.setOnClickListener(null);
        sendButton = null;
        super.unbind();
    }
}
