/*
 * Builds confirm dialogs with a message and up to two buttons, shown in one CMDialog created by
 * every constructor. Texts, colour ids, background ids and clickable flags are only stored by the
 * setters. Each show method then inflates a fresh confirm_alert_dialog_view, copies those settings
 * onto its views, sets it as the content and shows the dialog. Several show variants wire button2
 * and the back key to the same path: run the dialog's CancelAction if set, then dismiss.
 */
package net.ralrivel.lib.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ralrivel.lib.R;

/**
 * 带有提示信息,带有两个按钮(确认按钮，取消按钮)的对话框
 * 
 * 对话框的信息等属性改变通过set系列方法实现<br>
 * 设置完对话框的信息后，通过showDialog等方法来显示
 */
public class ConfirmAlertDialog {

    /**
     * Every show method uses it to inflate the layout and resolve colours, so it must be non-null
     * when one of them runs.
     */
    private Context mContext;
    /**
     * Message view of the layout inflated most recently; setMessage writes into it so a dialog
     * already on screen updates.
     */
    private TextView mTv;
    /**
     * Message text, copied into mTv each time a show method runs.
     */
    private CharSequence mMessageView;
    private CharSequence mButton1;
    private CharSequence mButton2;
    private CMDialog mDialog;

    /**
     * A value of 0 here and in the other colour and background ids means the layout's own look is
     * kept.
     */
    private int mMessageTextColorId; // 消息控件的字体颜色ID
    private int mButton1TextColorId; // 按钮1的字体颜色ID
    private int mButton1BackgroundId; // 按钮1的背景图ID
    private int mButton2TextColorId; // 按钮2的字体颜色ID
    private int mButton2BackgroundId;// 按钮2的背景图ID
    /**
     * Applied with setClickable in the show methods that configure button1.
     */
    private boolean mButton1Clickable = true;// 默认按钮1为可点击
    private boolean mButton2Clickable = true; // 默认按钮2为可点击

    /**
     * Leaves the message and both button texts null until setters fill them.
     */
    public ConfirmAlertDialog(Context context) {
        mContext = context;
        mDialog = new CMDialog(mContext, R.style.common_dialog_style);
    }

    /**
     * Resolves the three string resource ids once, here, through getText.
     */
    public ConfirmAlertDialog(Context context, int messageRes, int leftBtnTxtRes, int rightBtnTxtRes) {
        mContext = context;
        mMessageView = mContext.getText(messageRes);
        mButton1 = mContext.getText(leftBtnTxtRes);
        mButton2 = mContext.getText(rightBtnTxtRes);
        mDialog = new CMDialog(mContext, R.style.common_dialog_style);
    }

    /**
     * Button texts default to the confirm and cancel strings.
     */
    public ConfirmAlertDialog(Context context, int messageRes) {
        mContext = context;
        mMessageView = mContext.getText(messageRes);
        mButton1 = mContext.getText(R.string.confirm);
        mButton2 = mContext.getText(R.string.cancel);
        mDialog = new CMDialog(mContext, R.style.common_dialog_style);
    }

    public ConfirmAlertDialog(Context context, CharSequence message, CharSequence button1, CharSequence button2) {
        mContext = context;
        mMessageView = message;
        mButton1 = button1;
        mButton2 = button2;
        mDialog = new CMDialog(mContext, R.style.common_dialog_style);
    }

    public ConfirmAlertDialog(Context context, CharSequence message) {
        mContext = context;
        mMessageView = message;
        mButton1 = mContext.getText(R.string.confirm);
        mButton2 = mContext.getText(R.string.cancel);
        mDialog = new CMDialog(mContext, R.style.common_dialog_style);
    }

    /**
     * No message is set, which fits showNOMessageDialog; the other show methods would show a null
     * message.
     */
    public ConfirmAlertDialog(Context context, CharSequence btn1, CharSequence btn2) {
        mContext = context;
        mButton1 = btn1;
        mButton2 = btn2;
        mDialog = new CMDialog(mContext, R.style.common_dialog_style);
    }

    /**
     * Only the context is dropped; mDialog and its listeners stay in place.
     */
    public void clear() {
        this.mContext = null;
    }

    public CMDialog getDialog() {
        return mDialog;
    }

