package com.evsatix.player.model;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.ClientInfo;
import com.evsatix.player.bean.Result;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.utils.PermissionUtils;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import zed.accountlib.com.util.LocalLoginStore;

public class ClientInfoReporter extends BaseModel {
    public void submitClientInfo(ClientInfo info) {
        postCommitParams(info.createCommitParams()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new
                Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result result) {

                    }
                });
    }

    public void submitClientInfoDirect(ClientInfo info) {
        postClientInfo(info).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Result result) {

            }
        });
    }

    private Observable<Result> postCommitParams(Map<String, String> params) {
        return getDefaultClient().getRetrofit().create(ClientInfoService.class).postClientInfo(params);
    }

    private Observable<Result> postClientInfo(ClientInfo info) {
        return getDefaultClient().getRetrofit().create(ClientInfoService.class).postClientInfo(info);
    }

    public static ClientInfo collectClientInfo(Context context) {
        ClientInfo info = new ClientInfo();
        if (PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            info.imei = tm.getDeviceId();
            info.sysType = tm.getDeviceSoftwareVersion();
            info.imsi = tm.getSubscriberId();
            info.netType = String.valueOf(tm.getNetworkType());
        }
        info.clientId = PrefsUtils.getString(context, AppConstants.PREFS_NAME_CONFIG, AppConstants.CLIENT_ID_KEY);
        info.model = android.os.Build.MODEL;
        info.appVersion = String.valueOf(PlayerApplication.getInstance().getNewVersion());
        Location location = LocalLoginStore.getLocation(context);
        if (location != null) {
            info.lat = String.valueOf(location.getLatitude());
            info.lon = String.valueOf(location.getLongitude());
        }
        info.channel = com.umeng.a.A.b(PlayerApplication.getAppContext());
        info.sysVersion = android.os.Build.VERSION.RELEASE;
        return info;
    }
}
