/*
 * Second step of the event sign-up: builds one form card per ticket bought and turns the filled
 * cards into EventTicket objects for the hosting activity. onViewCreated walks the wizard's picked
 * ticket types and inflates a card for each unit of each type's amount. Each card holds one
 * EditText per ticket info field, tagged with its type and id, and the first card also gets the
 * buyer fields. Focus changes and the copy button repaint a card's header by whether it is
 * complete. onPressedContinue validates every card, reads the fields back through their tags and
 * passes the list to the TicketFormListener that onAttach requires the context to implement.
 */
package br.com.velrerix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.inputs.MaskedTextWatcher;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.event.EventTicket;
import br.com.velrerix.models.event.EventTicketAdditionalInfo;
import br.com.velrerix.models.event.EventTicketInfoField;
import br.com.velrerix.models.event.EventTicketTypePicked;
import br.com.velrerix.models.event.SigningUpEventWizard;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.CpfValidator;
import br.com.velrerix.utils.KeyboardUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SigningUpEventFillFormTicketFragment extends BaseFragment {
    public static final String TAG = SigningUpEventFillFormTicketFragment.class.getName();
    private static final String ARG_SIGNING_UP_EVENT_WIZARD = "ARG_SIGNING_UP_EVENT_WIZARD";
    private static final String ARG_SIGNING_UP_EVENT_IS_FREE = "ARG_SIGNING_UP_EVENT_IS_FREE";

    @BindView(R.id.signing_up_event_fill_form_layout_forms) protected LinearLayout mLayoutForms;
    @BindView(R.id.signing_up_event_fill_form_btn_continue) protected Button mBtnContinue;

    /**
     * Read from the arguments in onCreate; it supplies the picked ticket types and both the ticket
     * and buyer field definitions.
     */
    private SigningUpEventWizard wizard;
    /**
     * When true, styleFinishButton gives the continue button the finish look.
     */
    private boolean isFree;
    private TicketFormListener listener;

    /**
     * Both values travel in the argument bundle, so they are there again when the fragment is
     * recreated; the wizard must be Serializable.
     */
    public static SigningUpEventFillFormTicketFragment newInstance(SigningUpEventWizard wizard, boolean isFree) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_SIGNING_UP_EVENT_WIZARD, wizard);
        args.putBoolean(ARG_SIGNING_UP_EVENT_IS_FREE, isFree);

        SigningUpEventFillFormTicketFragment fragment = new SigningUpEventFillFormTicketFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * When the event is not free, the button keeps the look from the layout.
     */
    private void styleFinishButton() {
        if (isFree) {
            mBtnContinue.setBackgroundResource(R.drawable.bg_contained_btn);
            mBtnContinue.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_icon_color));
            mBtnContinue.setText(R.string.label_finish);
        }
    }

    /**
     * index is the ticket's position within its own ticket type, not across all tickets: index 0
     * keeps its copy button. Only the first form of all gets the buyer fields, appended after the
     * ticket fields. onPressedContinue relies on that order to split the buyer fields back out.
     */
    private void addFormFields(final View viewTicket, int index) {
        final LinearLayout layout = (LinearLayout) viewTicket.findViewById(R.id.item_signing_up_event_form_ticket_layout_fields);
        float marginLayouts = getResources().getDimension(R.dimen.padding_or_margin_medium);
        float heightEditText = getResources().getDimension(R.dimen.signing_up_event_form_height_edit_text);
        // One LayoutParams instance is shared by every EditText in this card: full width, the
        // fixed form height and a bottom margin.
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) heightEditText);
        layoutParams.setMargins(0, 0, 0, (int) marginLayouts);
        // Copied so that appending buyer fields below leaves the wizard's own list unchanged.
        List<EventTicketInfoField> fields = new ArrayList<>(wizard.getTicketInfoFields());

        // mLayoutForms is empty only while the first card is built, because createTicketForms adds
        // each card after this method returns; so only that card gets the buyer fields.
        if (mLayoutForms.getChildCount() == 0 && wizard.getBuyerTicketInfoFields() != null && !wizard.getBuyerTicketInfoFields().isEmpty())
            fields.addAll(wizard.getBuyerTicketInfoFields());

        for (EventTicketInfoField field : fields) {
            // Inflated without a parent, so the LayoutParams set below are the ones the field
            // uses.
            EditText editText = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.component_sigining_up_event_edit_text_form, null, false);
            // Tag format: "<type>__<id>"
            editText.setTag(field.getType() + "__" + field.getId());
            editText.setHint(field.getName());
            editText.setLayoutParams(layoutParams);

            // Each mask places typed digits into its # slots. The mobile mask has five digits
            // before the dash and the landline mask has four.
            if (field.isMobile()) {
                MaskedTextWatcher maskedTextWatcher = new MaskedTextWatcher("(##) #####-####", editText);
                editText.addTextChangedListener(maskedTextWatcher);

                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (field.isEmail())
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
            else if (field.isCpf()) {
                MaskedTextWatcher maskedTextWatcher = new MaskedTextWatcher("###.###.###-##", editText);
                editText.addTextChangedListener(maskedTextWatcher);

                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if(field.isName())
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            else if(field.isPhone()) {
                MaskedTextWatcher maskedTextWatcher = new MaskedTextWatcher("(##) ####-####", editText);
                editText.addTextChangedListener(maskedTextWatcher);

                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // The header is rechecked whenever a field gains or loses focus, so it turns to the
            // finished color once every field in the card has text.
            editText.setOnFocusChangeListener((view, hasFocus) -> updateHeaderColor(layout, view, hasFocus));
            layout.addView(editText);
        }

        // Every card wires the copy button, but it stays visible only on the first card of each
        // ticket type, since index restarts at 0 for each type.
        View btnToCopy = viewTicket.findViewById(R.id.item_signing_up_event_form_ticket_layout_copy_data);
        btnToCopy.setOnClickListener(view -> copyBuyerData(layout, view));
        if (index != 0)
            btnToCopy.setVisibility(View.GONE);
    }

    /**
     * Switches this card's field list between visible and gone, so tapping the header collapses or
     * expands it.
     */
    private static void toggleFields(View viewTicket, View view) {
        View viewLayoutFields = viewTicket.findViewById(R.id.item_signing_up_event_form_ticket_layout_fields);
        viewLayoutFields.setVisibility((viewLayoutFields.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
    }

    private void bindTicketHeader(View viewTicket, EventTicketTypePicked eventTicketTypePicked, int index) {
        TextView mTxtTicketTitle = (TextView) viewTicket.findViewById(R.id.item_signing_up_event_form_ticket_txt_title);
        mTxtTicketTitle.setText(eventTicketTypePicked.getTicket().getName());

        TextView mTxtTicketNumber = (TextView) viewTicket.findViewById(R.id.item_signing_up_event_form_ticket_txt_number);
        // index is zero-based within the ticket type, so the third card of a type shows 3.
        mTxtTicketNumber.setText(String.valueOf(index + 1));

        View viewLayoutHeader = viewTicket.findViewById(R.id.item_signing_up_event_form_ticket_layout_header);
        viewLayoutHeader.setOnClickListener(view -> toggleFields(viewTicket, view));
    }

    private void copyBuyerData(final LinearLayout layoutFields, View viewCopy) {
        // Fills this card from the session's user; after that, fillWithUserData hides the copy
        // button on every card.
        fillWithUserData(layoutFields);
    }

    private void updateHeaderColor(final LinearLayout layoutFields, View view, boolean hasFocus) {
        // The header is a sibling of the field list inside the card's LinearLayout, so it is
        // reached through the parent.
        final LinearLayout parent = (LinearLayout) layoutFields.getParent();
        final View viewHeader = parent.findViewById(R.id.item_signing_up_event_form_ticket_layout_header);

        // The finished color applies only when no EditText in the card is blank; otherwise the
        // default color is set again, so clearing a field reverts the header.
        if (isFormComplete(layoutFields))
            viewHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_event_form_ticket_header_finished));
        else
            viewHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_event_form_ticket_header));
    }

    /**
     * Children that are not EditText are skipped, so a card without any EditText counts as
     * complete. StringUtils.isBlank treats empty and whitespace-only text alike.
     */
    private boolean isFormComplete(LinearLayout layoutFields) {
        boolean isFormComplete = true;
        for (int i = 0; i < layoutFields.getChildCount(); i++) {
            View child = layoutFields.getChildAt(i);
            if (!(child instanceof EditText))
                continue;

            if (StringUtils.isBlank(((EditText) child).getText().toString())) {
                isFormComplete = false;
                break;
            }
        }

        return isFormComplete;
    }

    private void fillWithUserData(LinearLayout layoutFields) {
        BasicUserPerson userPerson = SessionManager.getInstance().getBasicUserPerson();
        for (int i = 0; i < layoutFields.getChildCount(); i++) {
            View child = layoutFields.getChildAt(i);
            if (!(child instanceof EditText))
                continue;

            EditText editText = (EditText) child;
            // The type is the part before "__" in the tag set by addFormFields.
            String type = editText.getTag().toString().split("__")[0];
            String textToSet;
            // Name, email, mobile and cpf fields are matched on their type. The landline number is
            // matched on the hint text instead, ignoring case, and any other field is left as it
            // is.
            if ("name".equals(type))
                textToSet = userPerson.getFullName();
            else if ("email".equals(type))
                textToSet = userPerson.getUser().getEmail();
            else if ("mobile".equals(type))
                textToSet = userPerson.getMobilePhone();
            else if ("cpf".equals(type))
                textToSet = userPerson.getCpf();
            else if("telefone".equalsIgnoreCase(editText.getHint().toString()))
                textToSet = userPerson.getPhone();
            else
                continue;

            editText.setText(textToSet);
        }

        // This only sets the finished color; unlike updateHeaderColor, it does not reset the
        // header when the user data leaves a field blank.
        if (isFormComplete(layoutFields)) {
            LinearLayout parent = (LinearLayout) layoutFields.getParent();
            View viewHeader = parent.findViewById(R.id.item_signing_up_event_form_ticket_layout_header);
            viewHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_event_form_ticket_header_finished));
        }

        // A single copy hides the copy buttons on all cards, not only on this one.
        hideCopyButtons();
    }

    /**
     * Stops at the first failing field, checking cards and fields in order. A blank field gets a
     * message built from its lowercased hint; a filled mobile, email or cpf field is checked with
     * CpfValidator. On failure, focus moves to that field and the method returns false.
     */
    private boolean validateForms() {
        for (int i = 0; i < mLayoutForms.getChildCount(); i++) {
            View child = mLayoutForms.getChildAt(i);

            // Each child of mLayoutForms is a card from createTicketForms, so each one has a field
            // list.
            LinearLayout layoutFields = (LinearLayout) child.findViewById(R.id.item_signing_up_event_form_ticket_layout_fields);
            for (int j = 0; j < layoutFields.getChildCount(); j++) {
                View field = layoutFields.getChildAt(j);
                if (!(field instanceof EditText))
                    continue;

                EditText editText = (EditText) field;
                if (StringUtils.isBlank(editText.getText().toString())) {
                    String message = getString(R.string.signing_up_event_fill_form_ticket_warn_generic, StringUtils.lowerCase(editText.getHint().toString()));
                    ToastUtils.showText(getContext(), message);
                    editText.requestFocus();
                    return false;
                } else {
                    String type = editText.getTag().toString().split("__")[0];
                    if ("mobile".equals(type) && !CpfValidator.isValidMobile(editText.getText().toString()))
                        ToastUtils.showText(getContext(), getString(R.string.signing_up_event_fill_form_ticket_warn_mobile_invalid));
                    else if ("email".equals(type) && !CpfValidator.isValidEmail(editText.getText().toString()))
                        ToastUtils.showText(getContext(), getString(R.string.signing_up_event_fill_form_ticket_warn_email_invalid));
                    else if("cpf".equals(type) && !CpfValidator.isValidCpf(editText.getText().toString()))
                        ToastUtils.showText(getContext(), getString(R.string.signing_up_event_fill_form_ticket_warn_cpf_invalid));
                    else
                        continue;

                    editText.requestFocus();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Cards follow ticket-type order, one per unit of amount. Types with amounts 2 and 1 give
     * cards numbered 1, 2, then 1, with copy buttons on the first and third cards.
     */
    private void createTicketForms() {
        for (EventTicketTypePicked ticketType : wizard.getTicketTypesPicked())
            for (int i = 0; i < ticketType.getAmount(); i++) {
                View viewTicket = LayoutInflater.from(getContext()).inflate(R.layout.item_signing_up_event_form_ticket, container, false);
                bindTicketHeader(viewTicket, ticketType, i);
                addFormFields(viewTicket, i);
                // The card's tag holds the ticket type's id, which onPressedContinue parses back
                // into an Integer.
                viewTicket.setTag(ticketType.getTicket().getId().toString());
                mLayoutForms.addView(viewTicket);
            }
    }

    private void hideCopyButtons() {
        // Walks every card, including cards the user has collapsed.
        for (int i = 0; i < mLayoutForms.getChildCount(); i++) {
            View child = mLayoutForms.getChildAt(i);
            View viewCopy = child.findViewById(R.id.item_signing_up_event_form_ticket_layout_copy_data);
            viewCopy.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host context that does not implement TicketFormListener fails at once with an
            // IllegalStateException.
            listener = (TicketFormListener) context;
        } catch (Exception e) {
            throw new IllegalStateException("Activity must implement OnFinishListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.sendScreenView(getContext(), "Inscricao - Formulario");
        // The wizard must be read here, before onViewCreated builds the cards from it.
        wizard = (SigningUpEventWizard) getArguments().getSerializable(ARG_SIGNING_UP_EVENT_WIZARD);
        isFree = getArguments().getBoolean(ARG_SIGNING_UP_EVENT_IS_FREE, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_signing_up_event_fill_form_ticket);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both calls need the bound views, which inflateView set up during onCreateView.
        styleFinishButton();
        createTicketForms();
    }

    /**
     * The view binding's debouncing click listener on the continue button calls this method.
     */
    @OnClick
    public void onPressedContinue() {
        // Nothing is collected unless every field in every card passes validation.
        if (!validateForms())
            return;

        KeyboardUtils.hideKeyboard(getActivity(), getView());

        // Must match the condition addFormFields used, or the buyer fields would not be split out
        // of the first card.
        boolean hasInfoBuyer = wizard.getBuyerTicketInfoFields() != null && !wizard.getBuyerTicketInfoFields().isEmpty();
        List<EventTicket> ticketsFilled = new ArrayList<>();
        for (int i = 0; i < mLayoutForms.getChildCount(); i++) {
            View ticketView = mLayoutForms.getChildAt(i);
            Integer ticketSelectedId = Integer.valueOf(ticketView.getTag().toString());

            List<EventTicketAdditionalInfo> additionalInfoFields = new ArrayList<>();
            List<EventTicketAdditionalInfo> additionalInfoBuyerFields = null;
            LinearLayout layoutFields = (LinearLayout) ticketView.findViewById(R.id.item_signing_up_event_form_ticket_layout_fields);
            for (int j = 0; j < layoutFields.getChildCount(); j++) {
                View field = layoutFields.getChildAt(j);
                if (!(field instanceof EditText))
                    continue;

                EditText editText = (EditText) field;
                // The id after "__" becomes the info id. It is paired with the raw text, mask
                // characters included.
                String inputIdTag = editText.getTag().toString().split("__")[1];
                additionalInfoFields.add(new EventTicketAdditionalInfo(Integer.valueOf(inputIdTag), editText.getText().toString()));
            }

            // The first ticket also holds the buyer fields, placed after the ticket fields
            if (i == 0 && hasInfoBuyer) {
                // With 3 ticket fields and 2 buyer fields, the first card yields 5 entries, and
                // positions 3 and 4 become the buyer list.
                additionalInfoBuyerFields = new ArrayList<>(additionalInfoFields.subList(wizard.getTicketInfoFields().size(), additionalInfoFields.size()));
                additionalInfoFields.removeAll(additionalInfoBuyerFields);
            }

            // Other cards, and a first card when there are no buyer fields, pass null for the
            // buyer info.
            ticketsFilled.add(new EventTicket(ticketSelectedId, additionalInfoBuyerFields, additionalInfoFields));
        }

        // The list has one EventTicket per card, in card order.
        listener.onTicketsFilled(ticketsFilled);
    }

    public interface TicketFormListener {
        void onTicketsFilled(List<EventTicket> ticketsFilled);
    }
}
