package app.home.curations

import com.dalvezo.crackle.ui.home.HomeVm
import app.common.asMutable
import app.maturity.MaturityLevel

/**
 * Reads the current restriction mode and publishes it when it differs from the last known one
 */
val HomeVm.RestrictionModeCheckTask: suspend () -> Unit
    get() = suspend {
        val maturityLevel: MaturityLevel? = contentRestrictionModeUseCase.getMaturityLevel()
        // The first read always posts; later reads post only when the profile is a different
        // instance from the current value.
        if (restrictionState.value != null) {
            if (restrictionState.value !== maturityLevel) {
                restrictionState.asMutable().postValue(maturityLevel)
            }
        } else {
            restrictionState.asMutable().postValue(maturityLevel)
        }
    }
