package com.galdenix.camiotalk.activities.ui.search;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Shows the front camera behind the search screen. The camera may be null (no front camera or it
 * is in use); then the view stays blank.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = CameraPreview.class.getSimpleName();
    private SurfaceHolder mHolder;
    private Camera mCamera;

    /**
     * preview is the frame the caller adds this view to; the view fills it.
     */
    public CameraPreview(Context context, Camera camera, FrameLayout preview) {
        super(context);
        mCamera = camera;
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            // Rotates the shown preview by 90 degrees.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.d(TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // After a size or format change the preview is stopped and reattached. With no surface or
        // no camera there is nothing to restart.
        if (mHolder.getSurface() == null || mCamera == null) {
            return;
        }
        try {
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            // Any failure is only logged, and the view stays blank.
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released when the preview leaves the screen, so the next search screen
        // can open it again.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Nulling the field keeps later surface callbacks from touching the released camera.
            mCamera = null;
        }
    }
}
