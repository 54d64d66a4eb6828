/*
 * Gives access to the DAOs of the two entity tables for one database session. The constructor
 * takes the schema-wide DaoConfig map from DaoMaster and gives each DAO its own cloned config with
 * an identity scope of the requested type. It then builds the DAOs and registers each under its
 * entity class, so the base session's generic calls can find them.
 */
package com.valronex.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.valronex.locationservicedemo.model.SetpInfo;
import com.valronex.locationservicedemo.model.Step;

// Written by hand in the form greenDAO 3's generator gives (its Gradle plugin does not run here).

/**
 * Holds one DAO per entity over one database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig setpInfoDaoConfig;
    private final DaoConfig stepDaoConfig;

    private final SetpInfoDao setpInfoDao;
    private final StepDao stepDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope, the cache of loaded entities, private to this session,
        // so two sessions never share one cache.
        setpInfoDaoConfig = daoConfigMap.get(SetpInfoDao.class).clone();
        setpInfoDaoConfig.initIdentityScope(type);

        stepDaoConfig = daoConfigMap.get(StepDao.class).clone();
        stepDaoConfig.initIdentityScope(type);

        setpInfoDao = new SetpInfoDao(setpInfoDaoConfig, this);
        stepDao = new StepDao(stepDaoConfig, this);

        // Calls such as insert(entity) on the session are routed by the entity's class to the DAO
        // registered here.
        registerDao(SetpInfo.class, setpInfoDao);
        registerDao(Step.class, stepDao);
    }

    public SetpInfoDao getSetpInfoDao() {
        return setpInfoDao;
    }

    public StepDao getStepDao() {
        return stepDao;
    }

}
