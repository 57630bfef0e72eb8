/*
 * Hands out one DaoMaster.OpenHelper on renbedex.db, always built on the application context.
 */
package storage;

import android.content.Context;

import dao.DaoMaster;

/** The app's single database helper. */
public class DbOpenHelper extends DaoMaster.OpenHelper {
    private static final String DB_NAME = "renbedex.db";
    private static volatile DbOpenHelper instance;

    private final Context context;

    private DbOpenHelper(Context context) {
        super(context, DB_NAME);
        this.context = context;
    }

    public static DbOpenHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Double-checked: the volatile field makes a built helper visible to other threads, and a
        // different application context gets a new helper.
        if (instance == null || instance.context != app) {
            synchronized (DbOpenHelper.class) {
                if (instance == null || instance.context != app) instance = new DbOpenHelper(app);
            }
        }
        return instance;
    }
}
