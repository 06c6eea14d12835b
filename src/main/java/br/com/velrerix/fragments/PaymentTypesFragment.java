/*
 * Payment-type step of the wizard inherited from PaymentOptionsFragment. setupTypes fills a spaced
 * list with the wizard's payment options. A tap stores the chosen PaymentType on the shared wizard
 * and then passes that same wizard to the listener. It reuses the donation types layout for its
 * view.
 */
package br.com.velrerix.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.adapters.PaymentOptionsItemAdapter;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.models.PaymentType;

public class PaymentTypesFragment extends PaymentOptionsFragment
{
    public static PaymentTypesFragment newInstance()
    {
        Bundle args = new Bundle();
        PaymentTypesFragment fragment = new PaymentTypesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onTypeSelected(PaymentType paymentType)
    {
        // The type is set on the wizard before it is forwarded, so the listener receives it
        // already filled in.
        wizard.setPaymentType(paymentType);
        listener.onPaymentWizard(wizard);
    }

    @Override
    protected void setupTypes()
    {
        mTxtExplain.setText(getString(R.string.payment_options_choose_payment_type));
        mRcvTypes.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvTypes.getRecyclerView()
                 .addItemDecoration(new ListSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium)));
        mRcvTypes.getRecyclerView()
                 .addItemDecoration(new EdgeSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium), true));
        typesAdapter = new PaymentOptionsItemAdapter((item) -> onTypeSelected(item));
        mRcvTypes.setAdapter(typesAdapter);
        // Without a wizard the adapter gets no options and the list stays empty.
        if (wizard != null)
        {
            typesAdapter.setOptions(wizard.getPaymentOptions());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_home_bottom_navigation_donation_types);
    }
}
