// Stand-in for a library's alert controller button state (unreachable library code).
package alert;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class DialogButtons {
    public View positiveButton;
    public View negativeButton;
    public View neutralButton;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    public Handler handler;
    public Object dialog;
}
