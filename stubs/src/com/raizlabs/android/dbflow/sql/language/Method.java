// Replacement for DBFlow's Method, written for this project: the SQL function COUNT(*) as a
// selected column.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method implements IProperty {
    private final NameAlias nameAlias;

    private Method(String query) {
        nameAlias = new NameAlias(query);
    }

    public static Method count() {
        return new Method("COUNT(*)");
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public String getCursorKey() {
        return nameAlias.name();
    }

    @Override
    public String getQuery() {
        return nameAlias.name();
    }
}
