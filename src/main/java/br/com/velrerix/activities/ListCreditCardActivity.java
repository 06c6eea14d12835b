/*
 * Lists the signed-in user's saved credit cards from a local cache and lets the user add a card or
 * remove one after confirming. onCreate reads the user id from the session and builds the recycler
 * and add button, and onResume reloads the list from the cache, so the list is refreshed every
 * time the screen comes back to the front. Removing a card deletes it from the cache under the
 * same user id and then drops the row from the adapter by its position, keeping both sources in
 * step without a full reload.
 */
package br.com.velrerix.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.CreditCardsAdapter;
import br.com.velrerix.cache.CreditCardCache;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.LastItemSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.models.CreditCard;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.SessionManager;

import butterknife.BindView;
import butterknife.OnClick;

public class ListCreditCardActivity extends BaseActivity
{

    /**
     * Starts this screen with no extras, so the toolbar shows the default title.
     */
    public static void open(@NonNull final Activity activity)
    {
        activity.startActivity(new Intent(activity, ListCreditCardActivity.class));
    }

    @BindView(R.id.list_credit_card_rcv_cards) PowerfulRecyclerView mRcvCards;
    @BindView(R.id.list_credit_card_btn_new_card) Button mBtnAdd;

    CreditCardsAdapter adapter;

    Long userId;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_list_credit_card;
    }

    @Override
    protected String getToolbarTitle()
    {
        // A caller may override the title through the EXTRA_TITLE extra; without it the string
        // resource is used.
        return getIntent().hasExtra("EXTRA_TITLE") ?
                getIntent().getStringExtra("EXTRA_TITLE") :
                getString(R.string.list_credit_card_title_toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        enableHomeButton();

        // Must run before any reload, because reloadCards and removeCard both key the cache by
        // userId.
        loadCurrentUserId();

        setupRecycler();
        setupAddButton();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on the first show too, since onResume follows onCreate, and again after returning
        // from the add-card screen, so a new card appears without extra wiring.
        reloadCards();
    }

    @OnClick(R.id.list_credit_card_btn_new_card)
    public void onNewCardPressed()
    {
        AddCreditCardActivity.startForNewCard(this);
    }

    private void loadCurrentUserId()
    {
        // Reads the id once per activity instance; a user change during the activity's life would
        // not be picked up here.
        userId = SessionManager.getInstance().getUser().getId();
    }

    private void setupRecycler()
    {
        // The adapter reports the clicked row's position and card, which are passed unchanged to
        // the confirmation dialog.
        adapter = new CreditCardsAdapter((position, card) -> showRemoveConfirmation(position, card));
        mRcvCards.setLayoutManager(new LinearLayoutManager(this));
        mRcvCards.setAdapter(adapter);
        // Fills the recycler's empty-state view with the credit-card specific message when the
        // adapter has no items.
        mRcvCards.setOnEmptyInflate(ListCreditCardActivity::showEmptyMessage);

        // Adiciona espaco entre os cartoes
        mRcvCards.getRecyclerView().addItemDecoration(
                new ListSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium), false));
        // Adds extra spacing after the last card so the final item is not flush with the bottom
        // edge.
        mRcvCards.getRecyclerView().addItemDecoration(new LastItemSpacingDecoration(
                (int) getResources().getDimension(R.dimen.padding_or_margin_normal)));
        mRcvCards.getRecyclerView().addItemDecoration(
                new EdgeSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium), true));
    }

    private void reloadCards()
    {
        // Shows then hides the recycler's loading state just before the items are replaced.
        mRcvCards.showLoading();
        mRcvCards.hideLoading();
        // Replaces the whole adapter content with the cache's current list for this user.
        adapter.setCards(CreditCardCache.getCards(userId));
    }

    private void setupAddButton()
    {
        final Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_credit_card_plus);

        // Aplica a cor dos icones de botao ao drawable
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.btn_icon_color), PorterDuff.Mode.SRC_IN);
        // Places the tinted icon on the left side of the add button, using the drawable's own
        // size.
        mBtnAdd.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private static void showEmptyMessage(View view)
    {
        ((TextView)view.findViewById(R.id.empty_text)).setText(R.string.list_credit_card_msg_empty);
    }

    private void showRemoveConfirmation(int position, CreditCard card)
    {
        // The negative button only closes the dialog; the positive button removes the card and
        // then closes it.
        DialogHelper.createPositiveDialog(this,
                getString(R.string.list_credit_card_remove_card_title),
                getString(R.string.list_credit_card_remove_card_msg),
                ListCreditCardActivity::dismissDialog,
                getString(R.string.list_credit_card_remove_card_btn_nok),
                (dialog, which) -> removeCard(card, position, dialog, which),
                getString(R.string.list_credit_card_remove_card_btn_ok)
        ).show();
    }

    private static void dismissDialog(@NonNull DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private void removeCard(CreditCard card, int position, @NonNull DialogInterface dialog, int which)
    {
        // The cache is updated first, so the next onResume reload shows the same list the adapter
        // now shows; the position was captured when the row was tapped.
        CreditCardCache.removeCard(userId, card.getId());

        adapter.removeCard(position);

        dialog.dismiss();
    }
}
