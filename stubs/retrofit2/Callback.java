// Stand-in for the maker's patched Retrofit Callback: Retrofit 2.5.0's retrofit2.Callback with the
// patch's two hooks, onstart and onFinshed, added as default methods. stubs/ compiles into
// target/classes, ahead of the retrofit jar on the class path, so Retrofit loads this interface.
package retrofit2;

public interface Callback<T> {
    /** A server response, which may be an HTTP error (see Response.isSuccessful()). */
    void onResponse(Call<T> call, Response<T> response);

    /** A network failure, or an error while building the request or reading the response. */
    void onFailure(Call<T> call, Throwable t);

    /** Before the request starts. */
    default void onstart() {
    }

    /** After the request has ended, whichever way. */
    default void onFinshed() {
    }
}
