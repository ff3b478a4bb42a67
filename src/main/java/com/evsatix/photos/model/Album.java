/*
 * Ordered container of grid items tagged with an album type. getImages exposes the backing list
 * itself. getPaths and getCoverPath consider only items of type TYPE_IMAGE, so the take-picture
 * entry never becomes a preview page or a cover.
 */
package com.evsatix.photos.model;

import java.util.ArrayList;

/**
 * A list of grid items: the all-photos album that starts with the take-picture entry (type 1001),
 * one folder of images (type 1002), or the picker's selection (type 1000).
 */
public class Album {
    public static final int TYPE_SELECTION = 1000;
    public static final int TYPE_CAMERA = 1001;
    public static final int TYPE_FOLDER = 1002;

    private final int type;
    private String name;
    private final ArrayList<ImageItemNew> images = new ArrayList<>();

    /**
     * With this constructor name stays null, and getName returns null.
     */
    public Album(int type) {
        this.type = type;
    }

    public Album(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * The list itself, so callers add to and remove from the album through it.
     */
    public ArrayList<ImageItemNew> getImages() {
        return images;
    }

    /**
     * The images without the take-picture entry, in album order.
     */
    public ArrayList<ImageItemNew> getPaths() {
        // A new list on each call: changing it leaves the album alone, though the items themselves
        // are shared.
        ArrayList<ImageItemNew> paths = new ArrayList<>();
        for (ImageItemNew image : images) {
            if (image.getType() == ImageItemNew.TYPE_IMAGE) {
                paths.add(image);
            }
        }
        return paths;
    }

    public void addImage(ImageItemNew image) {
        images.add(image);
    }

    /**
     * Counts the take-picture entry too, so the all-photos album reports one more than its number
     * of images.
     */
    public int getImageCount() {
        return images.size();
    }

    /**
     * The path of the first image, or null when the album holds none.
     */
    public String getCoverPath() {
        for (ImageItemNew image : images) {
            if (image.getType() == ImageItemNew.TYPE_IMAGE) {
                return image.getPath();
            }
        }
        return null;
    }
}
