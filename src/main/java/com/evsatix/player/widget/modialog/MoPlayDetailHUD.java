/*
 * Shows a full-screen dimmed overlay on top of an Activity's content view that fetches one
 * searched video's details by file id and fills in the cover, title, duration, uploader, follow
 * button, play button and download choices. The constructor builds the overlay once, attaches it
 * and hides it. Each show() call resets every field, slides the panel in and starts
 * searchDetail(), whose callback fills the views only if the response still matches the current
 * fileId. dismiss() plays a slide-out animation whose listener sets isClosing and then calls
 * dismissImmediately() to clear state and hide the overlay. Follow state is kept in sync through
 * RxBus "followed" events and an "account_action" broadcast, both enabled by registBroadcast() and
 * released by unregistBroadcast().
 */
package com.evsatix.player.widget.modialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.common.widget.CircleImageView;
import com.evsatix.player.account.views.impl.activity.LoginMainActivity;
import com.evsatix.player.bean.EventFollowed;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.models.data.SearchVideoModelImpl;
import com.evsatix.player.player.views.adapter.SearchVideoDownloadAdapter;
import com.evsatix.player.resource.model.FollowRepository;
import com.evsatix.player.resource.views.impl.activity.UserSpaceActivity;
import com.evsatix.player.utils.TimeUtils;
import com.evsatix.player.widget.Progressbar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.social.AccountManager;

/**
 * One instance is tied to one context, which must be an Activity because initViews casts it to
 * reach the window's content view; the host forwards back presses through onKeyDown or
 * onPressBack.
 */
public class MoPlayDetailHUD {

    /**
     * When true, the download button opens the download task screen instead of toggling the choice
     * list, and searchDetail does not write the filename or duration.
     */
    private boolean isDownloadTask = false;
    /**
     * The task id and the four views below are only looked up and exposed through getters and
     * setters; nothing in this class writes their contents.
     */
    private int downloadTaskId;
    private TextView speedTV;
    private TextView downloadStatueTV;
    private TextView downloadProgressTV;
    private Progressbar pb;
    
	private Context context;
	/**
	 * The Activity's android.R.id.content container; onAttached adds rootView to it, so the
	 * overlay covers the content but not the system bars.
	 */
	private ViewGroup decorView;
	/**
	 * Full-screen dimmed layer around the panel; a tap on it that the panel does not consume
	 * dismisses the overlay.
	 */
	private ViewGroup rootView;
	private LinearLayout mSharedView;

	private ImageView playIv;
	private Button downloadBtn;
	private Button shareBtn;
	private ImageView closeIv;
	private TextView duringTv, filenameTv, tdWarnTv;
	private ImageView coverIv;
	private TextView nameFirstTv;
	private CircleImageView headImgCiv;
	private LinearLayout toSpaceLl;
	private TextView nameTv;
	private ImageView followIv;

	private RecyclerView downloadChoiceRv;
	private SearchVideoDownloadAdapter moPlayDetailDownloadAdapter;

	/**
	 * Null until a response for the current fileId arrives, and cleared again by show and
	 * dismissImmediately, so every click handler checks it for null.
	 */
	private SearchVideoBean searchResult;
	/**
	 * Id of the request in flight; onSuccessed compares it with the id captured at request time so
	 * it can drop late responses.
	 */
	private String fileId;
	private OnSearchListener searchListener;

    /** 进入来源 */
    private String fromResource;
	
	/**
	 * Builds and attaches the hidden overlay right away, so it must be constructed after the
	 * Activity has a window.
	 */
	public MoPlayDetailHUD(Context context) {
		this.context = context;
		initViews();
	}

	private SearchVideoModelImpl playSearchDetailModel;
	private Animation outAnim;
	private Animation inAnim;

	private Animation downloadInAnim, downloadOutAnim;
	private RotateAnimation mRotateAnimation;
	
	/**
	 * Bottom gravity keeps the inflated panel pinned to the bottom of the full-screen root,
	 * matching the bottom-in and bottom-out animations.
	 */
	private void initBottom() {
		mSharedView.setGravity(Gravity.BOTTOM);
	}

