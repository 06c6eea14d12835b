/*
 * Variant of the donation payment screen for the bottom-navigation home. It inflates its own
 * layout through the parent's inflateView and returns false from setupCardList, so a successful
 * billet payment leaves the host activity open instead of finishing it.
 */
package br.com.velrerix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.comunfilhosdorei.R;

public class BottomNavDonationPaymentFragment extends DonationPaymentFragment
{
    public static BottomNavDonationPaymentFragment refreshCards()
    {
        Bundle args = new Bundle();
        BottomNavDonationPaymentFragment fragment = new BottomNavDonationPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean setupCardList()
    {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_home_bottom_navigation_donation_payment);
    }
}
