/*
 * Hosts the enrolment flow: startMatchEnrol puts a MatchDetail into the intent, and onCreate reads
 * it back and places EnrolFirstFragment in fragment_layout.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.sysavel.android.R;
import com.sysavel.android.bean.MatchDetail;

public class MatchEnrolActivity extends AppCompatActivity
{
    private static final String MATCH_DETAIL="match_detail";

    private EnrolFirstFragment mEnrolFirstFragment;
    private MatchDetail mMatchDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mMatchDetail=(MatchDetail)getIntent().getSerializableExtra(MATCH_DETAIL);
        setContentView(R.layout.sport_match_enrol_act);
        // The field is empty on every new activity object, so this looks for a fragment restored
        // under TAG after recreation and reuses it; only when none exists is a new one built from
        // the intent's detail, and replace puts it back under the same tag.
        if(mEnrolFirstFragment==null)
            mEnrolFirstFragment=(EnrolFirstFragment)getSupportFragmentManager().findFragmentByTag(EnrolFirstFragment.TAG);
        if(mEnrolFirstFragment==null)
            mEnrolFirstFragment=EnrolFirstFragment.newInstance(mMatchDetail);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_layout,mEnrolFirstFragment,EnrolFirstFragment.TAG)
                .commit();
    }

    public static void startMatchEnrol(Context context,MatchDetail matchDetail)
    {
        Intent intent=new Intent(context,MatchEnrolActivity.class);
        intent.putExtra(MATCH_DETAIL,matchDetail);
        context.startActivity(intent);
    }
}
