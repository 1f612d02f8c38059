/*
 * Static helpers that show Android toasts through one shared Toast in mToast. The toast is created
 * on first use, and later calls only give it new text. Most helpers use
 * V2Application.GetApplication() as the context and do nothing while it returns null or while the
 * isShow switch is off. Because the toast is reused, the duration and gravity of the call that
 * created it stay in effect for later calls that don't set them again. The custom-view helpers
 * clear mToast after showing, so the next call builds a new toast, and showToast and
 * showShortToast bypass both the shared toast and the switch.
 */
package v2.com.v2confsdkdemo.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.v2.util.Utils;

import v2.com.v2confsdkdemo.activity.V2Application;

public class ToastUtil {

    /**
     * Shared toast: null before the first show and again after a show with a custom view.
     */
    private static Toast mToast;
    /**
     * Switch read by the shared-toast helpers and cancelToast; it defaults to on.
     */
    private static boolean isShow = true;

    /**
     * Throwing here also stops instances from being made through reflection.
     */
    private ToastUtil(){
            /* cannot be instantiated */
        throw new UnsupportedOperationException("不能被实例化");
    }

    /**
     * 初始化控制是否显示Toast
     *
     * @param isShowToast 是否显示Toast
     */
    public static void controlShow(boolean isShowToast) {
        // Applies to the next call only; a toast already on screen keeps showing.
        isShow = isShowToast;
    }

    /**
     * 取消Toast
     */
    public void cancelToast() {
        // Does nothing while isShow is false, so a toast shown before controlShow(false) runs to
        // its end.
        if (isShow && mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * 显示简短的Toast，参数为CharSequence
     *
     * @param text
     */
    public static void showShort(CharSequence text) {
        Utils.printDebug("showShort  V2Application.GetApplication():"+ V2Application.GetApplication());
        if (V2Application.GetApplication()!=null &&isShow) {
            // The LENGTH_SHORT here applies only when this call creates the toast; a reused toast
            // keeps the duration it was made with.
            if (mToast == null) {
                mToast = Toast.makeText(V2Application.GetApplication(), text, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(text);
            }
            mToast.show();
        }
    }

    /**
     * 显示简短的Toast，参数为int类型的资源id
     *
     * @param resId
     */
    public static void showShortResourcesID(int resId) {
        if (V2Application.GetApplication()!=null && isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(V2Application.GetApplication(), resId, Toast.LENGTH_SHORT);
            } else {
                // setText(int) looks up the string resource each time, so an unknown id throws
                // Resources.NotFoundException.
                mToast.setText(resId);
            }
            mToast.show();
        }
    }
    /**
     * 显示加长的Toast，参数为CharSequence
     *
     * @param text
     */
    public static void showLong(CharSequence text) {
        if (V2Application.GetApplication()!=null && isShow) {
            if (mToast == null) {
                // LENGTH_LONG takes effect only on creation; if a short toast already exists, this
                // text is shown for the short duration.
                mToast = Toast.makeText(V2Application.GetApplication(), text, Toast.LENGTH_LONG);
            } else {
                mToast.setText(text);
            }
            mToast.show();
        }
    }

    /**
     * 显示加长的Toast，参数为int类型的资源id
     *
     * @param resId
     */
    public static void showLongResourcesID(int resId) {
        if (V2Application.GetApplication()!=null && isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(V2Application.GetApplication(), resId, Toast.LENGTH_LONG);
            } else {
                mToast.setText(resId);
            }
            mToast.show();
        }
    }

    /**
     * duration goes straight to makeText, so it should be Toast.LENGTH_SHORT or LENGTH_LONG, and
     * it applies only when this call creates the toast.
     */
    public static void showCustomTime(CharSequence text , int duration) {
        if (V2Application.GetApplication() != null && isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(V2Application.GetApplication(), text, duration);
            } else {
                mToast.setText(text);
            }
            mToast.show();
        }
    }

