/*
 * inflate creates the timeout layout with no parent. The private constructor then looks up each
 * child by id once, so callers use these fields instead of findViewById. The caller attaches
 * getRoot to a container itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dalvezo.essentials.widget.CircularProgressBar;
import com.jalvalor.androidtv.R;

/**
 * View binding of layout timeout (CrackleTimeOutButton's content): the play icon, the button text,
 * the played-progress bar and the countdown ring with its digit.
 */
public final class TimeoutBinding implements ViewBinding {
    private final View rootView;
    public final ImageView playIv;
    public final TextView watchNow;
    public final ProgressBar playedProgressBr;
    public final View timeoutRl;
    public final CircularProgressBar timeoutView;
    public final TextView countdownText;

    private TimeoutBinding(View rootView) {
        this.rootView = rootView;
        playIv = rootView.findViewById(R.id.playIv);
        // The field name differs from its id: watchNow holds R.id.watchNowText.
        watchNow = rootView.findViewById(R.id.watchNowText);
        playedProgressBr = rootView.findViewById(R.id.playedProgressBr);
        timeoutRl = rootView.findViewById(R.id.timeoutRl);
        timeoutView = rootView.findViewById(R.id.timeoutView);
        countdownText = rootView.findViewById(R.id.countdownText);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TimeoutBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes take effect only once the caller adds
        // the root to a container.
        return new TimeoutBinding(inflater.inflate(R.layout.timeout, null, false));
    }
}
