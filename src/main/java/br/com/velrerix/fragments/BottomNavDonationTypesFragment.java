/*
 * Donation-type picker for the bottom-navigation home. setupViews, a hook of the parent fragment,
 * sets up the list with spacing decorations and wires an adapter. A tapped DonationType becomes a
 * DonationPaymentWizard, which is handed to the parent's listener, and setupViews ends by starting
 * loadDonationTypes. The parent's inflateView builds the view from this class's own layout.
 */
package br.com.velrerix.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.adapters.DonationTypeItemAdapter;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.models.donation.DonationPaymentWizard;
import br.com.velrerix.models.donation.DonationType;

public class BottomNavDonationTypesFragment extends DonationTypesFragment
{

    /**
     * Runs when the list's empty view is inflated and puts the no-donation-types text into that
     * view's empty_text field.
     */
    private void onRetryClicked(View view)
    {
        ((TextView) view.findViewById(R.id.empty_text)).setText(getString(R.string.donation_type_empty_text));
    }

    private void onDonationTypeSelected(DonationType donationType)
    {
        // The wizard is seeded with the chosen type and that type's own payment options.
        listener.onPaymentWizard(new DonationPaymentWizard(donationType, donationType.getPaymentOptions()));
    }

    public static BottomNavDonationTypesFragment newInstance()
    {
        Bundle args = new Bundle();
        BottomNavDonationTypesFragment fragment = new BottomNavDonationTypesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews()
    {
        mTxtExplain.setText(getString(R.string.donation_type_pick_type));
        // The explanation text is filled in but kept hidden in this layout.
        mTxtExplain.setVisibility(View.GONE);
        mRcvTypes.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvTypes.getRecyclerView()
                 .addItemDecoration(new ListSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium)));
        mRcvTypes.getRecyclerView()
                 .addItemDecoration(new EdgeSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium), true));
        adapter = new DonationTypeItemAdapter((BottomNavDonationTypesFragment.this::onDonationTypeSelected));
        mRcvTypes.setAdapter(adapter);
        mRcvTypes.setOnEmptyInflate(this::onRetryClicked);
        // Runs last, after the adapter and the empty-view callback are attached.
        loadDonationTypes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_home_bottom_navigation_donation_types);
    }
}
