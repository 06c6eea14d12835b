/*
 * Renders one event registration ticket passed in the arguments: the event title, start date,
 * holder name, payment method and amount, a short code, and a QR code image built from the ticket
 * code. Each text appears twice, in a top and a bottom section, and populateViews fills both once
 * the view is created. Missing data hides fields instead of failing: a blank name hides the name
 * views, and a ticket without a transaction hides the method and amount.
 */
package br.com.velrerix.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.report.ReportSigningUpEventTicket;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.DateHelper;
import br.com.velrerix.utils.StringUtils2;

import butterknife.BindView;

import java.util.Calendar;

import net.glxn.qrgen.android.QRCode;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

public class ReportSigningUpEventDetailFragment extends BaseFragment {
    public static final String TAG = ReportSigningUpEventDetailFragment.class.getName();

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String SIGNING_UP_EVENT_TICKET = "SIGNING_UP_EVENT_TICKET";

    private ReportSigningUpEventTicket ticket;

    @BindView(R.id.report_signing_up_event_detail_txt_event_name) TextView mTxtEventName;
    @BindView(R.id.report_signing_up_event_detail_txt_event_date) TextView mTxtEventDate;
    @BindView(R.id.report_signing_up_event_detail_txt_user_name) TextView mTxtUserName;
    @BindView(R.id.report_signing_up_event_detail_txt_ticket_value) TextView mTxtTicketValue;
    @BindView(R.id.report_signing_up_event_detail_txt_ticket_method) TextView mTxtTicketMethod;
    @BindView(R.id.report_signing_up_event_detail_txt_ticket_short_code) TextView mTxtTicketShortCode;
    @BindView(R.id.report_signing_up_event_detail_img_ticket_qr_code) ImageView mImgTicketQrCode;
    @BindView(R.id.report_signing_up_event_detail_txt_event_name_bottom) TextView mTxtEventNameBottom;
    @BindView(R.id.report_signing_up_event_detail_txt_event_date_bottom) TextView mlTxtEventDateBottom;
    @BindView(R.id.report_signing_up_event_detail_txt_user_name_bottom) TextView mTxtUserNameBottom;
    @BindView(R.id.report_signing_up_event_detail_txt_ticket_value_bottom) TextView mTxtTicketValueBottom;
    @BindView(R.id.report_signing_up_event_detail_txt_ticket_method_bottom) TextView mTxtTicketMethodBottom;
    @BindView(R.id.report_signing_up_event_detail_txt_ticket_short_code_bottom) TextView mTxtTicketShortCodeBottom;

    public static Fragment newInstance(ReportSigningUpEventTicket reportSigningUpEventTicket) {
        Bundle args = new Bundle();
        args.putSerializable(SIGNING_UP_EVENT_TICKET, reportSigningUpEventTicket);

        Fragment fragment = new ReportSigningUpEventDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.sendScreenView(getContext(), "Atividades e Relatorios - Detalhe da Inscricao");

        this.ticket = (ReportSigningUpEventTicket) getArguments().getSerializable(SIGNING_UP_EVENT_TICKET);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_report_signing_up_event_detail);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        populateViews();
    }

    /**
     * Only calls through to the superclass and adds no cleanup of its own.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    private void populateViews() {
        mTxtEventName.setText(ticket.getTitle());
        mTxtEventNameBottom.setText(ticket.getTitle());

        // The start date is parsed with the ISO date-time pattern; a blank date or a null parse
        // result leaves both date views with their layout text.
        if (StringUtils.isNotBlank(ticket.getEvent().getStartDate())) {
            Calendar eventDate = DateHelper.parseCalendar(ticket.getEvent().getStartDate(), DateFormatUtils.ISO_DATETIME_FORMAT.getPattern() );

            if (eventDate != null) {
                String dateString = DateHelper.formatDate(eventDate.getTime(), "dd MMM yyyy");
                // The day, short month and year text is upper-cased and then used for both
                // sections.
                dateString = StringUtils.upperCase(dateString);

                mTxtEventDate.setText(dateString);
                mlTxtEventDateBottom.setText(dateString);
            }
        }

        if (StringUtils2.isBlank(ticket.getFullName())) {
            // The top name is INVISIBLE so it keeps its space, while the bottom one is GONE and
            // collapses.
            mTxtUserName.setVisibility(View.INVISIBLE);
            mTxtUserNameBottom.setVisibility(View.GONE);
        } else {
            mTxtUserName.setText(ticket.getFullName());
            mTxtUserNameBottom.setText(ticket.getFullName());
        }

        if (ticket.getTransaction() == null) {
            mTxtTicketMethod.setVisibility(View.INVISIBLE);
            mTxtTicketMethodBottom.setVisibility(View.INVISIBLE);
            mTxtTicketValue.setVisibility(View.INVISIBLE);
            mTxtTicketValueBottom.setVisibility(View.INVISIBLE);
        } else {
            // The top line adds a prefix and lowercases the method; the bottom line shows it as
            // given.
            mTxtTicketMethod.setText("*Via " + ticket.getPaymentType().toLowerCase());
            mTxtTicketMethodBottom.setText(ticket.getPaymentType());

            mTxtTicketValue.setText(ticket.getAmount());
            mTxtTicketValueBottom.setText(ticket.getAmount());
        }

        // Both sections show the same prefixed short code.
        String shortCode = "*C\u00f3d. " + ticket.getShortCode();
        mTxtTicketShortCode.setText(shortCode);
        mTxtTicketShortCodeBottom.setText(shortCode);

        // The QR code is rendered at 512 by 512 pixels from the full ticket code, not from the
        // short code.
        Bitmap qrCodeBitmap = QRCode.from(ticket.getCode()).withSize(512, 512).bitmap();

        mImgTicketQrCode.setImageBitmap(qrCodeBitmap);
    }
}
