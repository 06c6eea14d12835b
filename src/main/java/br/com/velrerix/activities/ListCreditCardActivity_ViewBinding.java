/*
 * Connects ListCreditCardActivity's annotated fields and click handler to views in its inflated
 * layout, and undoes that wiring on unbind. The constructor looks up the recycler and the add
 * button, assigns them to the activity, and routes button clicks to onNewCardPressed.
 */
package br.com.velrerix.activities;

import android.view.View;
import android.widget.Button;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ListCreditCardActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private ListCreditCardActivity target;

    private View buttonView;

    public ListCreditCardActivity_ViewBinding(final ListCreditCardActivity target, final View source)
    {
        super(target, source);

        this.target = target;
        target.mRcvCards = Utils.findRequiredViewAsType(source, R.id.list_credit_card_rcv_cards, "field 'mRcvCards'", br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView.class);

        View mBtnAddView;
        // A single required lookup serves both the button field and its click handler, so a
        // missing view fails with a message naming both.
        mBtnAddView = Utils.findRequiredView(source, R.id.list_credit_card_btn_new_card, "field 'mBtnAdd' and method 'onNewCardPressed'");
        target.mBtnAdd = Utils.castView(mBtnAddView, R.id.list_credit_card_btn_new_card, "field 'mBtnAdd'", Button.class);
        // Kept so unbind can detach the click listener from the same view.
        buttonView = mBtnAddView;
        // Repeated taps arriving in quick succession are filtered by the debouncing listener
        // before onNewCardPressed runs.
        mBtnAddView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onNewCardPressed();
            }
        });
    }

    @Override
    public void unbind()
    {
        ListCreditCardActivity target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRcvCards = null;
        target.mBtnAdd = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
        super.unbind();
    }
}
