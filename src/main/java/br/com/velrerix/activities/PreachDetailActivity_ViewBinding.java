/*
 * Binds the preach detail screen's views onto a PreachDetailActivity and routes their clicks to
 * the activity's handler methods, then undoes all of it in unbind. The constructor first lets the
 * base binding attach the shared views. It then looks up each required view by id in source and
 * assigns it to the matching activity field. Clickable views are also kept in this object's own
 * fields, because unbind needs them to detach the listeners. unbind clears target first, so a
 * second call is rejected, then nulls the activity fields and listeners and ends by clearing the
 * base bindings.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import br.com.comunfilhosdorei.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreachDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; set to null by unbind, and that null is how a repeated unbind is
     * detected.
     */
    private PreachDetailActivity target;

    /**
     * Views kept only so unbind can remove their click listeners; several of the views below have
     * no activity field, so these are their only references.
     */
    private View playView;
    private View downloadView;

    /**
     * The three share buttons all call onPressedShare with the clicked view, which the handler can
     * use to tell WhatsApp, Facebook and generic sharing apart.
     */
    private View whatsappShareView;
    private View facebookShareView;
    private View shareView;

    /**
     * Views of the reference-text toolbar; increase and decrease share one handler, like the share
     * buttons.
     */
    private View copyToNotesView;
    private View copyReferenceTextView;
    private View shareReferenceTextView;
    private View increaseTextSizeView;
    private View decreaseTextSizeView;

    /**
     * Every id must exist in source: the findRequired helpers throw when a view is missing, and
     * the quoted string names the field or method in that error.
     */
    public PreachDetailActivity_ViewBinding(PreachDetailActivity target, View source) {
        // Base-class views are bound before this screen's own fields.
        super(target, source);

        this.target = target;

        target.mScvMain = Utils.findRequiredViewAsType(source, R.id.words_detail_scv_main, "field 'mScvMain'", ScrollView.class);
        target.mLayoutYoutubePlayer = Utils.findRequiredView(source, R.id.words_detail_layout_youtube_player, "field 'mLayoutYoutubePlayer'");
        target.mLayoutYoutubeShare = Utils.findRequiredView(source, R.id.words_detail_layout_youtube_share, "field 'mLayoutYoutubeShare'");
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.words_detail_txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtAuthor = Utils.findRequiredViewAsType(source, R.id.words_detail_txt_author, "field 'mTxtAuthor'", TextView.class);
        target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.words_detail_txt_description, "field 'mTxtDescription'", TextView.class);
        target.mLayoutAudioMain = Utils.findRequiredView(source, R.id.words_detail_layout_audio_main, "field 'mLayoutAudioMain'");

        target.mPrbSettingUpPlayer = Utils.findRequiredViewAsType(source, R.id.words_detail_prb_setting_up_play, "field 'mPrbSettingUpPlayer'", ProgressBar.class);
        target.mTxtSettingUpPlayer = Utils.findRequiredViewAsType(source, R.id.words_detail_txt_setting_up_player, "field 'mTxtSettingUpPlayer'", TextView.class);
        // The view is looked up once and then cast to ImageView, so one instance serves as both
        // the mBtnPlay field and the click target, as the description string says.
        View play = Utils.findRequiredView(source, R.id.words_detail_btn_play, "field 'mBtnPlay' and method 'onPressedPlay'");
        target.mBtnPlay = Utils.castView(play, R.id.words_detail_btn_play, "field 'mBtnPlay'", ImageView.class);
        playView = play;
        // ButterKnife's debouncing listener suppresses rapid repeat taps, so a fast double tap
        // does not start playback twice.
        play.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedPlay();
            }
        });

        target.mLayoutShowReferenceText = Utils.findRequiredView(source, R.id.words_detail_layout_show_reference_text, "field 'mLayoutShowReferenceText'");
        target.mSkbProgressAudio = Utils.findRequiredViewAsType(source, R.id.words_audio_skb_progress_audio, "field 'mSkbProgressAudio'", SeekBar.class);
        target.mTxtTimeProgressAudio = Utils.findRequiredViewAsType(source, R.id.words_audio_txt_time_progress_audio, "field 'mTxtTimeProgressAudio'", TextView.class);
        target.mLayoutDownload = Utils.findRequiredView(source, R.id.words_audio_layout_download, "field 'mLayoutDownload'");
        // Same pattern as play: one lookup, cast to ImageButton for mImbDownload, listener calling
        // onPressedDownload.
        View download = Utils.findRequiredView(source, R.id.words_audio_imb_download, "field 'mImbDownload' and method 'onPressedDownload'");
        target.mImbDownload = Utils.castView(download, R.id.words_audio_imb_download, "field 'mImbDownload'", ImageButton.class);
        downloadView = download;
        download.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedDownload();
            }
        });

        target.mCpvProgressDownload = Utils.findRequiredViewAsType(source, R.id.words_audio_cpv_progress_download, "field 'mCpvProgressDownload'", CircleProgressView.class);
        target.mTxtReferenceText = Utils.findRequiredViewAsType(source, R.id.words_detail_txt_reference_text, "field 'mTxtReferenceText'", TextView.class);

        // Bound only for its click, so no activity field receives this view; whatsappShareView is
        // the sole reference to it.
        View whatsAppShare = Utils.findRequiredView(source, R.id.words_detail_btn_whatsapp_share, "method 'onPressedShare'");
        whatsappShareView = whatsAppShare;
        whatsAppShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through, which lets the shared onPressedShare handler
                // know which button fired.
                target.onPressedShare(v);
            }
        });

        View facebookShare = Utils.findRequiredView(source, R.id.words_detail_btn_facebook_share, "method 'onPressedShare'");
        facebookShareView = facebookShare;
        facebookShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedShare(v);
            }
        });

        View share = Utils.findRequiredView(source, R.id.words_detail_btn_share, "method 'onPressedShare'");
        shareView = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedShare(v);
            }
        });

        // Copy-to-notes, copy and share act on the reference text and take no argument; each has
        // its own handler.
        View copyToNotes = Utils.findRequiredView(source, R.id.words_detail_img_copy_reference_text_to_notes, "method 'onPressedCopyReferenceTextToNotes'");
        copyToNotesView = copyToNotes;
        copyToNotes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedCopyReferenceTextToNotes();
            }
        });

        View copyReferenceText = Utils.findRequiredView(source, R.id.words_detail_img_copy_reference_text, "method 'onPressedCopyReferenceText'");
        copyReferenceTextView = copyReferenceText;
        copyReferenceText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedCopyReferenceText();
            }
        });

        View shareRefText = Utils.findRequiredView(source, R.id.words_detail_img_share_reference_text, "method 'onPressedShareReferenceText'");
        shareReferenceTextView = shareRefText;
        shareRefText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedShareReferenceText();
            }
        });

        // Increase and decrease both call onPressedIncreaseAndDecreaseReferenceText; the view
        // passed in is the only thing separating the two.
        View sizeIncrease = Utils.findRequiredView(source, R.id.words_detail_img_size_increase_reference_text, "method 'onPressedIncreaseAndDecreaseReferenceText'");
        increaseTextSizeView = sizeIncrease;
        sizeIncrease.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedIncreaseAndDecreaseReferenceText(v);
            }
        });

        View sizeDecrease = Utils.findRequiredView(source, R.id.words_detail_img_size_decrease_reference_text, "method 'onPressedIncreaseAndDecreaseReferenceText'");
        decreaseTextSizeView = sizeDecrease;
        sizeDecrease.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressedIncreaseAndDecreaseReferenceText(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Local copy, so the activity's fields can still be cleared after this.target is nulled.
        PreachDetailActivity target = this.target;

        // A second unbind call ends here with an exception instead of dereferencing cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before anything else, so even a partly finished unbind counts as done.
        this.target = null;
        target.mScvMain = null;
        target.mLayoutYoutubePlayer = null;
        target.mLayoutYoutubeShare = null;
        target.mTxtTitle = null;
        target.mTxtAuthor = null;
        target.mTxtDescription = null;
        target.mLayoutAudioMain = null;

        target.mPrbSettingUpPlayer = null;
        target.mTxtSettingUpPlayer = null;
        target.mBtnPlay = null;

        target.mLayoutShowReferenceText = null;

        target.mSkbProgressAudio = null;
        target.mTxtTimeProgressAudio = null;
        target.mLayoutDownload = null;
        target.mImbDownload = null;
        target.mCpvProgressDownload = null;
        target.mTxtReferenceText = null;

        // Detaching each listener drops the anonymous class that holds the activity, so the views
        // no longer keep it reachable.
        playView.setOnClickListener(null);
        playView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;

        whatsappShareView.setOnClickListener(null);
        whatsappShareView = null;
        facebookShareView.setOnClickListener(null);
        facebookShareView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        copyToNotesView.setOnClickListener(null);
        copyToNotesView = null;
        copyReferenceTextView.setOnClickListener(null);
        copyReferenceTextView = null;
        shareReferenceTextView.setOnClickListener(null);
        shareReferenceTextView = null;
        increaseTextSizeView.setOnClickListener(null);
        increaseTextSizeView = null;
        decreaseTextSizeView.setOnClickListener(null);
        decreaseTextSizeView = null;

        // Base bindings are cleared last, after this screen's own fields and listeners.
        super.unbind();
    }
}
