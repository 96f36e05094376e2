package de.greenrobot.dao.query;

import de.greenrobot.dao.AbstractDao;

/**
 * Part of the stand-in for greenDAO 2 on SQLCipher, which no registry serves (see
 * de.greenrobot.dao.AbstractDao): a built DELETE with its bound parameters. As the method name says,
 * entities already loaded stay in the DAO's identity scope.
 */
public class DeleteQuery<T> {
    private final AbstractDao<T, ?> dao;
    private final String sql;
    private final Object[] parameters;

    DeleteQuery(AbstractDao<T, ?> dao, String sql, Object[] parameters) {
        this.dao = dao;
        this.sql = sql;
        this.parameters = parameters;
    }

    public void executeDeleteWithoutDetachingEntities() {
        dao.getDatabase().execSQL(sql, parameters.clone());
    }
}
