package flags

// The domain side of the config's feature flags (com.dalvezo.networking.model.config.flags maps its DTOs to these).

data class ZombieModeVisibility(val description: String, val type: String, val value: Boolean, val requires: Collection<String>?)

data class ZombieModeTimeOut(val description: String, val type: String, val value: Int, val requires: Collection<String>?)

data class MaxZombieModeTimeOut(val description: String, val type: String, val value: Int, val requires: Collection<String>?)

data class AmazonIva(val description: String, val type: String, val value: Boolean, val requires: Collection<String>?)

data class ApsSdkEnabled(val description: String, val type: String, val value: Boolean, val requires: Collection<String>?)
