// Replacement for DBFlow's BaseContentProvider, written for this project: only the
// PropertyConverter the generated tables implement (column name to property).
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider extends ContentProvider {
    public interface PropertyConverter {
        IProperty fromName(String name);
    }
}
