/*
 * Stand-in for ZBar's camera manager (com.zbar.lib.camera.CameraManager), which no registry
 * serves. It opens the device's camera for the scanner and hands its preview frames to the
 * decoder. The camera is a device, and the host's camera gives no pictures: here its preview frame
 * is the picture in the file that the system property "com.zbar.lib.camera.frame" names, a binary
 * PGM (P5) grayscale image, which is the luminance plane a camera's preview frame begins with. The
 * camera's preview size is set to the picture's. With no such file the camera gives no frames.
 */
package com.zbar.lib.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public final class CameraManager {
    public static final String FRAME_PROPERTY = "com.zbar.lib.camera.frame";
    private static final CameraManager INSTANCE = new CameraManager();

    private Camera camera;
    private byte[] frame;
    private int width;
    private int height;

    public static CameraManager get() {
        return INSTANCE;
    }

    public Camera getCamera() {
        return camera;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        frame = null;
        String path = System.getProperty(FRAME_PROPERTY);
        if (path != null) {
            try {
                readFrame(path);
                Camera.Parameters parameters = camera.getParameters();
                parameters.setPreviewSize(width, height);
                camera.setParameters(parameters);
            } catch (IOException e) {
                Log.w("CameraManager", "no frame in " + path, e);
                frame = null;
            }
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * The next preview frame goes to the handler as message what, with its width and height as
     * arg1 and arg2.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && frame != null) {
            // The frame goes out at once in this stub, whereas a real camera delivers it through
            // its next preview callback.
            handler.obtainMessage(what, width, height, frame.clone()).sendToTarget();
        }
    }

    private void readFrame(String path) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(path));
        try {
            if (!"P5".equals(token(in))) {
                throw new IOException("not a binary PGM");
            }
            width = Integer.parseInt(token(in));
            height = Integer.parseInt(token(in));
            if (Integer.parseInt(token(in)) > 255) {
                throw new IOException("16-bit PGM");
            }
            frame = new byte[width * height];
            in.readFully(frame);
        } finally {
            in.close();
        }
    }

    /**
     * The next header word; the single white space after the last one is read with it.
     */
    private static String token(DataInputStream in) throws IOException {
        ByteArrayOutputStream word = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '#' && word.size() == 0) {
                while (c != -1 && c != '\n') {
                    c = in.read();
                }
            } else if (Character.isWhitespace(c)) {
                if (word.size() > 0) {
                    break;
                }
            } else {
                word.write(c);
            }
        }
        return word.toString("US-ASCII");
    }
}
