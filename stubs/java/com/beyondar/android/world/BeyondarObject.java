package com.beyondar.android.world;

/**
 * Stand-in for BeyondAR (an AR camera renderer, shipped only as jar files): an object of the world,
 * shown while visible.
 */
public class BeyondarObject {

    private String name = "";
    private boolean visible = true;
    private String imageUri;

    public BeyondarObject(long id) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The image shown for this object (a file path or a URL) instead of the world's default one.
     */
    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getImageUri() {
        return imageUri;
    }
}
