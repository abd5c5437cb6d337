// Stand-in for ssp.slowlyfly.imageupload.widge CustomDialog (library not served): a Dialog in the
// given theme; the callers set its content view.
package ssp.slowlyfly.imageupload.widge;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