    /**
     * Uses the system alert window type, which Android allows only with the overlay permission. A
     * window type must be set before the dialog is first shown.
     */
    public void setType() {
        mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    /**
     * Stores a colour resource id, resolved with getResources().getColor at show time; 0 keeps the
     * layout's colour.
     */
    public void setMessageTextColor(int colorId) {
        this.mMessageTextColorId = colorId;
    }

    public void setConfirmButtonTextColor(int colorId) {
        this.mButton1TextColorId = colorId;
    }

    public void setCancelButtonTextColor(int colorId) {
        this.mButton2TextColorId = colorId;
    }

    public void setButton1Txt(CharSequence btn1) {
        this.mButton1 = btn1;
    }

    public void setButton2Txt(CharSequence btn2) {
        this.mButton2 = btn2;
    }

    public void setConfirmButtonBackground(int bkg) {
        this.mButton1BackgroundId = bkg;
    }

    public void setCancelButtonBackground(int bkg) {
        this.mButton2BackgroundId = bkg;
    }

    public void setConfirmButtonClickable(boolean clickable) {
        this.mButton1Clickable = clickable;
    }

    /**
     * Only showNOMessageDialog, showDialog(l1, l2) and showDialog(l1) apply this flag;
     * showDialog(l1, boolean) and showSingleBtnDialog leave button2 as the layout sets it.
     */
    public void setCancelButtonClickable(boolean clickable) {
        this.mButton2Clickable = clickable;
    }

    /**
     * 不显示信息的对话框
     * 
     * 调用了{@link #setCancelable(boolean)},{@link #setButton1Txt(CharSequence)}
     * 等方法后，再调用此方法
     * 
     * @param l1
     *            按钮1的事件
     * @param l2
     *            按钮2的事件
     */
    public void showNOMessageDialog(View.OnClickListener l1, View.OnClickListener l2) {
        // A new view is inflated on every call, so repeated show calls replace the content rather
        // than reuse old views.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.confirm_alert_dialog_view, null);

        mTv = (TextView) contentView.findViewById(R.id.dialog_text);
        // The message view is hidden, so mMessageView is never shown here; mTv still points at it
        // for setMessage.
        mTv.setVisibility(View.GONE);

        Button button1 = (Button) contentView.findViewById(R.id.dialog_button1);
        button1.setText(mButton1);
        button1.setOnClickListener(l1);
        button1.setClickable(mButton1Clickable);
        // Skipped on 0 so an unset colour does not trigger a lookup of resource id 0.
        if (0 != mButton1TextColorId) {
            button1.setTextColor(mContext.getResources().getColor(mButton1TextColorId));
        }
        if (0 != mButton1BackgroundId) {
            button1.setBackgroundResource(mButton1BackgroundId);
        }
        Button button2 = (Button) contentView.findViewById(R.id.dialog_button2);
        button2.setText(mButton2);
        button2.setOnClickListener(l2);
        button2.setClickable(mButton2Clickable);
        if (0 != mButton2TextColorId) {
            button2.setTextColor(mContext.getResources().getColor(mButton2TextColorId));
        }
        if (0 != mButton2BackgroundId) {
            button2.setBackgroundResource(mButton2BackgroundId);
        }

        // Changes the window's horizontalWeight to 1.0 and writes the params back before the
        // content is set. Only this variant does so.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.horizontalWeight = 1.0f;

        mDialog.getWindow().setAttributes(params);
        mDialog.setContentView(contentView);
        mDialog.show();
    }

    /**
     * 显示对话框
     * 
     * 调用了setCancelable，setMessage，setButton1Txt等方法后，再调用此方法
     * 
     * @param l1
     *            按钮1的事件
     * @param l2
     *            按钮2的事件
     */
    public void showDialog(View.OnClickListener l1, View.OnClickListener l2) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.confirm_alert_dialog_view, null);

        mTv = (TextView) contentView.findViewById(R.id.dialog_text);
        // A null mMessageView sets an empty message.
        mTv.setText(mMessageView);
        if (0 != mMessageTextColorId) {
            mTv.setTextColor(mContext.getResources().getColor(mMessageTextColorId));
        }

        Button button1 = (Button) contentView.findViewById(R.id.dialog_button1);
        button1.setText(mButton1);
        button1.setOnClickListener(l1);
        button1.setClickable(mButton1Clickable);
        if (0 != mButton1TextColorId) {
            button1.setTextColor(mContext.getResources().getColor(mButton1TextColorId));
        }
        if (0 != mButton1BackgroundId) {
            button1.setBackgroundResource(mButton1BackgroundId);
        }

