/*
 * Stand-in for the sign-in service's user plug-ins (see README); sign-in is not rebuilt here. A run logs
 * a user in, out, or cancels the account, and the listeners that the SDK registered hear it.
 */
package obbeto.sydetor.standin;

import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.interior.api.ITuyaUserListenerPlugin;
import com.tuya.smart.interior.callback.ICancelAccountListener;
import com.tuya.smart.interior.callback.ILoginSuccessListener;
import com.tuya.smart.interior.callback.ILogoutSuccessListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the signed-in user in static fields, so every instance shares one session, and isLogin
 * depends on sid alone. logout and cancelAccount, and removeUser through logout, clear all five
 * fields before notifying their listeners, and registered listeners are never dropped.
 */
public class UserStandIn implements IBaseUser, ITuyaUserListenerPlugin {
    private static String uid;
    private static String sid;
    private static String ecode;
    private static String domain;
    private static String partnerIdentity;
    private static final List<ILoginSuccessListener> loginListeners = new CopyOnWriteArrayList<>();
    private static final List<ILogoutSuccessListener> logoutListeners = new CopyOnWriteArrayList<>();
    private static final List<ICancelAccountListener> cancelAccountListeners = new CopyOnWriteArrayList<>();

    public static void login(String uid, String sid, String ecode, String domain, String partnerIdentity) {
        UserStandIn.uid = uid;
        UserStandIn.sid = sid;
        UserStandIn.ecode = ecode;
        UserStandIn.domain = domain;
        UserStandIn.partnerIdentity = partnerIdentity;
        loginListeners.forEach(ILoginSuccessListener::loginSuccess);
    }

    public static void logout() {
        forget();
        logoutListeners.forEach(ILogoutSuccessListener::logoutSuccess);
    }

    public static void cancelAccount() {
        forget();
        cancelAccountListeners.forEach(ICancelAccountListener::onCancelAccountSuccess);
    }

    private static void forget() {
        uid = sid = ecode = domain = partnerIdentity = null;
    }

    @Override
    public boolean isLogin() {
        return sid != null;
    }

    @Override
    public void removeUser() {
        logout();
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getSid() {
        return sid;
    }

    @Override
    public String getEcode() {
        return ecode;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public String getPartnerIdentity() {
        return partnerIdentity;
    }

    @Override
    public void registerLogoutListener(ILogoutSuccessListener listener) {
        logoutListeners.add(listener);
    }

    @Override
    public void registerCancelAccountListener(ICancelAccountListener listener) {
        cancelAccountListeners.add(listener);
    }

    @Override
    public void registerLoginSuccessListener(ILoginSuccessListener listener) {
        loginListeners.add(listener);
    }
}
