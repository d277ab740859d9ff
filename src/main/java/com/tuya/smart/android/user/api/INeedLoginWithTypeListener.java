/*
 * Told that login is needed, with a LoginOutBean carrying the details.
 */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.LoginOutBean;

public interface INeedLoginWithTypeListener {

    void onNeedLogin(LoginOutBean loginOutBean);
}
