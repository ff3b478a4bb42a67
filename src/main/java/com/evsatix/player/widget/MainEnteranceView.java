/*
 * A sliding entrance panel that moves between an open state, where the share-transfer, download
 * and collapse buttons show, and a collapsed state, where only a tab with a combined count shows
 * at the edge. Its position is the right margin of its FrameLayout.LayoutParams, so the parent
 * must be a FrameLayout. ValueAnimators move that margin at a constant speed, which is measured
 * once after the first layout. Counts come from DownloadUtils at construction, from
 * ShareTransferMonitor callbacks and from the "HTTP_UPDATE_PROGRESS" broadcast, and every badge
 * shows at most 9. The host activity calls registDownloadBroad and later unregistAllBroad.
 */
package com.evsatix.player.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.fileshare.core.ShareEventDispatcher;
import com.evsatix.fileshare.transfer.SenderCallbackHub;
import com.evsatix.fileshare.transfer.ShareTransferMonitor;
import com.evsatix.fileshare.transfer.TransferFile;
import com.evsatix.fileshare.connection.BreakLinkManager;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.player.own.models.db.entity.DownloadTaskRecord;
import com.evsatix.player.own.views.impl.activity.DownLoadMainActivity;
import com.evsatix.player.share.views.impl.activity.ShareNoLinkActivity;
import com.evsatix.player.share.views.impl.activity.ShareWaitReceiveActivity;
import com.evsatix.player.share.views.impl.activity.ShareWaitSendActivity;
import com.evsatix.player.utils.DownloadUtils;

public class MainEnteranceView extends FrameLayout implements View.OnTouchListener {


    private View view;
    private FrameLayout openMoreFl;
    private TextView allNumTv;
    private LinearLayout enteranceMoreLl;
    private FrameLayout enteranceFaceFl;
    private ImageView enteranceFaceIv;
    private FrameLayout enteranceDownloadFl;
    private ImageView enteranceDownloadIv;
    private FrameLayout enteranceCloseFl;
    private ImageView enteranceCloseIv;
    private TextView redFaceSum;
    private TextView redDownloadSum;
    /**
     * Time in milliseconds for a full slide between open and collapsed; partial slides are scaled
     * through speed.
     */
    private int duration = 400;
    /**
     * Starts open, so the first layout pass puts the panel at margin 0 unless setIsOpen or
     * refreshIsOpen changed the flag first.
     */
    private Boolean isOpen = true;

    /**
     * Time of the last applied throttled progress update; with notify_interval_time it limits how
     * often counts are applied.
     */
    private long lastSendBroadCastTime = 0;
    private long notify_interval_time = 2000;
    private ValueAnimator openMore;
    private ValueAnimator closeMore;
    private ShareTransferMonitor shareMonitor = ShareTransferMonitor.getInstance();
    private int allSum = 0;
    private int faceSum = 0;
    private int downloadSum = 0;
    /**
     * Negative right margin of the collapsed state, set on the first layout, e.g. width 300 and
     * height 100 give -(300 - 50) = -250, leaving a 50 px tab on screen.
     */
    private int scollWidthClose;
    /**
     * Pixels per millisecond, e.g. 250 / 400 = 0.625, so a slide from any margin keeps the same
     * pace.
     */
    private float speed;

    public DownloadSumListener getDownloadSumListener() {
        return downloadSumListener;
    }

    public void setDownloadSumListener(DownloadSumListener downloadSumListener) {
        this.downloadSumListener = downloadSumListener;
    }

    private DownloadSumListener downloadSumListener ;

    public MainEnteranceView(Context context) {
        this(context, null);
    }

    public MainEnteranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the number of running downloads from DownloadUtils and redraws both badges and the
     * combined count; faceSum is still 0 when the constructor calls this, so at start the total
     * equals the download count.
     */
    public void fillData() {
        DownloadUtils du = DownloadUtils.getInstance();
        downloadSum = du.getDownloadingCount();
        allSum = downloadSum + faceSum;
        // Badge text is capped, e.g. 14 downloads show "9".
        this.redDownloadSum.setText(downloadSum > 9 ? String.valueOf(9) : String.valueOf(downloadSum));
        if (downloadSum > 0) {
            redDownloadSum.setVisibility(View.VISIBLE);
        } else {
            redDownloadSum.setVisibility(View.INVISIBLE);
        }
        this.redFaceSum.setText(faceSum > 9 ? String.valueOf(9) : String.valueOf(faceSum));
        if (faceSum > 0) {
            redFaceSum.setVisibility(View.VISIBLE);
        } else {
            redFaceSum.setVisibility(View.INVISIBLE);
        }
        if (allSum > 0) {
            allNumTv.setText(allSum > 9 ? String.valueOf(9) : String.valueOf(allSum));
        } else {
            // An empty string, not "0", leaves the collapsed tab blank when nothing is pending.
            allNumTv.setText("");
        }

    }

