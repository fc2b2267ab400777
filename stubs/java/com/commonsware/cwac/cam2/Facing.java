package com.commonsware.cwac.cam2;

/**
 * Stand-in for CWAC cam2 (not served on Maven Central): which camera takes the picture.
 */
public enum Facing {
    FRONT, BACK
}
