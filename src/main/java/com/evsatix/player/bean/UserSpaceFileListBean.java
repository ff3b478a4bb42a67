/*
 * Holds one page's files and folders as two separate lists, so a screen showing both must merge
 * them itself; either list is null if the answer omits it.
 */
package com.evsatix.player.bean;

import java.util.List;

/**
 * The "netDisk" object of cloud/netdisk/fileList.action: the files and folders of one page.
 */
public class UserSpaceFileListBean {
    private List<UserSpaceFileBean> files;
    private List<UserSpaceFolderBean> folders;

    public List<UserSpaceFileBean> getFiles() {
        return files;
    }

    public void setFiles(List<UserSpaceFileBean> files) {
        this.files = files;
    }

    public List<UserSpaceFolderBean> getFolders() {
        return folders;
    }

    public void setFolders(List<UserSpaceFolderBean> folders) {
        this.folders = folders;
    }
}
