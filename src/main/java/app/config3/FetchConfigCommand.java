/*
 * Fetches a configuration document and passes its body to the command's callback as a string.
 * dispatch creates the shared DataSourceList on first use, requests url through it, and turns the
 * response into onSuccess with the decoded body or onFailure with an unknown CommandError.
 */
package app.config3;

import app.command.BaseCommand;
import app.command.Callback;
import app.command.CommandError;
import app.command.Logger;

import app.concurrent.ByteArrayResponseHandler;
import app.concurrent.HttpUrlConnectionHttpClient;
import app.concurrent.ResponseHeader;

import app.concurrent.DataSourceList;

public class FetchConfigCommand extends BaseCommand<String> {

    private static final String TAG = "FetchConfigCommand";

    public String url;

    public FetchConfigCommand(String url) {
        this.url = url;
    }

    @Override
    public void dispatch(final Callback<String> callback) {
        Logger.info(TAG, "fetch url = " + url);

        // The client is created on the first dispatch and then shared by every later fetch that
        // uses DataSourceList.instance.
        if(DataSourceList.instance == null) {
            DataSourceList.instance = new DataSourceList(new HttpUrlConnectionHttpClient());
        }
        DataSourceList.instance.get(url, new ByteArrayResponseHandler() {
              @Override
              public void onSuccess2(int statusCode, ResponseHeader[] headers, byte[] responseBytes) {
                  // The bytes are decoded with the platform default charset.
                  String jsonResponse = new String(responseBytes);
                  Logger.debug(TAG, "JSON Response " + jsonResponse);
                  callback.onSuccess(jsonResponse);
              }

              @Override
              public void onFailure(int statusCode, ResponseHeader[] headers, byte[] responseBytes, Throwable error) {
                  // A null body becomes "unknown", which is both logged and used as the error
                  // message; the status code appears only in the log.
                  String response =  responseBytes != null ?  new String(responseBytes) : "unknown";
                  StringBuilder b = new StringBuilder();
                  b.append("Config fetch failed for url= ").append(url).
                          append(" with error=").append(response).
                          append("and status code=").append(statusCode);

                  Logger.debug(TAG, b.toString());
                  callback.onFailure(CommandError.unknown(response));
              }
          }
        );

    }

}
