/*
 * Models one entry of the local video lists: either a folder row stored in play_folder, or a
 * single video wrapping one MediaItem. It carries both the database mapping and UI state
 * (selected, editing). The column constants feed PlayerDbHelper's schema and toContentValues,
 * while the IShareFile methods let the same object appear in the share lists with a path, size,
 * file name and send type. Equality is type plus id. The whole object, its videos and share record
 * included, travels as a Parcelable whose field order must match in writeToParcel and the Parcel
 * constructor.
 */
package com.evsatix.player.player.models.db.entity;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the local video lists. A row of type 1101 is a folder: a row of the play_folder table
 * with the videos filed in it. A row of type 1102 is a single video, its one MediaItem being the
 * first (and only) entry of the video list. 11003 marks the private space's entry in the share
 * lists. Videos of the public library are CacheVideoEntity, those of the private space
 * PrivateScopeEntity.
 */
public class PlayFolder implements IShareFile {

    public static final String TABLE = "play_folder";
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String SCOPE = "scope";
    public static final String PARENT_ID = "parent_id";
    public static final String FOLDER_PATH = "folder_path";
    public static final String CREATE_TIME = "create_time";

    /**
     * A folder row.
     */
    public static final int TYPE_FOLDER = 1101;

    /**
     * A single video row.
     */
    public static final int TYPE_VIDEO = 1102;

    /**
     * Folders of the public library.
     */
    public static final int SCOPE_PUBLIC = 1001;

    /**
     * Folders of the private space.
     */
    public static final int SCOPE_PRIVATE = 1002;

    /**
     * The row's _id as text; together with type it decides equals and hashCode.
     */
    private String id;

    /**
     * Id of the folder this row is filed in; empty at the top level.
     */
    private String folderId;

    private String name;

    private int type;

    /**
     * Defaults to the public library; a private row must be set to SCOPE_PRIVATE explicitly.
     */
    private int scope = SCOPE_PUBLIC;

    /**
     * Directory the folder was made from by the scan, null for a folder the user created.
     */
    private String folderPath;

    /**
     * Stored in the INTEGER create_time column as given; nothing here converts it.
     */
    private long createTime;

    /**
     * Starts as an empty list rather than null, so callers can add to it at once; setVideos may
     * replace it with any list.
     */
    private List<MediaItem> videos = new ArrayList<>();

    /**
     * UI selection state; it is parcelled but never written to the database.
     */
    private boolean selected;

    /**
     * Edit mode of the row: its check box is shown.
     */
    private boolean editing;

    private String path;

    private long size;

    /**
     * Starts at 2 for every new row; only setSendType or reading from a parcel changes it.
     */
    private int sendType = 2;

    /**
     * The share record of a received video's row, null for the library's rows.
     */
    private ShareFileEntity shareFile;

    public PlayFolder() {
    }

    /**
     * Leaves out _id, so SQLite assigns it on insert. A null folderId is stored as an empty
     * string, so top-level rows all match parent_id = ''. Only database columns are put; videos,
     * path, size, share record and UI state are not stored.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(NAME, name);
        values.put(TYPE, type);
        values.put(SCOPE, scope);
        values.put(PARENT_ID, folderId == null ? "" : folderId);
        values.put(FOLDER_PATH, folderPath);
        values.put(CREATE_TIME, createTime);
        return values;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<MediaItem> getVideos() {
        return videos;
    }

    public void setVideos(List<MediaItem> videos) {
        this.videos = videos;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The file of a video row, the directory of a folder row.
     */
    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The row's name, as the share lists call it.
     */
    @Override
    public String getFileName() {
        return name;
    }

    @Override
    public void setFileName(String fileName) {
        this.name = fileName;
    }

    @Override
    public int getSendType() {
        return sendType;
    }

    @Override
    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public ShareFileEntity getShareFile() {
        return shareFile;
    }

    public void setShareFile(ShareFileEntity shareFile) {
        this.shareFile = shareFile;
    }

    /**
     * Rows are the same when they have the same type and id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayFolder that = (PlayFolder) o;
        // Type is part of the key, so a folder and a video with the same id string are different
        // rows. A null id equals only another null id of the same type.
        return type == that.type && (id != null ? id.equals(that.id) : that.id == null);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal rows hash alike. Example: id "7" (string
        // hash 55) and type 1101 give 31 * 55 + 1101 = 2806.
        return 31 * (id != null ? id.hashCode() : 0) + type;
    }

    protected PlayFolder(Parcel in) {
        id = in.readString();
        folderId = in.readString();
        name = in.readString();
        type = in.readInt();
        scope = in.readInt();
        folderPath = in.readString();
        createTime = in.readLong();
        // A fresh list is filled by readList, which rebuilds the stored videos with MediaItem's
        // class loader.
        videos = new ArrayList<>();
        in.readList(videos, MediaItem.class.getClassLoader());
        // Each boolean travels as one byte, where any non-zero value means true.
        selected = in.readByte() != 0;
        editing = in.readByte() != 0;
        path = in.readString();
        size = in.readLong();
        sendType = in.readInt();
        // readParcelable gives null when a null shareFile was written, so library rows come back
        // without a share record.
        shareFile = in.readParcelable(ShareFileEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The videos are written with writeList, so each must be Parcelable (CacheVideoEntity,
     * PrivateScopeEntity). The order here is the contract for the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(folderId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(scope);
        dest.writeString(folderPath);
        dest.writeLong(createTime);
        dest.writeList(videos);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (editing ? 1 : 0));
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeInt(sendType);
        // Passes flags on, so the share record is written under the same parcelling flags as this
        // row.
        dest.writeParcelable(shareFile, flags);
    }

    /**
     * Required by the Parcelable contract; Android looks it up by the CREATOR name when it reads a
     * PlayFolder from a Parcel or Bundle.
     */
    public static final Creator<PlayFolder> CREATOR = new Creator<PlayFolder>() {
        @Override
        public PlayFolder createFromParcel(Parcel in) {
            return new PlayFolder(in);
        }

        @Override
        public PlayFolder[] newArray(int size) {
            return new PlayFolder[size];
        }
    };
}
