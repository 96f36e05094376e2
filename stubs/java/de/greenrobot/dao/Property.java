package de.greenrobot.dao;

import de.greenrobot.dao.query.WhereCondition;

import java.util.Collection;

/**
 * Part of the stand-in for greenDAO 2 on SQLCipher, which no registry serves (see AbstractDao): one
 * column of an entity table, as listed in a generated DAO's Properties class. The ordinal is the
 * column's position in the DAO's bindValues/readEntity order. The comparison methods make
 * conditions for QueryBuilder; their values are always bound as parameters.
 */
public class Property {
    public final int ordinal;
    public final Class<?> type;
    public final String name;
    public final boolean primaryKey;
    public final String columnName;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }

    public WhereCondition eq(Object value) {
        return new WhereCondition.PropertyCondition(this, "=?", value);
    }

    public WhereCondition notEq(Object value) {
        return new WhereCondition.PropertyCondition(this, "<>?", value);
    }

    public WhereCondition like(String value) {
        return new WhereCondition.PropertyCondition(this, " LIKE ?", value);
    }

    public WhereCondition between(Object value1, Object value2) {
        return new WhereCondition.PropertyCondition(this, " BETWEEN ? AND ?", new Object[]{value1, value2});
    }

    public WhereCondition in(Object... inValues) {
        return new WhereCondition.PropertyCondition(this, " IN (" + placeholders(inValues.length) + ")", inValues);
    }

    public WhereCondition in(Collection<?> inValues) {
        return in(inValues.toArray());
    }

    public WhereCondition notIn(Object... notInValues) {
        return new WhereCondition.PropertyCondition(this, " NOT IN (" + placeholders(notInValues.length) + ")",
                notInValues);
    }

    public WhereCondition notIn(Collection<?> notInValues) {
        return notIn(notInValues.toArray());
    }

    public WhereCondition gt(Object value) {
        return new WhereCondition.PropertyCondition(this, ">?", value);
    }

    public WhereCondition lt(Object value) {
        return new WhereCondition.PropertyCondition(this, "<?", value);
    }

    public WhereCondition ge(Object value) {
        return new WhereCondition.PropertyCondition(this, ">=?", value);
    }

    public WhereCondition le(Object value) {
        return new WhereCondition.PropertyCondition(this, "<=?", value);
    }

    public WhereCondition isNull() {
        return new WhereCondition.PropertyCondition(this, " IS NULL");
    }

    public WhereCondition isNotNull() {
        return new WhereCondition.PropertyCondition(this, " IS NOT NULL");
    }

    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }
}
