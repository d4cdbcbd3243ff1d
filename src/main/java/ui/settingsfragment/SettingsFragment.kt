/*
 * Hosts the settings screen: a side menu whose selection swaps a child page into the container,
 * plus a heading and a sign-in or sign-out button. Opening the view refreshes sign-in state and
 * then clicks the menu entry named by the selected_menu_item argument. onItemSelected builds the
 * page, sets the heading and logs a menu click. The view model is held in the activity's store, so
 * the sign-out classes that reach it through this fragment's viewModel use the same instance.
 */
package ui.settingsfragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.dialogs.observeDialogs
import app.network.apiBaseUrl
import app.settings.ui.BasicSettingsFragment
import app.tracking.AnalyticsTracker
import app.ui.listeners.ClickHandler
import app.tracking.MenuClickEvent
import app.tracking.MenuName
import app.tracking.Page
import app.tracking.SectionName
import app.tracking.TrayType
import app.webview2.WebViewFragment
import analytics.context.SimpleTrackingContext
import analytics.context.TrackingContext
import com.dalvezo.crackle.ui.authentication.WelcomeFragment
import com.dalvezo.crackle.ui.settings.SettingsMenuView
import com.dalvezo.crackle.ui.settings.SettingsVm
import com.dalvezo.essentials.widget.ListItemView
import com.jalvalor.androidtv.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import about.AboutNeilsonFragment
import faq.FaqFragment
import zaldelia.ZaldeLiaFragment

class SettingsFragment : BaseSettingsFragment(), TrackingContext, SettingsMenuView.EventListener {

    /**
     * Both tracking properties delegate to trackingContext, so this screen reports Page.SETTINGS
     * with TrayType.NONE.
     */
    override val screen: Page
        get() = trackingContext.screen

    override val source: TrayType
        get() = trackingContext.source

    /**
     * Counts as on screen exactly while a view binding exists.
     */
    override fun isOnScreen(): Boolean = binding != null

    override fun getLayoutRes(): Int = R.layout.fragment_settings
    /**
     * Scoped to the activity's ViewModelStore and factory, so the instance outlives this
     * fragment's view.
     */
    val viewModel: SettingsVm by createViewModelLazy(
        SettingsVm::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun createViewModel(): SettingsVm = viewModel

    val trackingContext = SimpleTrackingContext(Page.SETTINGS, TrayType.NONE)
    /**
     * Set on every onItemSelected call, even when the menu has no view for the id.
     */
    var selectedMenuItemId = R.id.settingItemBasic

    @Inject
    lateinit var analyticsService: AnalyticsTracker

    override fun onViewReady() {
        // Refresh login state and user email
        viewModel.viewModelScope.launch { UpdateUserStatusCoroutine(viewModel).invoke() }

        binding!!.menuView.setEventListener(this)
        binding!!.menuView.requestFocus()
        // A missing arguments bundle or key falls back to settingItemBasic; ids without a case
        // here, such as settingItemFaq, give null and nothing is clicked.
        val selectedItem: View? = when (arguments?.getInt("selected_menu_item", R.id.settingItemBasic)
            ?: R.id.settingItemBasic) {
            R.id.settingItemAbout -> {
                binding!!.about
            }
            R.id.settingItemBasic -> {
                binding!!.basic
            }
            R.id.settingItemZaldeLia -> {
                binding!!.zaldeLia
            }
            R.id.settingItemPolicy -> {
                binding!!.policy
            }
            R.id.settingItemTerms -> {
                binding!!.feedBack
            }
            else -> {
                null
            }
        }
        selectedItem?.performClick()
        // The button reads sign out while signed in and sign in otherwise; both observers stop
        // with the view lifecycle.
        viewModel.isSignedIn.observe(viewLifecycleOwner, Observer { binding!!.actionButton.setText(if (it) R.string.settings_sign_out else R.string.sign_in) })
        viewModel.userEmail.observe(viewLifecycleOwner, Observer { email -> binding!!.subheadingText.text = email })
        binding!!.actionButton.setOnClickListener {
            ClickHandler(this).onClick(it)
        }
        observeDialogs(this, viewModel)
    }


    /**
     * If the menu has no ListItemView for itemId, nothing else happens; an id with no case below
     * throws IllegalArgumentException before any page change or analytics call.
     */
    override fun onItemSelected(itemId: Int) {
        selectedMenuItemId = itemId
        val itemView = binding!!.menuView.findViewById<ListItemView>(itemId)
        if (itemView != null) {
            itemView.requestFocus()
            val fragment: Fragment = when (val id = itemView.id) {
                R.id.settingItemTerms -> {
                    // The three web pages differ only in their web_url argument, served where the backend is.
                    WebViewFragment().apply {
                        arguments = Bundle().apply {
                            putString("web_url", "${apiBaseUrl()}md/tos/tos.md")
                        }
                    }
                }
                R.id.settingItemPolicy -> {
                    WebViewFragment().apply {
                        arguments = Bundle().apply {
                            // Example: the URL is apiBaseUrl() directly followed by
                            // md/privacy/privacy.md, with no slash added between them.
                            putString("web_url", "${apiBaseUrl()}md/privacy/privacy.md")
                        }
                    }
                }
                R.id.settingItemAbout -> {
                    WebViewFragment().apply {
                        arguments = Bundle().apply {
                            putString("web_url", "${apiBaseUrl()}md/about/about.md")
                        }
                    }
                }
                R.id.settingItemZaldeLia -> {
                    ZaldeLiaFragment()
                }
                R.id.settingItemFaq -> {
                    FaqFragment()
                }
                R.id.settingItemBasic -> {
                    BasicSettingsFragment()
                }
                R.id.settingItemAboutNeilson -> {
                    AboutNeilsonFragment()
                }
                else -> throw IllegalArgumentException("Could not find fragment for itemId=$id")
            }
            // Replace keeps only the latest page in the container, and no back stack entry is
            // recorded.
            childFragmentManager.commit {
                replace(R.id.container, fragment)
            }
            binding!!.headingText.text = itemView.getTitle()
            // The event name is the visible title, so renaming a label changes the reported data.
            analyticsService.trackMenuClick(
                event = MenuClickEvent(
                    name = itemView.getTitle().toString(),
                    position = MenuName.SettingsMenu,
                    page = Page.SETTINGS,
                    section = SectionName.SettingsSection,
                )
            )
        }
    }


    /**
     * While resumed, back moves focus from the content pane to the menu and is consumed; otherwise
     * the result is only the WelcomeFragment type check.
     */
    override fun handleBack(): Boolean {
        if (isResumed) {
            if (binding!!.contentContainer.hasFocus()) {
                binding!!.menuView.requestFocus()
                return true
            }
        }
        return (this as Any) is WelcomeFragment
    }
}
