/*
 * Builds the content of a modal dialog inside this vertical LinearLayout: every show method first
 * removes all children, inflates one dialog layout into the view, looks up that layout's widgets,
 * and binds text and the caller's click listeners to them. Nothing here closes the dialog; taps
 * are handed back to the caller's listeners, and the caller is expected to call dismiss when it is
 * done. The loading layouts start one shared rotation on loadingIv, and clearAnimations stops it.
 * Multi-button dialogs need initMultiButtonDialog before any MultiButtonAdd. The report dialog
 * keeps the ids the user has ticked in a map that its click handlers share.
 */
package com.evsatix.player.widget.modialog;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.account.views.adapter.AvatarAdapter;
import com.evsatix.player.bean.ReportBean;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.player.util.ReportAdapter;
import com.evsatix.player.player.util.RecyclerClickListener;
import com.evsatix.player.player.util.ReportDialog;
import com.evsatix.player.player.views.adapter.SearchVideoDownloadAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds whichever dialog content was shown last. Each show call replaces the previous children, so
 * one instance can switch from loading to info to buttons and back.
 */
public class MoProgressView extends LinearLayout {

	/**
	 * Points at the spinning image only while a loading layout is on screen; clearAnimations sets
	 * it back to null.
	 */
	private ImageView loadingIv;
	/**
	 * Kept from the constructor and used for resources, toasts, Glide and adapters in the show
	 * methods.
	 */
	private Context context;
	/**
	 * Built once and reused by both loading layouts, so every spinner turns at the same speed.
	 */
	private RotateAnimation mRotateAnimation;
	
	/**
	 * Passes null attributes so all three constructors end in the same setup.
	 */
	public MoProgressView(Context context) {
		this(context, null);
	}

	public MoProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Builds the spinner animation here so each loading call only has to start it.
	 */
	public MoProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Turns from 0 to 359 degrees around the image's own centre, given by the 0.5 relative
		// pivots. Ending one degree short of a full turn keeps the last frame from repeating the
		// first when the animation restarts.
		mRotateAnimation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// With a linear interpolator, the image makes one steady turn every 1500 ms, and INFINITE
		// with RESTART repeats that until the animation is cleared.
		mRotateAnimation.setDuration(1500);
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
		// Makes the inflated dialog layouts stack vertically.
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Stops the spinner and drops the reference to it. Because loadingIv becomes null, a second
	 * call does nothing.
	 */
	private void clearAnimations() {
		if (loadingIv != null) {
			loadingIv.clearAnimation();
			loadingIv = null;
		}
	}

	/**
	 * Stops the loading animation only; the inflated views stay attached until the next show call
	 * replaces them.
	 */
	public void dismiss() {
		clearAnimations();
	}

