package de.greenrobot.dao.query;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Part of the stand-in for greenDAO 2 on SQLCipher, which no registry serves (see
 * de.greenrobot.dao.AbstractDao): a built SELECT (WHERE/ORDER BY/LIMIT over the DAO's table aliased
 * T) with its bound parameters; each list() runs it again.
 */
public class Query<T> {
    private final AbstractDao<T, ?> dao;
    private final String whereClause;
    private final String[] parameters;

    Query(AbstractDao<T, ?> dao, String whereClause, String[] parameters) {
        this.dao = dao;
        this.whereClause = whereClause;
        this.parameters = parameters;
    }

    public List<T> list() {
        return dao.queryRaw(whereClause, parameters.clone());
    }

    /** The one result, null for none; DaoException when there are several. */
    public T unique() {
        List<T> results = list();
        if (results.isEmpty()) {
            return null;
        }
        if (results.size() > 1) {
            throw new DaoException("Expected unique result, but count was " + results.size());
        }
        return results.get(0);
    }
}
