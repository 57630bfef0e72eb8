/*
 * Keeps one process-wide Application and one greenDAO DaoSession in static fields, and returns
 * them through static getters. onCreate stores the instance first, then runs AppInitKt.initApp and
 * initDatabase, so any getter called before onCreate returns null. getResources is overridden so
 * every lookup through this Application ignores the user's system font size.
 */
package com.renbedex;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.DisplayMetrics;

import com.renbedex.utils.AppInitKt;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import dao.DaoMaster;
import dao.DaoSession;

public class MainApplication extends Application {

    private static Application application;

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getInstance() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    private void initDatabase() {
        SQLiteDatabase db = storage.DbOpenHelper.getInstance(this).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        // IdentityScopeType.None turns off greenDAO's entity cache, so each query builds new
        // entity objects instead of returning instances loaded earlier.
        daoSession = daoMaster.newSession(IdentityScopeType.None);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // A font scale other than 1 is forced back to 1. On API 17 and above, resources come from
        // a configuration context, and scaledDensity is made equal to density. For example,
        // density 2.0 gives scaledDensity 2.0, so 14sp draws as 28px whatever the font setting is.
        if (config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // 17
                Context configurationContext = createConfigurationContext(config);
                res = configurationContext.getResources();
                dm.scaledDensity = dm.density * config.fontScale;
            } else {
                res.updateConfiguration(config, dm);
            }
        }
        return res;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored before initApp and initDatabase run, so code they call can
        // already use getContext or getApplication.
        application = this;
        AppInitKt.initApp(this);
        initDatabase();
    }
}
