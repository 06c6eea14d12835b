/*
 * Shows a splash logo, posts four refresh requests on the default EventBus, then after a
 * two-second countdown routes to home or login depending on whether someone is logged in. The
 * timer is created in onCreate, started on each onResume and cancelled in onStop, so coming back
 * restarts the full two seconds.
 */
package br.com.velrerix.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.events.auth.EmptyHolders;
import br.com.velrerix.events.auth.GroupHolders;
import br.com.velrerix.events.auth.Holders;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

/**
 * Tela que exibe tela de abertura do main.
 */
public class BaseSplashActivity extends AppCompatActivity {

    private static final String SPLASH_CLASS_NAME = SplashActivity.class.getCanonicalName();

    @BindView(R.id.splash_img_logo)
    protected ImageView mImgLogo;

    protected CountDownTimer splashTimer;

    /**
     * makeRestartActivityTask clears the task, so the splash becomes its only screen.
     */
    public static void startSplash(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
    }

    /**
     * Faz animação de fade-in na logo
     */
    private void startLogoAnimation() {
        // The logo is bound optionally and may be null.
        if (mImgLogo != null) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in_logo);
            mImgLogo.startAnimation(anim);
        }
    }

    protected void createTimer() {
        //Cria cronometro para avançar a tela
        this.splashTimer = new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                navigateNext();
            }
        };
    }

    protected void navigateNext() {
        // se usuario logado, eh levado para a home
        if (SessionManager.getInstance().getLoggedPerson() != null) {
            // startHome clears the task, so this branch needs no finish.
            HomeActivity.startHome(this);
        } else {
            LoginActivity.start(this);
            // finish takes the splash off the back stack.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must follow setContentView so the logo view exists to bind.
        ButterKnife.bind(this);

        AnalyticsHelper.sendScreenView(this, "Splash");

        // The events are inner classes, so each needs an outer holder instance to create it.
        EmptyHolders emptyHolders = new EmptyHolders();
        EventBus.getDefault().post(emptyHolders.new UserRefresh());

        GroupHolders groupHolders = new GroupHolders();
        EventBus.getDefault().post(groupHolders.new SubgroupRequest(getApplicationContext()));
        GroupHolders otherGroupHolders = new GroupHolders();
        EventBus.getDefault().post(otherGroupHolders.new ChurchCacheRequest());

        Holders holders = new Holders();
        EventBus.getDefault().post(holders.new BannerCacheRequest());

        createTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLogoAnimation();
        if (splashTimer != null) {
            // start begins again from the full two seconds on every resume.
            splashTimer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (splashTimer != null) {
            // Cancelling stops navigation from firing while the screen is not visible.
            splashTimer.cancel();
        }
    }
}
