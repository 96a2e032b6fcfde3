// Part of the backend stand-in (stubs/server): the anonymous session the app opens at start.
package backend;

import java.util.Map;

/** user/createsession/1.0: the session token that the app then sends as header a.token. */
public class SessionApi implements Api {
    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("user/createsession/1.0", this::createSession);
    }

    /** Body {deviceUUID, IMEI, clientOS, clientOSVersion, clientResolution} (not kept); needs no session. Answers TokenInfo {authToken}. */
    Object createSession(Call call) {
        return Map.of("authToken", call.store().newSession());
    }
}
