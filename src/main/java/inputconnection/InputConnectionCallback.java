/*
 * Turns an IME content commit into a ClipData payload and passes it to
 * Source2.performReceiveContent for the view, first requesting read permission on API 25 and above
 * when flag 1 is set.
 */
package inputconnection;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import views.ContentPayload;
import views.Source2;

/**
 * Hands content committed by an IME to the view's receive-content handling.
 */
public class InputConnectionCallback implements InputCallback {

  public final View view;

  public InputConnectionCallback(View dest) {
    this.view = dest;
  }

  @Override
  public boolean onCommitContent(
      InputConnectionWrapper inputConnection, int flags, Bundle opts) {
    // InputContentInfo is only available from API 25.
    if (Build.VERSION.SDK_INT >= 25) {
      // Flag 1 asks for read permission on the content uri.
      if ((flags & 1) != 0) {
        Bundle b2;
        try {
          inputConnection.impl.requestPermission();
        } catch (Exception e) {
          Log.w("InputConnectionCompat",
              "Can't insert content from IME; requestPermission() failed", e);
          // A failed permission request rejects the commit before any payload is built.
          return false;
        }
        InputContentInfo inputContentInfo = (InputContentInfo) inputConnection.impl.getInputContentInfo();
        if (opts == null) {
          b2 = new Bundle();
        } else {
          // Copies opts so the caller's bundle is not changed when the content info is added.
          b2 = new Bundle(opts);
        }
        b2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        opts = b2;
      }
    }

    ClipData clipData = new ClipData(inputConnection.impl.getDescription(),
        new ClipData.Item(inputConnection.impl.getContentUri()));

    // Below API 31 the legacy builder is used, otherwise the API 31 one; both get the same clip
    // and the value 2.
    ContentPayload.Builder builder = (Build.VERSION.SDK_INT < 31)
        ? new ContentPayload.LegacyBuilder(clipData, 2)
        : new ContentPayload.Api31Builder(clipData, 2);
    builder.setLinkUri(inputConnection.impl.getLinkUri());
    builder.setExtras(opts);

    // A null result is reported as handled (true), and any non-null result as false.
    return Source2.performReceiveContent(view, builder.build()) == null;
  }
}
