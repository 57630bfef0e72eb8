/*
 * Opens one unit of work over the database. It clones ListenTimeDao's config, gives the clone its
 * own identity scope, and registers the DAO under the ListenTime entity class.
 */
package dao;

import com.renbedex.db.ListenTimeDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** Session over the app's DAOs (what the greenDAO generator writes). */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig listenTimeDaoConfig;
    private final ListenTimeDao listenTimeDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone gives each session its own identity cache, separate from other sessions made
        // by the same master.
        listenTimeDaoConfig = daoConfigMap.get(ListenTimeDao.class).clone();
        listenTimeDaoConfig.initIdentityScope(type);
        listenTimeDao = new ListenTimeDao(listenTimeDaoConfig, this);
        // Mapping the entity class to its DAO lets the session's generic insert, load and delete
        // calls find this DAO.
        registerDao(com.renbedex.model.video.ListenTime.class, listenTimeDao);
    }

    public void clear() {
        // Empties the identity cache, so later loads read rows from the database again.
        listenTimeDaoConfig.clearIdentityScope();
    }

    public ListenTimeDao getListenTimeDao() {
        return listenTimeDao;
    }
}
