// Replacement for DBFlow's SQLiteType, written for this project: the column type a migration adds.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER
}
