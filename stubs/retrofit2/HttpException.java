// Stand-in for the maker's patched Retrofit HttpException: Retrofit 2.5.0's retrofit2.HttpException
// (a non-2xx response) with every member kept, plus the patch's constructor from a bare code.
// It sits ahead of the retrofit jar on the class path (see Callback).
package retrofit2;

public class HttpException extends RuntimeException {
    private static String getMessage(Response<?> response) {
        if (response == null) {
            throw new NullPointerException("response == null");
        }
        return "HTTP " + response.code() + " " + response.message();
    }

    private final int code;
    private final String message;
    private final transient Response<?> response;

    public HttpException(Response<?> response) {
        super(getMessage(response));
        this.code = response.code();
        this.message = response.message();
        this.response = response;
    }

    /** A failure known only by its code, with no response. */
    public HttpException(int code) {
        // Retrofit's HttpException has only the Response constructor; here HttpException(404)
        // gives getMessage() "HTTP 404" but message() an empty string.
        super("HTTP " + code);
        this.code = code;
        this.message = "";
        this.response = null;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    /** The response, or null when only a code was given. */
    public Response<?> response() {
        return response;
    }
}
