/*
 * Adapts HTTP outcomes to a Callback: a failed request reports an unknown CommandError and a
 * successful one reports true. With a null callback, both outcomes are ignored.
 */
package metrics3;

import app.command.Callback;
import app.command.CommandError;
import app.concurrent.ByteArrayResponseHandler;
import app.concurrent.ResponseHeader;

public class MetricsResponseHandler extends ByteArrayResponseHandler {

    public final Callback callback;

    public MetricsResponseHandler(MetricsTransport transport, Callback callback) {
        this.callback = callback;
    }

    /**
     * Failure...
     */
    @Override
    public void onFailure(int statusCode, ResponseHeader[] headers,
                          byte[] body, Throwable error) {
        if (callback != null) {
            // The status code, headers, body and error are not passed on; every failure gives the
            // same generic error.
            callback.onFailure(CommandError.unknown("Error transmitting metrics event"));
        }
    }

    /**
     * Success...
     */
    @Override
    public void onSuccess2(int statusCode, ResponseHeader[] headers, byte[] body) {
        if (callback != null) {
            callback.onSuccess(true);
        }
    }
}
