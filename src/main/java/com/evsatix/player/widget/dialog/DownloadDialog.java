/*
 * Shows the download choices for a video in a dialog that is 70% of the screen wide, and hands the
 * tapped choice to a caller-supplied listener. newInstance inflates the layout and wires the
 * RecyclerView and its adapter up front. setDownloadDialogData must follow it, to give the adapter
 * its rows and to set the listener before any row can be clicked. The inflated view is kept in a
 * static field, so every instance's onCreateView returns the view from the most recently
 * constructed dialog.
 */
package com.evsatix.player.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.extramoviespro.R;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.player.views.adapter.SearchVideoDownloadAdapter;

import java.util.List;

@SuppressLint("ValidFragment")
public class DownloadDialog extends BaseDialogFragment implements SearchVideoDownloadAdapter.OnItemClickListener {

    private static View inflateView;
    private SearchVideoDownloadAdapter moPlayDetailDownloadAdapter;
    private RecyclerView downloadChoiceRv;
    private DownloadListener downloadListener;
    /**
     * Still null when the constructor builds the adapter, so the adapter starts empty until
     * setDownloadDialogData supplies the real list.
     */
    List<SearchVideoDownloadBean> downloadBeanList = null;


    public DownloadDialog() {
    }

    /**
     * Builds the whole view tree here rather than in onCreateView, so the adapter exists before
     * setDownloadDialogData is called on the new instance.
     */
    private DownloadDialog(Context context) {
        inflateView = LayoutInflater.from(context).inflate(R.layout.view_download_url_list_dialog, null);
        downloadChoiceRv = (RecyclerView) inflateView.findViewById(R.id.download_choice_rv);
        downloadChoiceRv.setLayoutManager(new LinearLayoutManager(context));
        moPlayDetailDownloadAdapter = new SearchVideoDownloadAdapter(downloadBeanList, this);
        downloadChoiceRv.setAdapter(moPlayDetailDownloadAdapter);
        moPlayDetailDownloadAdapter.notifyDataSetChanged();
    }

    /**
     * Works only on instances from newInstance; the public no-argument constructor leaves the
     * adapter null.
     */
    public void setDownloadDialogData(List<SearchVideoDownloadBean> downloadList, DownloadListener downloadListener) {
        this.downloadBeanList = downloadList;
        this.downloadListener = downloadListener;
        moPlayDetailDownloadAdapter.setData(downloadList);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        // Remove view padding
        win.getDecorView().setPadding(0, 0, 0, 0);
        Display d = win.getWindowManager().getDefaultDisplay(); // get screen size
        WindowManager.LayoutParams p = win.getAttributes();
        // The width is scaled from the display, e.g. a 1080 px wide screen gives a 756 px dialog;
        // the height stays whatever the window already had.
        p.width = (int) (d.getWidth() * 0.7);
        win.setAttributes(p);
        setCancelable(true);
    }


    public static DownloadDialog newInstance(Context context) {
        return new DownloadDialog(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (moPlayDetailDownloadAdapter == null) {
            // Rebuilt by the framework without its list or listener, so it closes itself.
            dismissAllowingStateLoss();
            return null;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return inflateView;
    }

    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        // Closes on any key this hook receives, without checking keyCode.
        dismiss();
    }

    public interface DownloadListener {
        void enterDownload(SearchVideoDownloadBean bean);
    }

    @Override
    public void itemClick(SearchVideoDownloadBean searchVideoDownloadBean) {
        downloadListener.enterDownload(searchVideoDownloadBean);
    }
}
