package o;

import java.io.IOException;

/** Sends the app's mail requests (an app lock's recovery mail): the answer goes to a ResultListener. */
public interface MailRequestHandler {

    /** Told whether the server took the request: onSuccess on HTTP 200, onFailure otherwise. */
    interface ResultListener {
        void onFailure(IOException e);

        void onSuccess();
    }
}
