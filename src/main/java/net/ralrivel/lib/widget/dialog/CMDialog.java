/*
 * Extends the platform Dialog so the back key does not close the dialog on its own. Instead it
 * calls up to two listeners in order: the CancelAction, then the DismissDialog, each only when
 * set. The search key is swallowed, and clear drops both listeners so that neither runs on a later
 * back press.
 */
package net.ralrivel.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义Dialog,订制了返回键和搜索键.<br>
 * 1.当返回键使用时,会回调监听器{@link CancelAction}和{@link DismissDialog}.<br>
 * 2.搜索键被禁用.
 */
 public class CMDialog extends Dialog {

    /**
     * Sets both listeners to null, so a later back press calls neither and does nothing.
     */
    public void clear(){
        this.mCancel=null;
        this.mDismissDialog=null;
    }
     protected CMDialog(Context context) {
         super(context);
     }

     public CMDialog(Context context, int theme) {
         super(context, theme);
     }

     /**
      * 当返回键使用时,会回调此接口
      */
     public interface CancelAction {
         public void cacel();
     }
     public interface DismissDialog{
         public void  dismissDialog();
     }
     /**
      * Set through setCancelAction and also read back by ConfirmAlertDialog's button handlers, so
      * the back key and those buttons share one CancelAction.
      */
     protected CancelAction mCancel;
     
     protected DismissDialog mDismissDialog;

     /**
      * 订制了返回键,对返回键的使用进行回调
      */
     @Override
     public void onBackPressed() {
         // super.onBackPressed is not called, so closing on back depends entirely on
         // mDismissDialog being set.
         if (mCancel != null) {
             mCancel.cacel();
         }
         if(mDismissDialog!=null){
            mDismissDialog.dismissDialog();
         }
     }

     /**
      * 设置CancelAction接口回调,监听返回键使用.
      * 
      * @param mCancel
      */
     public void setCancelAction(CancelAction mCancel) {
         this.mCancel = mCancel;
     }

     public CancelAction getCancelAction() {
         return mCancel;
     }

     public void setDismiss(DismissDialog mDismissDialog){
         this.mDismissDialog=mDismissDialog;
     }
     /**
      * 订制了搜索键.对搜索键进行了禁用
      */
     @Override
     public boolean onSearchRequested() {
         // Returning false means the search key launches no search while the dialog has focus.
         return false;
     }

 }
