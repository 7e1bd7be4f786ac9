// Replacement for DBFlow's BaseModel, written for this project: a table model that saves and
// updates itself through its generated ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public abstract class BaseModel {
    /**
     * Updates the row when it exists, else inserts it and takes the new id.
     */
    @SuppressWarnings("unchecked")
    public void save() {
        ((ModelAdapter<BaseModel>) getModelAdapter()).save(this);
    }

    /**
     * Writes every column to the existing row; a model without a row changes nothing.
     */
    @SuppressWarnings("unchecked")
    public void update() {
        ((ModelAdapter<BaseModel>) getModelAdapter()).update(this);
    }

    @SuppressWarnings("unchecked")
    public boolean exists() {
        return ((ModelAdapter<BaseModel>) getModelAdapter()).exists(this);
    }

    private ModelAdapter<?> getModelAdapter() {
        return FlowManager.getModelAdapter(getClass());
    }
}
