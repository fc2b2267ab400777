package com.beyondar.android.world;

/**
 * Stand-in for BeyondAR (an AR camera renderer, shipped only as jar files): an object of the world,
 * shown while visible.
 */
public class BeyondarObject {

    private String name = "";
    private boolean visible = true;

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
}
