/*
 * Groups ShareImageItem entries under a path and name, tagged with one of three type constants
 * that decide how the list is read. Image folders treat index 0 as a header, so the cover and the
 * header-free list both skip it, while other types use the list from its first entry.
 */
package com.evsatix.player.share.models.sharefilesscan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareFolder implements Serializable {

    public static final int TYPE_UNKNOWN = 1000;
    public static final int TYPE_IMAGE = 1001;
    public static final int TYPE_DATE = 1002;

    private String name;

    private String path;

    private int type = TYPE_UNKNOWN ;

    private ArrayList<ShareImageItem> items = new ArrayList<ShareImageItem>();

    public ShareFolder(int type){
        this.type = type;
    }
    public ShareFolder(int type,String path,String name){
        this.type = type;
        this.path = path;
        this.name = name;
    }
    /**
     * The two-argument form yields a TYPE_DATE folder; the single-path form below yields
     * TYPE_IMAGE with a null name.
     */
    public ShareFolder(String path,String name){
        this(TYPE_DATE,path,name);
    }
    public ShareFolder(String path){
        this(TYPE_IMAGE,path,null);
    }

    public void addItem(ShareImageItem item){
        if(item!=null) {
            items.add(item);
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ShareImageItem> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Gives null unless there are at least three items; then an image folder uses item 1 and any
     * other type uses item 0. Example: an image folder of 3 entries returns entry 1's path, and
     * one of 2 entries returns null.
     */
    public String getCoverPath(){
        String coverPath = null;
        if (items != null && items.size()>2) {
            coverPath = type == TYPE_IMAGE ? items.get(1).getPath() : items.get(0).getPath();
        }
        return coverPath;
    }

    // Image folders keep a header entry at index 0, which is left out here.
    public List<ShareImageItem> getItemsWithoutHeader(){
        // Other types get the live list itself, so changes to the result change the folder.
        List<ShareImageItem> result = items;
        if (type == TYPE_IMAGE && items != null && !items.isEmpty()) {
            result = new ArrayList<ShareImageItem>(items);
            result.remove(0);
        }
        return result;
    }


}
