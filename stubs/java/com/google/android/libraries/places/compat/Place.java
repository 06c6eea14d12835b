// Stand-in for the Places compat library's Place (not the real library): only the place id.
package com.google.android.libraries.places.compat;

public interface Place {

    String getId();
}
