/*
 * Declares the hook a Hilt component uses to inject the ads UI view.
 */
package app.player2;

import com.dalvezo.player.AdsUi;

public interface AdsUiInjector {
    void injectAdsUi(AdsUi adsUi);
}
