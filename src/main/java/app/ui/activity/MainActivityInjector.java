/*
 * Component contract that injects dependencies into a MainActivity.
 */
package app.ui.activity;

import com.dalvezo.crackle.ui.MainActivity;

public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
