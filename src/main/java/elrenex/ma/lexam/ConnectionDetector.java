package elrenex.ma.lexam;

import android.content.Context;

/**
 * Keeps the context that the screens hand it; they create it and call nothing else on it.
 */
public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }
}
