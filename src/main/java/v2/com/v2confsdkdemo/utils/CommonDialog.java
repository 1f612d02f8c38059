/*
 * Dialog whose content comes from a layout resource id given at construction and applied when the
 * dialog is first created.
 */
package v2.com.v2confsdkdemo.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class CommonDialog extends Dialog {

    Context context;
    int layoutResID;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CommonDialog(Context context, int layoutResID,int style) {
        super(context,style);
        this.context = context;
        this.layoutResID = layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first shown, so layoutResID must already have been set by the
        // three-argument constructor.
        setContentView(layoutResID);
    }


}
