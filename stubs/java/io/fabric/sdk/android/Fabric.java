// Stand-in for Fabric (not the real library): it is never started, so isInitialized is false.
package io.fabric.sdk.android;

public final class Fabric {

    private Fabric() {
    }

    /**
     * Always false here; real Fabric answers true once Fabric.with has run.
     */
    public static boolean isInitialized() {
        return false;
    }
}
