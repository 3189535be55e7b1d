package common.app.text.helper;

import android.content.Context;

import java.io.PrintStream;

public class MessageFormatter {

    public static void logDebug(String tag, String msg, PrintStream out) {
        out.println(tag + ": " + msg);
    }

    public static String formatErrorMessage(Context context, int stringRes, StringBuilder buf, String suffix) {
        return buf.append(context.getString(stringRes)).append(suffix).toString();
    }
}
