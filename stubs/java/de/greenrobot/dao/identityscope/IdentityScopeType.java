package de.greenrobot.dao.identityscope;

/**
 * Part of the stand-in for greenDAO 2 on SQLCipher, which no registry serves (see
 * de.greenrobot.dao.AbstractDao): Session keeps one object per key for the session's life, None
 * builds a new object on every load.
 */
public enum IdentityScopeType {
    Session, None
}