    /**
     * Field initializers such as shareMonitor, shareMonitorListener and downloadBroad have already
     * run after super(), so bindView can use them; bindView must come before bindEvent and
     * fillData because both use the views it finds.
     */
    public MainEnteranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.view = LayoutInflater.from(context).inflate(R.layout.view_main_entrance, null);
        addView(view);
        bindView();
        bindEvent();
        fillData();
        // Width and height are 0 until layout, so the collapse distance, speed and starting margin
        // are worked out in a one-time global layout callback.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scollWidthClose = (int) -(getWidth() - getHeight() * 1.f / 2);
                speed = Math.abs(scollWidthClose) * 1.f / duration;
                LayoutParams layoutParams = (LayoutParams) MainEnteranceView.this.getLayoutParams();
                if (isOpen) {
                    layoutParams.rightMargin = 0;
                    allNumTv.setVisibility(INVISIBLE);
                    enteranceMoreLl.setVisibility(VISIBLE);
                } else {
                    // Same value as scollWidthClose, so a collapsed start and a finished close
                    // animation end at the same margin.
                    layoutParams.rightMargin = (int) -(getWidth() - getHeight() * 1.f / 2);
                    allNumTv.setVisibility(VISIBLE);
                    enteranceMoreLl.setVisibility(INVISIBLE);
                }
                setLayoutParams(layoutParams);
                //remove listener
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // shareMonitor is registered with both sources of share events; its listener then drives
        // setFaceSum.
        SenderCallbackHub.getInstance().register(shareMonitor);
        ShareEventDispatcher.getInstance().register(shareMonitor);
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;


    /**
     * The inflated layout is a child of this view, so findViewById on this view finds its views;
     * the share listener is also attached here.
     */
    private void bindView() {
        this.openMoreFl = (FrameLayout) findViewById(R.id.openMore_fl);
        this.allNumTv = (TextView) findViewById(R.id.all_num_tv);
        this.enteranceMoreLl = (LinearLayout) findViewById(R.id.enterance_more_ll);
        this.enteranceFaceFl = (FrameLayout) findViewById(R.id.enterance_face_fl);
        this.enteranceFaceIv = (ImageView) findViewById(R.id.enterance_face_iv);
        this.redFaceSum = (TextView) findViewById(R.id.red_face_sum);
        this.enteranceDownloadFl = (FrameLayout) findViewById(R.id.enterance_download_fl);
        this.enteranceDownloadIv = (ImageView) findViewById(R.id.enterance_download_iv);
        this.redDownloadSum = (TextView) findViewById(R.id.red_download_sum);
        this.enteranceCloseFl = (FrameLayout) findViewById(R.id.enterance_close_fl);
        this.enteranceCloseIv = (ImageView) findViewById(R.id.enterance_close_iv);
        shareMonitor.addListener(shareMonitorListener);
    }

    /**
     * A finished share clears the share badge; each progress callback sets it to the given total
     * number.
     */
    private final ShareTransferMonitor.ShareMonitorListener shareMonitorListener = new ShareTransferMonitor.ShareMonitorListener() {

        @Override
        public void finsh() {
            setFaceSum(0);
        }

        @Override
        public void progress(TransferFile file, int totalNum) {
            setFaceSum(totalNum);
        }

    };

