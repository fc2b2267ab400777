package com.beyondar.android.view;

import com.beyondar.android.world.BeyondarObject;

import java.util.ArrayList;

/**
 * Stand-in for BeyondAR (an AR camera renderer, shipped only as jar files): told which objects the
 * user tapped.
 */
public interface OnClickBeyondarObjectListener {
    void onClickBeyondarObject(ArrayList<BeyondarObject> beyondarObjects);
}
