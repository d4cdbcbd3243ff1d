package tv.belsario.environment;

import java.util.UUID;

/**
 * Where the sync SDK runs: the network session of this process, whose id goes with every message
 * the TV sends (SessionInfoExtension), so that the other screens tell its sessions apart.
 */
public final class Environment {
    private static final NetworkInfo networkInfo = new NetworkInfo(UUID.randomUUID().toString());

    public static NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public static final class NetworkInfo {
        private final String sessionId;

        NetworkInfo(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }
}
