package br.com.velrerix.business;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadows keep the tabs in a list of their own and leave the TabWidget
 * empty; these let the framework's TabHost and TabSpec run, so the tab views exist as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * No method is replaced, so TabSpec's own code runs.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
