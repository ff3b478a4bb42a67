/*
 * Reports the start and the ending of one share.
 */
package zed.accountlib.com.listener;

/**
 * Steps of one share through SocialShare.
 */
public interface ShareListener {
    void onStart();

    void onSuccess();

    void onCancel();

    void onError(String msg);
}
