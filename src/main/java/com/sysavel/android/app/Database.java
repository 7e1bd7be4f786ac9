package com.sysavel.android.app;

/**
 * The app's DBFlow database: file Database.db, version 7, holding the run, step, cycling and
 * climb tables (see DatabaseDatabase_Database).
 */
@com.raizlabs.android.dbflow.annotation.Database(name = "Database", version = 7)
public class Database {
}
