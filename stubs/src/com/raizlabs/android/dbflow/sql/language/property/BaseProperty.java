// Replacement for DBFlow's BaseProperty, written for this project: a named column of a model's
// table; getCursorKey() is the plain column name, getQuery() the quoted one.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

public abstract class BaseProperty implements IProperty {
    private final NameAlias nameAlias;

    /**
     * table is the model class the column belongs to; conditions name the column alone.
     */
    protected BaseProperty(Class<?> table, String columnName) {
        this.nameAlias = new NameAlias(columnName);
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
        return nameAlias.getQuery();
    }

    protected Condition condition(Object value) {
        return new Condition(nameAlias, value);
    }
}
