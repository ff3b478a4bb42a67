/*
 * Shows a searchable list of area codes and returns the one the user taps to the screen that
 * started it. initViews attaches an adapter with no rows and then asks the presenter to load
 * codes. Every list the presenter delivers through showAreaCodes replaces the adapter's contents,
 * and text typed in the title bar goes to the presenter's search. A tap finishes the activity with
 * result code 17 and the chosen bean under RESULT_DATA_KEY.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.player.account.presenter.AreaCodePresenter;
import com.evsatix.player.account.presenter.ListPresenter;
import com.evsatix.player.account.views.ChoiceAreaCodeView;
import com.evsatix.player.account.views.adapter.AreaCodeAdapter;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.titlebar.AreaTitlebar;

import java.util.List;

import javax.inject.Inject;

import zed.accountlib.com.bean.AreaCodeBean;

public class ChoiceAreaCodeActivity extends BaseActivity<AreaCodePresenter> implements ChoiceAreaCodeView {
    @Inject ListPresenter areaCodePresenter;

    /**
     * Callers read the picked AreaCodeBean back under this key; ForgetPasswordActivity reads the
     * same literal with getSerializableExtra.
     */
    public final static String RESULT_DATA_KEY = "reuslt_data";

    @BindView(R.id.area_list) EmptyRecyclerView areaList;
    @BindView(R.id.rl_empty) View empty;

    @BindView(R.id.app_bar) AreaTitlebar searchTitlebar;

    private AreaCodeAdapter adapter;

    @Override protected void injectDependencies() {
        activityComponent.inject(this);
        // The injected presenter becomes basePresenter, which initViews and the search listener
        // call.
        basePresenter = areaCodePresenter;
    }

    @Override protected void initLayout() {
        setContentView(R.layout.activity_choicearea_code);
    }

    @Override protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Starts with no data; rows arrive later through showAreaCodes.
        adapter = new AreaCodeAdapter(null);
        super.initViews();

        areaList.setEmptyView(empty);
        areaList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        areaList.setAdapter(adapter);

        // Loading is requested only after the adapter is attached, so codes delivered to
        // showAreaCodes have a list to fill.
        basePresenter.loadAreaCodes();
    }

    @Override protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard opened for the title bar's search field when the screen leaves the
        // foreground.
        imm.hideSoftInputFromWindow(searchTitlebar.getEditText().getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override protected void initListeners() {
        super.initListeners();

        searchTitlebar.setSearchListener(new AreaTitlebar.SearchListener() {
            @Override public void onSearch(String text) {
                basePresenter.search(text);
            }
        });

        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override public void onItemClick(View view, int position) {

                // position indexes the adapter's current rows, which are the ones last passed to
                // replaceAll.
                AreaCodeBean item = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(RESULT_DATA_KEY, item);
                // 17 is the result code the calling screens check for
                setResult(17, intent);
                finish();
            }
        });
    }

    @Override public void showAreaCodes(List<AreaCodeBean> list) {
        // Each call swaps out the whole list rather than appending to it.
        adapter.replaceAll(list);
    }
}
