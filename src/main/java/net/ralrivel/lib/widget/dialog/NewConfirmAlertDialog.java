/*
 * Builds and shows a confirmation dialog whose content view is inflated from one layout holding a
 * message text and two buttons. The constructors fix the message and button captions and create
 * the wrapped CMDialog. The setters only record colors, backgrounds and clickability in fields, so
 * they take effect only when a show method next inflates the view. Each show variant inflates a
 * fresh view, applies the stored values, wires listeners, installs the view and shows the dialog.
 * The variants differ in hiding the message or one button's container, and in whether button 2 is
 * wired by the caller or built in to run the cancel action and dismiss.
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

public class NewConfirmAlertDialog {
    /**
     * Created in every constructor and reused by every show call, so each show replaces the
     * previous content view on the same dialog.
     */
    private CMDialog mDialog;
    /**
     * Points at the message view of the most recently inflated layout, letting setMessage update a
     * dialog that is already built; it stays null until a show method runs.
     */
    private TextView mTv;
    private Context mContext;
    /**
     * Captions may stay null, as with the two-caption constructor, and a TextView shows null text
     * as empty.
     */
    private CharSequence mMessageView;
    private CharSequence mButton1;
    private CharSequence mButton2;
    /**
     * Resource ids where 0 means "not set": show methods skip 0 and keep the layout's own color or
     * background.
     */
    private int mMessageTextColorId;
    private int mButton1TextColorId;
    private int mButton2TextColorId;
    private int mButton1BackgroundId;
    private int mButton2BackgroundId;
    /**
     * Both default to true, so buttons are clickable unless a setter turns this off before
     * showing.
     */
    private boolean mButton1Clickable = true;
    private boolean mButton2Clickable = true;

    public NewConfirmAlertDialog(Context context) {
        mContext = context;
        mDialog = new CMDialog(mContext, R.style.common_dialog_style);
    }

    /**
     * Resource ids are resolved at once through Context.getText, and the buttons fall back to the
     * library's confirm and cancel strings.
     */
    public NewConfirmAlertDialog(Context context, int messageId) {
        mContext = context;
        mMessageView= mContext.getText(messageId);
        mButton1 = mContext.getText(R.string.confirm);
        mButton2 = mContext.getText(R.string.cancel);
        mDialog = new CMDialog(mContext, R.style.common_dialog_style);
    }

    public NewConfirmAlertDialog(Context context, CharSequence messageText) {
        mContext = context;
        mMessageView= messageText;
        mButton1 = mContext.getText(R.string.confirm);
        mButton2 = mContext.getText(R.string.cancel);
        mDialog = new CMDialog(mContext, R.style.common_dialog_style);
    }

    public NewConfirmAlertDialog(Context context, int messageId, int button1Id, int button2Id) {
        mContext = context;
        mMessageView= mContext.getText(messageId);
        mButton1 = mContext.getText(button1Id);
        mButton2 = mContext.getText(button2Id);
        mDialog = new CMDialog(mContext, R.style.common_dialog_style);
    }

    public NewConfirmAlertDialog(Context context, CharSequence messageText, CharSequence button1Text, CharSequence button2Text) {
        mContext = context;
        mMessageView = messageText;
        mButton1 = button1Text;
        mButton2 = button2Text;
        mDialog = new CMDialog(mContext, R.style.common_dialog_style);
    }
    /**
     * Leaves the message null, which suits showNOMessageDialog, where the message view is hidden
     * anyway.
     */
    public NewConfirmAlertDialog(Context context, CharSequence button1Text, CharSequence button2Text) {
        mContext = context;
        mButton1 = button1Text;
        mButton2 = button2Text;
        mDialog = new CMDialog(mContext, R.style.common_dialog_style);
    }
    
    public void clear(){
    	mContext = null;
    }

    public CMDialog getDialog() {
        return mDialog;
    }

    /**
     * Changes the window type of the wrapped dialog so it can appear as a system alert window.
     */
    public void setType() {
        mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    /**
     * Stored only; with colorId set to a color resource such as R.color.red, the next show call
     * resolves it through getResources().getColor, while 0 keeps the layout default.
     */
    public void setMessageTextColor(int colorId) {
        mMessageTextColorId = colorId;
    }

    public void setConfirmButtonTextColor(int colorId) {
        mButton1TextColorId = colorId;
    }

    public void setCancelButtonTextColor(int colorId) {
        mButton2TextColorId = colorId;
    }
    /**
     * Replaces the caption set by the constructor; like the other setters it affects only views
     * inflated by a later show call.
     */
    public void setButton1Txt(CharSequence button1Txt) {
    	mButton1=button1Txt;
    }
    public void setButton2Txt(CharSequence button2Txt) {
    	mButton2=button2Txt;
    }
    
    public void setConfirmButtonBackground(int colorId) {
        mButton1BackgroundId = colorId;
    }

    public void setCancelButtonBackground(int colorId) {
        mButton2BackgroundId = colorId;
    }

    /**
     * Applied through setClickable when a show method builds button 1.
     */
    public void setConfirmButtonClickable(boolean clickable) {
        this.mButton1Clickable = clickable;
    }

    public void setCancelButtonClickable(boolean clickable) {
        this.mButton2Clickable = clickable;
    }
    /**
     * 
     * <p>Description:不显示消息文本的对话框</p>
     * @param cltOkBlank
     * @param cltCancelBlank
     */
    public void showNOMessageDialog(android.view.View.OnClickListener cltOkBlank, android.view.View.OnClickListener cltCancelBlank) {
        // Inflated with a null parent because the dialog, not a parent view, hosts it; a new view
        // is built on every call.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.new_confirm_alert_dialog_view, null);
        mTv=(TextView) contentView.findViewById(R.id.dialog_text);
        // 隐藏消息文本
        mTv.setVisibility(View.GONE);
        
        
        Button btn1=(Button)contentView.findViewById(R.id.dialog_button1);
        btn1.setText(mButton1);
        btn1.setOnClickListener(cltOkBlank);
        btn1.setClickable(mButton1Clickable);
        // Button1 color
        if (mButton1TextColorId != 0) {
            btn1.setTextColor(mContext.getResources().getColor(mButton1TextColorId));
        }

        // Button1 background
        if (mButton1BackgroundId != 0) {
            btn1.setBackgroundResource(mButton1BackgroundId);
        }

        Button btn2=(Button)contentView.findViewById(R.id.dialog_button2);
        btn2.setText(mButton2);
        // Both buttons get caller listeners in this variant; dismissing the dialog on click is
        // left to those listeners.
        btn2.setOnClickListener(cltCancelBlank);
        btn2.setClickable(mButton2Clickable);

        // Button2 color
        if (mButton2TextColorId != 0) {
            btn2.setTextColor(mContext.getResources().getColor(mButton2TextColorId));
        }

        // Button2 background
        if (mButton2BackgroundId != 0) {
            btn2.setBackgroundResource(mButton2BackgroundId);
        }
        // Sets a horizontal weight of 1 on the window's layout params only in this variant, before
        // the content is installed and shown.
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.horizontalWeight = 1f;
        mDialog.getWindow().setAttributes(attributes);
        mDialog.setContentView(contentView);
        mDialog.show();
    }
    
    /**
     * 显示Dialog
     * @param cltOkBlank
     * @param cltCancelBlank
     */
    public void showDialog(android.view.View.OnClickListener cltOkBlank, android.view.View.OnClickListener cltCancelBlank) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.new_confirm_alert_dialog_view, null);
        mTv=(TextView) contentView.findViewById(R.id.dialog_text);
        mTv.setText(mMessageView);
        // 0 means no message color was set, so the layout's default text color stays.
        if(mMessageTextColorId!=0){
        	mTv.setTextColor(mContext.getResources().getColor(mMessageTextColorId));
        }
        Button btn1=(Button)contentView.findViewById(R.id.dialog_button1);
        btn1.setText(mButton1);
        btn1.setOnClickListener(cltOkBlank);
        btn1.setClickable(mButton1Clickable);

        // Button1 color
        if (mButton1TextColorId != 0) {
            btn1.setTextColor(mContext.getResources().getColor(mButton1TextColorId));
        }

        // Button1 background
        if (mButton1BackgroundId != 0) {
            btn1.setBackgroundResource(mButton1BackgroundId);
        }

        Button btn2=(Button)contentView.findViewById(R.id.dialog_button2);
        btn2.setText(mButton2);
        btn2.setOnClickListener(cltCancelBlank);
        btn2.setClickable(mButton2Clickable);

        // Button2 color
        if (mButton2TextColorId != 0) {
            btn2.setTextColor(mContext.getResources().getColor(mButton2TextColorId));
        }

        // Button2 background
        if (mButton2BackgroundId != 0) {
            btn2.setBackgroundResource(mButton2BackgroundId);
        }
        // Content must be set before show so the freshly inflated view is what appears.
        mDialog.setContentView(contentView);
        mDialog.show();
    }
    
    /**
     * 显示Dialog
     * @param cltOkBlank
     */
    public void showDialog(android.view.View.OnClickListener cltOkBlank) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.new_confirm_alert_dialog_view, null);
        mTv=(TextView) contentView.findViewById(R.id.dialog_text);
        mTv.setText(mMessageView);
        if(mMessageTextColorId!=0){
        	mTv.setTextColor(mContext.getResources().getColor(mMessageTextColorId));
        }
        Button btn1=(Button)contentView.findViewById(R.id.dialog_button1);
        btn1.setText(mButton1);
        btn1.setOnClickListener(cltOkBlank);
        btn1.setClickable(mButton1Clickable);

        // Button1 color
        if (mButton1TextColorId != 0) {
            btn1.setTextColor(mContext.getResources().getColor(mButton1TextColorId));
        }

        // Button1 background
        if (mButton1BackgroundId != 0) {
            btn1.setBackgroundResource(mButton1BackgroundId);
        }

        Button btn2=(Button)contentView.findViewById(R.id.dialog_button2);
        btn2.setText(mButton2);
        btn2.setClickable(mButton2Clickable);

        // Button2 color
        if (mButton2TextColorId != 0) {
            btn2.setTextColor(mContext.getResources().getColor(mButton2TextColorId));
        }

        // Button2 background
        if (mButton2BackgroundId != 0) {
            btn2.setBackgroundResource(mButton2BackgroundId);
        }
        // Button 2 is wired here instead of by the caller: it runs the dialog's cancel action when
        // one was registered through setCancelAction, then dismisses.
        btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDialog.getCancelAction() != null) {
					mDialog.getCancelAction().cacel();
				}
			
				dismiss();
				
			}
		});
        // Hands CMDialog a callback that routes its dismiss requests back to this wrapper's
        // guarded dismiss.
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
     * 显示Dialog
     * @param cltOkBlank
     * @param isEnabled
     */
    public void showDialog(android.view.View.OnClickListener cltOkBlank, boolean isEnabled) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.new_confirm_alert_dialog_view, null);
        mTv=(TextView) contentView.findViewById(R.id.dialog_text);
        mTv.setText(mMessageView);
        if(mMessageTextColorId!=0){
        	mTv.setTextColor(mContext.getResources().getColor(mMessageTextColorId));
        }
        Button btn1=(Button)contentView.findViewById(R.id.dialog_button1);
        btn1.setText(mButton1);
        btn1.setOnClickListener(cltOkBlank);
        btn1.setClickable(mButton1Clickable);
        // setEnabled applies on top of setClickable, so with isEnabled false button 1 shows its
        // disabled state even when mButton1Clickable is true.
        btn1.setEnabled(isEnabled);

        // Button1 color
        if (mButton1TextColorId != 0) {
            btn1.setTextColor(mContext.getResources().getColor(mButton1TextColorId));
        }

        // Button1 background
        if (mButton1BackgroundId != 0) {
            btn1.setBackgroundResource(mButton1BackgroundId);
        }

        Button btn2=(Button)contentView.findViewById(R.id.dialog_button2);
        btn2.setText(mButton2);

        // Button2 color
        if (mButton2TextColorId != 0) {
            btn2.setTextColor(mContext.getResources().getColor(mButton2TextColorId));
        }

        // Button2 background
        if (mButton2BackgroundId != 0) {
            btn2.setBackgroundResource(mButton2BackgroundId);
        }
        // Same built-in cancel wiring as the single-listener variant: optional cancel action
        // first, then dismiss.
        btn2.setOnClickListener(new View.OnClickListener() {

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
     * 显示Dialog
     */
    public void showSingleBtnDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.new_confirm_alert_dialog_view, null);
        mTv=(TextView) contentView.findViewById(R.id.dialog_text);
        mTv.setText(mMessageView);
        if(mMessageTextColorId!=0){
        	mTv.setTextColor(mContext.getResources().getColor(mMessageTextColorId));
        }
        
        // Hides the whole container of the left button, leaving button 2 as the only button;
        // button 1 is never configured here.
        LinearLayout leftBtnLlay =(LinearLayout)contentView.findViewById(R.id.dialog_left_btn_llay);
        leftBtnLlay.setVisibility(View.GONE);
        

        Button btn2=(Button)contentView.findViewById(R.id.dialog_button2);
        btn2.setText(mButton2);

        // Button2 color
        if (mButton2TextColorId != 0) {
            btn2.setTextColor(mContext.getResources().getColor(mButton2TextColorId));
        }

        // Button2 background
        if (mButton2BackgroundId != 0) {
            btn2.setBackgroundResource(mButton2BackgroundId);
        }
        // The single remaining button runs the registered cancel action, if any, and then closes
        // the dialog.
        btn2.setOnClickListener(new View.OnClickListener() {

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
     * 显示Dialog
     * @param cltOkBlank
     * @param isEnabled
     */
    public void showSingleSureBtnDialog(android.view.View.OnClickListener cltOkBlank, boolean isEnabled) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.new_confirm_alert_dialog_view, null);
        mTv=(TextView) contentView.findViewById(R.id.dialog_text);
        mTv.setText(mMessageView);
        if(mMessageTextColorId!=0){
        	mTv.setTextColor(mContext.getResources().getColor(mMessageTextColorId));
        }
        
        // Hides the container of the right button, so only button 1 remains, wired to the caller's
        // listener.
        LinearLayout rightBtnLlay =(LinearLayout)contentView.findViewById(R.id.dialog_right_btn_llay);
        rightBtnLlay.setVisibility(View.GONE);
        
        Button btn1=(Button)contentView.findViewById(R.id.dialog_button1);
        btn1.setText(mButton1);
        btn1.setOnClickListener(cltOkBlank);
        btn1.setClickable(mButton1Clickable);
        btn1.setEnabled(isEnabled);
        
        // Button1 color
        if (mButton1TextColorId != 0) {
        	btn1.setTextColor(mContext.getResources().getColor(mButton1TextColorId));
        }
        
        // Button1 background
        if (mButton1BackgroundId != 0) {
        	btn1.setBackgroundResource(mButton1BackgroundId);
        }
        // No cancel listener exists in this variant; the dismiss callback is still registered so
        // CMDialog can close the dialog through this wrapper.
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
     * Checks isShowing so calling dismiss on a dialog that is not showing, such as a second button
     * click, does nothing.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Passes straight to the dialog, which controls whether back presses can close it.
     */
    public void setCancelable(boolean flag) {
        mDialog.setCancelable(flag);
    }

    /**
     * Stored on the CMDialog, where the built-in button 2 listeners read it at click time, so it
     * can be set before or after showing.
     */
    public void setCancelAction(CMDialog.CancelAction cancelAction) {
        mDialog.setCancelAction(cancelAction);
    }

    /**
     * Updates the stored message for later show calls and, once a view has been inflated, the
     * visible text as well.
     */
    public void setMessage(String message) {
        this.mMessageView = message;
        if (mTv != null) {
            mTv.setText(mMessageView);
        }
    }

    /**
     * Reports false instead of throwing when no dialog exists.
     */
    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        } else {
            return false;
        }
    }
}
