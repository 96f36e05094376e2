package de.greenrobot.dao;

import android.database.SQLException;

/**
 * Part of the stand-in for greenDAO 2 on SQLCipher, which no registry serves (see AbstractDao):
 * thrown when a DAO call cannot be carried out, e.g. an entity without a key, or unique() finding
 * more than one row.
 */
public class DaoException extends SQLException {

    public DaoException(String message) {
        super(message);
    }

    public DaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
