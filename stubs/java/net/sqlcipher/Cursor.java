package net.sqlcipher;

/**
 * Stand-in for SQLCipher's cursor type, which no usable registry build serves for this host (the
 * served SQLCipher needs native libraries that do not load on a desktop JVM). It is the plain
 * Android cursor: rows come from android.database.sqlite, which the stand-in SQLiteDatabase in
 * net.sqlcipher.database wraps.
 */
public interface Cursor extends android.database.Cursor {
}
