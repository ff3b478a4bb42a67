/*
 * Shows the photos of a loaded album in a three-column grid where items can span several cells,
 * lets the user pick up to maxNum of them, and opens previews through the hosting
 * SelectPhotosMainActivity. onCreate starts AlbumLoader, and its success callback builds
 * PhotoAdapter (wrapped in SpannableGridAdapter) and AlbumAdapter. A list that slides up from
 * below switches which album the grid shows, and a grid tile of type 1001 launches the camera.
 * onActivityResult reworks the captured file and inserts it near the top of currentAlbum. While
 * the grid scrolls, a date header shows the day of the first visible item and fades out after
 * scrolling stops.
 */
package com.evsatix.photos.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.evsatix.photos.CameraHelper;
import com.evsatix.photos.ResourceIds;
import com.evsatix.photos.SelectPhotosMainActivity;
import com.evsatix.photos.adapter.AlbumAdapter;
import com.evsatix.photos.adapter.PhotoAdapter;
import com.evsatix.photos.loader.AlbumLoader;
import com.evsatix.photos.util.BitmapUtils;
import com.evsatix.photos.util.DateUtils;
import com.evsatix.photos.model.Album;
import com.evsatix.photos.model.ImageItemNew;
import com.evsatix.photos.widget.SpannableLayout.AsymmetricItem;
import com.evsatix.photos.widget.SpannableLayout.DensityUtils;
import com.evsatix.photos.widget.SpannableLayout.GridScrollCallbacks;
import com.evsatix.photos.widget.SpannableLayout.GridScrollState;
import com.evsatix.photos.widget.SpannableLayout.ObservableAsymmetricGridView;
import com.evsatix.photos.widget.SpannableLayout.SpannableGridAdapter;
import com.evsatix.photos.widget.smartscrolllayout.SmartScrollLayout;
import com.evsatix.photos.widget.smartscrolllayout.SmartScrollListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预览选择fragmemt
 */
@SuppressLint("ValidFragment")
public class PhotoMainFragment extends BaseFragment2 implements GridScrollCallbacks, SmartScrollListener {

    /**
     * Only a result with this request code and result code 2001 is forwarded to the hosting
     * activity, which is then finished. Camera captures use request code 1.
     */
    private final int requestCode = 2003;
    /**
     * Created in onCreate and used only to delay the fade of the date header after scrolling
     * stops.
     */
    private Handler handler;
    private CameraHelper cameraHelper;
    /**
     * Selection limit passed to PhotoAdapter and shown in the preview counter, e.g. "预览(2/3)"
     * after two picks with the default of 3.
     */
    private int maxNum = 3;

    /**
     * 时间显示
     */
    private TextView dateText;
    /**
     * 预览
     */
    private TextView previewText;

    /**
     * 显示路径
     */
    private TextView selectDirText;
    /**
     * 显示图库列表布局
     */
    private RelativeLayout dirSelectLayout;
    /**
     * 显示图库列表的listview
     */
    private ListView pathListView;
    /**
     * 显示图库listview的布局
     */
    private FrameLayout pathLayout;
    /**
     * 显示图库listview的布局是否显示
     */
    private boolean dirListVisible;
    /**
     * 图片网格显示
     */
    private ObservableAsymmetricGridView photoGridView;

    /**
     * 展示适配的数据
     */
    private SpannableGridAdapter<AsymmetricItem> gridAdapter;
    /**
     * Null until the album load succeeds. getPhotos and onActivityResult test for that before
     * using it.
     */
    private PhotoAdapter photoAdapter;
    /**
     * 所有图库数据
     */
    private List<Album> albumPhotos;
    /**
     * 当前图库数据
     */
    private Album currentAlbum;


    /**
     * 图库列表
     */
    private ListView albumListView;
    private BaseAdapter albumAdapter;

    /**
     * 滚动布局
     */
    private SmartScrollLayout scrollLayout;

    public PhotoMainFragment() {
    }