    public static void showCustomTimeResourcesID(int resId , int duration) {
        if (V2Application.GetApplication() != null && isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(V2Application.GetApplication(), resId, duration);
            } else {
                mToast.setText(resId);
            }
            mToast.show();
        }
    }

    /**
     * 自定义显示Toast时间
     *
     * @param text
     * @param duration
     */
    public static void customToastView(CharSequence text, int duration , View toastView) {
        if (V2Application.GetApplication() != null && isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(V2Application.GetApplication(), text, duration);
            } else {
                // The text is set before any custom view is attached, so it goes into the toast's
                // current view.
                mToast.setText(text);
            }

            if(toastView != null){
                // The view set here is shown once; the shared toast is then dropped so later calls
                // build a toast with the standard view.
                mToast.setView(toastView);
            }

            mToast.show();
            if(toastView != null){
                mToast = null;
            }
        }
    }


    /**
     * 自定义Toast的显示位置
     *
     * @param text
     * @param duration
     */
    public static void customToastGravity(CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
        if (V2Application.GetApplication() != null && isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(V2Application.GetApplication(), text, duration);
            } else {
                mToast.setText(text);
            }
            // Gravity is stored on the shared toast, so later helpers that set no gravity show at
            // this same position.
            mToast.setGravity(gravity, xOffset, yOffset);
            mToast.show();
        }
    }

    public static void showToastWithImageAndText(Context context, CharSequence toastContent, int imageId, int duration, int gravity, int xOffset, int yOffset) {
        // Uses the caller's context and skips the application null check that the other
        // shared-toast helpers make.
        if (isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(context, toastContent, duration);
            } else {
                mToast.setText(toastContent);
            }
            mToast.setGravity(gravity, xOffset, yOffset);
            // Relies on the toast's view being a LinearLayout; the image goes in at index 0, so it
            // sits before the text.
            LinearLayout toastLayout = (LinearLayout) mToast.getView();
            ImageView image = new ImageView(context);
            image.setImageResource(imageId);
            toastLayout.addView(image, 0);
            mToast.show();
        }
    }

    /**
     * 自定义显示Toast时间
     *
     * @param text
     * @param duration
     */
    public static void customToastAll(CharSequence text, int duration , View toastView , boolean isGravity, int gravity, int xOffset, int yOffset, boolean isMargin , float horizontalMargin,
                                      float verticalMargin) {
        if (V2Application.GetApplication() != null && isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(V2Application.GetApplication(), text, duration);
            } else {
                mToast.setText(text);
            }

            // View, margin and gravity are each optional, chosen by a non-null view or by their
            // flags, and all are applied before show.
            if(toastView != null){
                mToast.setView(toastView);
            }

            if(isMargin){
                mToast.setMargin(horizontalMargin,verticalMargin);
            }

            if(isGravity){
                mToast.setGravity(gravity, xOffset, yOffset);
            }

            mToast.show();
            // As in customToastView, a custom view makes this toast one-shot, so the next call
            // builds a standard one.
            if(toastView != null){
                mToast = null;
            }
        }
    }

    /**
     * 自定义显示Toast时间
     *
     * @param text
     * @param duration
     */
    public static void customToastAll(int text, int duration , View toastView , boolean isGravity, int gravity, int xOffset, int yOffset, boolean isMargin , float horizontalMargin,
                                      float verticalMargin) {
        // Same steps as the CharSequence overload, with text given as a string resource id.
        if (V2Application.GetApplication() != null && isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(V2Application.GetApplication(), text, duration);
            } else {
                mToast.setText(text);
            }

            if(toastView != null){
                mToast.setView(toastView);
            }

            if(isMargin){
                mToast.setMargin(horizontalMargin,verticalMargin);
            }

            if(isGravity){
                mToast.setGravity(gravity, xOffset, yOffset);
            }

            mToast.show();
            if(toastView != null){
                mToast = null;
            }
        }
    }


    public static void showShortToastTop(String toastString) {
        if (V2Application.GetApplication()!=null && isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(V2Application.GetApplication(), toastString, Toast.LENGTH_SHORT);
                // TOP gravity is set only when the toast is created here; if mToast already
                // exists, the text appears wherever that toast was last placed.
                mToast.setGravity(Gravity.TOP, 0, 0);
            } else {
                mToast.setText(toastString);
            }
            mToast.show();
        }
    }

    public static void showLongToastTop(String toastString) {
        if (V2Application.GetApplication()!=null && isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(V2Application.GetApplication(), toastString, Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.TOP, 0, 0);
            } else {
                mToast.setText(toastString);
            }
            mToast.show();
        }
    }

    public static void showShortToastCenter(String toastString) {
        if (V2Application.GetApplication()!=null && isShow) {
            if (mToast == null ) {
                mToast = Toast.makeText(V2Application.GetApplication(), toastString, Toast.LENGTH_SHORT);
                // As in showShortToastTop, CENTER applies only to a newly created toast.
                mToast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                mToast.setText(toastString);
            }
            mToast.show();
        }
    }
    public static void showLongToastCenter(Context context,String toastString) {
        if (V2Application.GetApplication()!=null && isShow) {
            if (mToast == null) {
                // A new toast here is built with the caller's context, yet the guard still checks
                // the application instance.
                mToast = Toast.makeText(context, toastString, Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                mToast.setText(toastString);
            }
            mToast.show();
        }
    }

    public static void showToast(Context context,int resId){
        // Always creates and shows a separate toast, ignoring isShow and leaving mToast unchanged.
        Toast.makeText(context, context.getResources().getString(resId),
                Toast.LENGTH_LONG).show();
    }
    public static void showShortToast(Context context,int resId){
        Toast.makeText(context,context.getResources().getString(resId),
                Toast.LENGTH_SHORT).show();
    }
}
