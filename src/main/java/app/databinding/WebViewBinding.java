/*
 * Binding for a screen holding a web view and a progress bar. The constructor maps three view
 * slots, passes the web view and progress bar to WebViewBaseBinding, and schedules one bind.
 * executeBindings only clears the dirty flag, so no view is updated from a variable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.settings.webview.WebViewVm;
import app.webview.AppWebView;
import com.jalvalor.androidtv.R;

public class WebViewBinding extends WebViewBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    public WebViewBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIds));
    }

    private WebViewBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (ProgressBar) objects[2], (AppWebView) objects[1]);
        ((ConstraintLayout) objects[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 9 is handled. The value is cast to WebViewVm, which throws
        // ClassCastException for another type, and true is returned.
        if (9 != i) {
            return false;
        }
        WebViewVm vm = (WebViewVm) obj;
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    static {
        viewIds.put(R.id.webView, 1);
        // The progress bar slot is found through an id from another package's R class.
        viewIds.put(com.bitmovin.player.R.id.progressBar, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit ever set; it marks a full rebind as pending until
            // executeBindings clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
