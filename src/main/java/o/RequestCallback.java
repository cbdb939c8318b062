/*
 * Adapts an OkHttp call result to a result listener: transport errors and non-200 statuses go to
 * onFailure, and HTTP 200 goes to onSuccess.
 */
package o;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RequestCallback implements Callback {
    private MailRequestHandler.ResultListener callback;

    public RequestCallback(MailRequestHandler.ResultListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.callback.onFailure(e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is never read, so it is closed first; the status code stays readable after
        // close.
        response.close();
        if (response.code() == 200) {
            this.callback.onSuccess();
        } else {
            this.callback.onFailure(null);
        }
    }
}
