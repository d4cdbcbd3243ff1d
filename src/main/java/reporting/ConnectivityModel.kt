package reporting

/** The connectivity part of an error report, as AppUtil builds it from a NetworkStatus. */
object ConnectivityModel {
    enum class ConnectionStatus { CONNECTED, NOT_CONNECTED }
    enum class ConnectionType { ETHERNET, WIFI, WIMAX, BLUETOOTH, CELLULAR, OTHER }
    enum class SchemaSource { NETWORK, SOURCE, CONSOLE, LOGGER, AGENT, WEBVIEW }
    data class ConnectivityDetails(val message: String?, val errorCode: Long?)
    data class ConnectivityInfo(
        val status: ConnectionStatus,
        val types: List<ConnectionType>,
        val details: ConnectivityDetails?,
    )
}
