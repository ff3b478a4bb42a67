package com.evsatix.player.player.links;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.MainActivity;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.views.impl.activity.PolicyActivity;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;

import java.net.URLEncoder;

public class ExternalLinks {

    /**
     * Opens url in the Facebook app, WhatsApp or PolicyActivity titled with
     * R.string.activity_title. Unlike the other variants it first starts MainActivity in both app
     * branches, so that screen is already launched if the later startActivity fails and the catch
     * opens PolicyActivity as well.
     */
    public static void openLink(Context context, String url){
        // The conditions run left to right with short-circuit &&, so url.contains is only reached
        // after StringUtils.isNotEmpty has accepted url; a Facebook URL whose app is not installed
        // drops to the WhatsApp test and then to PolicyActivity.
        if (PlayerApplication.isPackageInstalled(context, "com.facebook.katana") && StringUtils.isNotEmpty((Object) url) && url.contains("www.facebook.com")){
            try {
                // getApplicationInfo throws PackageManager.NameNotFoundException if the package is
                // gone since the install check; that, an ActivityNotFoundException from
                // startActivity and the checked exception from URLEncoder.encode all land in the
                // catch and fall back to PolicyActivity.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                // A disabled Facebook app opens no screen at all in this branch, because there is
                // no else here, unlike the WhatsApp branch.
                if (info.enabled)
                {
                    context.startActivity(new Intent(context, MainActivity.class));
                    Intent intent = new Intent();
                    intent.setPackage("com.facebook.katana");
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("fb://facewebmodal/f?href="+ URLEncoder.encode(url, "UTF-8")));
                    context.startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
                PolicyActivity.start(context, context.getString(R.string.activity_title), url);
            }
        }else if (StringUtils.isNotEmpty((Object) url) && url.contains("chat.whatsapp.com") && PlayerApplication.isPackageInstalled(context, "com.whatsapp")){
            try{
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
                if (info.enabled){
                    context.startActivity(new Intent(context, MainActivity.class));
                    Intent intent = new Intent();
                    intent.setPackage("com.whatsapp");
                    intent.setAction(Intent.ACTION_VIEW);
                    // the invite code is the last path segment of the link
                    String link = url;
                    if (url.endsWith("/"))
                        link = url.substring(0, url.length()-1);
                    // If link holds no slash, lastIndexOf gives -1 and the +1 makes the code the
                    // whole link. The code is appended to the URI without encoding.
                    String code = link.substring(link.lastIndexOf("/")+1);
                    intent.setData(Uri.parse("whatsapp://chat?code="+code));
                    context.startActivity(intent);

                }else {
                    // A disabled WhatsApp falls back to the in-app page instead of doing nothing.
                    PolicyActivity.start(context, context.getString(R.string.activity_title), url);
                }
            }catch (Exception e){
                e.printStackTrace();
                PolicyActivity.start(context, context.getString(R.string.activity_title), url);
            }

        }else {
            PolicyActivity.start(context, context.getString(R.string.activity_title), url);
        }
    }

    /**
     * Same routing as openLink without starting MainActivity, plus a version gate on the Facebook
     * app: below the threshold, or when the app is disabled, the method returns without opening
     * anything.
     */
    public static void openLinkChecked(Context context, String url){
        if (PlayerApplication.isPackageInstalled(context, "com.facebook.katana") && StringUtils.isNotEmpty((Object) url) && url.contains("www.facebook.com")){
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo("com.facebook.katana", 0);
                if (info.enabled){
                    // getPackageInfo can also throw NameNotFoundException, which reaches the catch
                    // and opens PolicyActivity.
                    PackageInfo packageInfo = pm.getPackageInfo("com.facebook.katana", 0);
                    // only Facebook app versions from 3002850 on get the deep link
                    if(packageInfo.versionCode >= 3002850){
                        Intent intent = new Intent();
                        intent.setPackage("com.facebook.katana");
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("fb://facewebmodal/f?href="+ URLEncoder.encode(url, "UTF-8")));
                        context.startActivity(intent);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                PolicyActivity.start(context, context.getString(R.string.activity_title), url);
            }
        }else if (StringUtils.isNotEmpty((Object) url) && url.contains("chat.whatsapp.com") && PlayerApplication.isPackageInstalled(context, "com.whatsapp")){
            try{
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
                if (info.enabled){
                    Intent intent = new Intent();
                    intent.setPackage("com.whatsapp");
                    intent.setAction(Intent.ACTION_VIEW);
                    String link = url;
                    if (url.endsWith("/"))
                        link = url.substring(0, url.length()-1);
                    String code = link.substring(link.lastIndexOf("/")+1);
                    intent.setData(Uri.parse("whatsapp://chat?code="+code));
                    context.startActivity(intent);

                }else {
                    PolicyActivity.start(context, context.getString(R.string.activity_title), url);
                }
            }catch (Exception e){
                e.printStackTrace();
                PolicyActivity.start(context, context.getString(R.string.activity_title), url);
            }

        }else {
            PolicyActivity.start(context, context.getString(R.string.activity_title), url);
        }
    }

