/*
 * Shows the place-editing layout and nothing more: no views are bound and no user data is read or
 * saved.
 */
package com.sysavel.android.main.me.setting.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.sysavel.android.R;

public class ModifyPlaceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.me_setting_info_base_modify_place_act);
    }
}
