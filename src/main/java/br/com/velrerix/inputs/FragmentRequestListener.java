package br.com.velrerix.inputs;

import android.support.v4.app.Fragment;

/**
 * Asks the host to show the given fragment under the given tag.
 */
public interface FragmentRequestListener {
    void onFragmentRequested(Fragment fragment, String tag);
}
