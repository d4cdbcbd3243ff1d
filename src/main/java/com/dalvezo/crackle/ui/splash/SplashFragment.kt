/*
 * Splash screen that connects the shared SplashVm to the UI. It shows a loading label when
 * launched from a deep link, attaches one observer each for the navigation, error and retry
 * events, and sets the version text. Loading follows the lifecycle: onResume starts a config fetch
 * and onPause cancels it, so every return to the foreground repeats the whole check.
 */
package com.dalvezo.crackle.ui.splash

import android.os.Process
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.ui.splash.BaseFragment
import app.ui.splash.SplashFragmentArgs
import app.ui.splash.SplashObserver
import com.dalvezo.crackle.ui.home.HomeVm
import com.dalvezo.crackle.widget.ConnectionLostView
import com.jalvalor.androidtv.R
import app.ui.dialogs.observeDialogs
import app.databinding.TitleLabelBinding
import kotlin.system.exitProcess

class SplashFragment : BaseFragment() {

    /**
     * activityViewModels scopes this model to the host activity, so its state and events outlive
     * the fragment's view.
     */
    override val viewModel: SplashVm by activityViewModels()

    private val args by navArgs<SplashFragmentArgs>()

    private val homeViewModel: HomeVm by activityViewModels()

    override fun getLayoutRes(): Int = R.layout.fragment_splash

    override fun onViewReady() {
        super.onViewReady()

        with(viewModel) {
            // Either deep link argument being set is enough to show the loading label.
            if (args.playContentId != null || args.detailContentId != null) {
                (binding!! as TitleLabelBinding).labelView.visibility = View.VISIBLE
                showDeepLinkLoading()
            }
            // The second argument selects which event the observer handles
            navigateToHome.observe(
                viewLifecycleOwner,
                SplashObserver(this@SplashFragment, 0)
            )
            showErrorEvent.observe(
                viewLifecycleOwner,
                SplashObserver(this@SplashFragment, 1)
            )
            retryEvent.observe(
                viewLifecycleOwner,
                SplashObserver(this@SplashFragment, 2)
            )
        }
        (binding!! as TitleLabelBinding).versionText.text = viewModel.getAppVersionLabel()
        observeDialogs(this, viewModel)
        setRetryAction { viewModel.fetchConfig() }
    }

    private val connectionLostListener = object : ConnectionLostView.Listener {
        override fun onRetry() {
            viewModel.fetchConfig()
        }

        override fun onBack() {
            Process.killProcess(Process.myPid());
            exitProcess(1)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops an in-flight fetch from going on to set navigation, error or dialog state once the
        // screen is left.
        viewModel.fetchJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchConfig()
    }
}
