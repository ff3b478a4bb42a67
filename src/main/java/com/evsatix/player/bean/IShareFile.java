/*
 * Contract for a pickable share file: path, byte size, display name, numeric send type and a
 * selected flag. Because it extends Parcelable, it can travel in an Intent or Bundle.
 */
package com.evsatix.player.bean;

import android.os.Parcelable;

/**
 * A file the user can pick for sending to another phone. sendType tells the receiver what it is:
 * 1 app, 2 video, 3 music, 4 image, 5 contact.
 */
public interface IShareFile extends Parcelable {
    String getPath();

    void setPath(String path);

    long getSize();

    void setSize(long size);

    String getFileName();

    void setFileName(String fileName);

    int getSendType();

    void setSendType(int sendType);

    boolean isSelected();

    void setSelected(boolean selected);
}
