/*
 * Base for fragments that inflate their layout through inflateView, which also binds annotated
 * views with ButterKnife and keeps the root view and container for subclasses. A shared
 * ProgressDialog is shown and dismissed only while the fragment is added. onDestroy closes a
 * showing dialog and unbinds the views, so subclasses must call inflateView before they touch
 * bound fields. isGone answers the CancelAwareCallback.Detachable check from the added state.
 */
package br.com.velrerix.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.velrerix.api.CancelAwareCallback;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class BaseFragment extends Fragment implements CancelAwareCallback.Detachable {
    protected View rootView;
    protected ViewGroup container;
    private Unbinder unbinder;
    protected ProgressDialog progressDialog;

    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int id) {
        rootView = inflater.inflate(id, container, false);
        this.container = container;
        // The Unbinder is kept so onDestroy can release the bound views later.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Shows nothing once the fragment is detached or removed. The dialog is indeterminate and the
     * user can cancel it with back.
     */
    public void showProgress(String message) {
        if (!isGone()) {
            progressDialog = ProgressDialog.show(getContext(), null, message, true);
            progressDialog.setCancelable(true);
        }
    }

    @Override
    public boolean isGone() {
        // A detached fragment is no longer added either, so this covers both.
        return !isAdded();
    }

    public void dismissProgress() {
        if (progressDialog != null && !isGone())
            progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Both checks matter: a fragment whose view was never inflated through inflateView has no
        // unbinder to call.
        if (rootView != null && unbinder != null)
            unbinder.unbind();
    }
}