    /**
     * Reads extra_max_num. When the system recreates the fragment it calls the empty public
     * constructor, and onCreate reads the limit from the arguments the caller set.
     */
    private PhotoMainFragment(Context context, Bundle extras) {
        // The context field used later by the camera check and by Glide is inherited from
        // BaseFragment2, not declared in this class.
        super(context);
        if (extras != null) {
            // A missing key or null extras leaves the default of 3.
            maxNum = extras.getInt("extra_max_num", 3);
        }
    }

    /**
     * Goes through the private constructor, so maxNum comes from the extras passed here rather
     * than from fragment arguments.
     */
    public static PhotoMainFragment newInstance(Context context, Bundle extras) {
        PhotoMainFragment fragment = new PhotoMainFragment(context, extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current maxNum is the fallback, so arguments without the key keep the value set by
        // the constructor.
        if (getArguments() != null) {
            maxNum = getArguments().getInt("extra_max_num", maxNum);
        }
        // Its state is written in onSaveInstanceState and read back in onViewStateRestored, so a
        // capture started before the fragment is recreated can still be handled.
        cameraHelper = new CameraHelper(getActivity());
        handler = new Handler();
        // onSuccess writes to previewText, photoGridView and albumListView. Those are assigned in
        // onCreateView, so the callback has to arrive after the view is created.
        loadAlbums();

    }

    private void loadAlbums() {
        // The loader receives the activity only through a WeakReference, so it does not keep the
        // activity reachable on its own.
        AlbumLoader.load(new WeakReference<>(getActivity()), new AlbumLoader.LoadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Album imageFolders, List<Album> paths) {
                // paths feeds the album list. imageFolders becomes the album whose images fill the
                // grid first, and it is the album that camera results are inserted into.
                albumPhotos = paths;
                currentAlbum = imageFolders;
                //创建图片列表适配器
                photoAdapter = new PhotoAdapter(getActivity(), currentAlbum.getImages(), maxNum);
                photoAdapter.setCountListener(new PhotoAdapter.CountListener() {
                    @Override
                    public void onCountChanged(int selectItemCount) {
                        previewText.setText("预览(" + selectItemCount + "/" + maxNum + ")");
                    }
                });
                // The grid gets the wrapper, not photoAdapter directly, so item clicks and getItem
                // calls on the grid go through SpannableGridAdapter.
                gridAdapter = new SpannableGridAdapter<>(getActivity(), photoGridView, photoAdapter);
                photoGridView.setAdapter(gridAdapter);

                //创建图库列表适配器
                albumAdapter = new AlbumAdapter(getActivity(), paths);
                albumListView.setAdapter(albumAdapter);

            }

            @Override
            public void onFail(AlbumLoader.LoadCallback.LoadError error) {
                // Nothing is assigned on failure, so photoAdapter and currentAlbum stay null.
                Toast.makeText(getActivity(), "onFail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceIds.layout.activity_photo_main, container, false);

        previewText = (TextView) view.findViewById(ResourceIds.id.tv_iamge_fetch);

        pathLayout = (FrameLayout) view.findViewById(ResourceIds.id.rl_show_path_layout);
        // pathListView and albumListView below are looked up with the same id lv_select, so both
        // refer to one view.
        pathListView = (ListView) view.findViewById(ResourceIds.id.lv_select);

        /* 图库选择布局 */
        dirSelectLayout = (RelativeLayout) view.findViewById(ResourceIds.id.ll_select_dir);
        /* 选择路径文字显示 */
        selectDirText = (TextView) view.findViewById(ResourceIds.id.tv_select_dir);

        scrollLayout = (SmartScrollLayout) view.findViewById(ResourceIds.id.smart_layout);
        dateText = (TextView) view.findViewById(ResourceIds.id.photo_date);

        /* 图片 */
        photoGridView = (ObservableAsymmetricGridView) view.findViewById(ResourceIds.id.photo_gridview);
        albumListView = (ListView) view.findViewById(ResourceIds.id.lv_select);

        // The listener added below must run after the first layout, because the list's measured
        // height is still zero before then.
        ViewTreeObserver observer = albumListView.getViewTreeObserver();

        photoGridView.setScrollViewCallbacks(this);
        scrollLayout.setSmartLayoutScrollListnerer(this);


        // Three columns with 3dp gaps converted to pixels, e.g. 6px at a density of 2.
        photoGridView.setRequestedColumnCount(3);
        photoGridView.setRequestedHorizontalSpacing(DensityUtils.dpToPx(getActivity(), 3.0F));

        photoGridView.setDebugging(false);
        photoGridView.setAllowReordering(true);
        // Called after the setters above, once the column count, spacing, debugging and reordering
        // values are all in place.
        photoGridView.applyLayoutSettings();

        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Removing itself first makes this a one-time step; later layouts would otherwise
                // push the list down again.
                albumListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Offsetting by its own height, e.g. 600px, parks the album list just below its
                // laid-out position, hidden until showDirList animates it back.
                ViewHelper.setTranslationY(albumListView, albumListView.getMeasuredHeight());

            }
        });

        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The preview opens only when at least one photo is selected, starting at the
                // first selected one.
                ArrayList<ImageItemNew> images = photoAdapter.getSelection().getImages();
                if (!images.isEmpty()) {
                    int[] startLocation = new int[2];
                    v.getLocationOnScreen(startLocation);
                    bundle.putParcelableArrayList("PATHS", images);
                    bundle.putIntArray("SCREEN_LOCATION", startLocation);
                    bundle.putInt("ARG_CURRENT_ITEM", 0);
                    bundle.putInt("THUMBNAIL_WIDTH", v.getWidth());
                    // The button's screen position and size are passed as the thumbnail bounds,
                    // presumably the start point of the preview's opening animation.
                    bundle.putInt("THUMBNAIL_HEIGHT", v.getHeight());
                    ((SelectPhotosMainActivity) getActivity()).showAlbumFragment(bundle);
                }

            }
        });

        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object itemAtPosition = parent.getAdapter().getItem(position);
                if (itemAtPosition != null) {
                    ImageItemNew imageItem = (ImageItemNew) itemAtPosition;
                    // 1001 为拍照入口
                    if (imageItem.getType() == 1001) {
                        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                            Toast.makeText(getActivity(), "This device does not have a camera.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            Intent intent = cameraHelper.createCaptureIntent();
                            // Request code 1 is the one onActivityResult checks to process the
                            // captured photo.
                            startActivityForResult(intent, 1);
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    int[] startLocation = new int[2];
                    List<String> images = new ArrayList<>();
                    images.add(imageItem.getPath());
                    view.getLocationOnScreen(startLocation);
                    Bundle bundle = new Bundle();
                    Album album = imageItem.getAlbum();
                    if (album != null) {
                        bundle.putParcelableArrayList("PATHS", album.getPaths());
                        // When the album's type is 1001, one grid slot comes before its photos, so
                        // the grid position is shifted down by one: tapping position 4 opens index
                        // 3 of PATHS.
                        bundle.putInt("ARG_CURRENT_ITEM", album.getType() == 1001 ? position - 1 : position);
                    }
                    // With a null album, the bundle carries only the location and size keys,
                    // without PATHS or ARG_CURRENT_ITEM.
                    bundle.putIntArray("SCREEN_LOCATION", startLocation);
                    bundle.putInt("THUMBNAIL_WIDTH", view.getWidth());
                    bundle.putInt("THUMBNAIL_HEIGHT", view.getHeight());
                    ((SelectPhotosMainActivity) getActivity()).showAlbumFragment(bundle);
                }
            }
        });

        selectDirText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDirList();
            }
        });

        albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Album album = (Album) parent.getAdapter().getItem(position);
                // Only the grid data changes here. currentAlbum keeps the album from onSuccess, so
                // a camera result is still inserted into that album.
                photoAdapter.setItems(album.getImages());
                toggleDirList();
            }
        });

        // Glide requests pause only during a fling and resume once the grid is idle or
        // touch-scrolling, so thumbnails for rows flung past are not loaded.
        photoGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Glide.with(context).resumeRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // 由于用户的操作，屏幕产生滚动时
                        Glide.with(context).resumeRequests();

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // 当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
                        Glide.with(context).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });


        return view;
    }

    /**
     * dirListVisible changes when an animation starts, so a second tap during a running slide
     * reverses it at once.
     */
    private void toggleDirList() {
        if (dirListVisible) {
            hideDirList();
        } else {
            showDirList();
        }
    }

    private void hideDirList() {
        // The target is the current offset plus the list height, e.g. 0 + 600 = 600, which slides
        // the list down out of view over 500ms.
        ViewPropertyAnimator.animate(albumListView).setDuration(500).translationX(0).translationY(albumListView.getTranslationY() + albumListView.getHeight()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dirListVisible = false;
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
        }).start();
    }

    private void showDirList() {
        // Resetting to the height first makes the target below height − height = 0, e.g. 600 → 0,
        // so the list always ends at its laid-out position.
        ViewHelper.setTranslationY(albumListView, albumListView.getHeight());
        ViewPropertyAnimator.animate(albumListView).setDuration(500).translationX(0).translationY(albumListView.getTranslationY() - albumListView.getHeight()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dirListVisible = true;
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
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String photoPath = cameraHelper.getPhotoPath();
            Bitmap source = null;
            Bitmap target = null;
            try {
                // The captured file is decoded, transformed, and written back to the same path, so
                // the file on disk is replaced by the transformed bitmap.
                source = BitmapFactory.decodeFile(photoPath);

                target = BitmapUtils.transform(context, source, DateUtils.defaultOptions());
                source.recycle();
                BitmapUtils.save(target, photoPath);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (source != null) source.recycle();
                if (target != null) target.recycle();
            }
            // Cleared after processing whether or not the decode and save succeeded.
            cameraHelper.clearPendingPhoto();
            ImageItemNew image = new ImageItemNew(2, 2, photoPath, new Date());
            // The photo is inserted only when currentAlbum has images and is one of the loaded
            // albums; otherwise only the grid refresh below runs.
            if (currentAlbum != null && currentAlbum.getImages() != null && !currentAlbum.getImages().isEmpty()) {
                if (albumPhotos.contains(currentAlbum)) {
                    int position = albumPhotos.indexOf(currentAlbum);
                    // Resets the item at index 1 to a 1x1 span, but only when the album holds at
                    // least two items. For [A, B, C], B becomes 1x1 and the insert below gives [A,
                    // image, B, C].
                    replacePhotoAt(currentAlbum, 1, image);
                    //更新相册中图片
                    if (currentAlbum.getImages().size() == 1) {
                        ImageItemNew cloneImage = image.copy();
                        cloneImage.setColumnSpan(1);
                        cloneImage.setRowSpan(1);
                        currentAlbum.getImages().add(1, cloneImage);
                    }
                    image.setAlbum(currentAlbum);
                    currentAlbum.getImages().add(1, image);
                    albumPhotos.set(position, currentAlbum);
                }
            }

            // Before the albums have loaded there is no list to update yet.
            if (photoAdapter != null) {
                // This always loads currentAlbum, so if the album list had switched the grid to
                // another album, the grid returns to the one from onSuccess.
                photoAdapter.setItems(currentAlbum.getImages());
            }
        } else if (requestCode == this.requestCode && resultCode == 2001) {
            // A 2001 result is passed on to the hosting activity, which then finishes and closes
            // the picker along with this fragment.
            super.onActivityResult(requestCode, resultCode, data);
            if (getActivity() != null) {
                getActivity().setResult(resultCode, data);
                getActivity().finish();
            }
        }
    }

    /**
     * Replaces the item at position with itself at a 1x1 span, so order and size stay the same; an
     * out-of-range position is caught and only logged.
     */
    private void refreshAlbumItem(Album album, int position) {
        if (album != null && album.getImages() != null && !album.getImages().isEmpty()) {
            try {
                ImageItemNew imageItem = album.getImages().remove(position);
                if (imageItem != null) {
                    setItemSpan(imageItem, 1, 1);
                    album.getImages().add(position, imageItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same remove-and-reinsert span reset, limited to albums of at least two items so that index 1
     * always exists; the image argument is not inserted here.
     */
    private void replacePhotoAt(Album album, int position, ImageItemNew image) {
        if (album != null && album.getImages() != null && !album.getImages().isEmpty()) {
            if (album.getImages().size() >= 2) {
                ImageItemNew remove = album.getImages().remove(position);
                if (remove != null) {
                    setItemSpan(remove, 1, 1);
                    album.getImages().add(position, remove);
                }
            }
        }
    }

    /**
     * Unlike refreshAlbumItem, an out-of-range position is not caught and throws. The same list
     * instance is returned after the span change.
     */
    private List<ImageItemNew> refreshListItem(List<ImageItemNew> paths, int position) {
        if (paths != null && !paths.isEmpty()) {
            ImageItemNew imageItem = paths.remove(position);
            imageItem.setColumnSpan(1);
            imageItem.setRowSpan(1);
            paths.add(position, imageItem);
        }
        return paths;
    }

    /**
     * s1 is the column span and s2 the row span; null is returned unchanged.
     */
    private ImageItemNew setItemSpan(ImageItemNew image, int s1, int s2) {
        if (image != null) {
            image.setColumnSpan(s1);
            image.setRowSpan(s2);
        }
        return image;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The camera helper's state is written before the superclass saves its own.
        cameraHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        cameraHelper.restoreState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }


    @Override
    public void onScrollChanged(int scrollY, int dy, boolean firstScroll, boolean dragging) {

        // Only scrolls with positive dy bring the header up. The call to setVisibility comes after
        // clearAnimation so an interrupted fade cannot leave the header hidden.
        if (dy > 0) {
            dateText.clearAnimation();
            dateText.setVisibility(View.VISIBLE);

            // 显示当前日期
            updateDateHeader(scrollY);

        }
    }

    /**
     * Maps the day difference to 今天, 昨天 or 前天 for 0, 1 or 2 days, and to the formatted date
     * otherwise.
     */
    private void updateDateHeader(int scrollY) {
        // The date is the one of the first item in the first visible row.
        Object itemAtPosition = photoGridView.getAdapter().getItem(photoGridView.getFirstVisibleItemPosition());
        ImageItemNew image = (ImageItemNew) itemAtPosition;
        Date date = image.getDate();
        long position = DateUtils.getDayDiff(date);
        String dayString = position == 0 ? "今天" : position == 1 ? "昨天" : position == 2 ? "前天" : DateUtils.format(date);
        // Without a date the previous header text stays on screen.
        if (date != null) {
            dateText.setText(dayString);
        }
    }


    @Override
    public void onTouchDown() {

    }

    @Override
    public void onTouchUp(GridScrollState direction) {

    }

    /**
     * 延迟隐藏时间
     */
    @Override
    public void onScrollStopped() {
        // Removing the pending runnable first means repeated stops restart the one-second wait
        // instead of queueing several fades.
        handler.removeCallbacks(hideDateRunnable);
        // The header stays for one second, then fades for one second more before it is set to
        // GONE.
        handler.postDelayed(hideDateRunnable, 1000);
    }

    public List<ImageItemNew> getPhotos() {
        // Returns null before the albums have loaded or when there is no selection object.
        return photoAdapter != null && photoAdapter.getSelection() != null ? photoAdapter.getSelection().getImages() : null;
    }

    /**
     * 渐隐日期显示
     */
    private final Runnable hideDateRunnable = new Runnable() {
        public void run() {
            AlphaAnimation anim = new AlphaAnimation(1, 0);
            anim.setDuration(1000);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set only after the fade finishes; onScrollChanged can bring the
                    // header back at any time.
                    dateText.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            dateText.startAnimation(anim);
        }
    };

    @Override
    public void onScrollReset() {
        // Hides the header at once, without the fade used after a scroll stops.
        dateText.setVisibility(View.GONE);
    }

}
