/*
 * Public callback that reports a result string through either onSuccess or onFailed.
 */
package obbeto.sydetor.cleanup;

public interface VolleyCallback {

    void onSuccess(String res);


    void onFailed(String res);
}
