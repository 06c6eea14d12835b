/*
 * Offers static entry points that ask Glide for the request manager bound to a context, a support
 * fragment or an activity. Each casts the result to GlideRequests, so callers get this module's
 * typed builders.
 */
package br.com.velrerix.module;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * The entry point for interacting with Glide for Applications
 */
public final class GlideApp {

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests withFragment(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests withActivity(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

}
