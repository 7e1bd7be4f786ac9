// Replacement for DBFlow's DatabaseStatement, written for this project: a compiled SQLite
// statement whose '?' placeholders the generated adapters fill by position (1-based).
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class DatabaseStatement {
    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    /**
     * Returns the row id of the inserted row, or -1 if nothing was inserted.
     */
    public long executeInsert() {
        return statement.executeInsert();
    }

    public void close() {
        statement.close();
    }
}