    private void bindEvent() {
        openMoreFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a collapsed panel reacts to the tab, so taps while open or mid-opening are
                // ignored.
                if (!isOpen) {
                    updateOpenAnim();
                }
            }
        });
        // The touch listener only swaps pressed icons and returns false, so the click listeners
        // below still fire.
        enteranceFaceFl.setOnTouchListener(this);
        enteranceDownloadFl.setOnTouchListener(this);
        enteranceFaceFl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Neighbor connectedTarget = ShareSenderManager.getInstance().getNeighbor();
                Neighbor connectedServer = BreakLinkManager.getInstance().getNeighbor();
                // An active sending link wins over a receiving link; with neither, the no-link
                // screen opens.
                if (connectedTarget != null) {
                    getContext().startActivity(new Intent(getContext(), ShareWaitSendActivity.class));

                } else if (connectedServer != null) {
                    getContext().startActivity(new Intent(getContext(), ShareWaitReceiveActivity.class));

                } else {
                    getContext().startActivity(new Intent(getContext(), ShareNoLinkActivity.class));
                }

            }
        });
        enteranceDownloadFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), DownLoadMainActivity.class));
            }
        });
        enteranceCloseFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOpen becomes false as soon as a close starts, so repeated taps cannot start a
                // second close.
                if (isOpen) {
                    updateCloseAnim();
                }
            }
        });
    }

    /**
     * Cancelling a running close fires its end callback, which hides the buttons; this animation's
     * start callback runs afterwards and shows them again, so that order must stay.
     */
    private void updateOpenAnim() {

        if (closeMore != null && closeMore.isRunning()) {
            closeMore.cancel();
        }
        // Duration is the remaining distance over speed, e.g. from -125 with speed 0.625 the slide
        // back to 0 takes 200 ms.
        openMore = ValueAnimator.ofFloat(((FrameLayout.LayoutParams) getLayoutParams()).rightMargin, 0).setDuration((long) (-((FrameLayout.LayoutParams) getLayoutParams()).rightMargin * 1.0F / speed));
        openMore.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                layoutParams.rightMargin = (int) ((float) animation.getAnimatedValue());
                setLayoutParams(layoutParams);

            }

        });
        openMore.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The flag and views switch at the start, so the buttons are visible for the whole
                // slide in.
                isOpen = true;
                allNumTv.setVisibility(INVISIBLE);
                enteranceMoreLl.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        openMore.start();
    }

    /**
     * Mirror of updateOpenAnim: any running open is cancelled first so two animators never write
     * the margin at once.
     */
    private void updateCloseAnim() {
        if (openMore != null && openMore.isRunning()) {
            openMore.cancel();
        }
        // Duration is (margin - scollWidthClose) / speed, e.g. from 0 to -250 at 0.625 px/ms gives
        // 400 ms.
        closeMore = ValueAnimator.ofFloat(((FrameLayout.LayoutParams) getLayoutParams()).rightMargin, scollWidthClose).setDuration((long) ((((FrameLayout.LayoutParams) getLayoutParams()).rightMargin - scollWidthClose) * 1.0F / speed));

        closeMore.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                layoutParams.rightMargin = (int) ((float) animation.getAnimatedValue());
                setLayoutParams(layoutParams);

            }

        });
        closeMore.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isOpen = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The count tab and buttons swap only at the end, so the buttons stay visible
                // while they slide out.
                allNumTv.setVisibility(VISIBLE);
                enteranceMoreLl.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        closeMore.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // DOWN shows the selected icon and UP the normal one for whichever button was touched,
        // matched by view id.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (v.getId() == enteranceDownloadFl.getId()) {
                    enteranceDownloadIv.setImageResource(R.drawable.icon_enter_download_sel);
                } else if (v.getId() == enteranceFaceFl.getId()) {
                    enteranceFaceIv.setImageResource(R.drawable.icon_trantask_sel);

                } else if (v.getId() == enteranceCloseFl.getId()) {
                    enteranceCloseIv.setImageResource(R.drawable.icon_more_in_sel);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (v.getId() == enteranceDownloadFl.getId()) {
                    enteranceDownloadIv.setImageResource(R.drawable.icon_down_nor);

                } else if (v.getId() == enteranceFaceFl.getId()) {
                    enteranceFaceIv.setImageResource(R.drawable.icon_trantask_nor);

                } else if (v.getId() == enteranceCloseFl.getId()) {
                    enteranceCloseIv.setImageResource(R.drawable.icon_more_in);

                }
                break;
            }
            default:
                break;
        }
        // Returning false leaves the event unconsumed so the view's own click handling still runs.
        return false;
    }

    public int getAllSum() {
        return allSum;
    }

    /**
     * Stores and shows the given total as it is; setFaceSum and setDownloadSum later recompute
     * allSum from the two parts.
     */
    public void setAllSum(int allSum) {
        this.allSum = allSum;
        allNumTv.setText(String.valueOf(allSum));
    }

    public int getFaceSum() {
        return faceSum;
    }

    /**
     * Updates the share badge and recomputes the total from the stored download count, e.g. 4
     * shares and 7 downloads show "4" and "9".
     */
    public void setFaceSum(int faceSum) {
        this.faceSum = faceSum;
        this.redFaceSum.setText(faceSum > 9 ? String.valueOf(9) : String.valueOf(faceSum));
        if (faceSum > 0) {
            redFaceSum.setVisibility(View.VISIBLE);
        } else {
            redFaceSum.setVisibility(View.INVISIBLE);
        }
        allSum = downloadSum + faceSum;
        if (allSum > 0) {
            allNumTv.setText(allSum > 9 ? String.valueOf(9) : String.valueOf(allSum));
        } else {
            allNumTv.setText("");
        }
    }

    public int getDownloadSum() {
        return downloadSum;
    }

    /**
     * Same badge and total logic as setFaceSum, then passes the uncapped count to
     * downloadSumListener after the views are updated.
     */
    public void setDownloadSum(int downloadSum) {

        this.downloadSum = downloadSum;
        this.redDownloadSum.setText(downloadSum > 9 ? String.valueOf(9) : String.valueOf(downloadSum));
        if (downloadSum > 0) {
            redDownloadSum.setVisibility(View.VISIBLE);
        } else {
            redDownloadSum.setVisibility(View.INVISIBLE);
        }
        allSum = faceSum + downloadSum;
        if (allSum > 0) {
            allNumTv.setText(allSum > 9 ? String.valueOf(9) : String.valueOf(allSum));
        } else {
            allNumTv.setText("");
        }
        if(downloadSumListener!=null){
            downloadSumListener.downloadChange(downloadSum);
        }
    }


    public interface DownloadSumListener{
        public void downloadChange(int downloadSum);
    }

    /**
     * Registers on the given activity, so unregistAllBroad must be called with that same activity.
     */
    public void registDownloadBroad(Activity activity) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("HTTP_UPDATE_PROGRESS");

        activity.registerReceiver(downloadBroad, intentFilter);
    }


    private BroadcastReceiver downloadBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A failed extra lookup or data that is not a DownloadTaskRecord is dropped silently.
            if (intent != null) {
                Object data;
                try {
                    data = intent.getSerializableExtra("data");
                } catch (RuntimeException e) {
                    return;
                }
                if (!(data instanceof DownloadTaskRecord)) {
                    return;
                }
                DownloadTaskRecord downloadTaskResult = (DownloadTaskRecord) data;
                long currentTime = System.currentTimeMillis();
                long interval = currentTime - lastSendBroadCastTime;
                // status 3: throttle progress updates to the notify interval
                if (downloadTaskResult.getStatus() == 3) {
                    // Example: status-3 updates at 0, 1500 and 2100 ms apply only at 0 and 2100;
                    // other statuses always apply and do not move the timer.
                    if (interval >= notify_interval_time) {
                        setDownloadSum(downloadTaskResult.getTaskCount());
                        lastSendBroadCastTime = currentTime;
                    }
                } else {
                    setDownloadSum(downloadTaskResult.getTaskCount());
                }
            }
        }
    };

    /**
     * Removes both the broadcast receiver and the share listener that were added for this view.
     */
    public void unregistAllBroad(Activity activity) {
        activity.unregisterReceiver(downloadBroad);
        shareMonitor.removeListener(shareMonitorListener);
    }

    public void downloadHide(Boolean hide) {
        if (hide) {
            // GONE rather than INVISIBLE, so the download button takes no room in the row.
            this.enteranceDownloadFl.setVisibility(GONE);
        } else {
            this.enteranceDownloadFl.setVisibility(VISIBLE);
        }
    }

    public Boolean getIsOpen() {
        return isOpen;
    }

    /**
     * Changes only the flag; the margin and visibility stay as they are until the next slide or
     * refreshIsOpen.
     */
    public void setIsOpen(Boolean isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Jumps to the requested state with no animation, computing the collapsed margin from the
     * current width and height.
     */
    public void refreshIsOpen(Boolean isOpen) {
        this.isOpen = isOpen;
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (isOpen) {
            layoutParams.rightMargin = 0;
            allNumTv.setVisibility(INVISIBLE);
            enteranceMoreLl.setVisibility(VISIBLE);
        } else {
            layoutParams.rightMargin = (int) -(getWidth() - getHeight() * 1.f / 2);
            allNumTv.setVisibility(VISIBLE);
            enteranceMoreLl.setVisibility(INVISIBLE);
        }
        setLayoutParams(layoutParams);
    }
}
