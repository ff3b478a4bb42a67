// Stand-in for the maker's patched Retrofit ErrorCode: the message for an HTTP status a request
// failed with.
package retrofit2;

public class ErrorCode {

    public static String getErrorMessage(int code) {
        return "Request failed (HTTP " + code + ")";
    }
}