	/**
	 * Loads the panel's slide animations and the two list animations; the list listeners swap the
	 * download button text between return and download.
	 */
	private void initFromBottomAnimation() {
		inAnim = AnimationUtils.loadAnimation(context, R.anim.moprogress_bottom_in);
		outAnim = AnimationUtils
				.loadAnimation(context, R.anim.moprogress_bottom_out);
		downloadInAnim = AnimationUtils.loadAnimation(context,R.anim.moprogress_download_in);
		downloadOutAnim = AnimationUtils.loadAnimation(context,R.anim.moprogress_download_out);

        downloadInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The list is made visible when the slide-in starts so the animation can be seen.
                downloadChoiceRv.setVisibility(View.VISIBLE);
                downloadBtn.setText(context.getText(R.string.player_detail_return));
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        downloadOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The list is hidden only when the slide-out ends, so it stays visible while it
                // animates away; isShown then reports false and the next click opens it again.
                downloadChoiceRv.setVisibility(View.INVISIBLE);
                downloadBtn.setText(context.getText(R.string.download));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
	}
	
	private void initViews() {
        // A non-Activity context fails here with a ClassCastException.
        decorView = (ViewGroup) ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
		rootView = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(params);
		// Being clickable keeps touches on the dim area from reaching the Activity underneath.
		rootView.setClickable(true);

		mSharedView = new LinearLayout(context);
		
		// One clockwise turn about the view's centre per second, linear and repeated forever (a
		// repeat count of -1 is infinite).
		mRotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setDuration(1000);
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		mRotateAnimation.setRepeatCount(-1);
		mRotateAnimation.setRepeatMode(Animation.RESTART);

		playSearchDetailModel = new SearchVideoModelImpl();

		initBottom();
		initFromBottomAnimation();
		// Back handling in onKeyDown and onPressBack only acts while canBack is true.
		canBack = true;
        // ARGB colour with alpha CC (204 of 255, about 80 percent), a mostly opaque black scrim.
        rootView.setBackgroundColor(Color.parseColor("#CC000000"));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping dismiss while isClosing is set stops a second tap from restarting the
                // slide-out.
                if (!isClosing) dismiss();
            }
        });

		mSharedView.removeAllViews();
		// With attachToRoot true, inflate returns the root it was given, so mSharedView stays the
		// same bottom-gravity LinearLayout, now holding the inflated panel.
		mSharedView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.moprogress_dialog_searchresult_detail, mSharedView, true);

		coverIv = (ImageView) mSharedView.findViewById(R.id.cover_iv);
		filenameTv = (TextView) mSharedView.findViewById(R.id.filename_tv);
		duringTv = (TextView) mSharedView.findViewById(R.id.during_tv);
		downloadBtn = (Button) mSharedView.findViewById(R.id.download_btn);
		shareBtn = (Button) mSharedView.findViewById(R.id.share_btn);
		playIv = (ImageView) mSharedView.findViewById(R.id.play_iv);
		nameFirstTv = (TextView) mSharedView.findViewById(R.id.name_first_tv);
		tdWarnTv = (TextView) mSharedView.findViewById(R.id.td_warin_tv);
		headImgCiv = (CircleImageView) mSharedView.findViewById(R.id.head_img_civ);
		playIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is set only in show and the result arrives later, so both are
				// checked before playing.
				if(searchListener!=null && searchResult!=null){
					searchListener.enterPlay(searchResult);
				};
			}
		});
		toSpaceLl = (LinearLayout) mSharedView.findViewById(R.id.toSpace_ll);
        toSpaceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchResult!=null){
                    // Opens the uploader's space using the uid from the loaded result; nothing
                    // happens before the details arrive.
                    UserSpaceActivity.start((Activity)MoPlayDetailHUD.this.context, searchResult.getUid(), 0);
                };
            }
        });
		nameTv = (TextView) mSharedView.findViewById(R.id.name_tv);
		followIv = (ImageView) mSharedView.findViewById(R.id.follow_iv);
		closeIv = (ImageView) mSharedView.findViewById(R.id.close_iv);
		closeIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Three cases: in download-task mode it opens the task screen; otherwise it closes the
		// choice list if it is shown, or opens it only when the result has at least one download
		// URL.
		downloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 下载任务显示时跳转到下载任务界面
				if(isDownloadTask){
					// searchListener is not null-checked here, so download-task mode needs show()
					// to have been called with a listener.
					searchListener.enterDownload(null, null);
				} else {
					if (downloadChoiceRv.isShown()) {
						downloadChoiceRv.startAnimation(downloadOutAnim);
					} else {
						if(searchResult != null && searchResult.getDownloadUrl() != null
								&& searchResult.getDownloadUrl().size() > 0){
							downloadChoiceRv.startAnimation(downloadInAnim);
						}
					}
				}

			}
		});
		
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(searchListener != null){
					searchListener.enterShare();
				}
			}
		});

		// Stays disabled until onSuccessed or changeFollowed decides the follow state.
		followIv.setEnabled(false);

		downloadChoiceRv = (RecyclerView) mSharedView.findViewById(R.id.download_choice_rv);

		speedTV = (TextView) mSharedView.findViewById(R.id.tv_speed);
		downloadStatueTV = (TextView) mSharedView.findViewById(R.id.tv_download_statue);
		pb = (Progressbar) mSharedView.findViewById(R.id.pb);
		downloadProgressTV = (TextView) mSharedView.findViewById(R.id.tv_download_progress);
		
		// Attached first and then set to GONE, so isShowing reports false until show makes it
		// visible.
		onAttached();
		rootView.setVisibility(View.GONE);
	}

	/**
	 * isShown is true only when rootView and all its ancestors are visible and it is attached to a
	 * window.
	 */
	public boolean isShowing() {
		return rootView.isShown();
	}

	/**
	 * A View may have only one parent, so mSharedView is detached from any old parent before it is
	 * added; otherwise addView throws IllegalStateException.
	 */
	private void onAttached() {
		decorView.addView(rootView);
		if (mSharedView.getParent() != null) {
			((ViewGroup) mSharedView.getParent()).removeView(mSharedView);
		}
		rootView.addView(mSharedView);
	}

	/**
	 * 隐藏界面
	 */
	public void dismiss() {

		if (inAnim != null) {
			inAnim.cancel();
		}
		outAnim.setAnimationListener(outAnimListener);
		mSharedView.startAnimation(outAnim);
	}

	public Boolean isShow(){
		return rootView.isShown();
	}

	/**
	 * 立即隐藏
	 */
	public void dismissImmediately() {
		// Resetting fileId also makes any response still in flight fail the stale check in
		// onSuccessed.
		fileId = null;
		searchResult = null;
		// Clearing isClosing lets later back presses and dim taps start a new dismiss.
		isClosing = false;
		rootView.setVisibility(View.GONE);
	}

	/**
	 * Shared by every dismiss: isClosing is set at the start of the slide-out and the overlay is
	 * hidden and cleared at its end.
	 */
	Animation.AnimationListener outAnimListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			isClosing = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			dismissImmediately();
		}

	};
	private Boolean canBack = false;
	private Boolean isClosing = false;
	
	/**
	 * 获取详情页
	 */
	public void show(String fileId, final int fromFollow, String fromResource, OnSearchListener searchListener) {
		show(fileId,fromFollow,fromResource, searchListener, true);
	}
	
	/**
	 * 获取详情页
	 */
	public void show(final String fileId, final int fromFollow, String fromResource, final OnSearchListener searchListener, Boolean animated) {
        this.fromResource = fromResource;
		searchResult = null;
		this.fileId = fileId;
		this.searchListener = searchListener;
		if (outAnim != null) {
			outAnim.cancel();
		}
		
		tdWarnTv.setVisibility(View.INVISIBLE);
		filenameTv.setText("");
		duringTv.setText("");
		nameFirstTv.setText("");
		nameFirstTv.setVisibility(View.INVISIBLE);
		nameTv.setText("");
		followIv.setVisibility(View.INVISIBLE);
        // The follow listener is installed again on each show so it captures this call's
        // fromFollow value.
        followIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchResult != null) {
                    // A logged-out user is sent to the login screen instead; the account broadcast
                    // later refreshes the details.
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, LoginMainActivity.class);
                        context.startActivity(intent);
                    } else {
                        if (searchResult != null && StringUtils.isNotEmpty((Object) searchResult.getFollowed())) {
                            // Toggles the stored state: followed "0" gives 1 (follow) and any
                            // other value gives 0 (unfollow); for example "1" gives 0.
                            final int followStatus = searchResult.getFollowed().equals("0") ? 1 : 0;
                            new FollowRepository().follow(searchResult.getUid(), followStatus, fromFollow).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Result result) {
                                    // Only a result code of "1000" counts as success; other codes
                                    // and errors leave the icon as it was.
                                    if (result.getCode().equals(String.valueOf(1000)) && searchResult != null) {
                                        // Other listeners, and this instance too if it is
                                        // registered on RxBus, receive the new state through
                                        // changeFollowed.
                                        RxBus.get().post("followed", new EventFollowed(searchResult.getUid(), followStatus));
                                        searchResult.setFollowed(String.valueOf(followStatus));
                                        followIv.setVisibility(View.VISIBLE);
                                        if (searchResult.getFollowed() != null && searchResult.getFollowed().equals("1")) {
                                            RxBus.get().post("followed", new EventFollowed(searchResult.getUid(), followStatus));
                                            followIv.setImageResource(R.drawable.icon_user_followed);
                                            followIv.setEnabled(false);
                                        } else {
                                            followIv.setImageResource(R.drawable.selector_follow_icon);
                                            followIv.setEnabled(true);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
		playIv.setVisibility(View.INVISIBLE);
		
		downloadBtn.setText(context.getString(R.string.download));
		downloadBtn.setEnabled(false);
		shareBtn.setEnabled(false);
		coverIv.setImageBitmap(null);
		
		headImgCiv.setImageResource(R.drawable.pic_user_default_head);
		headImgCiv.setVisibility(View.INVISIBLE);
		downloadChoiceRv.setVisibility(View.INVISIBLE);
		
		// A new adapter is created on each show with no data; onSuccessed fills it, and an item
		// tap forwards the current result with the chosen download entry.
		moPlayDetailDownloadAdapter = new SearchVideoDownloadAdapter(null, new SearchVideoDownloadAdapter.OnItemClickListener() {
			@Override
			public void itemClick(SearchVideoDownloadBean bean) {
				if(searchListener != null){
					searchListener.enterDownload(MoPlayDetailHUD.this.searchResult, bean);
				}
			}
		});

		downloadChoiceRv.setAdapter(moPlayDetailDownloadAdapter);
		downloadChoiceRv.setLayoutManager(new LinearLayoutManager(context));

		// Shown and animated before the request starts, so the reset placeholders appear while the
		// details load.
		rootView.setVisibility(View.VISIBLE);
		mSharedView.startAnimation(inAnim);

		searchDetail();
	}


	/**
	 * Does nothing for a null or empty fileId; the id is copied so the callback can tell whether
	 * show was called again or the overlay was cleared meanwhile.
	 */
	private void searchDetail() {
		if (StringUtils.isNotEmpty((Object) fileId)) {
			final String requestFileId = fileId;
			playSearchDetailModel.searchVideos(fileId, fromResource,new HttpSubscriber<SearchVideoBean>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onSuccessed(SearchVideoBean result) {
					// Stale responses are dropped: after show("A") then show("B"), A's reply has
					// requestFileId "A" but fileId "B", so it returns; after dismissImmediately,
					// fileId is null and equals is false.
					if(downloadBtn == null || playIv == null
							|| filenameTv == null || duringTv == null
							|| coverIv == null || !requestFileId.equals(fileId)){
						return;
					}

					if (result != null) {
						searchResult = result;
						if(!isDownloadTask){
							if(StringUtils.isNotEmptyList(searchResult.getDownloadUrl())){
								downloadBtn.setEnabled(true);
								shareBtn.setEnabled(true);
							} else {
								downloadBtn.setEnabled(false);
								shareBtn.setEnabled(false);
							}
						}
						
						// The play button appears only when there is at least one play URL.
						if(searchResult.getPlayUrl()==null ||searchResult.getPlayUrl().size()==0){
							playIv.setVisibility(View.INVISIBLE);
						}else{
							playIv.setVisibility(View.VISIBLE);
						}
						// The 3D warning shows only when the dimension equals the bean's
						// DIMENSION_3D constant.
						if (StringUtils.isNotEmpty((Object) searchResult.getDimension()) && SearchVideoBean.DIMENSION_3D.equals(searchResult.getDimension())) {
							tdWarnTv.setVisibility(View.VISIBLE);
						} else {
							tdWarnTv.setVisibility(View.INVISIBLE);
						}

						// The cover is decoded at 900 by 450 pixels with centre crop, and the
						// transformed result is cached on disk.
						Glide.with(context)
								.load(searchResult.getImgUrl())
								.diskCacheStrategy(DiskCacheStrategy.RESULT)
								.override(900, 450).centerCrop().into(coverIv);
						if(!isDownloadTask){
							filenameTv.setText(searchResult.getFileName());
							// The duration is converted from seconds to milliseconds as a long, so
							// 90 becomes 90000 before formatting.
							duringTv.setText(TimeUtils.formatTime(searchResult.getDuration() * 1000L));
						}
						
						if (searchResult.getDownloadUrl() != null && searchResult.getDownloadUrl().size() > 0) {
							downloadBtn.setEnabled(true);
							shareBtn.setEnabled(true);
						} else {
							downloadBtn.setEnabled(false);
							shareBtn.setEnabled(false);
						}
						// The list adapter receives the download URLs that the choice list
						// displays.
						if(moPlayDetailDownloadAdapter != null){
							moPlayDetailDownloadAdapter.setData(searchResult.getDownloadUrl());
						}

						// The avatar image wins; otherwise the first character of the user name is
						// shown; if both are empty, both views stay hidden from the reset in show.
						if (StringUtils.isNotEmpty((Object) searchResult.getUserIco())) {
							nameFirstTv.setVisibility(View.INVISIBLE);
							headImgCiv.setVisibility(View.VISIBLE);
							Glide.with(context).load(searchResult.getUserIco())
									.diskCacheStrategy(DiskCacheStrategy.RESULT)
									.dontAnimate().centerCrop()
									.placeholder(R.drawable.pic_user_default_head)
									.into(headImgCiv);
						} else if (StringUtils.isNotEmpty((Object) searchResult.getUserName())) {//设置名字第一个字的圆形背景
							nameFirstTv.setVisibility(View.VISIBLE);
							headImgCiv.setVisibility(View.INVISIBLE);
							nameFirstTv.setText(searchResult.getUserName().substring(0, 1));
						}
						nameTv.setText(searchResult.getUserName());
						// Logged-out users see an enabled follow icon, so a tap leads to the login
						// screen.
						if (!AccountManager.getInstance().isLoggedIn()) {
							followIv.setImageResource(R.drawable.selector_follow_icon);
							followIv.setVisibility(View.VISIBLE);
							followIv.setEnabled(true);
						} else {
							followIv.setVisibility(View.VISIBLE);
							// Only a followed value of "1" shows the followed icon and disables
							// it; null or any other value leaves it clickable.
							if(searchResult.getFollowed()!=null&&searchResult.getFollowed().equals("1")){
								followIv.setImageResource(R.drawable.icon_user_followed);
								followIv.setEnabled(false);
							}else{
								followIv.setImageResource(R.drawable.selector_follow_icon);
								followIv.setEnabled(true);
							}
						}
						// Tells the host the details are ready, after all views are filled.
						if(searchListener != null){
							searchListener.searchDetailSuccess(searchResult);
						}
					}
				}

				// Network and other failures are ignored; the panel keeps its reset state with
				// download and share disabled.
				@Override
				public void onNetError(String message) {
				}

				@Override
				public void onFailed(Throwable e) {

				}

				@Override
				public void onFinshed() {

				}


			});
		}
	}

	/**
	 * 返回键监听，重写在显示时的返回键事件
	 */
	public Boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isShowing() && canBack) {
			if (!isClosing) {
				dismiss();
			}
			return true;
		}
		return false;
	}

	public Boolean getCanBack() {
		return canBack;
	}

	/**
	 * Same rule as onKeyDown, for hosts that handle back without a key event.
	 */
	public Boolean onPressBack() {
		if (isShowing() && canBack) {
			if (!isClosing) {
				dismiss();
			}
			return true;
		}
		return false;
	}

	public ImageView getPlayIv() {
		return playIv;
	}

	public void setPlayIv(ImageView playIv) {
		this.playIv = playIv;
	}

	public Button getDownloadBtn() {
		return downloadBtn;
	}

	public void setDownloadBtn(Button downloadBtn) {
		this.downloadBtn = downloadBtn;
	}

	public TextView getDuringTv() {
		return duringTv;
	}

	public void setDuringTv(TextView duringTv) {
		this.duringTv = duringTv;
	}

	public TextView getFilenameTv() {
		return filenameTv;
	}

	public void setFilenameTv(TextView filenameTv) {
		this.filenameTv = filenameTv;
	}

	public ImageView getCoverIv() {
		return coverIv;
	}

	public void setCoverIv(ImageView coverIv) {
		this.coverIv = coverIv;
	}

	public Progressbar getPb() {
		return pb;
	}

	public void setPb(Progressbar pb) {
		this.pb = pb;
	}

	public TextView getSpeedTV() {
		return speedTV;
	}

	public void setSpeedTV(TextView speedTV) {
		this.speedTV = speedTV;
	}

	public TextView getDownloadStatueTV() {
		return downloadStatueTV;
	}

	public void setDownloadStatueTV(TextView downloadStatueTV) {
		this.downloadStatueTV = downloadStatueTV;
	}

	public TextView getDownloadProgressTV() {
		return downloadProgressTV;
	}

	public void setDownloadProgressTV(TextView downloadProgressTV) {
		this.downloadProgressTV = downloadProgressTV;
	}

	public int getDownloadTaskId() {
		return downloadTaskId;
	}

	public void setDownloadTaskId(int downloadTaskId) {
		this.downloadTaskId = downloadTaskId;
	}

	public boolean isDownloadTask() {
		return isDownloadTask;
	}

	public void setDownloadTask(boolean downloadTask) {
		isDownloadTask = downloadTask;
	}
	/**
	 * Tells the account listener the new login state and, on login, repeats the detail request so
	 * the follow state reflects the signed-in user.
	 */
	private BroadcastReceiver accountBr = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (listener != null) {
				listener.accountListener(intent.getBooleanExtra("islogin", false));
			}
			if (intent.getBooleanExtra("islogin", false)) {
				searchDetail();
			}

		}
	};

	/**
	 * Registers both the broadcast receiver and the RxBus subscriber; each call must be matched by
	 * unregistBroadcast, whose unregisterReceiver throws IllegalArgumentException if the receiver
	 * is not registered.
	 */
	public void registBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("account_action");
		context.registerReceiver(accountBr, filter);
		RxBus.get().register(this);
	}

	public void unregistBroadcast() {
		context.unregisterReceiver(accountBr);
		RxBus.get().unregister(this);
	}

	private OnAccountListener listener;

	public OnAccountListener getListener() {
		return listener;
	}

	public void setListener(OnAccountListener listener) {
		this.listener = listener;
	}

	public interface OnAccountListener {
		void accountListener(Boolean isLogin);

	}

	public interface OnSearchListener{
		void searchDetailSuccess(SearchVideoBean videoBean);
		void enterPlay(SearchVideoBean videoBean);
		void enterShare();
		void enterDownload(SearchVideoBean videoBean, SearchVideoDownloadBean downloadBean);
	}

	/**
	 * Runs on the main thread for each "followed" event; when it is for the shown uploader, it
	 * stores the new state and redraws the icon with the same rules as onSuccessed.
	 */
	@Subscribe(tags = {@Tag("followed")}, thread = EventThread.MAIN_THREAD)
	public void changeFollowed(EventFollowed followed) {
		if (searchResult != null && searchResult.getUid().equals(followed.getUserId())) {
			searchResult.setFollowed(String.valueOf(followed.getResultFollowStatus()));
			if (!AccountManager.getInstance().isLoggedIn()) {
				followIv.setImageResource(R.drawable.selector_follow_icon);
				followIv.setVisibility(View.VISIBLE);
				followIv.setEnabled(true);
			} else {
				followIv.setVisibility(View.VISIBLE);
				if (searchResult.getFollowed() != null && searchResult.getFollowed().equals("1")) {
					followIv.setImageResource(R.drawable.icon_user_followed);
					followIv.setEnabled(false);
				} else {
					followIv.setImageResource(R.drawable.selector_follow_icon);
					followIv.setEnabled(true);
				}

			}
		}
	}

	public LinearLayout getToSpaceLl() {
		return this.toSpaceLl;
	}
}
