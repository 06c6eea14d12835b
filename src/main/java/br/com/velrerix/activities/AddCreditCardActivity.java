package br.com.velrerix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.cache.CreditCardCache;
import br.com.velrerix.components.CreditCardView;
import br.com.velrerix.models.CreditCard;
import br.com.velrerix.utils.SessionManager;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Form for a new credit card of the session person. A valid card is kept in CreditCardCache and
 * returned in PARAM_CREDIT_CARD_RESPONSE; opened with startWithList, the saved cards follow.
 */
public class AddCreditCardActivity extends BaseActivity {

    /**
     * Key under which the saved CreditCard travels in the result intent.
     */
    public static final String PARAM_CREDIT_CARD_RESPONSE = "PARAM_CREDIT_CARD_RESPONSE";
    private static final String EXTRA_SHOW_LIST = "EXTRA_SHOW_LIST";

    @BindView(R.id.add_credit_card_view_card) CreditCardView mCreditCardView;

    /**
     * For startActivityForResult: the added card comes back in the result.
     */
    public static Intent start(Context context) {
        return new Intent(context, AddCreditCardActivity.class);
    }

    public static void startForNewCard(Context context) {
        context.startActivity(start(context));
    }

    /**
     * After the card is saved, the list of saved cards opens in this screen's place.
     */
    public static void startWithList(Context context) {
        context.startActivity(start(context).putExtra(EXTRA_SHOW_LIST, true));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_credit_card;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.add_credit_card_title_toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();
    }

    @OnClick(R.id.add_credit_card_btn_save)
    public void onSavePressed() {
        // The view shows the message of the first invalid field
        if (!mCreditCardView.validate()) return;

        // This needs a session user, since its id is used directly. The card returned by the
        // cache, not the form's, is the one sent back.
        CreditCard card = CreditCardCache.addCard(SessionManager.getInstance().getUser().getId(), mCreditCardView.getCreditCard());

        // The list opens before this screen finishes, so it takes this screen's place on the back
        // stack.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_LIST, false)) {
            ListCreditCardActivity.open(this);
        }

        // The result is set even when the list opens, for a caller waiting with
        // startActivityForResult.
        setResult(RESULT_OK, new Intent().putExtra(PARAM_CREDIT_CARD_RESPONSE, card));
        finish();
    }
}
