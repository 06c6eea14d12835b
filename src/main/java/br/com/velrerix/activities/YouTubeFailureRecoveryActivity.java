package br.com.velrerix.activities;

import android.content.Intent;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.utils.ToastUtils;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the screens that play a YouTube video: a recoverable player failure shows the player's
 * own dialog and initializes again on return; any other failure only shows a toast.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener
{
    /**
     * Passed to the error dialog so onActivityResult can tell that the result comes back from the
     * recovery dialog.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * The player to initialize again once the user returns from the recovery dialog.
     */
    protected abstract YouTubePlayer.Provider getPlayerProvider();

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason)
    {
        if (errorReason.isUserRecoverableError())
        {
            // The dialog's recovery action reports back under RECOVERY_DIALOG_REQUEST, so its
            // result arrives in onActivityResult.
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
        else
        {
            ToastUtils.show(this, R.string.youtube_player_error);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the recovery action (e.g. installing the YouTube app): try the player again.
        if (requestCode == RECOVERY_DIALOG_REQUEST)
        {
            getPlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
}
