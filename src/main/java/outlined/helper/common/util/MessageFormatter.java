package outlined.helper.common.util;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.widget.AppCompatEditText;

public class MessageFormatter {

    public static boolean isEmpty(AppCompatEditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
