/*
 * Adds a card through the form that the drawer starts, then rebuilds the card list from the intent
 * the form started. The same listed intent is reused for every list, so only the signed-in person
 * and the data kept across restart() change between checks. A second person must see the empty
 * text, and a card deleted by its owner must stay gone after another restart().
 */
package br.com.velrerix.payments;

import static br.com.velrerix.payments.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.AppTest;
import br.com.velrerix.activities.AddCreditCardActivity;
import br.com.velrerix.activities.ListCreditCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Saved credit cards, kept on the device per person.
 */
public class CreditCardsTest extends AppTest {

    private static ListCreditCardActivity list(Intent intent) {
        return Robolectric.buildActivity(ListCreditCardActivity.class, intent).setup().get();
    }

    private static RecyclerView cards(ListCreditCardActivity screen) {
        return rows(screen, screen.findViewById(R.id.list_credit_card_rcv_cards));
    }

    @Test
    public void aCardAddedFromTheDrawerIsKeptAndSeenByItsPersonOnly() throws Exception {
        signIn("ana@example.com", "senha123");
        // The drawer, with no card stored, opens the form that leads on to the list
        Activity drawer = Robolectric.buildActivity(Activity.class).setup().get();
        // Called on a bare activity, as the drawer does when no card is stored; the form is built
        // from the intent it starts.
        AddCreditCardActivity.startWithList(drawer);
        AddCreditCardActivity form = Robolectric.buildActivity(AddCreditCardActivity.class, shadowOf(drawer).getNextStartedActivity()).setup().get();
        Screens.addCard(form, "5555555555554444", "ANA SOUZA");
        // Saving starts the list and finishes the form.
        Intent listed = shadowOf(form).getNextStartedActivity();
        assertTrue(form.isFinishing());

        // The card must still be listed after restart(), not only while the form's session is
        // alive.
        restart();
        RecyclerView rows = cards(list(listed));
        assertEquals(1, rows.getChildCount());
        assertEquals("ANA SOUZA", text(rows.getChildAt(0), R.id.item_credit_card_txt_card_name));
        // Only the last four digits show after four asterisks: 5555555555554444 becomes ****4444.
        assertEquals("****4444", text(rows.getChildAt(0), R.id.item_credit_card_txt_card_number));

        signIn("carla@example.com", "senha789");
        ListCreditCardActivity other = list(listed);
        // Another person sees no card, only the empty text.
        assertEquals(0, cards(other).getChildCount());
        assertEquals("Nenhum cartão cadastrado.", text(other.getWindow().getDecorView(), R.id.empty_text));

        signIn("ana@example.com", "senha123");
        ListCreditCardActivity screen = list(listed);
        click(cards(screen).getChildAt(0).findViewById(R.id.item_credit_card_img_delete));
        press(AlertDialog.BUTTON_POSITIVE);
        // The adapter drops the card as soon as the deletion is confirmed, and it stays gone after
        // restart().
        assertEquals(0, cards(screen).getAdapter().getItemCount());
        restart();
        assertEquals(0, cards(list(listed)).getChildCount());
    }
}
