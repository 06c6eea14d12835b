package br.com.velrerix;

import android.app.Application;

import br.com.velrerix.events.BannerSyncHandler;
import br.com.velrerix.events.BibleSyncHandler;
import br.com.velrerix.events.ChurchCacheHandler;
import br.com.velrerix.events.NoteSyncHandler;
import br.com.velrerix.events.PreachAudioHandler;
import br.com.velrerix.events.UserUpdateHandler;
import br.com.velrerix.events.auth.Holders;
import br.com.velrerix.events.auth.NoteHolders;
import br.com.velrerix.utils.SessionManager;

import de.greenrobot.event.EventBus;

import io.paperdb.Paper;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application: sets up storage, the default font and the background handlers of the
 * default event bus.
 */
public class VelreRixApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Storage and the session are set up before the bus handlers register and before any
        // screen opens.
        Paper.init(this);
        SessionManager.init(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Myriad_Pro_Regular.ttf")
                .build());

        // These handlers last as long as the process, since nothing here unregisters them.
        EventBus bus = EventBus.getDefault();
        bus.register(new UserUpdateHandler());
        bus.register(new ChurchCacheHandler());
        bus.register(new BannerSyncHandler());
        bus.register(new BibleSyncHandler());
        bus.register(new NoteSyncHandler());
        bus.register(new PreachAudioHandler());
    }

    /**
     * Forgets the logged person and their key, and clears the notes and banners kept for them.
     */
    public static void resetUserData() {
        // The session is cleared at once. The note and banner caches are cleared by whichever
        // handlers receive these events.
        SessionManager.getInstance().clearSession();
        EventBus.getDefault().post(new NoteHolders().new NoteCacheClear());
        EventBus.getDefault().post(new Holders().new BannerCacheClear());
    }
}
