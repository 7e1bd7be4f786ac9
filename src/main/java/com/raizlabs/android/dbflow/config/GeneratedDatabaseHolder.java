package com.raizlabs.android.dbflow.config;

/**
 * Builds every database definition of the app, which registers its tables with this holder.
 * FlowManager.init loads this class by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new DatabaseDatabase_Database(this);
  }
}
