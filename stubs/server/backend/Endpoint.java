// Part of the backend stand-in (stubs/server): one path's handler.
package backend;

/** Handles one path. The returned object becomes data.resultData (serialized by Gson); throw Refusal to refuse. */
public interface Endpoint {
    Object handle(Call call) throws Refusal;
}
