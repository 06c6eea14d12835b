// Stand-in for the Facebook Android SDK's CallbackManager (not the real library): the stand-in
// LoginManager reports straight to its callback, so no activity result is ever consumed here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