    /**
     * Same routing as openLink without starting MainActivity or a version gate, but every
     * PolicyActivity fallback uses the caller's title instead of R.string.activity_title; title is
     * passed on unchecked.
     */
    public static void openLinkWithTitle(Context context, String url, String title){
        if (PlayerApplication.isPackageInstalled(context, "com.facebook.katana") && StringUtils.isNotEmpty((Object) url) && url.contains("www.facebook.com")){
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                if (info.enabled)
                {
                    Intent intent = new Intent();
                    intent.setPackage("com.facebook.katana");
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("fb://facewebmodal/f?href="+URLEncoder.encode(url, "UTF-8")));
                    context.startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
                PolicyActivity.start(context, title, url);
            }
        }else if (StringUtils.isNotEmpty((Object) url) && url.contains("chat.whatsapp.com") && PlayerApplication.isPackageInstalled(context, "com.whatsapp")){
            try{
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
                if (info.enabled){
                    Intent intent = new Intent();
                    intent.setPackage("com.whatsapp");
                    intent.setAction(Intent.ACTION_VIEW);
                    String link = url;
                    if (url.endsWith("/"))
                        link = url.substring(0, url.length()-1);
                    String code = link.substring(link.lastIndexOf("/")+1);
                    intent.setData(Uri.parse("whatsapp://chat?code="+code));
                    context.startActivity(intent);

                }else {
                    PolicyActivity.start(context, title, url);
                }
            }catch (Exception e){
                e.printStackTrace();
                PolicyActivity.start(context, title, url);
            }

        }else {
            PolicyActivity.start(context, title, url);
        }
    }

    /**
     * Same routing as openLinkWithTitle, but every fallback goes through
     * PolicyActivity.startNewTask with R.string.activity_title rather than PolicyActivity.start.
     */
    public static void openLinkStrict(Context context, String url){
        if (PlayerApplication.isPackageInstalled(context, "com.facebook.katana") && StringUtils.isNotEmpty((Object) url) && url.contains("www.facebook.com")){
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                if (info.enabled)
                {
                    Intent intent = new Intent();
                    intent.setPackage("com.facebook.katana");
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("fb://facewebmodal/f?href="+ URLEncoder.encode(url, "UTF-8")));
                    context.startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
                PolicyActivity.startNewTask(context, context.getString(R.string.activity_title), url);
            }
        }else if (StringUtils.isNotEmpty((Object) url) && url.contains("chat.whatsapp.com") && PlayerApplication.isPackageInstalled(context, "com.whatsapp")){
            try{
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
                if (info.enabled){
                    Intent intent = new Intent();
                    intent.setPackage("com.whatsapp");
                    intent.setAction(Intent.ACTION_VIEW);
                    String link = url;
                    if (url.endsWith("/"))
                        link = url.substring(0, url.length()-1);
                    String code = link.substring(link.lastIndexOf("/")+1);
                    intent.setData(Uri.parse("whatsapp://chat?code="+code));
                    context.startActivity(intent);

                }else {
                    PolicyActivity.startNewTask(context, context.getString(R.string.activity_title), url);
                }
            }catch (Exception e){
                e.printStackTrace();
                PolicyActivity.startNewTask(context, context.getString(R.string.activity_title), url);
            }

        }else {
            PolicyActivity.startNewTask(context, context.getString(R.string.activity_title), url);
        }
    }

    public static void openPageLink(Context context, String url, String pageId){
        if (PlayerApplication.isPackageInstalled(context, "com.facebook.katana") && StringUtils.isNotEmpty((Object) url) && url.contains("www.facebook.com")){
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo("com.facebook.katana", 0);
                if (info.enabled){
                    PackageInfo packageInfo = pm.getPackageInfo("com.facebook.katana", 0);
                    if(packageInfo.versionCode >= 3002850){
                        Intent intent = new Intent();
                        intent.setPackage("com.facebook.katana");
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("fb://page/"+pageId));
                        context.startActivity(intent);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                PolicyActivity.start(context, context.getString(R.string.activity_title), url);
            }
        }else if (StringUtils.isNotEmpty((Object) url) && url.contains("chat.whatsapp.com") && PlayerApplication.isPackageInstalled(context, "com.whatsapp")){
            try{
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
                if (info.enabled){
                    Intent intent = new Intent();
                    intent.setPackage("com.whatsapp");
                    intent.setAction(Intent.ACTION_VIEW);
                    String link = url;
                    if (url.endsWith("/"))
                        link = url.substring(0, url.length()-1);
                    String code = link.substring(link.lastIndexOf("/")+1);
                    intent.setData(Uri.parse("whatsapp://chat?code="+code));
                    context.startActivity(intent);

                }else {
                    PolicyActivity.start(context, context.getString(R.string.activity_title), url);
                }
            }catch (Exception e){
                e.printStackTrace();
                PolicyActivity.start(context, context.getString(R.string.activity_title), url);
            }

        }else {
            PolicyActivity.start(context, context.getString(R.string.activity_title), url);
        }
    }

    /**
     * Hands url to HotVideoDetailsActivity with the flag false; openHotVideoFlagged below differs
     * only by passing true.
     */
    public static void openHotVideo(Context context, String url){
        HotVideoDetailsActivity.start(context, url, false);
    }
    public static void openHotVideoFlagged(Context context, String url){
        HotVideoDetailsActivity.start(context, url, true);
    }
}
