package connectivity

/** The device's network as the error reports read it: the connection state and, on a failure, its description and code. */
class NetworkStatus(
    val state: ConnectionState,
    val errorDescription: String? = null,
    val errorCode: Long? = null,
) {
    /** Ordered as AppUtil.toErrorConnectivity maps them: none, ethernet, wifi, wimax, bluetooth, six cellular kinds, other. */
    enum class ConnectionState {
        NETWORK_NOT_CONNECTED, NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_WIMAX, NETWORK_BLUETOOTH,
        NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_5G, NETWORK_MOBILE_OTHER, NETWORK_CELLULAR, NETWORK_OTHER
    }
}
