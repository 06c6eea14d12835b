/*
 * Tests the small groups screen for a signed-in user. open() builds the activity and waits until
 * three tags are available. Tests then tap tags, confirm the leave dialog and use settle to run
 * the looper until the names sit in the expected TagGroupView. They cross-check the server through
 * getMySmallGroups. Each test that joins ends with no memberships, either by cancelling or leaving
 * in the UI or, in the third test, by removing them through the API.
 */
package br.com.velrerix.members;

import br.com.velrerix.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import br.com.velrerix.activities.SmallGroupsActivity;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.components.TagGroupView;
import br.com.velrerix.models.smallgroup.SmallGroupMembership;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Small groups: the three tag views, joining (pending or approved as the server answers),
 * cancelling a pending request and leaving an approved group after a confirmation.
 */
public class SmallGroupsTest extends AppTest {

    private SmallGroupsActivity activity;
    private TagGroupView approved, pending, available;

    @Before
    public void open() throws Exception {
        signIn("davi@example.com", "senha321");
        activity = Robolectric.buildActivity(SmallGroupsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmallGroupsActivity.class)).setup().get();
        approved = activity.findViewById(br.com.comunfilhosdorei.R.id.small_groups_tgv_approved_groups);
        pending = activity.findViewById(br.com.comunfilhosdorei.R.id.small_groups_tgv_pending_groups);
        available = activity.findViewById(br.com.comunfilhosdorei.R.id.small_groups_tgv_available_groups);
        // Three available tags mean the list has loaded, so every test starts from the full set.
        waitUntil(() -> available.getChildCount() == 3);
    }

    /**
     * Names come back in child order, which tag relies on to find a view by index.
     */
    private static List<String> names(TagGroupView view) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static View tag(TagGroupView view, String name) {
        // For a missing name, indexOf gives -1 and getChildAt returns null, so the caller's click
        // would throw.
        return view.getChildAt(names(view).indexOf(name));
    }

    /** Runs the looper with the clock moving, so the tags' fade animations end. */
    private static void settle(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Each poll moves the clock 500 ms before checking, so the fade animations get time to end
        // and the tags are removed or added.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.call();
        });
    }

    private int myMemberships() throws Exception {
        // This counts memberships on the server, independent of what the tag views show.
        return ApiClient.createService(VelreRixApi.class).getMySmallGroups().execute().body().getObjects().size();
    }

    @Test
    public void joiningAGroupThatNeedsApprovalMakesItPendingAndATapCancelsIt() throws Exception {
        assertEquals(3, names(available).size());
        // With no approved or pending groups, both empty-state texts are shown.
        assertEquals(View.VISIBLE, activity.findViewById(br.com.comunfilhosdorei.R.id.small_groups_txt_approved_groups_empty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(br.com.comunfilhosdorei.R.id.small_groups_txt_pending_groups_empty).getVisibility());

        tag(available, "Ministério de Louvor").performClick();
        // This group needs approval, so joining moves its tag to pending and leaves two available.
        settle(() -> names(pending).contains("Ministério de Louvor") && available.getChildCount() == 2);
        assertEquals(0, approved.getChildCount());
        assertEquals(1, myMemberships());

        // Tapping a pending tag cancels the request without a dialog, and all three tags come
        // back.
        tag(pending, "Ministério de Louvor").performClick();
        settle(() -> pending.getChildCount() == 0 && available.getChildCount() == 3);
        assertEquals(0, myMemberships());
    }

    @Test
    public void joiningASelfApprovingGroupMakesItApprovedAndLeavingAsksFirst() throws Exception {
        tag(available, "Grupo de Jovens").performClick();
        settle(() -> names(approved).contains("Grupo de Jovens"));
        assertEquals(0, pending.getChildCount());

        tag(approved, "Grupo de Jovens").performClick();
        // Leaving an approved group first shows a confirmation, and only the positive button
        // removes the membership.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> approved.getChildCount() == 0 && names(available).contains("Grupo de Jovens"));
        assertEquals(0, myMemberships());
    }

    @Test
    public void twoGroupsJoinedOneRightAfterTheOtherLeaveTheThirdAvailable() throws Exception {
        tag(available, "Célula Centro").performClick();
        tag(available, "Ministério de Louvor").performClick();
        // both answers wait on the main looper, so the two tags fade out together
        for (int i = 0; i < 500 && myMemberships() < 2; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        settle(() -> names(pending).contains("Ministério de Louvor") && available.getChildCount() == 1);
        // The names are read before the cleanup, and the assert comes last so the memberships are
        // removed even when it fails.
        List<String> left = names(available);
        VelreRixApi api = ApiClient.createService(VelreRixApi.class);
        for (SmallGroupMembership membership : api.getMySmallGroups().execute().body().getObjects()) {
            api.disassociateSmallGroup(membership.getId()).execute();
        }
        assertEquals(Arrays.asList("Grupo de Jovens"), left);
    }

    @Test
    public void tagsThatFitOnlyWithoutThePaddingAreMeasuredOnTwoLines() {
        // The first measure, with no real limit, gives the natural width. Subtracting 40 leaves
        // room for the tags but not for both paddings. For example, if the tags need 500 px and
        // the measured width includes the 80 px of padding, the first pass gives 580 and the width
        // becomes 540, which holds 500 but leaves only 460 inside the padding. The third tag must
        // then wrap below the first, and the measured height must include that second line.
        available.setPadding(40, 0, 40, 0);
        int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        available.measure(View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.AT_MOST), unbounded);
        int width = available.getMeasuredWidth() - 40;
        available.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), unbounded);
        available.layout(0, 0, width, available.getMeasuredHeight());
        View last = available.getChildAt(2);
        assertTrue(last.getTop() > available.getChildAt(0).getTop());
        assertTrue(last.getBottom() <= available.getMeasuredHeight());
    }
}
