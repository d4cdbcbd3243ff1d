/*
 * View model with an empty body that only inherits BaseViewModel.
 */
package app.auth.nav

import viewmodel.BaseViewModel

class WelcomeVm(
) : BaseViewModel() {

}
