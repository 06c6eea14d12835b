/*
 * Card entry form inflated from a layout, with masks on the number and expiry fields. As digits
 * are typed, the number is matched against per-brand prefix patterns, and the result both sets the
 * brand icon and is stored for getCreditCard. validate checks the fields in a fixed order and
 * toasts only the first problem it finds. getCreditCard returns the field text as typed together
 * with the last detected brand.
 */
package br.com.velrerix.components;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.inputs.MaskedTextWatcher;
import br.com.velrerix.models.CreditCard;
import br.com.velrerix.models.CreditCardFlag;
import br.com.velrerix.utils.CpfValidator;
import br.com.velrerix.utils.StringUtils2;
import br.com.velrerix.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class CreditCardView  extends FrameLayout {
    private EditText nameInput;
    private EditText numberInput;
    private EditText expirationInput;
    private EditText cvvInput;
    private TextInputLayout expirationLayout;
    private ImageView flagImage;

    /**
     * Iteration order of a HashMap is unspecified, but the four patterns start with different
     * prefixes (4, 5, 3 then 4 or 7, 3 then 0, 6 or 8), so at most one can match any input.
     */
    private Map<CreditCardFlag, Pattern> flagPatterns;

    /**
     * Stays UNKNOWN until a pattern matches, and goes back to it when the number gets shorter than
     * 2 characters.
     */
    private CreditCardFlag flag = CreditCardFlag.UNKNOWN;

    public CreditCardView(Context context) {
        super(context);

        initFlagPatterns();

        setupViews();
    }

    public CreditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFlagPatterns();

        setupViews();
    }

    public CreditCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initFlagPatterns();

        setupViews();
    }

    /**
     * Runs on both gaining and losing focus, but only re-detects while no brand has been found
     * yet.
     */
    private void onNumberFocusChanged(View v, boolean hasFocus) {
        if (CreditCardFlag.UNKNOWN.equals(flag)) {
            updateFlag(numberInput.getText().toString());
        }
    }

    /**
     * Strips non-digits, and the first pattern that matches picks the brand; no match gives
     * UNKNOWN. The patterns are anchored, so every digit counts: "4111 1111 1111 1111" becomes 16
     * digits and matches VISA, while a 17-digit number starting with 51 fails Mastercard's
     * 16-digit limit and resets to UNKNOWN.
     */
    private void updateFlag(String text) {
        String value = StringUtils2.digitsOnly(text);

        CreditCardFlag foundedFlag = CreditCardFlag.UNKNOWN;

        for (Map.Entry<CreditCardFlag, Pattern> entry : flagPatterns.entrySet()) {
            Pattern pattern = entry.getValue();
            Matcher matcher = pattern.matcher(value);
            if (matcher.find()) {
                foundedFlag = entry.getKey();
                break;
            }
        }

        setupCreditCardFlag(foundedFlag);
    }

    /**
     * Each pattern allows partial numbers, so the brand shows up while typing; for example "37" is
     * enough for AMEX and "3012" for DINERS.
     */
    private void initFlagPatterns() {
        flagPatterns = new HashMap<>(4);
        flagPatterns.put(CreditCardFlag.VISA, Pattern.compile("^4[0-9]{1,12}(?:[0-9]{6})?$"));
        flagPatterns.put(CreditCardFlag.MASTERCARD, Pattern.compile("^5[1-5][0-9]{0,14}$"));
        flagPatterns.put(CreditCardFlag.AMEX, Pattern.compile("^3[47][0-9]{0,13}$"));
        flagPatterns.put(CreditCardFlag.DINERS, Pattern.compile("^3(?:0[0-5]|[68][0-9])[0-9]{0,11}$"));
    }

    /**
     * The layout must be inflated before bindViews, and views bound before the watchers are
     * attached to them.
     */
    private void setupViews() {
        inflate(getContext(), R.layout.widget_credit_card, this);

        bindViews();
        addTextWatchers();
    }

    private void bindViews() {
        flagImage = findViewById(R.id.credit_card_img_flag);
        expirationLayout = findViewById(R.id.credit_card_til_expiration_date);
        nameInput = findViewById(R.id.credit_card_edt_name);
        numberInput = findViewById(R.id.credit_card_edt_number);
        expirationInput = findViewById(R.id.credit_card_edt_expiration_date);
        cvvInput = findViewById(R.id.credit_card_edt_cvv);
    }

    private void addTextWatchers() {
        // The mask watchers are registered before the brand watcher, on the same number field.
        numberInput.addTextChangedListener(new MaskedTextWatcher("#### #### #### #### #### ####", numberInput));
        expirationInput.addTextChangedListener(new MaskedTextWatcher("##/##", expirationInput));
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Detection runs from 2 characters including mask spaces; below 2 the
                // brand resets.
                if (s.length() >= 2) {
                    String text = s.toString();

                    updateFlag(text);
                } else if (s.length() < 2) {
                    setupCreditCardFlag(CreditCardFlag.UNKNOWN);
                }
            }
        });
        numberInput.setOnFocusChangeListener((v, hasFocus) -> onNumberFocusChanged(v, hasFocus));
    }

    /**
     * Every brand without its own icon, including UNKNOWN, falls through to the default icon.
     */
    private void setupCreditCardFlag(CreditCardFlag creditCardFlag) {
        this.flag = creditCardFlag;

        if (CreditCardFlag.MASTERCARD.equals(flag)) {
            this.flagImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_credit_card_flag_master));
        } else if (CreditCardFlag.VISA.equals(flag)) {
            this.flagImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_credit_card_flag_visa));
        } else if (CreditCardFlag.AMEX.equals(flag)) {
            this.flagImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_credit_card_flag_amex));
        } else if (CreditCardFlag.DINERS.equals(flag)) {
            this.flagImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_credit_card_flag_diners));
        } else {
            this.flagImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_credit_card_flag_default));
        }
    }

    /**
     * Validates card information and show messages.
     * @return true if it's valid
     */
    public boolean validate() {
        // Each failing branch assigns a string resource, so the initial 0 never reaches the toast.
        int message = 0;

        // The order is number, expiry, CVV, then name, each checked for blank before its format
        // check; the text is passed to CpfValidator as typed, mask characters included.
        if (StringUtils.isBlank(numberInput.getText().toString())) {
            message = R.string.widget_warn_card_number_required;
        } else if (!CpfValidator.isValidCardNumber(numberInput.getText().toString())) {
            message = R.string.widget_warn_card_number_invalid;
        } else if (StringUtils.isBlank(expirationInput.getText().toString())) {
            message = R.string.widget_warn_card_expiration_date_required;
        } else if (!CpfValidator.isValidExpirationDate(expirationInput.getText().toString())) {
            message = R.string.widget_warn_card_expiration_date_invalid;
        } else if (StringUtils.isBlank(cvvInput.getText().toString())) {
            message = R.string.widget_warn_card_cvv_required;
        } else if (!CpfValidator.isValidCvv(cvvInput.getText().toString())) {
            message = R.string.widget_warn_card_cvv_invalid;
        } else if (StringUtils.isBlank(nameInput.getText().toString())) {
            message = R.string.widget_warn_card_name_required;
        } else if (!CpfValidator.isValidName(nameInput.getText().toString())) {
            message = R.string.widget_warn_card_name_invalid;
        } else {
            return true;
        }

        ToastUtils.showToast(getContext(), message);

        return false;
    }

    /**
     * Returns a credit card with the user's information.
     * @return credit card model
     */
    public CreditCard getCreditCard() {
        // Performs no validation of its own, so callers run validate first to get checked values.
        return new CreditCard(
                numberInput.getText().toString(),
                expirationInput.getText().toString(),
                cvvInput.getText().toString(),
                nameInput.getText().toString(),
                this.flag
        );
    }
}
