/*
 * Package-private callback with one success method taking a name and one failure method taking an
 * error string.
 */
package obbeto.sydetor.cleanup;

interface RequestOrder {
    void onSuccess(String name);

    void onFailed(String error);
}
