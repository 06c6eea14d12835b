/*
 * Counter with plus and minus buttons, inflated from a layout. The amount starts at 0, never goes
 * below 0, and never passes maxAmount unless maxAmount is -1. Only clicks that actually change the
 * amount update the label and notify the listener.
 */
package br.com.velrerix.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

public class PickAmountView extends FrameLayout {
    private int maxAmount = -1;

    private int amount;

    private TextView amountText;
    private View plusButton;
    private View minusButton;

    private PickAmountView.OnAmountChangeListener changeListener;

    public PickAmountView(Context context) {
        super(context);

        init();
    }

    public PickAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PickAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * With maxAmount 3 and amount 3, the click changes nothing and the listener is not called.
     */
    private void onPlusClick(View v) {
        // A max amount of -1 means there is no upper limit
        if (maxAmount == -1 || amount < maxAmount) {
            amount++;

            updateAmountText();

            if (changeListener != null) {
                changeListener.onChange(amount);
            }
        }
    }

    /**
     * At 0 the click is ignored, so the amount cannot go negative.
     */
    private void onMinusClick(View v) {
        if (amount > 0) {
            amount--;

            updateAmountText();

            if (changeListener != null) {
                changeListener.onChange(amount);
            }
        }
    }

    /**
     * Binding inflates the layout, and that must happen before listeners are attached to its
     * buttons.
     */
    private void init() {
        bindViews();

        setupListeners();
    }

    private void bindViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.component_pick_amount, this);

        plusButton = findViewById(R.id.component_pick_amount_imb_plus);
        minusButton = findViewById(R.id.component_pick_amount_imb_minus);
        amountText = findViewById(R.id.component_pick_amount_txt_amount);
    }

    private void setupListeners() {
        plusButton.setOnClickListener(v -> PickAmountView.this.onPlusClick(v));
        minusButton.setOnClickListener(v -> PickAmountView.this.onMinusClick(v));

        // Shows the starting value, 0, before any click.
        updateAmountText();
    }

    private void updateAmountText() {
        amountText.setText(String.valueOf(amount));
    }

    public int getAmount() {
        return amount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    /**
     * Does not clamp the current amount: at 5 with a new max of 3, the amount stays 5, plus does
     * nothing and minus still works.
     */
    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    /**
     * Holds only one listener; a new call replaces the old one.
     */
    public void setOnAmountChange(PickAmountView.OnAmountChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnAmountChangeListener {
        void onChange(int newAmount);
    }
}
