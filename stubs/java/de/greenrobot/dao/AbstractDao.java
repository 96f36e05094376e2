package de.greenrobot.dao;

import android.database.Cursor;

import de.greenrobot.dao.identityscope.IdentityScope;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Stand-in for greenDAO 2 built on SQLCipher (net.sqlcipher.database), which no registry serves: the
 * served greenDAO 2.1.0 is built on android.database.sqlite, so the generated DAOs of this project
 * (which override bindValues(net.sqlcipher.database.SQLiteStatement, T)) cannot extend it.
 *
 * The base of every generated DAO. The generated class supplies the row mapping through its hooks
 * (bindValues, readEntity, readKey, getKey, updateKeyAfterInsert, isEntityUpdateable) and its
 * Properties; this class builds the SQL from the DaoConfig's table name and columns (in ordinal
 * order, which is bindValues' order), binds every value as a parameter and reads every row through
 * readEntity. With an identity scope (IdentityScopeType.Session) a key loads as the same object for
 * as long as the object is in use.
 */
public abstract class AbstractDao<T, K> {

    protected final DaoConfig config;
    protected final SQLiteDatabase db;
    protected final AbstractDaoSession session;
    protected final IdentityScope<K, T> identityScope;

    private final String quotedTable;
    private SQLiteStatement insertStatement;
    private SQLiteStatement insertOrReplaceStatement;
    private SQLiteStatement updateStatement;
    private SQLiteStatement deleteStatement;

    public AbstractDao(DaoConfig config) {
        this(config, null);
    }

    @SuppressWarnings("unchecked")
    public AbstractDao(DaoConfig config, AbstractDaoSession daoSession) {
        this.config = config;
        this.db = config.db;
        this.session = daoSession;
        this.identityScope = (IdentityScope<K, T>) config.getIdentityScope();
        this.quotedTable = '"' + config.tablename + '"';
    }

    // ---- hooks written by the generated DAOs ----

    /** Builds an entity from the row's columns starting at offset. */
    public abstract T readEntity(Cursor cursor, int offset);

    /** Reads the key column(s) of the row starting at offset. */
    public abstract K readKey(Cursor cursor, int offset);

    /** Overwrites entity's fields from the row starting at offset. */
    public abstract void readEntity(Cursor cursor, T entity, int offset);

    /** Binds every column of entity at index ordinal + 1. */
    protected abstract void bindValues(SQLiteStatement stmt, T entity);

    /** Writes rowId into entity's key where the key is the rowid; returns the entity's key. */
    protected abstract K updateKeyAfterInsert(T entity, long rowId);

    /** The entity's key, or null when it has none (yet). */
    public abstract K getKey(T entity);

    /** Whether rows of this table may be changed through update. */
    protected abstract boolean isEntityUpdateable();

    // ---- table information ----

    public String getTablename() {
        return config.tablename;
    }

    public String[] getAllColumns() {
        return config.allColumns;
    }

