/*
 * Builds the send picker's app list by asking PackageManager for the installed applications. It
 * keeps those that are not system apps and have an apk path, and describes each by its apk path,
 * file size, label plus .apk, and icon. getAppInfos wraps this in Observable.fromCallable, so the
 * scan runs only when subscribed, on the subscriber's scheduler, and again on every subscription.
 */
package com.evsatix.player.share.models.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.player.bean.AppInfo;
import com.evsatix.player.share.models.AppInfoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The apps the user installed (system apps left out), by name, each offered as its apk file
 * "<label>.apk".
 */
public class AppInfoRepository implements AppInfoModel {

    @Inject
    public AppInfoRepository() {
    }

    @Override
    public Observable<List<AppInfo>> getAppInfos() {
        return Observable.fromCallable(new Callable<List<AppInfo>>() {
            @Override
            public List<AppInfo> call() {
                // The context is read when the callable runs, so FileShareContext must be set by
                // then.
                return queryApps(FileShareContext.getContext());
            }
        });
    }

    private static List<AppInfo> queryApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Skips system apps and any entry without a source path to send.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.sourceDir == null) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.setPath(info.sourceDir);
            // File.length gives 0 when the file cannot be read.
            app.setSize(new File(info.sourceDir).length());
            app.setFileName(pm.getApplicationLabel(info) + ".apk");
            app.setAppIcon(pm.getApplicationIcon(info));
            apps.add(app);
        }
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Sorts by the label-derived file name, ignoring case, so "alpha.apk" comes before
                // "Beta.apk".
                return a.getFileName().compareToIgnoreCase(b.getFileName());
            }
        });
        return apps;
    }
}
