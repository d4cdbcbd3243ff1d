/*
 * Context-available listener that injects its host activity once through the host's generated
 * component.
 */
package app.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dalvezo.crackle.ui.MainActivity;

public class ContextReadyInjector implements OnContextAvailableListener {
    public final BaseVmActivity<?, ?> host;

    public ContextReadyInjector(BaseVmActivity<?, ?> host2) {
        this.host = host2;
    }

    @Override
    public void onContextAvailable(Context context) {
        BaseVmActivity<?, ?> baseVmActivity = this.host;
        // The host's flag turns repeat callbacks into no-ops; the cast requires the host to be a
        // MainActivity.
        if (!baseVmActivity.injected) {
            baseVmActivity.injected = true;
            ((MainActivityInjector) baseVmActivity.generatedComponent()).inject((MainActivity) baseVmActivity);
        }
    }
}
