/*
 * Builds the event screen from an EventsObject carried as a serializable intent extra, with
 * optional header colours taken from an image Palette. The static factories fill the intent.
 * onCreate reads the event back, and bindEvent fills the title, date, place, description, header
 * colours, cover and sign-up button from it. The button opens SigningUpEventActivity with
 * REQUEST_SIGNING_UP as its request code.
 */
package br.com.velrerix.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.event.EventsObject;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.StringUtils2;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Shows an event of the agenda or of the sign-up list and, when the event takes registrations,
 * leads to its sign-up.
 */
public class EventDetailActivity extends BaseActivity
{
    /**
     * Intent extra keys; createIntentWithColors writes the two colour keys together, so bindEvent
     * only checks ARG_MAIN_COLOR to know both are present.
     */
    private static final String ARG_EVENT_ITEM = "ARG_EVENT_ITEM";
    private static final String ARG_MAIN_COLOR = "ARG_MAIN_COLOR";
    private static final String ARG_TITLE_COLOR = "ARG_TITLE_COLOR";
    private static final int REQUEST_SIGNING_UP = 3021;

    @BindView(R.id.event_detail_layout_header) protected View mLayoutHeader;
    @BindView(R.id.event_detail_img_cover) protected ImageView mImgCover;
    @BindView(R.id.event_detail_txt_title) protected TextView mTxtTitle;
    @BindView(R.id.event_detail_txt_date) protected TextView mTxtDate;
    @BindView(R.id.event_detail_txt_local) protected TextView mTxtLocal;
    @BindView(R.id.event_detail_txt_description) protected TextView mTxtDescription;
    @BindView(R.id.event_detail_btn_signing_up) protected Button mBtnSigningUp;

    private EventsObject event;

    public static Intent createIntent(Context context, EventsObject event)
    {
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra(ARG_EVENT_ITEM, event);

        return intent;
    }

    /**
     * The palette taken from the row's image colours the header; without a vibrant swatch the
     * event's own main colour is used.
     */
    public static Intent createIntentWithColors(Context context, EventsObject event, Palette palette)
    {
        Intent intent = createIntent(context, event);

        if (palette != null && palette.getVibrantSwatch() != null)
        {
            intent.putExtra(ARG_MAIN_COLOR, palette.getVibrantSwatch().getRgb());
            intent.putExtra(ARG_TITLE_COLOR, palette.getVibrantSwatch().getTitleTextColor());
        }

        return intent;
    }

    private void bindEvent()
    {
        mTxtTitle.setText(event.getName());
        mTxtDate.setText(event.getFullDate());
        // A structured location takes precedence, and the plain full address is shown only when
        // getLocation() returns null.
        mTxtLocal.setText(event.getLocation() != null ? event.getLocation().locationFormatted() : event.getAddressFull());
        mTxtDescription.setText(event.getDescription());

        // Palette colours passed in the intent win over the event's own main colour; the white
        // title default is only a fallback, since the title colour is written with the main
        // colour.
        if (getIntent().hasExtra(ARG_MAIN_COLOR))
        {
            final int titleColor = getIntent().getIntExtra(ARG_TITLE_COLOR, Color.WHITE);
            mLayoutHeader.setBackgroundColor(getIntent().getIntExtra(ARG_MAIN_COLOR, 0));
            mTxtTitle.setTextColor(titleColor);
            mTxtDate.setTextColor(titleColor);
        }
        else if (StringUtils2.isNotEmpty(event.getMainColor()))
        {
            // The main colour must be a string Color.parseColor accepts, such as #RRGGBB, or it
            // throws IllegalArgumentException.
            mLayoutHeader.setBackgroundColor(Color.parseColor(event.getMainColor()));
        }

        // With no image URL the cover is hidden altogether; the placeholder only appears while
        // Glide loads a real image.
        if (StringUtils2.isEmpty(event.getImage()))
        {
            mImgCover.setVisibility(View.GONE);
        }
        else
        {
            GlideApp.with(this).load(event.getImage()).placeholder(R.drawable.ic_placeholder_event).into(mImgCover);
        }

        // Only events that take registrations offer the sign-up; it stays disabled once
        // registrations have closed.
        if (!event.isRegistered() || !event.hasTickets())
        {
            mBtnSigningUp.setVisibility(View.GONE);
        }
        else if (!event.isSubscriptionActive() || !event.isInTimeToSigningUp())
        {
            // Example: a registered event with tickets and an active subscription, but with the
            // sign-up window passed, keeps the button visible, disabled and labelled as closed.
            mBtnSigningUp.setEnabled(false);
            mBtnSigningUp.setText(R.string.event_detail_signing_up_closed);
        }
    }

    @OnClick(R.id.event_detail_btn_signing_up) protected void onPressedSigningUp()
    {
        SigningUpEventActivity.start(this, event, REQUEST_SIGNING_UP);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_event_detail;
    }

    @Override
    protected String getToolbarTitle()
    {
        return getString(R.string.event_detail_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Detalhe do Evento");
        enableHomeButton();

        // The extra must hold the event put there by createIntent, because bindEvent dereferences
        // it immediately.
        event = (EventsObject) getIntent().getSerializableExtra(ARG_EVENT_ITEM);
        bindEvent();
    }
}
