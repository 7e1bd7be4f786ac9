/*
 * Maps one climbing summary row to the climb table through DBFlow. Each annotated field becomes a
 * column of the same name. BaseModel supplies save, update and delete. A row holds calories,
 * mileage, height gained and time for one day and one user. today and userId are plain columns
 * with no unique constraint here, so keeping one row per day and user is up to the code that reads
 * and writes these rows.
 */
package com.sysavel.android.service.table;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.sysavel.android.app.Database;

/**
 * One day of climbing for one user (userId -1 when signed out); today is the day key.
 */
@Table(database = Database.class, name = "climb")
public class ClimbTable extends BaseModel {
    /**
     * Autoincrement key that DBFlow fills in on insert. It says nothing about the day or the user.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    private long id;

    /**
     * The day is stored as text. Lookups by day compare this string exactly, so every writer must
     * use the same format.
     */
    @Column
    private String today;

    @Column
    private float calories;

    @Column
    private float mileage;

    @Column
    private float height;

    /**
     * Stored as a long, unlike the float totals above it.
     */
    @Column
    private long time;

    @Column
    private long userId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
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

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