	/**
	 * A null or empty message leaves the text that the layout defines.
	 */
	public void showLoading(String loadingMsg) {
		this.removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_loading, this, true);
		TextView msgTv = (TextView) findViewById(R.id.msg_tv);
		if (loadingMsg != null && loadingMsg.length() > 0) {
			msgTv.setText(loadingMsg);
		}
		// Stores the image so a later clearAnimations or dismiss can stop this same view.
		loadingIv = (ImageView) findViewById(R.id.loading_iv);
		loadingIv.startAnimation(mRotateAnimation);
	}
	
	/**
	 * Same flow as showLoading, but inflates the check-loading layout; the shared rotation is
	 * started on that layout's image.
	 */
	public void showCheckLoading(String loadingMsg) {
		this.removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_check_loading, this, true);
		TextView msgTv = (TextView) findViewById(R.id.msg_tv);
		if (loadingMsg != null && loadingMsg.length() > 0) {
			msgTv.setText(loadingMsg);
		}
		loadingIv = (ImageView) findViewById(R.id.loading_iv);
		loadingIv.startAnimation(mRotateAnimation);
	}
	
	/**
	 * Stops any spinner first so an old loading image is not left animating after its view is
	 * removed. closeListener must be non-null, because the wrapper below calls it without a check
	 * whenever the button is tapped.
	 */
	public void showInfo(final String infoMsg, final OnClickListener closeListener) {
		clearAnimations();
		this.removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_infor, this, true);
		TextView msgTv = (TextView) findViewById(R.id.msg_tv);
		msgTv.setText(infoMsg);
		TextView closeTv = (TextView) findViewById(R.id.close_btn);
		closeTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeListener.onClick(v);
			}
		});
	}
	
	/**
	 * Unlike the two-argument form, this one sets the close button's label and attaches the
	 * listener directly, so a null listener just leaves the tap with no action.
	 */
	public void showInfo(final String infoMsg, final String txt, final OnClickListener closeListener) {
		clearAnimations();
		this.removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_infor, this, true);
		TextView msgTv = (TextView) findViewById(R.id.msg_tv);
		msgTv.setText(infoMsg);
		TextView closeTv = (TextView) findViewById(R.id.close_btn);
		closeTv.setText(txt);
		closeTv.setOnClickListener(closeListener);
	}
	
	/**
	 * The button container from the most recent initMultiButtonDialog. It is not reset by the
	 * other show methods.
	 */
	private LinearLayout llMultiButton;
	/**
	 * Inflates an empty button container and returns this, so calls can be chained, for example
	 * initMultiButtonDialog().MultiButtonAdd("A", a).MultiButtonAdd("B", b).
	 */
	public MoProgressView initMultiButtonDialog(){
		clearAnimations();
		this.removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_multibutton, this, true);
		llMultiButton = (LinearLayout) findViewById(R.id.add_ll);
		return this;
	}
	
	/**
	 * Does nothing but return this if initMultiButtonDialog has never run. Otherwise it appends
	 * one button to the container from the last init, so buttons appear top to bottom in the order
	 * they are added.
	 */
	public MoProgressView MultiButtonAdd(String txt, final OnClickListener Listener){
		if (llMultiButton != null){
			
			Button btn = new Button(getContext());
			// Each button is 280 by 52 dp, converted to pixels, with 2.5 dp above and below, which
			// puts 5 dp between neighbouring buttons.
			LayoutParams oLayoutParams = new LayoutParams(DensityUtils.dp2px(280f),DensityUtils.dp2px(52f));
			oLayoutParams.setMargins(0, DensityUtils.dp2px(2.5f), 0, DensityUtils.dp2px(2.5f));

			btn.setLayoutParams(oLayoutParams);
			
			// Shows the label exactly as passed instead of in the platform's default capitals.
			btn.setAllCaps(false);
			btn.setBackgroundResource(R.drawable.shape_moprogress_multibtn_bg);
			btn.setTextColor(context.getResources().getColor(R.color.app_color_word_1));
			btn.setTextSize(15f);
			btn.setText(txt);
			btn.setOnClickListener(Listener);
			
			llMultiButton.addView(btn);
		}
		return this;
	}

	/**
	 * The update dialog. type 1 shows the skip button and any other value hides it; both listeners
	 * are attached either way.
	 */
	public void showUpdate(final int type, String desString,
			final OnClickListener updateClickListener, final OnClickListener skipClickListener) {
		this.removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_update, this, true);
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		TextView desTv = (TextView) findViewById(R.id.des_tv);
		Button updateTv = (Button) findViewById(R.id.update_btn);
		Button skipTv = (Button) findViewById(R.id.skip_btn);
			if (type == 1){
				skipTv.setVisibility(View.VISIBLE);
			}
			else{
				skipTv.setVisibility(View.GONE);
			}

		skipTv.setOnClickListener(skipClickListener);

		desTv.setText(desString);
		updateTv.setOnClickListener(updateClickListener);
	}

    /**
     * The check-update dialog. The description is the setting_update_des string with version
     * inserted through String.format, so that string's first format specifier receives the
     * version.
     */
    public void showCheckUpdate(final int type, final String version,
            final OnClickListener updateClickListener,
            final OnClickListener skipClickListener) {
        this.removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_check_update, this, true);
        TextView des = (TextView) findViewById(R.id.des);
        Button update = (Button) findViewById(R.id.update_btn);
        Button skip = (Button) findViewById(R.id.skip_btn);
        des.setText(String.format(getResources().getText(R.string.setting_update_des).toString(), version));
        // Same rule as showUpdate: only type 1 offers a skip button.
        if (type == 1){
            skip.setVisibility(View.VISIBLE);
        }
        else{
            skip.setVisibility(View.GONE);
        }

        skip.setOnClickListener(skipClickListener);
        update.setOnClickListener(updateClickListener);
    }
    
    
    /**
     * A message with a cancel and a done action; the caller supplies every label and both
     * listeners.
     */
    public void showTwoButton( final String msgString, 
    		final String cancelString, final OnClickListener cancelListener, 
    		final String doneString, final OnClickListener doneListener) {
		this.removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_two, this, true);
		
		TextView msg = (TextView) findViewById(R.id.msg_tv);
		TextView cancel = (TextView) findViewById(R.id.btn_cancle);
		TextView done = (TextView) findViewById(R.id.btn_done);
		
		msg.setText(msgString);
		cancel.setText(cancelString);
		cancel.setOnClickListener(cancelListener);
		done.setText(doneString);
		done.setOnClickListener(doneListener);
	}
    
    
    /**
     * Identical binding to showTwoButton; only the inflated layout differs.
     */
    public void showTwoButtonWrap( final String msgString, 
    		final String cancelString, final OnClickListener cancelListener, 
    		final String doneString, final OnClickListener doneListener) {
		this.removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_two_new, this, true);
		
		TextView msg = (TextView) findViewById(R.id.msg_tv);
		TextView cancel = (TextView) findViewById(R.id.btn_cancle);
		TextView done = (TextView) findViewById(R.id.btn_done);
		
		msg.setText(msgString);
		cancel.setText(cancelString);
		cancel.setOnClickListener(cancelListener);
		done.setText(doneString);
		done.setOnClickListener(doneListener);
	}

    
    /**
     * The delete-download dialog. The cancel and done labels come from string resources, not from
     * the caller.
     */
    public void showDownloadDeleteTask( final String msgString,
            final String spaceData,
            final OnClickListener cancelListener,
            final MoProgressHUD.OnDownloadDeleteListener listener) {
        this.removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_download_delete_task, this, true);

        TextView msgTitle = (TextView) findViewById(R.id.msg_title);
        TextView msg = (TextView) findViewById(R.id.msg_tv);
        TextView tvSpaceData = (TextView) findViewById(R.id.tv_space_size);
        final CheckBox checkBox = (CheckBox) findViewById(R.id.cb_delete_local_file);
        TextView cancel = (TextView) findViewById(R.id.btn_cancle);
        TextView done = (TextView) findViewById(R.id.btn_done);

        msg.setText(msgString);
        tvSpaceData.setText(spaceData);
        cancel.setText(context.getString(R.string.cancel));
        cancel.setOnClickListener(cancelListener);
        done.setText(context.getString(R.string.ok));
        // The done handler reads the checkbox when the button is tapped, not when the dialog is
        // built, so the user's latest choice about deleting the local file is passed to
        // deleteWithLocation. If listener is null, the tap does nothing.
        done.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean select = checkBox.isChecked();
                    listener.deleteWithLocation(select);
                }
            }
        });
    }

	/**
	 * Binds only the face-to-face share button; everything else comes from the layout.
	 */
	public void showToFace( final OnClickListener facetoFaceListener) {
		this.removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_toshare, this, true);
		
		Button facetoface = (Button) findViewById(R.id.btn_facetoface);
		facetoface.setOnClickListener(facetoFaceListener);
	}
	
	/**
	 * Shows a video's details as text exactly as passed. The close wrapper checks for null, so
	 * closeListener may be null.
	 */
	public void showVideoDetil(final OnClickListener closeListener, String path, String size,
			String videoTime, String resolution, String vfroat) {
		this.removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_video_detail, this, true);
		Button close = (Button) findViewById(R.id.close_btn);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(closeListener != null){
					closeListener.onClick(v);
				}
			}
		});
		TextView pathTv = (TextView) findViewById(R.id.path_tv);
		pathTv.setText(path);
		TextView sizeTv = (TextView) findViewById(R.id.size_tv);
		sizeTv.setText(size);
		TextView videoTimeTv = (TextView) findViewById(R.id.time_tv);
		videoTimeTv.setText(videoTime);
		TextView resolutionTv = (TextView) findViewById(R.id.resolution_tv);
		resolutionTv.setText(resolution);
		TextView vfroatTv = (TextView) findViewById(R.id.vfofmat_tv);
		vfroatTv.setText(vfroat);
	}
	
	/**
	 * Binds confirm and cancel for choosing a path; the listeners are attached as given.
	 */
	public void showChoicePath(final OnClickListener doneListener, final OnClickListener cancelListener){
        this.removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_choice_path, this, true);
        TextView done = (TextView) findViewById(R.id.confirm);
        TextView cancel = (TextView) findViewById(R.id.cancel);

        done.setOnClickListener(doneListener);
        cancel.setOnClickListener(cancelListener);
    }
	
	/**
	 * Avatar picker: a grid of avatars whose column count comes from the adapter.
	 */
	public void showDefaultHeadimg(final OnNoLoginNickClickListener onNoLoginNickClick){
	    this.removeAllViews();
	    LayoutInflater.from(getContext()).inflate(
	            R.layout.moprogress_dialog_nologin_headimg, this, true);
	    RecyclerView gridview = (RecyclerView) findViewById(R.id.headimgs);
	    final AvatarAdapter noLoginHeadimgAdapter = new AvatarAdapter(context);
	    gridview.setAdapter(noLoginHeadimgAdapter);
	    gridview.setLayoutManager(new GridLayoutManager(context, AvatarAdapter.getColumnCount()));
		   
	    Button done = (Button) findViewById(R.id.confirm);
	    // Reads the adapter's selected position when confirm is tapped and passes that index to
	    // the callback, so the latest selection is what gets reported.
	    done.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (onNoLoginNickClick != null){
                    onNoLoginNickClick.onNoLoginNickClick(noLoginHeadimgAdapter.getSelectedPosition());
                }
            }
        });	   
	}
	
	/**
	 * Incoming-share prompt showing the sender's avatar, name and the file info, with accept and
	 * cancel listeners.
	 */
	public void showShareReceive(int headimg, String name, String content,
			final OnClickListener accept, final OnClickListener cancel){
	    this.removeAllViews();
	    LayoutInflater.from(getContext()).inflate(R.layout.view_receive_dialog_new, this, true);
	    TextView sendName = (TextView) findViewById(R.id.send_name);
	    TextView cancel_btn = (TextView) findViewById(R.id.btn_cancle);
	    TextView accept_btn = (TextView) findViewById(R.id.btn_accept);
	    TextView receiveContent = (TextView) findViewById(R.id.tv_file_info);
	    ImageView header = (ImageView)findViewById(R.id.sender_header);
	 // 参数校正
        if (headimg < 0)
            headimg = 0;
        if (headimg > 11)
            headimg = 11;
        // Glide shows the default head picture while the chosen avatar resource loads.
        Glide.with(context).load(AppConstants.AVATAR_IMAGE_RES_IDS[headimg])
                .placeholder(R.drawable.pic_user_default_head).into(header);
        
        sendName.setText(name);
	    receiveContent.setText(content);
	    accept_btn.setOnClickListener(accept);
	    cancel_btn.setOnClickListener(cancel);
	}
	
	/**
	 * Report dialog: the user ticks reasons in a two-column grid and may type extra text, and
	 * submit validates both before calling onSubmitReport.
	 */
	public void showReportView(String name,final MoProgressHUD.OnSubmitReport onSubmitReport) {

        this.removeAllViews();
        LayoutInflater.from(getContext()).inflate(
                R.layout.activity_player_detail_report, this, true);
        TextView from = (TextView) findViewById(R.id.from);
        // Inserts the reporter name into the player_reoprt_from string.
        from.setText(context.getString(R.string.player_reoprt_from, name));
        final EditText ed_other = (EditText)findViewById(R.id.ed_other);
        final String other = ed_other.getText().toString().trim();
        // Used as a set of the ticked reason ids, keyed and valued by the same tag string. It is
        // shared by the item-tap and submit handlers below.
        final HashMap<String, String> mItemclickID = new HashMap<String,String>();
        LinearLayout root = (LinearLayout) findViewById(R.id.ll_report_dialog);
        // Tapping the dialog background hides the soft keyboard if the input method is active,
        // which dismisses it after typing in the text field.
        root.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) PlayerApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        TextView submit = (TextView) findViewById(R.id.tv_submit);
        // The submit handler re-reads the text field at tap time.
        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String other = ed_other.getText().toString().trim();
                // Checks run in order. With no ticked reason and no text, it shows
                // player_report_tip. Otherwise, text longer than 125 characters shows
                // player_report_tip_1; exactly 125 passes. Only then is the report sent.
                if (mItemclickID.size() <= 0
                        && (other == null || other.length() <= 0)) {
                    Toast.makeText(context, context.getString(R.string.player_report_tip),
                            Toast.LENGTH_LONG)
                            .show();
                } else if (other != null && other.length() > 125) {
                    Toast.makeText(context, context.getString(R.string.player_report_tip_1),
                            Toast.LENGTH_LONG).show();
                } else {
                    // Joins the ticked ids with commas in the HashMap's iteration order, not the
                    // order they were tapped. When text was entered, ",0" is appended, so ids 3
                    // and 5 plus text could give "3,5,0".
                    StringBuffer sb = new StringBuffer();
                    if (mItemclickID.size() > 0) {
                        int index = 0;
                        for (Map.Entry<String, String> r : mItemclickID
                                .entrySet()) {
                            sb.append(r.getKey());
                            if (index < mItemclickID.size() - 1) {
                                sb.append(",");
                            }
                            index++;
                        }
                    }
                    if (other != null && other.length() > 0) {
                        sb.append(",0");
                    }
                    onSubmitReport.submitReport(sb.toString(), other);
                    if (mItemclickID != null) {
                        // Empties the selection after a successful submit, so a repeated submit
                        // starts with no ticked ids.
                        mItemclickID.clear();
                    }
                }
            }
        });
        RecyclerClickListener mReportListenr;
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.reportList);
        mRecyclerView.setHasFixedSize(true);
        // Toggles a reason on each tap: the id stored as the tag on the holder's reportView is
        // added if absent and removed if present. Long presses are ignored.
        mReportListenr = new RecyclerClickListener(mRecyclerView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                ReportAdapter.ReportHolder holder = (ReportAdapter.ReportHolder) vh;
                String str = (String) holder.reportView.getTag();
                if (mItemclickID.containsKey(str)) {
                    mItemclickID.remove(str);
                } else {
                    mItemclickID.put(str, str);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
            }
        };
        mRecyclerView.addOnItemTouchListener(mReportListenr);
        // The reasons come from the static ReportDialog.reports list, laid out two per row with
        // spacing from the player_item_decoration_report dimension.
        List<ReportBean> items = ReportDialog.reports;
        GridLayoutManager layoutmanage = new GridLayoutManager(context, 2);
        layoutmanage.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new ReportDialog.SpacingDecoration(context.getResources()
                .getDimensionPixelSize(R.dimen.player_item_decoration_report)));
        mRecyclerView.setLayoutManager(layoutmanage);
        ReportAdapter reportAdapter = new ReportAdapter(items);
        // Multi-choice lets the adapter show several ticked reasons, matching the toggling map
        // above.
        reportAdapter.setMultiChoice(true);
        mRecyclerView.setAdapter(reportAdapter);

    }
	
	/**
	 * Lists download links in a vertical list. Taps go straight to the caller's itemClickListener
	 * through the adapter.
	 */
	public void showDownloadUrlList(List<SearchVideoDownloadBean> urlList, final SearchVideoDownloadAdapter.OnItemClickListener itemClickListener) {
		this.removeAllViews();
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_download_url_list_dialog, this, true);
		RecyclerView choiceRv = (RecyclerView) findViewById(R.id.download_choice_rv);
		choiceRv.setLayoutManager(new LinearLayoutManager(context));
		SearchVideoDownloadAdapter noLoginHeadimgAdapter = new SearchVideoDownloadAdapter(urlList, itemClickListener);
		choiceRv.setAdapter(noLoginHeadimgAdapter);
		noLoginHeadimgAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The "more" menu for a local video or folder. mType picks which entries are visible, and lock
	 * decides whether the lock and delete entries appear. The four width arguments are used only
	 * as a switch: if all are zero, the plain layout is used and no alignment is done; otherwise
	 * the item layout is inflated and the alignment pass at the end runs.
	 */
	public void showLocalVideoMore(int mType, boolean lock,
			OnClickListener mOnClickListener,
			OnClickListener mOnClickListener1,
			OnClickListener mOnClickListener2, OnClickListener mOnClickListener3, OnClickListener mOnClickListener4, OnClickListener mOnClickListener5, 
			int detailWidth, int movoutWidth, int moveWidth, int deleteWidth
	){
		this.removeAllViews();
		if(detailWidth == 0 && movoutWidth == 0 && moveWidth == 0 && deleteWidth == 0){
			LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_local_more_nor, this, true);
		}
		else{
			LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_local_more_item, this, true);
		}
		
		LinearLayout detail = (LinearLayout) findViewById(R.id.ll_detail);
		LinearLayout move = (LinearLayout) findViewById(R.id.ll_move);
		LinearLayout moveOut = (LinearLayout) findViewById(R.id.ll_move_out);
		LinearLayout delete = (LinearLayout) findViewById(R.id.ll_delete);
		LinearLayout rename = (LinearLayout) findViewById(R.id.ll_rename);
		LinearLayout lockLayout = (LinearLayout) findViewById(R.id.ll_lock);
        
		// The listeners map to entries out of parameter order: mOnClickListener goes to detail, 1
		// to move-out, 2 to move, 3 to lock, 4 to rename and 5 to delete.
		detail.setOnClickListener(mOnClickListener);
		moveOut.setOnClickListener(mOnClickListener1);
        move.setOnClickListener(mOnClickListener2);
        delete.setOnClickListener(mOnClickListener5);
        rename.setOnClickListener(mOnClickListener4);
        lockLayout.setOnClickListener(mOnClickListener3);

        TextView lockTv = (TextView) findViewById(R.id.tv_lock);
        TextView deleteTv = (TextView) findViewById(R.id.tv_delete);
        TextView moveOutrTv = (TextView) findViewById(R.id.tv_move_out);

        // An mType outside the TYPE_OPEAT constants falls to default, which leaves each entry as
        // the layout defines it.
        switch (mType) {
        case MoProgressView.TYPE_OPEAT_NORMAL_VIDEO:
            
            rename.setVisibility(View.GONE);
            rename.setBackgroundResource(R.drawable.selector_videomanager_center);
            detail.setVisibility(View.VISIBLE);
            
            moveOut.setVisibility(View.GONE);
            
            
            // In the normal-video case, the lock entry appears only when lock is true.
            if (lock){
                lockLayout.setVisibility(View.VISIBLE);
            }
            else{
                lockLayout.setVisibility(View.GONE);
            }

            move.setVisibility(View.VISIBLE);
            move.setBackgroundResource(R.drawable.selector_videomanager_center);
            
            
            // Without lock, from KitKat onward delete is hidden, and move gets the bottom
            // background because it becomes the last visible entry. Below KitKat, delete stays
            // visible.
            if(lock){
                delete.setVisibility(View.VISIBLE);
            }
            else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    delete.setVisibility(View.GONE);
                    move.setBackgroundResource(R.drawable.selector_videomanager_bottom);
                }
                else{
                    delete.setVisibility(View.VISIBLE);
                }
            }
            
            
            break;
        // Normal folders and folders inside folders share this branch: only rename, with the top
        // background, and delete remain visible.
        case MoProgressView.TYPE_OPEAT_NORMAL_FOLDER:
            
        case MoProgressView.TYPE_OPEAT_NORMAL_FOLDER_IN_FOLDER:
            
            moveOut.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
            move.setVisibility(View.GONE);
            detail.setVisibility(View.GONE);
            rename.setVisibility(View.VISIBLE);
            rename.setBackgroundResource(R.drawable.selector_videomanager_top);
            delete.setVisibility(View.VISIBLE);
            break;
        // A video inside a normal folder: like a normal video, but the move-out entry is shown and
        // relabelled as removing from the folder.
        case MoProgressView.TYPE_OPEAT_NORMAL_FOLDER_VIDEO:
            rename.setVisibility(View.GONE);
            rename.setBackgroundResource(R.drawable.selector_videomanager_center);
            moveOutrTv.setText(getContext().getString(R.string.remove_from_folder));
            detail.setVisibility(View.VISIBLE);
            
            move.setVisibility(View.VISIBLE);
            move.setBackgroundResource(R.drawable.selector_videomanager_center);
            moveOut.setVisibility(View.VISIBLE);
            
            if (lock){
                lockLayout.setVisibility(View.VISIBLE);
            }
            else{
                lockLayout.setVisibility(View.GONE);
            }
            
            if(lock){
                delete.setVisibility(View.VISIBLE);
            }
            else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    delete.setVisibility(View.GONE);
                    move.setBackgroundResource(R.drawable.selector_videomanager_bottom);
                }
                else{
                    delete.setVisibility(View.VISIBLE);
                }
            }
            
            break;
        // Private videos, whether loose or in a folder, share this branch: detail, move, move-out
        // (labelled as removing from the private folder) and delete are shown, while rename and
        // lock are hidden.
        case MoProgressView.TYPE_OPEAT_PRIVATE_VIDEO:
            
        case MoProgressView.TYPE_OPEAT_PRIVATE_FOLDER_VIDEO:
            
            rename.setVisibility(View.GONE);
            rename.setBackgroundResource(R.drawable.selector_videomanager_center);
            lockLayout.setVisibility(View.GONE);
            
            move.setVisibility(View.VISIBLE);
            move.setBackgroundResource(R.drawable.selector_videomanager_center);
            moveOutrTv.setText(getContext().getString(R.string.remove_from_private_folder));
            detail.setVisibility(View.VISIBLE);
            
            moveOut.setVisibility(View.VISIBLE);
            
            delete.setVisibility(View.VISIBLE);
            break;
        // A private folder shows only rename, with the top background, and delete. Setting the
        // move-out label has no visible effect because that entry is hidden.
        case MoProgressView.TYPE_OPEAT_PRIVATE_FOLDER:
            
            lockLayout.setVisibility(View.GONE);
            
            move.setVisibility(View.GONE);
            moveOutrTv.setText(getContext().getString(R.string.remove_from_private_folder));
            detail.setVisibility(View.GONE);
            rename.setVisibility(View.VISIBLE);
            rename.setBackgroundResource(R.drawable.selector_videomanager_top);
            
            moveOut.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            break;
        
        // Same visibility as the private-folder case.
        case MoProgressView.TYPE_OPEAT_PRIVATE_IN_FOLDER:
            
            lockLayout.setVisibility(View.GONE);
            
            move.setVisibility(View.GONE);
            moveOutrTv.setText(getContext().getString(R.string.remove_from_private_folder));
            detail.setVisibility(View.GONE);
            rename.setVisibility(View.VISIBLE);
            rename.setBackgroundResource(R.drawable.selector_videomanager_top);
            
            moveOut.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
        
        // Align all visible items to the one with the longest label
        if (detailWidth != 0 || movoutWidth != 0 || moveWidth != 0 || deleteWidth != 0) {
        	// Walks three levels of first children from this view to reach the group whose
        	// children are the menu rows. The inflated item layout must nest them that way, and
        	// those rows must use RelativeLayout parameters.
        	ViewGroup itemGroup = (ViewGroup)this.getChildAt(0);
        	itemGroup = (ViewGroup)itemGroup.getChildAt(0);
        	itemGroup = (ViewGroup)itemGroup.getChildAt(0);
        	
        	// Picks the visible row whose first child's text is longest. It starts from row 0 and
        	// moves only on a strictly longer label, so ties keep the earlier row. For example,
        	// labels of 7, 4 and 6 characters select the 7-character row.
        	int selViewPos = 0;
        	for (int i=0;i<itemGroup.getChildCount();i++)
        	{
        		if (itemGroup.getChildAt(i).getVisibility() == View.VISIBLE)
        		{
        			ViewGroup vg = (ViewGroup)itemGroup.getChildAt(i);
        			TextView tv = (TextView)vg.getChildAt(0);
        			ViewGroup vgSelView = (ViewGroup)itemGroup.getChildAt(selViewPos);
        			TextView tvSelView = (TextView)vgSelView.getChildAt(0);
        			
        			if(tv.getText().length() > tvSelView.getText().length()) {
        				selViewPos = i;
        			}
        		}
        	}

        	for (int i=0;i<itemGroup.getChildCount();i++)
        	{
        		if (itemGroup.getChildAt(i).getVisibility() == View.VISIBLE)
        		{
        			if (i != selViewPos)
        			{
        				// Pins every other visible row's left and right edges to the chosen row,
        				// so all rows take its width. This relies on that row having an id.
        				RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) itemGroup.getChildAt(i).getLayoutParams();
        				lparams.addRule(RelativeLayout.ALIGN_LEFT, ((ViewGroup)itemGroup.getChildAt(selViewPos)).getId());
        				lparams.addRule(RelativeLayout.ALIGN_RIGHT, ((ViewGroup)itemGroup.getChildAt(selViewPos)).getId());
        				itemGroup.getChildAt(i).setLayoutParams(lparams);
        			}
        		}
        	}
        }
	
	}
	
	/**
	 * Operation type codes passed as mType to showLocalVideoMore and matched in its switch.
	 */
	public static final int TYPE_OPEAT_NORMAL_VIDEO = 1001;
	public static final int TYPE_OPEAT_NORMAL_FOLDER = 1002;
	public static final int TYPE_OPEAT_NORMAL_FOLDER_IN_FOLDER = 1003;
	public static final int TYPE_OPEAT_NORMAL_FOLDER_VIDEO = 1004;
	public static final int TYPE_OPEAT_PRIVATE_VIDEO = 1005;
	public static final int TYPE_OPEAT_PRIVATE_FOLDER = 1006;
	public static final int TYPE_OPEAT_PRIVATE_IN_FOLDER = 1007;
	public static final int TYPE_OPEAT_PRIVATE_FOLDER_VIDEO = 1008;
	
	/**
	 * Callback for showDefaultHeadimg that receives the avatar adapter's selected position when
	 * confirm is tapped.
	 */
	public interface OnNoLoginNickClickListener{
        void onNoLoginNickClick(int index);
    }
}
