/*
 * Runs decode work on a looper thread. A decode message carries a camera frame and its size. The
 * frame is rotated a quarter turn clockwise, handed to ZbarManager, and the outcome is posted to
 * the activity's handler as success with the text or as failure. A quit message stops the looper
 * of the thread this handler runs on.
 */
package com.uuzuche.lib_zxing.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zbar.lib.R;
import com.zbar.lib.ZbarManager;

final class DecodeHandler extends Handler {

    CaptureScanActivity activity = null;

    DecodeHandler(CaptureScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    	if (msg.what == R.id.decode) {
            decode((byte[]) msg.obj, msg.arg1, msg.arg2);
        } else if (msg.what == R.id.quit) {
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        // Only the first width times height bytes move; the rest stay zero. Byte (x, y) lands at
        // row x, column height-1-y of the rotated frame, so with width 4 and height 2, byte (0,0)
        // goes to index 1 and byte (3,1) to index 6.
        byte[] rotatedData = new byte[data.length];  
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];  
        }  
        int tmp = width;// Here we are swapping
        width = height;
        height = tmp;
                        
        String result = new ZbarManager().decode(rotatedData,width,height, true,activity.getX(),activity.getY(),activity.getCropWidth(),activity.getCropHeight()); 
        if (result != null&&activity.getHandler() != null) {
        	Message msg = new Message();
        	msg.obj = result;
        	msg.what = R.id.decode_succeeded;
        	activity.getHandler().sendMessage(msg);
        } else {
        	// When the activity has no handler, no reply of either kind is sent for this frame.
        	if(activity.getHandler() != null){
            	activity.getHandler().sendEmptyMessage(R.id.decode_failed);
        	}
        }
    }
}
