// Stand-in for the app's API server: a refusal, answered as {"code": code, "msg": msg}.
package standin;

/**
 * Thrown by a route to refuse a request; the server answers it with HTTP 200 and the code and
 * message in the JSON object, as the app reads them.
 */
public class ApiError extends Exception {

    private static final long serialVersionUID = 1L;

    /** No token, an unknown one or an expired one. */
    public static final int NOT_SIGNED_IN = 401;

    /** Any other refusal. */
    public static final int REFUSED = 1;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
