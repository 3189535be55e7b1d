package app.helper.text.util;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.widget.AppCompatEditText;

public class MessageFormatter {

    public static void applyWindowColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    // Callers pad single-digit day/month values: format("0", 5) gives "05".
    public static String format(String prefix, int value) {
        return prefix + value;
    }

    public static boolean isEmpty(AppCompatEditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }
}
