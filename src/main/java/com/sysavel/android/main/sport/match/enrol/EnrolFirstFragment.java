/*
 * Shows the first step of enrolling in a match: a list built from the MatchDetail in the
 * arguments, where the user picks a competition item and fills in member data before submitting
 * it. onCreate builds the EnrolAdapter and divider from the detail, onViewCreated attaches them to
 * the RecyclerView, and onActivityResult forwards results to the adapter. The next button checks
 * each member entry, then finishEnrol packs the members' fields into pipe-joined strings and calls
 * the single or team entry endpoint. On success the fragment is either replaced by SecondFragment
 * in the same container or MatchVoucherActivity is started, depending on the match's publishedby
 * value.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.CompetitionItem;
import com.sysavel.android.bean.EnrolUserInfo;
import com.sysavel.android.bean.EnrollInfo;
import com.sysavel.android.bean.MatchDetail;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.common.widget.recyclerview.ModuleAdapter;
import com.sysavel.android.util.T;
import com.fastlib.widget.DividerItemDecoration;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrolFirstFragment extends RxFragment
{
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Argument key for the serialized MatchDetail; newInstance writes it and onCreate reads it
     * back, so both must use the same key.
     */
    private static final String MATCH_DETAIL="match_detail";

    /**
     * Set once in onCreate from the arguments and read by every later step; onCreate dereferences
     * it at once, so the argument must be present.
     */
    private MatchDetail mMatchDetail;
    /**
     * Created in onCreate and kept for the fragment's lifetime, so the member entries and selected
     * project are still there when finishEnrol runs.
     */
    private EnrolAdapter mEnrolAdapter;
    /**
     * Created once per fragment instance and added to each new RecyclerView; onDestroyView removes
     * it again.
     */
    private DividerItemDecoration mDivider;

    /**
     * Tag under which MatchEnrolActivity adds this fragment and later looks it up.
     */
    public static final String TAG="first";

    /**
     * Stores the detail as a Serializable argument, so a fragment recreated by the system gets the
     * same detail back.
     */
    public static EnrolFirstFragment newInstance(MatchDetail detail)
    {
        EnrolFirstFragment fragment=new EnrolFirstFragment();
        Bundle b=new Bundle();
        b.putSerializable(MATCH_DETAIL,detail);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requires that the fragment was built through newInstance, which is what puts the
        // MatchDetail into the arguments.
        mMatchDetail=(MatchDetail)getArguments().getSerializable(MATCH_DETAIL);
        mEnrolAdapter=new EnrolAdapter(this);
        mEnrolAdapter.setDesription(mMatchDetail.getDescription());
        List<CompetitionItem> competitionItemList=mMatchDetail.getCompetitionitem();
        // The adapter gets the same list that finishEnrol later indexes with getSelectedProject(),
        // so the selected index is a position in this list.
        mEnrolAdapter.setProjects(getContext(),competitionItemList);
        mDivider=new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        mDivider.setDivider(new ColorDrawable(getResources().getColor(R.color.background_dark)));
        mDivider.setDividerHeight(1);
        // On API 23 and above, writing to external storage needs a runtime grant, so it is
        // requested through the activity with request code 1 when missing; below 23 no request is
        // made.
        if(Build.VERSION.SDK_INT>=23&&ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without attaching to the container; bind then fills mTitleTv and mRecyclerView
        // and wires the click handlers.
        View v=inflater.inflate(R.layout.sport_match_enrol_frist_fragment,container,false);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        String title=mMatchDetail.getTitle();
        // Keeps at most the first six characters of the title, then "..." and the fixed suffix; a
        // ten-character title is cut to six, a four-character title is shown whole and still
        // followed by "...".
        mTitleTv.setText(String.format("%s...在线报名",title.substring(0,title.length()<6?title.length():6)));
        mRecyclerView.addItemDecoration(mDivider);
        // With no item animator, adapter updates redraw rows without animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mEnrolAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the adapter, which owns the form data, so anything its
        // rows launched for a result can update it.
        mEnrolAdapter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Detaches the shared divider from the old RecyclerView, since the next onViewCreated adds
        // the same object to a new one.
        mRecyclerView.removeItemDecoration(mDivider);
    }

    @OnClick(R.id.next_btn)
    public void onNextClick(View v)
    {
        ModuleAdapter.Module<EnrolUserInfo> enrolUserInfoModule=mEnrolAdapter.getMemberModule();
        // Every member entry must pass checkIntegrity; the first incomplete one shows a cancelable
        // dialog and returns before any request is sent. With no entries the loop is skipped and
        // finishEnrol runs directly.
        for(int i=0;i<enrolUserInfoModule.getCount();i++)
        {
            EnrolUserInfo enrolUserInfo=enrolUserInfoModule.getItemFormIndex(i);
            if(!enrolUserInfo.checkIntegrity())
            {
                new AlertDialog.Builder(getContext(),R.style.MessageDialog)
                        .setCancelable(true)
                        .setMessage("请确认填写了所有参赛成员的参赛数据，检查后请重试。")
                        .setPositiveButton("确认",null)
                        .show();
                return;
            }
        }
        finishEnrol();
    }

    @OnClick(R.id.back_view)
    public void onBackClick()
    {
        // Closes the whole hosting activity rather than popping the fragment.
        getActivity().finish();
    }

    //单人/团队
    private void finishEnrol()
    {
        AccountController ac=AccountController.get(getContext());
        // Nothing is submitted unless the account is logged in; otherwise the method returns
        // without feedback.
        if(ac.hasLogined())
        {
            ModuleAdapter.Module<EnrolUserInfo> enrolUserInfoModule=mEnrolAdapter.getMemberModule();
            // The selected project index picks the competition item whose id, team flag and group
            // size shape the request.
            CompetitionItem competitionItem=mMatchDetail.getCompetitionitem().get(mEnrolAdapter.getSelectedProject());
            // Entry 0 supplies the first value of every field; for a single entrant these values
            // are sent as they are.
            String phone = enrolUserInfoModule.getItemFormIndex(0).getPhone();
            String realname = enrolUserInfoModule.getItemFormIndex(0).getRealname();
            String sex = enrolUserInfoModule.getItemFormIndex(0).getSex();
            String id_number = enrolUserInfoModule.getItemFormIndex(0).getIdNumber();
            String id_pic = enrolUserInfoModule.getItemFormIndex(0).getIdPic();
            String urgentlinker = enrolUserInfoModule.getItemFormIndex(0).getUrgentLinker();
            String urgentlinkermobile = enrolUserInfoModule.getItemFormIndex(0).getUrgentLinkerPhone();
            if(competitionItem.getTeamorsingle()!=0)
            {
                // For team items, entries 1 to groupnum-1 are appended with "|" separators, so
                // each field lists all members in the same order; with groupnum 3 and phones a, b,
                // c the phone field becomes "a|b|c". Only the first groupnum entries are read.
                for (int i=1;i<competitionItem.getGroupnum();i++)
                {
                    phone += "|"+enrolUserInfoModule.getItemFormIndex(i).getPhone();
                    realname += "|"+enrolUserInfoModule.getItemFormIndex(i).getRealname();
                    sex += "|"+enrolUserInfoModule.getItemFormIndex(i).getSex();
                    id_number += "|"+enrolUserInfoModule.getItemFormIndex(i).getIdNumber();
                    id_pic += "|"+enrolUserInfoModule.getItemFormIndex(i).getIdPic();
                    urgentlinker += "|"+enrolUserInfoModule.getItemFormIndex(i).getUrgentLinker();
                    urgentlinkermobile += "|"+enrolUserInfoModule.getItemFormIndex(i).getUrgentLinkerPhone();
                }
            }
            User user=ac.getUser();
            // Shown before the request and dismissed in the error or completion callback.
            LoadingDialog.showLoading(getChildFragmentManager());
            //单人
            if (competitionItem.getTeamorsingle()==0){
                // bindUntilEvent(DESTROY_VIEW) unsubscribes when the view is destroyed, so these
                // callbacks, which use getView(), do not run afterwards; the request runs on a new
                // thread and results arrive on the main thread.
                Server.getMatchService().entryMatch1(user.getJpushalias(),mMatchDetail.getId(), competitionItem.getId(),0,phone,realname,sex,id_number,id_pic,urgentlinker,urgentlinkermobile)
                        .compose(this.<Result<EnrollInfo>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<Result<EnrollInfo>>()
                        {
                            @Override
                            public void call(Result<EnrollInfo> enrollResult)
                            {
                                if(enrollResult.isSuccess())
                                {
                                    // publishedby 0 continues in this activity with
                                    // SecondFragment, passing the single EnrollInfo and null for
                                    // the list; any other value opens MatchVoucherActivity
                                    // instead.
                                    if(mMatchDetail.getPublishedby()==0)
                                    {
                                        FragmentManager fm=getFragmentManager();
                                        // The parent of this fragment's view is the container it
                                        // was added to, so replacing into that container's id
                                        // swaps this fragment out for SecondFragment.
                                        ViewGroup vsParent=(ViewGroup)getView().getParent();
                                        fm.beginTransaction()
                                                .replace(vsParent.getId(), SecondFragment.newInstance(mMatchDetail,mMatchDetail.getCompetitionitem().get(mEnrolAdapter.getSelectedProject()),enrollResult.getResult(),null))
                                                .commit();
                                    }

                                    else
                                    {
                                        // Wraps the single result in a one-element list, the form
                                        // MatchVoucherActivity.start takes.
                                        ArrayList<EnrollInfo>enrollInfoList=new ArrayList<EnrollInfo>();
                                        enrollInfoList.add(enrollResult.getResult());
                                        MatchVoucherActivity.start(getContext(),enrollInfoList);
                                    }
                                }
                                else
                                {
                                    // A failed result only shows the server's error text; the user
                                    // stays on this step and can submit again.
                                    T.show(getContext(),enrollResult.getErr());
                                }
                            }
                        }, new Action1<Throwable>()
                        {
                            @Override
                            public void call(Throwable throwable)
                            {
                                // In RxJava onError and onCompleted are exclusive, so the loading
                                // dialog is dismissed in each of them.
                                T.show(getContext(), "连接服务器失败");
                                LoadingDialog.dismiss(getChildFragmentManager());
                            }
                        }, new Action0()
                        {
                            @Override
                            public void call()
                            {
                                LoadingDialog.dismiss(getChildFragmentManager());
                            }
                        });
            }
            //团队
            else {

                // Team call with the same arguments as entryMatch1, but the member fields carry
                // pipe-joined values and the response holds a list of EnrollInfo.
                Server.getMatchService().entryMatch2(user.getJpushalias(),mMatchDetail.getId(), competitionItem.getId(),0,phone,realname,sex,id_number,id_pic,urgentlinker,urgentlinkermobile)
                        .compose(this.<Result<ArrayList<EnrollInfo>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<Result<ArrayList<EnrollInfo>>>()
                        {
                            @Override
                            public void call(Result<ArrayList<EnrollInfo>> enrollResult)
                            {
                                if(enrollResult.isSuccess())
                                {
                                    if(mMatchDetail.getPublishedby()==0)
                                    {
                                        FragmentManager fm=getFragmentManager();
                                        ViewGroup vsParent=(ViewGroup)getView().getParent();
                                        // The team list goes in SecondFragment's fourth argument,
                                        // with null for the single result.
                                        fm.beginTransaction()
                                                .replace(vsParent.getId(), SecondFragment.newInstance(mMatchDetail,mMatchDetail.getCompetitionitem().get(mEnrolAdapter.getSelectedProject()),null,enrollResult.getResult()))
                                                .commit();
                                    }

                                    else
                                    {
                                        // The list from the response is passed on as it is.
                                        MatchVoucherActivity.start(getContext(),enrollResult.getResult());
                                    }
                                }
                                else
                                {
                                    T.show(getContext(),enrollResult.getErr());
                                }
                            }
                        }, new Action1<Throwable>()
                        {
                            @Override
                            public void call(Throwable throwable)
                            {
                                T.show(getContext(), "连接服务器失败");
                                LoadingDialog.dismiss(getChildFragmentManager());
                            }
                        }, new Action0()
                        {
                            @Override
                            public void call()
                            {
                                LoadingDialog.dismiss(getChildFragmentManager());
                            }
                        });

            }
        }
    }
}