        Button button2 = (Button) contentView.findViewById(R.id.dialog_button2);
        button2.setText(mButton2);
        button2.setOnClickListener(l2);
        button2.setClickable(mButton2Clickable);
        if (0 != mButton2TextColorId) {
            button2.setTextColor(mContext.getResources().getColor(mButton2TextColorId));
        }
        if (0 != mButton2BackgroundId) {
            button2.setBackgroundResource(mButton2BackgroundId);
        }
        // No DismissDialog is installed here, so the back key closes the dialog only if an earlier
        // show call on this instance set one.
        mDialog.setContentView(contentView);
        mDialog.show();
    }

    /**
     * 显示对话框，按钮2点击时回调CancelAction并关闭对话框
     */
    public void showDialog(View.OnClickListener l1) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.confirm_alert_dialog_view, null);

        mTv = (TextView) contentView.findViewById(R.id.dialog_text);
        mTv.setText(mMessageView);
        if (0 != mMessageTextColorId) {
            mTv.setTextColor(mContext.getResources().getColor(mMessageTextColorId));
        }

        Button button1 = (Button) contentView.findViewById(R.id.dialog_button1);
        button1.setText(mButton1);
        button1.setOnClickListener(l1);
        button1.setClickable(mButton1Clickable);
        if (0 != mButton1TextColorId) {
            button1.setTextColor(mContext.getResources().getColor(mButton1TextColorId));
        }
        if (0 != mButton1BackgroundId) {
            button1.setBackgroundResource(mButton1BackgroundId);
        }

        Button button2 = (Button) contentView.findViewById(R.id.dialog_button2);
        button2.setText(mButton2);
        button2.setClickable(mButton2Clickable);
        if (0 != mButton2TextColorId) {
            button2.setTextColor(mContext.getResources().getColor(mButton2TextColorId));
        }
        if (0 != mButton2BackgroundId) {
            button2.setBackgroundResource(mButton2BackgroundId);
        }
        // Replaces any listener on button2: it runs the CancelAction, then dismisses, the same as
        // a back press once the DismissDialog below is set.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The CancelAction is read when the click happens, so one set after show still
                // runs.
                if (mDialog.getCancelAction() != null) {
                    mDialog.getCancelAction().cacel();
                }
                dismiss();
            }
        });
        // Installs the DismissDialog that CMDialog.onBackPressed calls after the CancelAction, so
        // back closes the dialog.
        mDialog.setDismiss(new CMDialog.DismissDialog() {

            @Override
            public void dismissDialog() {
                dismiss();
            }
        });

        mDialog.setContentView(contentView);
        mDialog.show();
    }

    /**
     * 显示对话框
     * 
     * @param l1
     * @param clickable
     *            确定按钮是否可用
     */
    public void showDialog(View.OnClickListener l1, boolean clickable) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.confirm_alert_dialog_view, null);

        mTv = (TextView) contentView.findViewById(R.id.dialog_text);
        mTv.setText(mMessageView);
        if (0 != mMessageTextColorId) {
            mTv.setTextColor(mContext.getResources().getColor(mMessageTextColorId));
        }

        Button button1 = (Button) contentView.findViewById(R.id.dialog_button1);
        button1.setText(mButton1);
        button1.setOnClickListener(l1);
        button1.setClickable(mButton1Clickable);
        // setEnabled(clickable) goes beyond setClickable: false puts button1 in its disabled state
        // so it takes no clicks. For example, clickable false with mButton1Clickable true still
        // gives a dead button.
        button1.setEnabled(clickable);
        if (0 != mButton1TextColorId) {
            button1.setTextColor(mContext.getResources().getColor(mButton1TextColorId));
        }
        if (0 != mButton1BackgroundId) {
            button1.setBackgroundResource(mButton1BackgroundId);
        }

        Button button2 = (Button) contentView.findViewById(R.id.dialog_button2);
        button2.setText(mButton2);
        // mButton2Clickable is not applied in this variant; button2 always gets the
        // cancel-and-dismiss listener.
        if (0 != mButton2TextColorId) {
            button2.setTextColor(mContext.getResources().getColor(mButton2TextColorId));
        }
        if (0 != mButton2BackgroundId) {
            button2.setBackgroundResource(mButton2BackgroundId);
        }
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDialog.getCancelAction() != null) {
                    mDialog.getCancelAction().cacel();
                }
                dismiss();
            }
        });
        mDialog.setDismiss(new CMDialog.DismissDialog() {

            @Override
            public void dismissDialog() {
                dismiss();
            }
        });

        mDialog.setContentView(contentView);
        mDialog.show();
    }

    /**
     * 显示单按钮对话框
     * 
     * 调用了setCancelable，setMessage，setButton2Txt等方法后，再调用此方法
     * 
     */
    public void showSingleBtnDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.confirm_alert_dialog_view, null);

        mTv = (TextView) contentView.findViewById(R.id.dialog_text);
        mTv.setText(mMessageView);
        if (0 != mMessageTextColorId) {
            mTv.setTextColor(mContext.getResources().getColor(mMessageTextColorId));
        }

        // 隐藏button1
        LinearLayout n_btn1Layout = (LinearLayout) contentView.findViewById(R.id.dialog_left_btn_llay);
        // Hiding the left button's container, not just the button, removes its whole area from the
        // row.
        n_btn1Layout.setVisibility(View.GONE);

        // 配置button2
        Button button2 = (Button) contentView.findViewById(R.id.dialog_button2);
        button2.setText(mButton2);
        if (0 != mButton2TextColorId) {
            button2.setTextColor(mContext.getResources().getColor(mButton2TextColorId));
        }
        if (0 != mButton2BackgroundId) {
            button2.setBackgroundResource(mButton2BackgroundId);
        }
        // Button2 is the only button, so the CancelAction then dismiss is the only way to close
        // besides the back key.
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialog.getCancelAction() != null) {
                    mDialog.getCancelAction().cacel();
                }
                dismiss();
            }
        });

        // The back key runs the same path as button2: CancelAction first, then this dismiss.
        mDialog.setDismiss(new CMDialog.DismissDialog() {

            @Override
            public void dismissDialog() {
                dismiss();
            }
        });

        mDialog.setContentView(contentView);
        mDialog.show();
    }

    /**
     * 显示单按钮对话框
     * 
     */
    public void showSingleSureBtnDialog(View.OnClickListener l1, boolean clickable) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.confirm_alert_dialog_view, null);

        mTv = (TextView) contentView.findViewById(R.id.dialog_text);
        mTv.setText(mMessageView);
        if (0 != mMessageTextColorId) {
            mTv.setTextColor(mContext.getResources().getColor(mMessageTextColorId));
        }

        // 隐藏button2
        LinearLayout n_btn1Layout = (LinearLayout) contentView.findViewById(R.id.dialog_right_btn_llay);
        // Hides the right button's container, leaving button1 as the only button.
        n_btn1Layout.setVisibility(View.GONE);

        // 配置button1
        Button button1 = (Button) contentView.findViewById(R.id.dialog_button1);

        button1.setText(mButton1);
        // l1 is button1's only handler and does not dismiss, so the listener must call dismiss if
        // the dialog should close.
        button1.setOnClickListener(l1);
        button1.setClickable(mButton1Clickable);
        button1.setEnabled(clickable);

        if (0 != mButton1TextColorId) {
            button1.setTextColor(mContext.getResources().getColor(mButton1TextColorId));
        }
        if (0 != mButton1BackgroundId) {
            button1.setBackgroundResource(mButton1BackgroundId);
        }

        // Back still runs the CancelAction first when one is set, then this dismiss.
        mDialog.setDismiss(new CMDialog.DismissDialog() {

            @Override
            public void dismissDialog() {
                dismiss();
            }
        });

        mDialog.setContentView(contentView);
        mDialog.show();
    }

    public void dismiss() {
        // Dismisses only a showing dialog, so calling this twice or before show does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setCancelable(boolean flag) {
        // Sets the platform flag. The back key goes through CMDialog.onBackPressed, which does not
        // read it.
        mDialog.setCancelable(flag);
    }

    public void setCancelAction(CMDialog.CancelAction action) {
        // Stored on the CMDialog, where both the back key and the button2 handlers read it.
        mDialog.setCancelAction(action);
    }

    public void setMessage(String message) {
        // Updates the stored text for later show calls and mTv when a layout exists, so it works
        // before or after show.
        mMessageView = message;
        if (mTv != null) {
            mTv.setText(message);
        }
    }

    public boolean isShowing() {
        // Reports false when no dialog exists.
        if (null != mDialog) {
            return mDialog.isShowing();
        } else {
            return false;
        }

    }

}
