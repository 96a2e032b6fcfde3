// Part of the backend stand-in (stubs/server): one area's set of endpoints.
package backend;

import java.util.Map;

/** An area registers its paths (without leading slash, e.g. "user/login/2.0"). Keep it stateless: all state lives in Store. */
public interface Api {
    void register(Map<String, Endpoint> routes);
}
