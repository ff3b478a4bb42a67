/*
 * Shows the server list in two passes: first any copy stored as JSON in CacheManager under
 * SERVER_INFO_KEY, then the result of a ServerInfoModelData load. That load's callbacks report a
 * fresh list, a cached state or an error, so the view may get showServerInfo twice, first the
 * stored list and then the fresh one.
 */
package com.evsatix.player.own.presenter;

import com.alibaba.fastjson.TypeReference;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.ServerInfoBean;
import com.evsatix.player.own.presenter.ServerInfoPresenterContract;
import com.evsatix.player.own.models.ServerInfoModel;
import com.evsatix.player.own.models.impl.ServerInfoRepository;
import com.evsatix.player.own.views.ServerInfoView;
import com.evsatix.player.player.models.impl.ServerInfoModelData;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.List;

import javax.inject.Inject;

public class ServerInfoPresenter extends BasePresenter<ServerInfoView, ServerInfoModel>
        implements ServerInfoPresenterContract {

    private String SERVER_INFO_KEY = "server_info_key";
    private CacheManager configStore;

    @Inject
    public ServerInfoPresenter(ServerInfoRepository repository){
        super(repository);
        // The cache handle is taken once, with the application context rather than a view's
        // context.
        configStore = CacheManager.getInstance(PlayerApplication.getAppContext());
    }

    @Override
    public void loadServerInfo() {
        // With no store, or an empty stored string, the method goes straight to the remote load.
        if (configStore != null) {
            String serverInfosStr = configStore.getString(SERVER_INFO_KEY);

            if (StringUtils.isNotEmpty((Object) serverInfosStr)) {
                List<ServerInfoBean> serverInfoList = JsonUtils.parse(serverInfosStr, new TypeReference<List<ServerInfoBean>>(){});

                // A stored empty array shows the empty view; the remote load below still runs and
                // may replace it.
                if (serverInfoList.size() > 0) {
                    if (view != null) {
                        view.showServerInfo(serverInfoList);
                    }
                } else {
                    if (view != null) {
                        view.showEmptyView();
                    }
                }
            }
        }

        // This runs on every call, even after stored data was shown, and each callback checks view
        // because it may arrive after the view is gone.
        new ServerInfoModelData().loadServerInfo(false, new ServerInfoModelData.ServerInfoCallback() {
            @Override
            public void onSuccess(List<ServerInfoBean> serverInfoList) {
                if (view != null) {
                    view.showServerInfo(serverInfoList);
                }
            }

            @Override
            public void onCached() {
                if (view != null) {
                    view.showCached();
                }
            }

            @Override
            public void onError(String error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        });

    }
}
