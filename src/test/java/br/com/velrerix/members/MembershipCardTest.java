/*
 * Signs in, opens the membership card list, waits for its rows and checks the second one. The
 * intent that a click on that row starts is passed unchanged to the card screen, so the card gets
 * whatever extras the list put into it. The person's fields are then checked, and the close image
 * must end the screen.
 */
package br.com.velrerix.members;

import br.com.velrerix.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.MembershipCardDetailActivity;
import br.com.velrerix.activities.MembershipCardListActivity;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Membership card: one row per approved membership of a group with a card; the card shows the
 * person with the CPF and birth date formatted.
 */
public class MembershipCardTest extends AppTest {

    @Test
    public void listsApprovedMembershipsAndTheCardShowsThePerson() throws Exception {
        signIn("ana@example.com", "senha123");
        MembershipCardListActivity list = Robolectric.buildActivity(MembershipCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MembershipCardListActivity.class)).setup().get();
        RecyclerView rows = ((PowerfulRecyclerView) list.findViewById(R.id.membership_card_list_rcv_options)).getRecyclerView();
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        layout(rows, 800);

        // Exactly two rows are attached after layout, so this person has two listed memberships.
        assertEquals(2, rows.getChildCount());
        TextView second = rows.getChildAt(1).findViewById(R.id.membership_card_txt_title);
        assertEquals("Equipe da Secretaria", second.getText().toString());

        rows.getChildAt(1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        MembershipCardDetailActivity card = Robolectric.buildActivity(MembershipCardDetailActivity.class, next).setup().get();
        assertEquals("Ana Souza", text(card, R.id.membership_card_detail_edt_name));
        assertEquals("Equipe da Secretaria", text(card, R.id.membership_card_detail_edt_group));
        // The stored digits are shown with dots and a dash, as 111.444.777-35, and the birth date
        // with two-digit day, month and year.
        assertEquals("111.444.777-35", text(card, R.id.membership_card_detail_edt_cpf));
        assertEquals("20/05/90", text(card, R.id.membership_card_detail_birth_date));

        card.findViewById(R.id.membership_card_detail_img_close).performClick();
        // Tapping the close image must put the card screen into finishing.
        assertEquals(true, card.isFinishing());
    }
}
