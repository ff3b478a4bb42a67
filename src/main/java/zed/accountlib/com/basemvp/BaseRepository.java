/*
 * Parent for the account repositories, giving them the shared ApiClient.
 */
package zed.accountlib.com.basemvp;

/**
 * Base of the account library's repositories: they all talk through the shared ApiClient.
 */
public class BaseRepository {
    protected ApiClient getApiClient() {
        return ApiClient.getInstance();
    }
}
