/*
 * Shows the match cost screen from its layout; ButterKnife binds the back view, and tapping it
 * finishes the activity and returns to the screen that started it.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;

public class MatchCostActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sport_match_enrol_cost_act);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_view)
    public void onBackClick(View v)
    {
        finish();
    }
}
