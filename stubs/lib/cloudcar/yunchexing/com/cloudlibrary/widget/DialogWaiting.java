/*
 * Stand-in for the private cloud library's waiting dialog: a real dialog with a spinner that
 * can't be cancelled by the user.
 */
package cloudcar.yunchexing.com.cloudlibrary.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class DialogWaiting {

    public Dialog showDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public void dismissDilaog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
