/*
 * Drives the download list screen from listing to opening a file. The list must show three rows,
 * the second being the hymnal. A first tap on that row's button must write the file and show the
 * downloaded toast without starting any activity. A second tap on the same button must start a
 * view intent for the PDF through a content URI. The file is deleted beforehand so that the first
 * tap has to download.
 */
package br.com.velrerix.members;

import br.com.velrerix.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.activities.DownloadListActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Downloads: the files are listed, one is downloaded and then opened.
 */
public class DownloadListTest extends AppTest {

    @Test
    public void listsTheFilesDownloadsOneAndOpensIt() throws Exception {
        // The write permission is granted on the application before the screen is built, ahead of
        // any click that saves a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadListActivity.class)).setup().get();
        RecyclerView rows = ((PowerfulRecyclerView) activity.findViewById(R.id.download_list_rcv_downloads)).getRecyclerView();
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        // A RecyclerView attaches row views only when it is laid out, and getChildAt needs them.
        // The layout is repeated after the download so that the second click reaches the row as it
        // stands now.
        layout(rows, 800);
        assertEquals("Hinário", text(rows.getChildAt(1), R.id.item_download_txt_title));

        File file = new File(String.format(DownloadListActivity.FILE_PATH_FORMAT, "hinario.pdf"));
        // Removes any copy left by an earlier run, so the first click must download rather than
        // open.
        file.delete();
        rows.getChildAt(1).findViewById(R.id.item_download_btn_download).performClick();
        waitUntil(() -> activity.getString(R.string.download_list_downloaded).equals(ShadowToast.getTextOfLatestToast()));
        // The saved bytes are read back as UTF-8 and must match the served text exactly, trailing
        // newline included.
        assertEquals("Arquivo hinario.pdf\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The download itself starts nothing; only the second click opens the file.
        assertNull(shadowOf(activity).getNextStartedActivity());

        layout(rows, 800);
        rows.getChildAt(1).findViewById(R.id.item_download_btn_download).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The URI is given as the failure message. It must be a content URI of the app's provider,
        // not a plain file path.
        assertTrue(open.getData().toString(), open.getData().toString().startsWith("content://br.com.comunfilhosdorei.provider/"));
    }
}
