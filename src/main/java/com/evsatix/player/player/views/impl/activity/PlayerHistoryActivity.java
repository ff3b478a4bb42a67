/*
 * Shows the playback history as a list grouped under today, yesterday and earlier headers, and
 * lets the user replay an entry, delete one or clear all. Each onResume loads entries from
 * PlayHistoryRepository, sorts them into buckets by comparing each entry's time with two day-start
 * boundaries computed in onCreate, and installs a fresh HistoryAdapter over the shared
 * historySections list. The click handlers find the tapped entry in that same list by the section
 * title and URL stored as view tags, so the list and the adapter must stay in step whenever an
 * entry is removed. Before playing, the code checks storage permission, file existence or network,
 * then starts PlayerMainActivity with a PlayBean extra.
 */
package com.evsatix.player.player.views.impl.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.extramoviespro.R;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.models.db.entity.HistorySection;
import com.evsatix.player.player.models.db.entity.PlayHistoryEntity;
import com.evsatix.player.player.util.PlayHistoryRepository;
import com.evsatix.player.player.util.RecyclerClickListener;
import com.evsatix.player.player.util.stickyheaders.StickyHeaderLayoutManager;
import com.evsatix.player.player.views.adapter.HistoryAdapter;
import com.evsatix.player.utils.ByteFormatUtils;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscriber;

