/*
 * Shows a download screen with a title and a home button. Its one click handler, on the
 * imgDownloadBLivre view, only shows a toast saying that version is unavailable and does not start
 * a download.
 */
package br.com.velrerix.activities;

import android.os.Bundle;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.ToastUtils;

import butterknife.OnClick;

public class BibleDownloadActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bible_download_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.bible_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Biblia Download");

        enableHomeButton();
    }

    @OnClick(R.id.imgDownloadBLivre)
    public void onDownloadBibleFreePressed() {
        ToastUtils.showToast(this, R.string.bible_download_msg_version_unavailable);
    }
}
