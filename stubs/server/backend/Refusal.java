// Part of the backend stand-in (stubs/server): a refused request, answered inside "data" with its code and message.
package backend;

/** Thrown by an endpoint to refuse: the answer is {"code":"0000","msg":"","data":{"code":code,"resultMsg":msg,"resultData":null}}. */
public class Refusal extends Exception {
    private static final long serialVersionUID = 1L;
    private final String code;

    public Refusal(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String code() {
        return code;
    }

    public String msg() {
        return getMessage();
    }
}
