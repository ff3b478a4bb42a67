/*
 * Carries one version answer of the server; it is Serializable so UpdateVersionService can receive
 * it as the "version" Intent extra.
 */
package zed.accountlib.com.bean;

import java.io.Serializable;

/**
 * The newest app version the server offers. versionId is the numeric version code as text,
 * versionCode the name shown to the user, isMust 1 when the update is forced, downloadUrl where
 * UpdateVersionService fetches the APK from; time is the server time of the answer.
 */
public class VersionBean implements Serializable {
    /**
     * apkFile names the downloaded file after versionId, so two answers with the same versionId
     * share one file.
     */
    private String versionId;
    private String versionCode;
    private int isMust;
    private String downloadUrl;
    private String time;

    public String getVersionId() {
        return versionId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getIsMust() {
        return isMust;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
