package events

/** Where a reported error came from, in the order AppUtil.toSchemaSource maps it. */
enum class EventSource { NETWORK, SOURCE, CONSOLE, LOGGER, AGENT, WEBVIEW }
