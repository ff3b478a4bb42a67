/*
 * Shows web sites in a three-column grid and opens a tapped site in an in-app web view activity.
 * The list comes from two paths: a JSON copy stored in the cache under "web_navigation", parsed
 * and sorted during data setup, and the presenter's loadSites, which runs on every resume and from
 * the retry button and answers through showSites. Both paths set the sites field and the adapter
 * contents together, so a tapped position indexes the same list the grid shows. The cache store is
 * fetched in initView and used by every later load.
 */
package com.evsatix.player.resource.views.impl.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.bean.WebNavigationBean;
import com.evsatix.player.bean.WebNavigationBeanResult;
import com.evsatix.player.resource.presenter.WebNaviPresenter;
import com.evsatix.player.resource.presenter.WebNavigationPresenterImpl;
import com.evsatix.player.resource.views.WebNaviView;
import com.evsatix.player.resource.views.adapter.WebNavigationAdapter;
import com.evsatix.player.resource.views.impl.activity.WebViewDetailActivity;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.NavigationSiteComparator;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.json.JsonUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.itemdecoration.WebNaviDecoration;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class WebNaviFragment extends BaseFragment<WebNaviPresenter> implements View.OnClickListener,BaseView,WebNaviView {

    @BindView(R.id.erv_web)
    EmptyRecyclerView webNavigationView;
    @BindView(R.id.error_web_ll)
    LinearLayout emptyWebLl;
    @BindView(R.id.error_web_btn)
    Button errorWebBtn;
    @Inject
    WebNavigationPresenterImpl presenter;



    private WebNavigationAdapter adapter;
    private CacheManager configStore;
    /**
     * Last list given to the adapter; null until a cached or loaded list arrives, and read by
     * position in the item click handler.
     */
    private List<WebNavigationBean> sites;
    WindowManager windowManager = null;

    @Override
    protected void injectDependencies() {
        component.injectWebNaviFragment(this);
        // Presenter calls go through presenter, so it must be set right after injection,
        // before onResume calls loadSites.
        super.presenter = presenter;
    }

    public static WebNaviFragment newInstance() {
        return new WebNaviFragment();
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_webnavi, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        configStore = CacheManager.getInstance(getActivity());
        errorWebBtn.setOnClickListener(this);
        // sites may still be null here; the adapter only gets data later through replaceAll.
        adapter = new WebNavigationAdapter(getContext(), sites);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        webNavigationView.setLayoutManager(manager);
        //计算屏幕的高和宽  设置间隔
        DisplayMetrics dm = new DisplayMetrics();
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        // Gaps are fixed shares of the screen size, truncated to whole pixels: on a 1080x1920
        // screen the horizontal gap is (int)(1080*0.05555) = 59 and the vertical gap
        // (int)(1920*0.0625) = 120.
        int horizontalSpace = (int) (widthPixels*0.05555);
        int heightPixels = dm.heightPixels;
        int verticalSpace = (int) (heightPixels*0.0625);
        webNavigationView.addItemDecoration(new WebNaviDecoration(horizontalSpace,verticalSpace));
        webNavigationView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the grid from the cache before the presenter's load in onResume replies; nothing
        // is read if configStore has not been set yet.
        loadCachedSites();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to the fragment reloads the
        // list.
        presenter.loadSites(configStore);
    }

    @Override
    public void showSites(List<WebNavigationBean> sites) {
        // A null list shows the error layout with its retry button and keeps the old sites; any
        // non-null list, even an empty one, shows the grid.
        if (sites != null) {
            webNavigationView.setVisibility(View.VISIBLE);
            emptyWebLl.setVisibility(View.GONE);
            this.sites = sites;
            adapter.replaceAll(sites);
        } else {
            webNavigationView.setVisibility(View.GONE);
            emptyWebLl.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void setupListeners() {
        super.setupListeners();
        //列表数据监听
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击跳转浏览器
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // Only reached when online; the presenter is told of the click before the URL
                    // is checked, so a site with an empty URL is still reported but opens nothing.
                    WebNavigationBean site = sites.get(position);
                    ((WebNaviPresenter)presenter).onSiteClicked(site.getSiteNavigateId());
                    Intent intent = new Intent(getContext(), WebViewDetailActivity.class);
                    String url = site.getSiteUrl();
                    if (StringUtils.isNotEmpty((Object) url)) {
                        // JavaScript is turned off only for URLs containing one fixed host
                        // substring; every other URL opens with it on.
                        intent.putExtra("JavaScriptEnabled", !url.contains("goplay.com"));
                        intent.putExtra("webUrl", url);
                        intent.putExtra("webName",site.getTitle());
                        getContext().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
                    }
                }else {
                    Toast.makeText(getContext(), ErrorCodeConfig.getErrorMessage(1111),Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is handled; online it repeats the same load as onResume, offline
        // it only shows the toast.
        if (v.getId() == R.id.error_web_btn) {
            //点击重新加载
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                presenter.loadSites(configStore);
            }else {
                Toast.makeText(getContext(), ErrorCodeConfig.getErrorMessage(1111),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Parses the stored JSON, sorts the sites with NavigationSiteComparator and hands them to the
     * adapter; an empty string, a null parse result or a missing site list leaves the current
     * contents alone. Unlike showSites it never changes which layout is visible.
     */
    private void loadCachedSites() {
        if (configStore != null) {
            String jsonString = configStore.getString("web_navigation");
            if (!TextUtils.isEmpty(jsonString)) {
                WebNavigationBeanResult parseSites = JsonUtils.fromJson(jsonString, WebNavigationBeanResult.class);
                if (parseSites != null && parseSites.getSites() != null) {
                    List<WebNavigationBean> sites1 = parseSites.getSites();
                    if (sites1 != null) {
                        Collections.sort(sites1, new NavigationSiteComparator());
                        this.sites = sites1;
                        adapter.replaceAll(sites1);
                    }
                }
            }
        }
    }
}
