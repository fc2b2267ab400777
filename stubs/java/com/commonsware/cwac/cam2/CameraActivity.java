package com.commonsware.cwac.cam2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for CWAC cam2 (not served on Maven Central), whose own camera needs a device: this
 * activity hands over to the device's camera app, writes the picture it returns to the chosen file
 * and answers RESULT_OK, or RESULT_CANCELED when there is no camera app or no picture. It has no
 * confirmation screen of its own, so there is nothing for skipConfirm to skip.
 */
public class CameraActivity extends Activity {

    private static final String TAG = "CameraActivity";
    private static final String EXTRA_FACING = "cam2.facing";
    private static final String EXTRA_OUTPUT = "cam2.output";
    private static final String EXTRA_DEBUG = "cam2.debug";
    private static final int REQUEST_PICTURE = 1;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, CameraActivity.class);
        }

        public IntentBuilder skipConfirm() {
            return this;
        }

        public IntentBuilder facing(Facing facing) {
            intent.putExtra(EXTRA_FACING, facing.name());
            return this;
        }

        public IntentBuilder to(File file) {
            intent.putExtra(EXTRA_OUTPUT, file.getAbsolutePath());
            return this;
        }

        /**
         * Logs each step of the capture.
         */
        public IntentBuilder debug() {
            intent.putExtra(EXTRA_DEBUG, true);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Facing.FRONT.name().equals(getIntent().getStringExtra(EXTRA_FACING))) {
            capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        if (capture.resolveActivity(getPackageManager()) == null) {
            log("no camera app");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        log("camera app started");
        startActivityForResult(capture, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int result = RESULT_CANCELED;
        Bitmap picture = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (picture != null) {
            try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra(EXTRA_OUTPUT))) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result = RESULT_OK;
                log("picture written to " + getIntent().getStringExtra(EXTRA_OUTPUT));
            } catch (IOException e) {
                Log.e(TAG, "picture not written", e);
            }
        }
        setResult(result);
        finish();
    }

    private void log(String message) {
        if (getIntent().getBooleanExtra(EXTRA_DEBUG, false)) {
            Log.d(TAG, message);
        }
    }
}
