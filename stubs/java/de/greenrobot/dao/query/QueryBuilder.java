package de.greenrobot.dao.query;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for greenDAO 2 on SQLCipher, which no registry serves (see
 * de.greenrobot.dao.AbstractDao): builds a SELECT over one DAO's table. Conditions given to where
 * are ANDed; whereOr adds one ORed group. The table is aliased T (as AbstractDao.queryRaw does), and
 * every value is bound as a parameter.
 */
public class QueryBuilder<T> {

    static final String TABLE_ALIAS = "T";

    private final AbstractDao<T, ?> dao;
    private final List<WhereCondition> conditions = new ArrayList<WhereCondition>();
    private final StringBuilder orderBy = new StringBuilder();
    private Integer limit;
    private Integer offset;

    public QueryBuilder(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    public QueryBuilder<T> where(WhereCondition cond, WhereCondition... condMore) {
        conditions.add(cond);
        for (WhereCondition condition : condMore) {
            conditions.add(condition);
        }
        return this;
    }

    public QueryBuilder<T> whereOr(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        conditions.add(or(cond1, cond2, condMore));
        return this;
    }

    public WhereCondition or(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        return new WhereCondition.CombinedCondition(" OR ", join(cond1, cond2, condMore));
    }

    public WhereCondition and(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        return new WhereCondition.CombinedCondition(" AND ", join(cond1, cond2, condMore));
    }

    public QueryBuilder<T> orderAsc(Property... properties) {
        return order(" ASC", properties);
    }

    public QueryBuilder<T> orderDesc(Property... properties) {
        return order(" DESC", properties);
    }

    public QueryBuilder<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public QueryBuilder<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Query<T> build() {
        List<Object> values = new ArrayList<Object>();
        StringBuilder tail = new StringBuilder();
        appendWhere(tail, values);
        if (orderBy.length() > 0) {
            tail.append(" ORDER BY ").append(orderBy);
        }
        appendLimit(tail);
        return new Query<T>(dao, tail.toString(), toArgs(values));
    }

    /** Deletes the matching rows (LIMIT/OFFSET, if set, pick which ones). */
    public DeleteQuery<T> buildDelete() {
        List<Object> values = new ArrayList<Object>();
        String table = '"' + dao.getTablename() + '"';
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(table)
                .append(" WHERE rowid IN (SELECT ").append(TABLE_ALIAS).append(".rowid FROM ")
                .append(table).append(' ').append(TABLE_ALIAS);
        appendWhere(sql, values);
        appendLimit(sql);
        sql.append(')');
        return new DeleteQuery<T>(dao, sql.toString(), values.toArray());
    }

    public List<T> list() {
        return build().list();
    }

    /** The one matching entity, null for none; DaoException when several match. */
    public T unique() {
        return build().unique();
    }

    /** Number of matching rows (after LIMIT/OFFSET, if set). */
    public long count() {
        List<Object> values = new ArrayList<Object>();
        StringBuilder inner = new StringBuilder("SELECT 1 FROM \"").append(dao.getTablename()).append("\" ")
                .append(TABLE_ALIAS);
        appendWhere(inner, values);
        appendLimit(inner);
        String sql = "SELECT COUNT(*) FROM (" + inner + ")";
        Cursor cursor = dao.getDatabase().rawQuery(sql, toArgs(values));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private QueryBuilder<T> order(String direction, Property... properties) {
        for (Property property : properties) {
            if (orderBy.length() > 0) {
                orderBy.append(',');
            }
            orderBy.append(TABLE_ALIAS).append(".\"").append(property.columnName).append('"').append(direction);
        }
        return this;
    }

    private void appendWhere(StringBuilder builder, List<Object> values) {
        if (conditions.isEmpty()) {
            return;
        }
        builder.append(" WHERE ");
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                builder.append(" AND ");
            }
            WhereCondition condition = conditions.get(i);
            builder.append('(');
            condition.appendTo(builder, TABLE_ALIAS);
            builder.append(')');
            condition.appendValuesTo(values);
        }
    }

    private void appendLimit(StringBuilder builder) {
        if (limit != null) {
            builder.append(" LIMIT ").append(limit.intValue());
        } else if (offset != null) {
            builder.append(" LIMIT -1");
        }
        if (offset != null) {
            builder.append(" OFFSET ").append(offset.intValue());
        }
    }

    private static WhereCondition[] join(WhereCondition cond1, WhereCondition cond2, WhereCondition[] condMore) {
        WhereCondition[] all = new WhereCondition[2 + condMore.length];
        all[0] = cond1;
        all[1] = cond2;
        System.arraycopy(condMore, 0, all, 2, condMore.length);
        return all;
    }

    /** rawQuery takes its parameters as strings; SQLite's column affinity compares them as numbers where the column is numeric. */
    static String[] toArgs(List<Object> values) {
        String[] args = new String[values.size()];
        for (int i = 0; i < args.length; i++) {
            Object value = values.get(i);
            args[i] = value == null ? null : value.toString();
        }
        return args;
    }
}
