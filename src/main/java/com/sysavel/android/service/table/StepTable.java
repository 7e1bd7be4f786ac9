/*
 * DBFlow model for the "step" table of Database. BaseModel supplies the save, update and delete
 * calls, and each @Column field maps to a column of the same name that is read and written through
 * its getter and setter.
 */
package com.sysavel.android.service.table;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.sysavel.android.app.Database;

/**
 * One day of walking for one user (userId -1 when signed out): the step total, and startStep, the
 * step-counter reading the day started from.
 */
@Table(database = Database.class, name = "step")
public class StepTable extends BaseModel {
    /**
     * DBFlow assigns this key on insert, so a new instance holds 0 until it has been saved.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    private long id;

    @Column
    private long userId;

    /**
     * Stored as plain text, so any lookup by day matches only the exact string that was written.
     */
    @Column
    private String today;

    @Column
    private int step;

    /**
     * Kept with the row, so the day's baseline survives a restart of the process.
     */
    @Column
    private int startStep;

    @Column
    private int time;

    @Column
    private float calories;

    @Column
    private float mileage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStartStep() {
        return startStep;
    }

    public void setStartStep(int startStep) {
        this.startStep = startStep;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public float getMileage() {
        return mileage;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }
}
