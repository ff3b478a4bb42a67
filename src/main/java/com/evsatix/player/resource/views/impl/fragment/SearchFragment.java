/*
 * Shows the search home screen: a tappable search field that opens the result screen, and a
 * two-column grid of hot search keywords. onCreate gets the cache manager, injectDependencies
 * makes the injected hot-search presenter the base presenter, and initView builds the progress HUD
 * and the grid. setupData then asks the presenter for hot searches, and the retry button asks
 * again. Results come back through showHotSearch and updateEmptyView, which fill the adapter and
 * show or hide the error panel.
 */
package com.evsatix.player.resource.views.impl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.extramoviespro.R;
import com.umeng.analytics.MobclickAgent;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.bean.SearchHotBean;
import com.evsatix.player.bean.WatchBean;
import com.evsatix.player.player.views.adapter.HotSearchAdapter;
import com.evsatix.player.resource.presenter.ResourcePresenter;
import com.evsatix.player.resource.presenter.HotSearchPresenterImpl;
import com.evsatix.player.resource.views.ResourceView;
import com.evsatix.player.resource.views.impl.activity.SearchResultActivity;
import com.evsatix.player.widget.itemdecoration.PlayListFolderSpaceItemDecoration;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.util.List;

import javax.inject.Inject;

/**
 * 搜索页面
 */
public class SearchFragment extends BaseFragment<ResourcePresenter> implements ResourceView {
    private static final String TAG = "SearchFragment";



    /**
     * Left package-private because the view binder assigns these fields directly from the same
     * package.
     */
    @BindView(R.id.et_search)
    TextView edtSearch;
    @BindView(R.id.hot_video_rv)
    RecyclerView hotVideoRv;

    @BindView(R.id.error_hot_video_ll)
    LinearLayout errorHotVideoLl;

    @BindView(R.id.error_hot_video_btn)
    Button errorHotVideoBtn;

    /**
     * Created once in setupRecyclerView, and read by showHotSearch and updateEmptyView, so
     * initView must run before any results arrive.
     */
    private HotSearchAdapter hotAdapter;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private MoProgressHUD progressHud;

    private CacheManager helper;

    private Boolean hasSearched = false;

    private static final String HOT_SEARCH_KEY = "hot_Search_Key";

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same cache manager goes to every hot-search request, so it must be set before
        // setupData or the retry button runs.
        helper = CacheManager.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        // Uses the same page label as onPause, so the analytics start and end events form a pair.
        MobclickAgent.onPageStart("搜索首页");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("搜索首页");
        super.onPause();
    }

    @Override
    protected void setupOthers() {
        super.setupOthers();

    }

    @Override
    protected void setupData() {
        super.setupData();
        // The first load passes true, while the retry button passes false.
        presenter.requestHotSearch(helper, true);
    }

    @Inject
    HotSearchPresenterImpl searchPresenter;

    @Override
    protected void injectDependencies() {
        // The component fills searchPresenter first, so copying it afterwards gives presenter a
        // value; doing it in the other order would leave presenter null.
        component.injectSearchFragment(this);
        presenter = searchPresenter;
    }


    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment's view is attached by the framework, not by
        // the inflater.
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    protected void initView() {
        progressHud = new MoProgressHUD(getContext());

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        hotAdapter = new HotSearchAdapter();
        hotVideoRv.setAdapter(hotAdapter);
        hotVideoRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The spacing is given in dp and converted to pixels for this device before it reaches the
        // decoration.
        hotVideoRv.addItemDecoration(new PlayListFolderSpaceItemDecoration(DensityUtils.dp2px(7.0F), DensityUtils.dp2px(13.0F)));
        hotAdapter.setListener(new HotSearchAdapter.HotSearchListener() {
            @Override
            public void onItemClick(int position, SearchHotBean data) {
                Intent intent = new Intent(getContext(), SearchResultActivity.class);
                // Passes the tapped keyword to the result screen, unlike the search field's click,
                // which opens it with no extra.
                intent.putExtra("extra_data_key", data.getHotKeyWord());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            }
        });

    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        //开始视频搜索
        edtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "click_search");
                Intent intent = new Intent(getContext(), SearchResultActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            }
        });

        errorHotVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the new request, so the panel returns only if updateEmptyView
                // later finds the adapter still empty.
                errorHotVideoLl.setVisibility(View.INVISIBLE);
                presenter.requestHotSearch(helper, false);
            }
        });



    }

    @Override
    public void showHotSearch(List<SearchHotBean> hotList) {
        // hotList must not be null, since size() is called on it. An empty list leaves the panel
        // as it was and lets updateEmptyView decide.
        hotAdapter.setData(hotList);
        if (hotList.size() > 0) {
            errorHotVideoLl.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void updateEmptyView() {
        // Goes by the adapter's item count, so 0 items shows the error panel and any items hide
        // it.
        if(hotAdapter.getItemCount()==0){
            errorHotVideoLl.setVisibility(View.VISIBLE);
        }else{
            errorHotVideoLl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onWatchListLoaded(List<WatchBean> watchBeanList) {

    }

    @Override
    public boolean onBackPressed() {
        // The HUD decides whether the back press is used up, and its answer is returned unchanged.
        return progressHud.onPressBack();
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent event) {

    }
}
