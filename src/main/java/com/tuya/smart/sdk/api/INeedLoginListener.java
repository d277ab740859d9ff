/*
 * Told that login is needed, with a context to act from.
 */
package com.tuya.smart.sdk.api;

import android.content.Context;

public interface INeedLoginListener {

    void onNeedLogin(Context context);
}
