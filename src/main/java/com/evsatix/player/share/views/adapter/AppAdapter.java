/*
 * Binds received app and contact entries to rows of view_received_app_item, showing the file name,
 * a formatted size and a type-dependent icon background. It can also fetch an APK's icon off the
 * main thread: loadAppIcon queues a task on the shared RxAysnTaskManger, sizes the row views
 * before the work runs, decodes the icon from the archive in the background, and sets it on the
 * image view when a drawable comes back.
 */
package com.evsatix.player.share.views.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.extramoviespro.R;
import com.safewaychina.rxsynctask.RxAysnTask;
import com.safewaychina.rxsynctask.RxAysnTaskManger;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.utils.FileSizeFormatter;

import java.util.List;

public class AppAdapter extends BaseListAdapter {

    public AppAdapter(Context context,
                              List<ShareFileEntity> mlistFiles) {
        super(context, R.layout.view_received_app_item, mlistFiles);
    }

    @Override
    protected void convert(int posistion, ViewHolder holder, Object object){
        // The base adapter hands over an untyped object; the cast means every list entry must be a
        // ShareFileEntity.
        bindAppItem(posistion, holder, (ShareFileEntity) object);
    }

    protected void bindAppItem(int position, ViewHolder holder, ShareFileEntity item) {
        holder.setText(R.id.tv_music_name, item.getFileName());
        holder.setText(R.id.tv_music_size, FileSizeFormatter.formatSize(item.getSize()));

        LinearLayout parent = (LinearLayout) holder.getView(R.id.ll_share_image_dirtory);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_share_image_dirtory);

        int sendType = item.getType();

        // Type 1 gets the app icon and 5 the contact icon; any other type leaves the background as
        // it was.
        if(sendType == 1){
            imageView.setBackgroundResource(R.drawable.share_icon_app);
        }else if(sendType == 5){
            imageView.setBackgroundResource(R.drawable.share_icon_contact);
        }
    }

    /**
     * apkPath is captured by the task, so the varargs passed to runInBackground are ignored by
     * loadApkIcon.
     */
    public void loadAppIcon(final String apkPath, final LinearLayout layout, final ImageView imageView){
        RxAysnTaskManger rxAysnTaskManger = RxAysnTaskManger.getInstance();
        rxAysnTaskManger.publishTask(new RxAysnTask<Object, Object, Drawable>() {
            @Override
            public Drawable runInBackground(Object... objects) {
                return loadApkIcon(objects);
            }

            @Override
            public void onBefore() {
                super.onBefore();
                // The cast requires layout to sit inside a RelativeLayout, and the image view
                // below inside a LinearLayout; other parents throw ClassCastException. Both become
                // squares one fifth of the screen width, for example 216 by 216 pixels on a
                // 1080-pixel screen.
                RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) layout.getLayoutParams();
                if(params==null){
                    params = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth() / 5, DensityUtils.getScreenWidth() / 5);
                }
                params.width = DensityUtils.getScreenWidth() / 5;
                params.height = DensityUtils.getScreenWidth() / 5;
                layout.setLayoutParams(params);

                LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
                if (imageParams == null) {
                    imageParams = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth() / 5, DensityUtils.getScreenWidth() / 5);
                }
                imageParams.height = DensityUtils.getScreenWidth() / 5;
                imageParams.width = DensityUtils.getScreenWidth() / 5;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                imageView.setLayoutParams(imageParams);
            }

            public Drawable loadApkIcon(Object... objects){
                Drawable drawable = null;
                PackageManager pm = PlayerApplication.getAppContext().getPackageManager();
                // Reads package metadata from the APK file itself rather than from an installed
                // package; null means the file could not be parsed, and no icon is returned.
                PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    // Pointing both source dirs at the archive lets loadIcon resolve the icon from
                    // the APK's own resources instead of an installed copy.
                    appInfo.sourceDir = apkPath;
                    appInfo.publicSourceDir = apkPath;
                    try {
                        drawable = appInfo.loadIcon(pm);
                    } catch (OutOfMemoryError e) {
                        Log.e("ApkIconLoader", e.toString());
                    }
                }
                return drawable;
            }

            @Override
            public void onResult(boolean ok ,Drawable drawable) {
                super.onResult(ok,drawable);
                // Sizes are applied again here, so the square still holds if the params were
                // changed between onBefore and the result.
                if(drawable!=null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();

                    if (params == null) {
                        params = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth() / 5, DensityUtils.getScreenWidth() / 5);
                    }

                    params.width = DensityUtils.getScreenWidth() / 5;
                    params.height = DensityUtils.getScreenWidth() / 5;

                    layout.setLayoutParams(params);

                    LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    if (imageParams == null) {
                        imageParams = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth() / 5, DensityUtils.getScreenWidth() / 5);
                    }
                    imageParams.height = DensityUtils.getScreenWidth() / 5;
                    imageParams.width = DensityUtils.getScreenWidth() / 5;
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    imageView.setImageDrawable(drawable);
                }
            }
        });
    }
}
