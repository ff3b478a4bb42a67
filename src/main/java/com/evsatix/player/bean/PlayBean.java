/*
 * Describes what the player should open and where the request came from, in a form that can be
 * passed around as a Parcelable. Each constructor fills one payload (a PlayFolder, a Uri, a
 * SearchVideoBean or a PlayHistoryEntity) together with a TYPE_ code, and the other payloads stay
 * null. descType selects SD or HD, and getDescTypeUri combines it with a SearchVideoBean to give a
 * play URL. writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package com.evsatix.player.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.models.db.entity.PlayHistoryEntity;

//  用来存储播放数据。Uri或者本地文件夹视频

    public class PlayBean implements Parcelable {

        public  static final int SOURCE_PLAYLIST=11101;

        public static final int SOURCE_PLAYLIST_PLAY_FOLDER=11102;
    //来源,类型
    public static final int TYPE_PLAYLIST=10112;

    public static final int TYPE_SEARCH=10113;

    public static final int TYPE_PRIVATE=10114;

    public static final int TYPE_RECEIVED=10115;

    public static final int TYPE_LOCAL=10116;

    public static final int TYPE_URI=10117;

    public static final int TYPE_DOWNLOAD=10118;

    public static final int TYPE_HISTORY=10119;

    /**
     * Defaults to SOURCE_PLAYLIST; among the constructors, only PlayBean(int, int, PlayFolder)
     * passes a different value.
     */
    public int source=SOURCE_PLAYLIST;

    public int type;

    public PlayFolder videoDirectory;

    public SearchVideoBean searchVideoBean;

    public Uri uri;

    /**
     * Starts at 0, which is neither DESCTYPE_SD (1) nor DESCTYPE_HD (2). The folder and Uri
     * constructors set it to SD; the SearchVideoBean and history constructors leave it at 0 until
     * setDescType is called.
     */
    public int descType;

    public PlayHistoryEntity historyBean;

    /**
     * Private, unlike the other fields, but still carried through the parcel as the last value
     * written.
     */
    private  String shareId;

    public PlayBean(int type, int source,PlayFolder videoDirectory) {
        this.type = type;
        this.source = source;
        this.videoDirectory = videoDirectory;
        this.descType = SearchVideoPlayBean.DESCTYPE_SD;
    }

    public PlayBean(int type, Uri uri) {
        this.type = type;
        this.uri = uri;
        this.descType = SearchVideoPlayBean.DESCTYPE_SD;
    }

    public PlayBean(int type, SearchVideoBean searchVideoBean) {
        this.type = type;
            this.searchVideoBean = searchVideoBean;

    }

    public PlayBean(int type, PlayFolder videoDirectory) {
        this.type = type;
        this.videoDirectory = videoDirectory;
        this.descType = SearchVideoPlayBean.DESCTYPE_SD;
    }

    public PlayBean(int type, PlayHistoryEntity historyBean) {
        this.type = type;
        this.historyBean = historyBean;
    }


    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    /**
         * 获取一种描述视频的url
         * @param descType 描述的分辨率
         * @param searchVideoBean 视频
         * @return url
         */
        public static String getDescTypeUri(int descType, SearchVideoBean searchVideoBean){
            // Scans the play-url entries in list order and returns the url of the first one whose
            // descType equals the requested value. For example, descType 2 against entries with
            // descTypes [1, 2, 2] returns the url of the second entry. Any descType other than 1
            // or 2, or no matching entry, gives null. searchVideoBean and its play-url list must
            // not be null, because both are dereferenced without checks.
            if (descType==SearchVideoPlayBean.DESCTYPE_SD||descType==SearchVideoPlayBean.DESCTYPE_HD){
                for(int i=0;i<searchVideoBean.getPlayUrl().size();i++){
                    if (searchVideoBean.getPlayUrl().get(i).getDescType()==descType){
                        return searchVideoBean.getPlayUrl().get(i).getUrl();
                    }
                }
            }
            return null;
        }


        public SearchVideoBean getSearchVideoBean() {
            return searchVideoBean;
        }

        public void setSearchVideoBean(SearchVideoBean searchVideoBean) {
            this.searchVideoBean = searchVideoBean;
        }

        public int getDescType() {
            return descType;
        }

        public void setDescType(int descType) {
            this.descType = descType;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }
        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }
        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public PlayFolder getVideoDirectory() {
            return videoDirectory;
        }

        public void setVideoDirectory(PlayFolder videoDirectory) {
            this.videoDirectory = videoDirectory;
        }
        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes, in this exact order: type, source, videoDirectory, searchVideoBean, uri,
            // descType, historyBean and shareId. Null payloads are allowed, since writeParcelable
            // records null and readParcelable returns it.
            dest.writeInt(this.type);
            dest.writeInt(this.source);
            dest.writeParcelable(this.videoDirectory, flags);
            dest.writeParcelable(this.searchVideoBean, flags);
            dest.writeParcelable(this.uri, flags);
            dest.writeInt(this.descType);
            dest.writeParcelable(this.historyBean, flags);
            dest.writeString(this.shareId);
        }

        /**
         * Reads the fields back in the same order they were written; each readParcelable uses the
         * class loader of the expected type so the nested Parcelable can be rebuilt. Adding or
         * moving a field on only one side shifts every later read.
         */
        protected PlayBean(Parcel in) {
            this.type = in.readInt();
            this.source = in.readInt();
            this.videoDirectory = in.readParcelable(PlayFolder.class.getClassLoader());
            this.searchVideoBean = in.readParcelable(SearchVideoBean.class.getClassLoader());
            this.uri = in.readParcelable(Uri.class.getClassLoader());
            this.descType = in.readInt();
            this.historyBean = in.readParcelable(PlayHistoryEntity.class.getClassLoader());
            this.shareId = in.readString();
        }

        /**
         * Rebuilds a PlayBean from a Parcel through the protected Parcel constructor, and sizes
         * arrays for batch reads.
         */
        public static final Creator<PlayBean> CREATOR = new Creator<PlayBean>() {
            @Override
            public PlayBean createFromParcel(Parcel source) {
                return new PlayBean(source);
            }

            @Override
            public PlayBean[] newArray(int size) {
                return new PlayBean[size];
            }
        };
    }
