package config

import flags.ApsSdkEnabled
import flags.MaxZombieModeTimeOut
import flags.ZombieModeTimeOut
import flags.ZombieModeVisibility

/** The config's feature flags; a flag the config omits stays null. */
data class FeatureFlags(
    val zombieModeVisibility: ZombieModeVisibility?,
    val zombieModeTimeOut: ZombieModeTimeOut?,
    val maxZombieModeTimeOut: MaxZombieModeTimeOut?,
    val apsSdkEnabled: ApsSdkEnabled?,
)
