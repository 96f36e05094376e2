package de.greenrobot.dao.query;

import de.greenrobot.dao.Property;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for greenDAO 2 on SQLCipher, which no registry serves (see
 * de.greenrobot.dao.AbstractDao): one piece of a WHERE clause. appendTo writes its SQL with a "?"
 * for each value, and appendValuesTo adds those values in the same order, so values are always
 * bound as parameters and never pasted into the SQL text.
 */
public interface WhereCondition {

    void appendTo(StringBuilder builder, String tableAlias);

    void appendValuesTo(List<Object> values);

    /** A condition on one column: the quoted column, then op (which holds any "?"s). */
    class PropertyCondition implements WhereCondition {
        public final Property property;
        public final String op;
        private final Object[] values;

        public PropertyCondition(Property property, String op) {
            this(property, op, new Object[0]);
        }

        public PropertyCondition(Property property, String op, Object value) {
            this(property, op, new Object[]{value});
        }

        public PropertyCondition(Property property, String op, Object[] values) {
            this.property = property;
            this.op = op;
            this.values = new Object[values.length];
            for (int i = 0; i < values.length; i++) {
                this.values[i] = toBindable(values[i]);
            }
        }

        @Override
        public void appendTo(StringBuilder builder, String tableAlias) {
            if (tableAlias != null) {
                builder.append(tableAlias).append('.');
            }
            builder.append('"').append(property.columnName).append('"').append(op);
        }

        @Override
        public void appendValuesTo(List<Object> valuesOut) {
            Collections.addAll(valuesOut, values);
        }

        /** Values as the generated DAOs store them: booleans as 1/0, dates as milliseconds. */
        private static Object toBindable(Object value) {
            if (value instanceof Boolean) {
                return ((Boolean) value) ? 1 : 0;
            }
            if (value instanceof Date) {
                return ((Date) value).getTime();
            }
            return value;
        }
    }

    /** Literal SQL written by the caller, with "?" for each of the given values. */
    class StringCondition implements WhereCondition {
        private final String string;
        private final Object[] values;

        public StringCondition(String string, Object... values) {
            this.string = string;
            this.values = values;
        }

        @Override
        public void appendTo(StringBuilder builder, String tableAlias) {
            builder.append(string);
        }

        @Override
        public void appendValuesTo(List<Object> valuesOut) {
            Collections.addAll(valuesOut, values);
        }
    }

    /** Several conditions joined by AND or OR, in parentheses. */
    class CombinedCondition implements WhereCondition {
        private final String joiner;
        private final WhereCondition[] conditions;

        CombinedCondition(String joiner, WhereCondition[] conditions) {
            this.joiner = joiner;
            this.conditions = conditions;
        }

        @Override
        public void appendTo(StringBuilder builder, String tableAlias) {
            builder.append('(');
            for (int i = 0; i < conditions.length; i++) {
                if (i > 0) {
                    builder.append(joiner);
                }
                conditions[i].appendTo(builder, tableAlias);
            }
            builder.append(')');
        }

        @Override
        public void appendValuesTo(List<Object> valuesOut) {
            for (WhereCondition condition : conditions) {
                condition.appendValuesTo(valuesOut);
            }
        }
    }
}