public class PlayerHistoryActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayout emptyView;
    /**
     * Sections in display order: today, yesterday, earlier. The adapter and both touch handlers
     * index into this one list, so its section and item positions must match what the adapter
     * shows.
     */
    List<HistorySection> historySections;
    HistoryAdapter historyAdapter;
    /**
     * Start of the current day in epoch seconds, fixed once in onCreate. Entries at or after it go
     * to the today section.
     */
    Long todayStartTime;
    /**
     * Start of the previous day in epoch seconds. Entries before it go to the earlier section, and
     * entries between the two boundaries go to yesterday.
     */
    Long yesterdayStartTime;
    /**
     * One dialog helper reused for every two-button prompt. Each button handler dismisses it after
     * acting.
     */
    MoProgressHUD progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, which is why this comes
        // before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_player_history);
        emptyView = (LinearLayout) findViewById(R.id.history_empty);
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.player_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAllHistory();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recHistoryList);
        recyclerView.addOnItemTouchListener(new RecyclerClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // Header rows carry no entry, so taps on them are ignored.
                if (viewHolder instanceof HistoryAdapter.HistoryHeaderHolder)
                    return;
                // The item holder's file name view carries the entry URL under the item-index tag
                // key and the section title under the section-index tag key. These values, not
                // adapter positions, locate the entry.
                String url = (String) ((HistoryAdapter.HistoryItemHolder) viewHolder).fileName.getTag(R.id
                        .sectioning_adapter_tag_key_itemIndex);
                String key = (String) ((HistoryAdapter.HistoryItemHolder) viewHolder).fileName.getTag(R.id
                        .sectioning_adapter_tag_key_sectionIndex);
                int parent = -1;
                int child = -1;
                // Finds the section by a case-insensitive title match, then the first entry in it
                // whose URL matches case-insensitively. If the title matches but no URL does,
                // child stays -1 and the tap does nothing.
                for (int i = 0; i < historySections.size(); i++) {
                    HistorySection section = historySections.get(i);
                    if (section.title.equalsIgnoreCase(key)) {
                        parent = i;
                        for (int j = 0; j < historySections.get(i).items.size(); j++) {
                            if (historySections.get(i).items.get(j).url.equalsIgnoreCase(url)) {
                                child = j;
                                break;
                            }
                        }
                        break;
                    }
                }
                if (child >= 0 && parent >= 0) {
                    // type 10113 marks an online video; other types are local files
                    if (historySections.get(parent).items.get(child).type != PlayBean.TYPE_SEARCH && !PermissionUtils
                            .hasPermission(PlayerHistoryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // On the first refusal path the system dialog is requested once and the
                        // flag is stored. Later taps show a dialog whose second button opens the
                        // app settings instead.
                        if (!PermissionConfig.getFirstWriteSdPermission()) {
                            ActivityCompat.requestPermissions(PlayerHistoryActivity.this, new String[]{Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE}, 1);
                            PermissionConfig.setFirstWriteSdPermission(true);
                        } else {
                            progressHud.showTwoButton(getString(R.string
                                            .no_share_recieve_video_stroge_premission), getString(R.string.cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Toast.makeText(PlayerHistoryActivity.this, getText(R.string
                                                    .no_share_recieve_video_stroge_premission), Toast.LENGTH_LONG)
                                                    .show();
                                            progressHud.dismiss();
                                        }
                                    }, getString(R.string.request_write_setting), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            PermissionUtils.openSettings(PlayerHistoryActivity.this);
                                            progressHud.dismiss();
                                        }
                                    });
                        }

                        // Playback never starts on this path, even if permission is granted
                        // afterwards; the user has to tap the entry again.
                        return;
                    } else if (historySections.get(parent).items.get(child).type != PlayBean.TYPE_SEARCH && !
                            ByteFormatUtils.isLocalFileExists(historySections.get(parent).items.get(child).url)) {
                        // A local entry whose file no longer exists shows its path in a toast and
                        // stays in the history.
                        Toast.makeText(PlayerHistoryActivity.this, getString(R.string.player_history_tip,
                                historySections.get(parent).items.get(child).url), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only online entries need a network connection; local entries skip this
                    // check.
                    if (historySections.get(parent).items.get(child).type == PlayBean.TYPE_SEARCH &&
                            !NetworkUtils.isNetworkAvailable(PlayerHistoryActivity.this)) {
                        Toast.makeText(PlayerHistoryActivity.this, getString(R.string.player_miss_network), Toast
                                .LENGTH_SHORT).show();
                        return;
                    }
                    final Intent intent = new Intent(PlayerHistoryActivity.this, PlayerMainActivity.class);
                    final PlayBean playBean = new PlayBean(PlayBean.TYPE_HISTORY, historySections.get(parent).items
                            .get(child));
                    // On mobile data the launch waits for confirmation. The intent and bean are
                    // final so that the confirm handler can use them later.
                    if (historySections.get(parent).items.get(child).type == PlayBean.TYPE_SEARCH && NetworkUtils
                            .getNetworkType(PlayerHistoryActivity.this) == NetworkUtils.NetworkType.NET_MOBILE) {
                        progressHud.showTwoButton(getString(R.string.player_task_continue_bymobile), getString(R
                                .string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progressHud.dismiss();
                            }
                        }, getString(R.string.confirm), new View.OnClickListener
                                () {
                            @Override
                            public void onClick(View view) {
                                intent.putExtra("extar_video", playBean);
                                PlayerHistoryActivity.this.startActivity(intent);
                                progressHud.dismiss();
                            }
                        });
                        return;
                    }
                    // Both launch paths attach the bean under this same key.
                    intent.putExtra("extar_video", playBean);
                    PlayerHistoryActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                // Only item rows can be deleted; a long press on a header row does nothing.
                if (viewHolder instanceof HistoryAdapter.HistoryItemHolder) {
                    String url = (String) ((HistoryAdapter.HistoryItemHolder) viewHolder).fileName.getTag(R.id
                            .sectioning_adapter_tag_key_itemIndex);
                    String key = (String) ((HistoryAdapter.HistoryItemHolder) viewHolder).fileName.getTag(R.id
                            .sectioning_adapter_tag_key_sectionIndex);
                    int parent = -1;
                    int child = -1;
                    for (int i = 0; i < historySections.size(); i++) {
                        HistorySection section = historySections.get(i);
                        if (section.title.equalsIgnoreCase(key)) {
                            parent = i;
                            for (int j = 0; j < historySections.get(i).items.size(); j++) {
                                if (historySections.get(i).items.get(j).url.equalsIgnoreCase(url)) {
                                    child = j;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    if (child >= 0 && parent >= 0) {
                        // Copied into finals for the confirm handler. They are positions taken
                        // when the dialog opened.
                        final int finalParent = parent;
                        final int finalChild = child;
                        progressHud.showTwoButton(getString(R.string.player_history_del_tip, historySections.get(parent)
                                .items.get(child).name), getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progressHud.dismiss();
                            }
                        }, getString(R.string.confirm), new View.OnClickListener
                                () {
                            @Override
                            public void onClick(View view) {
                                // Deletes the entry from storage by URL first, then removes it
                                // from the in-memory list, so the list has the shape the adapter
                                // is about to be notified of.
                                PlayHistoryRepository.deleteHistory(historySections.get(finalParent).items.get
                                        (finalChild).url);
                                historySections.get(finalParent).items.remove(finalChild);
                                // A section left with no entries is removed whole, so no header
                                // remains without items. When it was the last section, the empty
                                // view is shown instead of notifying the adapter.
                                if (historySections.get(finalParent).items.size() == 0) {
                                    historySections.remove(finalParent);
                                    if (historySections.size() == 0) {
                                        setEmptyVisible(true);
                                    } else
                                        historyAdapter.notifySectionRemoved(finalParent);
                                } else
                                    historyAdapter.notifySectionItemRemoved(finalParent, finalChild);
                                progressHud.dismiss();
                            }
                        });
                    }
                }
            }
        });
        historySections = new ArrayList<>();
        todayStartTime = getTodayStartTime();
        yesterdayStartTime = getYesterdayStartTime();
        progressHud = new MoProgressHUD(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. Each successful load rebuilds the sections and sets a new adapter
        // and layout manager.
        PlayHistoryRepository.loadHistory().subscribe(new Subscriber<List<PlayHistoryEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed load is shown the same way as an empty history.
                setEmptyVisible(true);
            }

            @Override
            public void onNext(List<PlayHistoryEntity> histories) {
                onHistoryLoaded(histories);
            }

            public void onHistoryLoaded(List<PlayHistoryEntity> histories) {
                // With nothing loaded, the empty view is shown and the existing sections and
                // adapter are left as they are.
                if (histories == null || histories.size() == 0) {
                    setEmptyVisible(true);
                    return;
                }
                HistorySection today = null, yesterday = null, earlier = null;
                // Example: with todayStartTime T and yesterdayStartTime T-86400 (on a day without
                // a clock change), an entry at T-100 lands in yesterday and one at T-90000 lands
                // in earlier. Entries keep their loaded order within each section, and a section
                // is created only when its first entry arrives.
                for (int i = 0; i < histories.size(); i++) {
                    if (histories.get(i).time < yesterdayStartTime) {
                        if (earlier == null) {
                            earlier = new HistorySection();
                            earlier.items = new ArrayList<>();
                            earlier.title = getString(R.string.player_history_earlier);
                        }
                        earlier.items.add(histories.get(i));
                        continue;
                    } else if (histories.get(i).time >= yesterdayStartTime && histories.get(i).time <
                            todayStartTime) {
                        if (yesterday == null) {
                            yesterday = new HistorySection();
                            yesterday.items = new ArrayList<>();
                            yesterday.title = getString(R.string.player_history_yesterday);
                        }
                        yesterday.items.add(histories.get(i));
                        continue;
                    } else if (histories.get(i).time >= todayStartTime) {
                        if (today == null) {
                            today = new HistorySection();
                            today.items = new ArrayList<>();
                            today.title = getString(R.string.player_history_today);
                        }
                        today.items.add(histories.get(i));
                        continue;
                    }
                }
                // Cleared in place and refilled in today, yesterday, earlier order, so headers
                // always appear in that order and only for buckets that have entries.
                historySections.clear();
                if (today != null)
                    historySections.add(today);
                if (yesterday != null)
                    historySections.add(yesterday);
                if (earlier != null)
                    historySections.add(earlier);
                if (historySections.size() == 0) {
                    setEmptyVisible(true);
                    return;
                } else {
                    historyAdapter = new HistoryAdapter(historySections, PlayerHistoryActivity.this);
                    recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
                    recyclerView.setAdapter(historyAdapter);
                    setEmptyVisible(false);
                }
            }

        });
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden view keeps its layout space.
     */
    public void setEmptyVisible(boolean isVisible) {
        if (isVisible) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 00:00 of the previous calendar day in the default time zone, in epoch seconds. It
     * moves the date back one day, then zeroes the hour, minute, second and millisecond. Example:
     * called at 14:30 on some day, it yields midnight at the start of the day before.
     */
    public Long getYesterdayStartTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.MILLISECOND, 00);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Works like getYesterdayStartTime without the day shift: 00:00 of the current day in the
     * default time zone, in epoch seconds. The division drops the milliseconds, which are already
     * zero.
     */
    public Long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.MILLISECOND, 00);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Does nothing when no sections are loaded. On confirm it shows the empty view and clears the
     * stored history; the in-memory sections keep their entries until the next load rebuilds them.
     */
    public void clearAllHistory() {
        if (historySections.size() > 0) {
            progressHud.showTwoButton(getString(R.string.player_history_del_all), getString(R.string.cancel), new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            progressHud.dismiss();
                        }
                    }, getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setEmptyVisible(true);
                            PlayHistoryRepository.clearHistory();
                            progressHud.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the section list when the activity is destroyed.
        historySections.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the storage request made in the item click handler. A denial, or an empty
        // result from a cancelled request, shows a toast. A grant plays nothing here; it only lets
        // the next tap get past the permission check.
        switch (requestCode) {
            case 1:
                if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager
                        .PERMISSION_GRANTED) {
                    Toast.makeText(PlayerHistoryActivity.this, getString(R.string.no_write_premission), Toast
                            .LENGTH_SHORT).show();
                }
        }
    }
}
