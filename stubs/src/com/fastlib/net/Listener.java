// Replacement for FastLib's Listener, written for this project from its callers in this tree.
package com.fastlib.net;

/**
 * Receives the outcome of a {@link Request} sent through {@link NetQueue}, always on the main
 * thread. The type parameter is kept because callers write both the raw type and
 * Listener&lt;String&gt;; the result is always the response body as text (or the saved file's path
 * for a download).
 */
public interface Listener<T> {

    void onResponseListener(Request r, String result);

    void onErrorListener(Request r, String error);
}
