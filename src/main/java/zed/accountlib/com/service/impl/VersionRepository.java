/*
 * Asks the server for the current Android version record and turns it into a VersionBean for a
 * listener. The listener first hears onStart on the calling thread, then either onSuccess or
 * onFailure on the main thread.
 */
package zed.accountlib.com.service.impl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.api.AccountApi;
import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.basemvp.BaseRepository;
import zed.accountlib.com.bean.VersionBean;
import zed.accountlib.com.callback.VersionListener;

public class VersionRepository extends BaseRepository {
    public VersionRepository(){
    }

    public static VersionRepository getInstance(){
        return new VersionRepository();
    }

    public void checkVersion(final VersionListener listener){
        // The one-argument form sends an empty string as the second request parameter.
        checkVersion(listener,"");
    }

    public void checkVersion(final VersionListener listener,String pm){
        // The listener is dereferenced without a check, so it must not be null; onStart fires
        // before the request is even built.
        listener.onStart();
        AccountApi api = getApiClient().getRetrofit().create(AccountApi.class);
        api.checkVersion("ANDROID",pm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseNetWorkBean<JsonObject>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(1111,e.toString());
                    }

                    @Override
                    public void onNext(BaseNetWorkBean<JsonObject> response) {
                        deliver(response);
                    }

                    // Any response whose data holds a version object is reported as success,
                    // whatever its code. The envelope's time is copied onto the bean as a decimal
                    // string. If data or the version object is missing, this throws, and the
                    // subscriber wrapper routes that to onError and so to onFailure with 1111.
                    void deliver(BaseNetWorkBean<JsonObject> response){
                        JsonObject ver = response.getData().getAsJsonObject("version");
                        VersionBean bean = new Gson().fromJson(ver,VersionBean.class);
                        bean.setTime(String.valueOf(response.getTime()));
                        listener.onSuccess(bean);
                    }
                });
    }
}
