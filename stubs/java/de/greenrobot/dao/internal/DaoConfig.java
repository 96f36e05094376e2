package de.greenrobot.dao.internal;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.identityscope.IdentityScope;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Part of the stand-in for greenDAO 2 on SQLCipher, which no registry serves (see
 * de.greenrobot.dao.AbstractDao): what a DAO needs to know about its table, read once from the
 * generated DAO class (its static TABLENAME and the Property constants of its nested Properties
 * class), plus the database and the identity scope. DaoMaster makes one per DAO class; each
 * session clones it and gives the clone its own identity scope.
 */
public final class DaoConfig implements Cloneable {

    public final SQLiteDatabase db;
    public final String tablename;
    /** Indexed by ordinal. */
    public final Property[] properties;
    /** Column names by ordinal: the order of bindValues and readEntity. */
    public final String[] allColumns;
    public final String[] pkColumns;
    public final String[] nonPkColumns;
    /** The single primary-key property, or null when the table has none or several. */
    public final Property pkProperty;

    private IdentityScope<?, ?> identityScope;

    public DaoConfig(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        this.db = db;
        try {
            this.tablename = (String) daoClass.getField("TABLENAME").get(null);
            this.properties = readProperties(daoClass);
        } catch (Exception e) {
            throw new DaoException("Could not read table and properties of " + daoClass.getName(), e);
        }
        allColumns = new String[properties.length];
        List<String> pks = new ArrayList<String>();
        List<String> nonPks = new ArrayList<String>();
        Property lastPk = null;
        for (int i = 0; i < properties.length; i++) {
            Property property = properties[i];
            allColumns[i] = property.columnName;
            if (property.primaryKey) {
                pks.add(property.columnName);
                lastPk = property;
            } else {
                nonPks.add(property.columnName);
            }
        }
        pkColumns = pks.toArray(new String[pks.size()]);
        nonPkColumns = nonPks.toArray(new String[nonPks.size()]);
        pkProperty = pks.size() == 1 ? lastPk : null;
    }

    private DaoConfig(DaoConfig source) {
        db = source.db;
        tablename = source.tablename;
        properties = source.properties;
        allColumns = source.allColumns;
        pkColumns = source.pkColumns;
        nonPkColumns = source.nonPkColumns;
        pkProperty = source.pkProperty;
    }

    private static Property[] readProperties(Class<?> daoClass) throws ClassNotFoundException,
            IllegalAccessException {
        Class<?> propertiesClass = Class.forName(daoClass.getName() + "$Properties", true,
                daoClass.getClassLoader());
        List<Property> found = new ArrayList<Property>();
        for (Field field : propertiesClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && Property.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                Property property = (Property) field.get(null);
                if (property != null) {
                    found.add(property);
                }
            }
        }
        Property[] byOrdinal = new Property[found.size()];
        for (Property property : found) {
            if (property.ordinal < 0 || property.ordinal >= byOrdinal.length || byOrdinal[property.ordinal] != null) {
                throw new DaoException("Property ordinals of " + daoClass.getName()
                        + " must run from 0 without gaps or repeats; bad ordinal " + property.ordinal
                        + " (" + property.name + ")");
            }
            byOrdinal[property.ordinal] = property;
        }
        return byOrdinal;
    }

    /** A copy without the identity scope, which each session sets with initIdentityScope. */
    @Override
    public DaoConfig clone() {
        return new DaoConfig(this);
    }

    public void initIdentityScope(IdentityScopeType type) {
        if (type == IdentityScopeType.None) {
            identityScope = null;
        } else if (type == IdentityScopeType.Session) {
            identityScope = new IdentityScope<Object, Object>();
        } else {
            throw new IllegalArgumentException("Unsupported identity scope type: " + type);
        }
    }

    public IdentityScope<?, ?> getIdentityScope() {
        return identityScope;
    }

    public void setIdentityScope(IdentityScope<?, ?> identityScope) {
        this.identityScope = identityScope;
    }
}
