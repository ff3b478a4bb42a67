/*
 * Builds the first guide page: it inflates a layout, prepares view animations for its texts and
 * images, and fills a welcome line with the user's area name. The host calls playAnimations to
 * show the content and start every view animation at once. When the star animation ends, a looping
 * animator starts floating the location pin, and stopAnimations hides the content and cancels that
 * loop. The welcome text is set once, during construction, either at once with a default string or
 * later on the main thread when the area lookup returns.
 */
package com.evsatix.player.guide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.data.AreaCodeModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.bean.AreaCodeBean;

public class GuideView_guide_1 extends FrameLayout {

  private Context context;
  private View rootView;
  private Boolean shown = true;

  private LinearLayout contentLayout;
  private TextView welcomeText;
  private TextView helloText;
  private ImageView cloudImage;
  private ImageView earthImage;
  private ImageView floImage;
  private ImageView starImage;
  private ImageView locImage;
  private ImageView rokImage;

  private Animation helloAnim;
  private Animation dearAnim;
  private Animation cloudAnim;
  private Animation earthAnim;
  private Animation floAnim;
  private Animation starAnim;
  private Animation locAnim;
  private Animation rokAnim;

  /**
   * Property animator that moves locImage up and down; it is the only animation stopAnimations
   * cancels.
   */
  private ObjectAnimator floatAnimator;


  public GuideView_guide_1(Context context) {
    this(context, null);
  }

  public GuideView_guide_1(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GuideView_guide_1(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // With no parent passed, the layout root's own layout_ attributes are dropped, and addView
    // gives it this FrameLayout's default params.
    rootView = LayoutInflater.from(context).inflate(R.layout.view_guild_1, null);
    addView(rootView);
    // initViews must run before initAnimations because floatAnimator is built on locImage, which
    // is null until initViews has looked it up.
    initViews();
    initAnimations();
  }

  private void initAnimations() {
    helloAnim = AnimationUtils.loadAnimation(context, R.anim.guide_1_hello);
    dearAnim = AnimationUtils.loadAnimation(context, R.anim.guide_1_dear);
    cloudAnim = AnimationUtils.loadAnimation(context, R.anim.guide_1_cloud);
    earthAnim = AnimationUtils.loadAnimation(context, R.anim.guide_1_earth);
    floAnim = AnimationUtils.loadAnimation(context, R.anim.guide_1_flo);
    starAnim = AnimationUtils.loadAnimation(context, R.anim.guide_1_star);
    locAnim = AnimationUtils.loadAnimation(context, R.anim.guide_1_loc);
    rokAnim = AnimationUtils.loadAnimation(context, R.anim.guide_1_rok);
    // translationY goes 0, -40, 40, 0 pixels over 1400 ms; with a linear interpolator each of the
    // three legs takes about 467 ms: up 40, down 80, back up 40.
    floatAnimator = ObjectAnimator.ofFloat(locImage, "translationY", 0.0F, -40.0F, 40.0F, 0)
        .setDuration(1400);
    floatAnimator.setInterpolator(new LinearInterpolator());
    floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
    // RESTART with INFINITE repeats the same 0 to 0 path forever, and the path starts and ends at
    // 0, so each restart has no jump.
    floatAnimator.setRepeatMode(ValueAnimator.RESTART);
    // the location pin starts floating once the star animation has finished
    starAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // This fires each time playAnimations runs starAnim to its end, so replaying the page
        // starts the loop again after cancel.
        floatAnimator.start();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  private void initViews() {
    contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
    welcomeText = (TextView) rootView.findViewById(R.id.tv_welcome);
    // Called right after welcomeText is found, because both the synchronous default and the later
    // callbacks write to it.
    loadAreaName();
    helloText = (TextView) rootView.findViewById(R.id.tv_hello);
    cloudImage = (ImageView) rootView.findViewById(R.id.iv_cloud);
    earthImage = (ImageView) rootView.findViewById(R.id.iv_earth);
    floImage = (ImageView) rootView.findViewById(R.id.iv_flo);
    starImage = (ImageView) rootView.findViewById(R.id.iv_star);
    locImage = (ImageView) rootView.findViewById(R.id.iv_loca);
    rokImage = (ImageView) rootView.findViewById(R.id.iv_rok);
  }

  // looks up the user's area name for the welcome text, falling back to the default text
  private void loadAreaName() {
    String area = PlayerApplication.getInstance().getAppArea();
    // The lookup runs only when an area string exists and readAppTime() is positive; otherwise the
    // default text is shown at once.
    if (StringUtils.isNotEmpty(area)
            && PlayerApplication.getInstance().readAppTime() > 0) {
      AreaCodeModel model = new AreaCodeModel();
      // The lookup is subscribed on the io scheduler and observed on the main thread, so
      // welcomeText is only changed on the UI thread.
      model.getAreaCode(area)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(new Subscriber<AreaCodeBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                  e.printStackTrace();
                  // Any lookup failure leaves the same default text as the no-area case.
                  welcomeText.setText(getResources().getText(R.string.guide_1_detail_default));
                }

                @Override
                public void onNext(AreaCodeBean d) {
                  showAreaName(d);
                }
              });
    } else {
      welcomeText.setText(getResources().getText(R.string.guide_1_detail_default));
    }
  }

  public void playAnimations() {
    contentLayout.setVisibility(VISIBLE);
    helloText.startAnimation(helloAnim);
    welcomeText.startAnimation(dearAnim);
    cloudImage.startAnimation(cloudAnim);
    earthImage.startAnimation(earthAnim);
    floImage.startAnimation(floAnim);
    locImage.startAnimation(locAnim);
    rokImage.startAnimation(rokAnim);
    // starImage starts last; its animation's end triggers the floating pin loop set up in
    // initAnimations.
    starImage.startAnimation(starAnim);
  }

  public void stopAnimations() {
    contentLayout.setVisibility(INVISIBLE);
    if (floatAnimator != null) {
      // Only the pin loop is cancelled; the view animations started in playAnimations are not
      // cleared, and the content is just made invisible.
      floatAnimator.cancel();
    }
  }

  private void showAreaName(AreaCodeBean bean) {
    if (bean != null) {
      String sus = bean.getName();
      // guide_1_detail is a format string; the area name fills its placeholder.
      String target = String.format(getResources()
              .getString(R.string.guide_1_detail), sus);
      SpannableStringBuilder builder = new SpannableStringBuilder(target);
      ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFF533"));
      // The first match of the name is coloured: for "Welcome, Paris user" and name "Paris", start
      // is 9 and the span covers 9 to 14.
      int start = target.indexOf(sus);
      builder.setSpan(span, start, start + sus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      welcomeText.setText(builder);
    } else {
      // A null result from the lookup falls back to the default text, as for an error.
      welcomeText.setText(getResources().getText(R.string.guide_1_detail_default));
    }
  }
}
