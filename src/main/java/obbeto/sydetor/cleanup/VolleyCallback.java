package obbeto.sydetor.cleanup;

/**
 * Both success and failure deliver their result as a single String.
 */
public interface VolleyCallback {

    public abstract void onSuccess(String res);


    public abstract void onFailed(String res);
}
