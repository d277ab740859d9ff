/*
 * Initialises the SDK with the application when the process starts, before any activity is
 * created.
 */
package obbeto.sydetor.cleanup;

import android.app.Application;

import com.tuya.smart.sdk.TuyaSdk;

public class CleanupApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TuyaSdk.init(this);
    }
}
