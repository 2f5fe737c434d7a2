package great.apps.volume.flash;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * The application: keeps its own instance and a Handler on the main looper for code that has no
 * context or must post back to the main thread.
 */
public class App extends Application {

    private static App instance;
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
    }

    public static App getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }
}
