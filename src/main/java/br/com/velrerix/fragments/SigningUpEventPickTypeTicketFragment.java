/*
 * First step of the event sign-up: shows the event's name, date and place and lists its ticket
 * types, where the user sets amounts. The picked types and the running total then go to the
 * hosting TicketPickListener. bindEvent runs from onViewCreated, reads the event from the
 * arguments and builds the adapter. The adapter's callbacks update the shown total, hide the total
 * and the button when no tickets are available, or switch the button to the finish look for free
 * events without ticket fields. Continuing is refused until at least one ticket is picked.
 */
package br.com.velrerix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.SigningUpEventTypeTicketAdapter;
import br.com.velrerix.models.event.EventTicketTypePicked;
import br.com.velrerix.models.event.EventsObject;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.CurrencyUtils;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

public class SigningUpEventPickTypeTicketFragment extends BaseFragment {
    public static final String TAG = SigningUpEventPickTypeTicketFragment.class.getName();
    private static final String ARG_EVENT_ITEM = "ARG_EVENT_ITEM";

    @BindView(R.id.signing_up_event_pick_type_ticket_txt_title) TextView mTxtTitle;
    @BindView(R.id.signing_up_event_pick_type_ticket_txt_date) TextView mTxtDate;
    @BindView(R.id.signing_up_event_pick_type_ticket_txt_local) TextView mTxtLocal;
    @BindView(R.id.signing_up_event_pick_type_ticket_rcv_types) protected PowerfulRecyclerView mRcvTypes;
    @BindView(R.id.signing_up_event_pick_type_ticket_btn_continue) protected Button mBtnContinue;
    @BindView(R.id.signing_up_event_pick_type_ticket_txt_total) protected TextView mTxtTotal;
    @BindView(R.id.signing_up_event_pick_type_ticket_total_container) protected View mViewContainerTotal;

    private EventsObject event;
    private SigningUpEventTypeTicketAdapter adapter;
    /**
     * Changed only by the adapter's onTotalChanged callback and reset in bindEvent; it is sent
     * along with the picked tickets.
     */
    private double total = 0;
    private TicketPickListener listener;

    public static Fragment newInstance(EventsObject event) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_EVENT_ITEM, event);

        Fragment fragment = new SigningUpEventPickTypeTicketFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void bindEvent() {
        // Reset so a recreated view starts from zero until the adapter reports a total.
        total = 0;

        event = (EventsObject) getArguments().getSerializable(ARG_EVENT_ITEM);

        mTxtTitle.setText(event.getName());
        mTxtDate.setText(event.getFullDate());
        // A missing location shows a fixed placeholder text.
        mTxtLocal.setText(event.getLocation() != null ? event.getLocation().locationFormatted() : "Não informado");

        setupTicketAdapter();
    }

    private void setupTicketAdapter() {
        adapter = new SigningUpEventTypeTicketAdapter(event.getTicketTypes(), new SigningUpEventTypeTicketAdapter.SigningUpListener() {
            @Override
            public void onTotalChanged(double total) {
                // Qualified with the outer class because the callback's parameter has the same
                // name as the field.
                SigningUpEventPickTypeTicketFragment.this.total = total;
                mTxtTotal.setText(CurrencyUtils.formatCurrency(total));
            }

            @Override
            public void onNoTicketsAvailable() {
                mViewContainerTotal.setVisibility(View.GONE);
                mBtnContinue.setVisibility(View.GONE);
            }

            @Override
            public void onNoPaidTickets() {
                // For free tickets the total is hidden. The button switches to the finish look
                // only when the event has no ticket fields; otherwise it keeps its continue look.
                mViewContainerTotal.setVisibility(View.GONE);
                if (event.getTicketFields() == null || event.getTicketFields().isEmpty()) {
                    mBtnContinue.setBackgroundResource(R.drawable.bg_contained_btn);
                    mBtnContinue.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_icon_color));
                    mBtnContinue.setText(R.string.label_finish);
                }
            }
        });

        mRcvTypes.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off on the inner RecyclerView, so the list does not scroll on
        // its own inside the page.
        mRcvTypes.getRecyclerView().setNestedScrollingEnabled(false);
        mRcvTypes.setAdapter(adapter);
    }

    private boolean validateSelection() {
        // An empty pick list shows a warning and blocks the step.
        if (adapter.getPickedTickets().isEmpty()) {
            ToastUtils.showTextRes(getContext(), R.string.signing_up_event_pick_ticket_type_warn_pick_amount);
            return false;
        }

        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host context that does not implement TicketPickListener fails at once with an
            // IllegalStateException.
            listener = (TicketPickListener) context;
        } catch (Exception e) {
            throw new IllegalStateException("Activity must implement OnFinishListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.sendScreenView(getContext(), "Inscricao - Escolha de Ticket");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_signing_up_event_pick_type_ticket);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindEvent();
    }

    /**
     * The view binding's debouncing click listener on the continue button calls this method.
     */
    @OnClick
    public void onPressedContinue() {
        if (!validateSelection())
            return;

        List<EventTicketTypePicked> ticketsPicked = adapter.getPickedTickets();
        // total is the last value the adapter reported, or 0 if it never reported one.
        listener.onTicketTypesPicked(ticketsPicked, total);
    }

    public interface TicketPickListener {
        void onTicketTypesPicked(List<EventTicketTypePicked> ticketsPicked, double total);
    }
}
