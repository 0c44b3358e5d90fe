package logging;

import android.util.Log;

/**
 * One shared logger; each message goes to the Android log at debug level.
 */
public class LogWriter {
    private static final LogWriter instance = new LogWriter();

    public static LogWriter getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.d("LogWriter", message);
    }
}
