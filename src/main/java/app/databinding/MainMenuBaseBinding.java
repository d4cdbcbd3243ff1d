/*
 * Abstract base for the main menu binding, holding the menu container views and the MainVm
 * variable for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.main.MainVm;
import com.dalvezo.essentials.widget.MainMenuView;
import com.dalvezo.essentials.widget.MenuItemView;

public abstract class MainMenuBaseBinding extends ViewDataBinding {
    public final View bottomDivider;
    public final View divider;
    public final FrameLayout frame;
    public final MenuItemView menuItem;
    public final MainMenuView mainMenu;
    public MainVm vm;

    /**
     * Of the eight menu item views passed in, only home is kept, as menuItem; the barrier,
     * guideline and the other items are not stored.
     */
    public MainMenuBaseBinding(Object bindingComponent, View root, int localFieldCount, Barrier barrier2, FrameLayout frame, View divider, Guideline guideline, MainMenuView mainMenuView, MenuItemView downloads, MenuItemView favorites, MenuItemView home, MenuItemView logout, MenuItemView menuTv, MenuItemView playlists, MenuItemView search, MenuItemView shows, View view9) {
        super(bindingComponent, root, localFieldCount);
        this.frame = frame;
        this.divider = divider;
        this.mainMenu = mainMenuView;
        this.menuItem = home;
        // bottomDivider is the view passed last, named view9 here.
        this.bottomDivider = view9;
    }
}