    public String[] getPkColumns() {
        return config.pkColumns;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    // ---- insert ----

    /** Inserts entity; returns its row id. */
    public long insert(T entity) {
        return executeInsert(entity, insertStatement());
    }

    /** Inserts entity, replacing a row with the same key; returns its row id. */
    public long insertOrReplace(T entity) {
        return executeInsert(entity, insertOrReplaceStatement());
    }

    public void insertInTx(Iterable<T> entities) {
        executeInsertInTx(insertStatement(), entities);
    }

    public void insertInTx(T... entities) {
        insertInTx(Arrays.asList(entities));
    }

    public void insertOrReplaceInTx(Iterable<T> entities) {
        executeInsertInTx(insertOrReplaceStatement(), entities);
    }

    public void insertOrReplaceInTx(T... entities) {
        insertOrReplaceInTx(Arrays.asList(entities));
    }

    private long executeInsert(T entity, SQLiteStatement stmt) {
        long rowId;
        synchronized (stmt) {
            bindValues(stmt, entity);
            rowId = stmt.executeInsert();
        }
        attachAfterInsert(entity, rowId);
        return rowId;
    }

    private void executeInsertInTx(SQLiteStatement stmt, Iterable<T> entities) {
        List<T> inserted = new ArrayList<T>();
        List<Long> rowIds = new ArrayList<Long>();
        db.beginTransaction();
        try {
            synchronized (stmt) {
                for (T entity : entities) {
                    bindValues(stmt, entity);
                    rowIds.add(stmt.executeInsert());
                    inserted.add(entity);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        for (int i = 0; i < inserted.size(); i++) {
            attachAfterInsert(inserted.get(i), rowIds.get(i));
        }
    }

    private void attachAfterInsert(T entity, long rowId) {
        if (rowId == -1) {
            return;
        }
        K key = updateKeyAfterInsert(entity, rowId);
        if (identityScope != null && key != null) {
            identityScope.put(key, entity);
        }
    }

    // ---- update ----

    /** Writes every column of entity to the row with its key. */
    public void update(T entity) {
        SQLiteStatement stmt = updateStatement();
        synchronized (stmt) {
            bindForUpdate(stmt, entity);
            stmt.execute();
        }
        attach(entity);
    }

    public void updateInTx(Iterable<T> entities) {
        SQLiteStatement stmt = updateStatement();
        List<T> updated = new ArrayList<T>();
        db.beginTransaction();
        try {
            synchronized (stmt) {
                for (T entity : entities) {
                    bindForUpdate(stmt, entity);
                    stmt.execute();
                    updated.add(entity);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        for (T entity : updated) {
            attach(entity);
        }
    }

    public void updateInTx(T... entities) {
        updateInTx(Arrays.asList(entities));
    }

    private void bindForUpdate(SQLiteStatement stmt, T entity) {
        if (!isEntityUpdateable()) {
            throw new DaoException("Entities of " + config.tablename + " cannot be updated");
        }
        K key = getKey(entity);
        if (key == null) {
            throw new DaoException("Cannot update an entity without a key: " + entity);
        }
        bindValues(stmt, entity);
        bindKey(stmt, config.allColumns.length + 1, key);
    }

    private void attach(T entity) {
        if (identityScope != null) {
            K key = getKey(entity);
            if (key != null) {
                identityScope.put(key, entity);
            }
        }
    }

    // ---- delete ----

    public void delete(T entity) {
        deleteByKey(keyOf(entity));
    }

    public void deleteByKey(K key) {
        SQLiteStatement stmt = deleteStatement();
        synchronized (stmt) {
            stmt.clearBindings();
            bindKey(stmt, 1, key);
            stmt.execute();
        }
        if (identityScope != null) {
            identityScope.remove(key);
        }
    }

    public void deleteInTx(Iterable<T> entities) {
        List<K> keys = new ArrayList<K>();
        for (T entity : entities) {
            keys.add(keyOf(entity));
        }
        deleteByKeyInTx(keys);
    }

    public void deleteInTx(T... entities) {
        deleteInTx(Arrays.asList(entities));
    }

    public void deleteByKeyInTx(Iterable<K> keys) {
        SQLiteStatement stmt = deleteStatement();
        List<K> deleted = new ArrayList<K>();
        db.beginTransaction();
        try {
            synchronized (stmt) {
                for (K key : keys) {
                    stmt.clearBindings();
                    bindKey(stmt, 1, key);
                    stmt.execute();
                    deleted.add(key);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (identityScope != null) {
            identityScope.remove(deleted);
        }
    }

    public void deleteByKeyInTx(K... keys) {
        deleteByKeyInTx(Arrays.asList(keys));
    }

    /** Deletes every row of the table and forgets every cached entity. */
    public void deleteAll() {
        db.execSQL("DELETE FROM " + quotedTable);
        if (identityScope != null) {
            identityScope.clear();
        }
    }

    private K keyOf(T entity) {
        if (entity == null) {
            throw new NullPointerException("Entity may not be null");
        }
        K key = getKey(entity);
        if (key == null) {
            throw new DaoException("Entity has no key: " + entity);
        }
        return key;
    }

    // ---- load and query ----

    /** The entity with key, or null when no row has it. */
    public T load(K key) {
        singlePk();
        if (key == null) {
            return null;
        }
        if (identityScope != null) {
            T cached = identityScope.get(key);
            if (cached != null) {
                return cached;
            }
        }
        List<T> found = queryRaw("WHERE T.\"" + config.pkColumns[0] + "\"=?", key.toString());
        return found.isEmpty() ? null : found.get(0);
    }

    public List<T> loadAll() {
        return queryRaw("");
    }

    /**
     * Runs "SELECT all columns FROM table T " + where, with selectionArg bound to its "?"s, and
     * reads every row through readEntity.
     */
    public List<T> queryRaw(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(selectAll() + where, selectionArg);
        try {
            List<T> list = new ArrayList<T>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(loadCurrent(cursor, 0));
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    public QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<T>(this);
    }

    /** Number of rows in the table. */
    public long count() {
        SQLiteStatement stmt = db.compileStatement("SELECT COUNT(*) FROM " + quotedTable);
        try {
            return stmt.simpleQueryForLong();
        } finally {
            stmt.close();
        }
    }

    /** Reads the entity at offset, or returns the cached object for its key. */
    protected T loadCurrent(Cursor cursor, int offset) {
        if (identityScope != null) {
            K key = readKey(cursor, offset);
            if (key != null) {
                T cached = identityScope.get(key);
                if (cached != null) {
                    return cached;
                }
                T entity = readEntity(cursor, offset);
                identityScope.put(key, entity);
                return entity;
            }
        }
        return readEntity(cursor, offset);
    }

    // ---- SQL ----

    private String selectAll() {
        StringBuilder sql = new StringBuilder("SELECT ");
        String[] columns = config.allColumns;
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(',');
            }
            sql.append("T.\"").append(columns[i]).append('"');
        }
        return sql.append(" FROM ").append(quotedTable).append(" T ").toString();
    }

    private void singlePk() {
        if (config.pkColumns.length != 1) {
            throw new DaoException(config.tablename + " (" + getClass().getSimpleName()
                    + ") does not have a single-column primary key");
        }
    }

    private synchronized SQLiteStatement insertStatement() {
        if (insertStatement == null) {
            insertStatement = db.compileStatement(insertSql("INSERT INTO "));
        }
        return insertStatement;
    }

    private synchronized SQLiteStatement insertOrReplaceStatement() {
        if (insertOrReplaceStatement == null) {
            insertOrReplaceStatement = db.compileStatement(insertSql("INSERT OR REPLACE INTO "));
        }
        return insertOrReplaceStatement;
    }

    private String insertSql(String verb) {
        StringBuilder sql = new StringBuilder(verb).append(quotedTable).append(" (");
        String[] columns = config.allColumns;
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "\"" : ",\"").append(columns[i]).append('"');
        }
        sql.append(") VALUES (");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        return sql.append(')').toString();
    }

    /** UPDATE with every column bound at ordinal + 1 and the key at columns + 1. */
    private synchronized SQLiteStatement updateStatement() {
        if (updateStatement == null) {
            singlePk();
            StringBuilder sql = new StringBuilder("UPDATE ").append(quotedTable).append(" SET ");
            String[] columns = config.allColumns;
            for (int i = 0; i < columns.length; i++) {
                sql.append(i == 0 ? "\"" : ",\"").append(columns[i]).append("\"=?");
            }
            sql.append(" WHERE \"").append(config.pkColumns[0]).append("\"=?");
            updateStatement = db.compileStatement(sql.toString());
        }
        return updateStatement;
    }

    private synchronized SQLiteStatement deleteStatement() {
        if (deleteStatement == null) {
            singlePk();
            deleteStatement = db.compileStatement("DELETE FROM " + quotedTable + " WHERE \""
                    + config.pkColumns[0] + "\"=?");
        }
        return deleteStatement;
    }

    private static void bindKey(SQLiteStatement stmt, int index, Object key) {
        if (key instanceof Long || key instanceof Integer || key instanceof Short || key instanceof Byte) {
            stmt.bindLong(index, ((Number) key).longValue());
        } else if (key instanceof Double || key instanceof Float) {
            stmt.bindDouble(index, ((Number) key).doubleValue());
        } else {
            stmt.bindString(index, key.toString());
        }
    }
}
