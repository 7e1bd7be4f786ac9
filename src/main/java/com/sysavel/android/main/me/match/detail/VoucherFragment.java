/*
 * Shows the logged-in user's vouchers for one match id in a vertical list. newInstance stores the
 * id in the arguments, and onCreate reads it back. onViewCreated builds the VoucherAdapter before
 * it starts the load, so the result callback has an adapter to fill. Camera, album and
 * delayed-message callbacks from BaseFragment are passed on to that adapter, and the pending
 * request is cancelled in onDestroyView.
 */
package com.sysavel.android.main.me.match.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.MyVoucher;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.camera.BaseFragment;
import com.sysavel.android.common.camera.Camera;
import com.sysavel.android.common.camera.FragmentTransactionCompat;
import com.sysavel.android.common.widget.recyclerview.OutRectItemDecoration;
import com.sysavel.android.util.T;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VoucherFragment extends BaseFragment {
    /**
     * Argument key shared by newInstance, which writes the match id, and onCreate, which reads it.
     */
    private static final String ID = "id";
    private VoucherAdapter mVoucherAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Stays null when no user is logged in, because loadVoucher then never subscribes.
     */
    private Subscription mVoucherSubscription;
    private long mId;
    private OutRectItemDecoration outRectItemDecoration;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment is expected to come from newInstance; a
        // missing key yields 0.
        mId = getArguments().getLong(ID);
        // Built once per fragment instance, so the same decoration object is added to each
        // RecyclerView this fragment inflates.
        outRectItemDecoration = new OutRectItemDecoration(getContext(), 0, 10, 0, 0);
    }

    public static VoucherFragment newInstance(long id) {
        VoucherFragment voucherFragment = new VoucherFragment();
        Bundle args = new Bundle();
        args.putLong(ID, id);
        voucherFragment.setArguments(args);
        return voucherFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_match_detail_voucher_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before loadVoucher runs, so the success callback can call setVoucher on it.
        mVoucherAdapter = new VoucherAdapter(getChildFragmentManager(), getCameraController(),
                getPermissionManager(), getFragmentTransactionCompat(), mRecyclerView);
        // The result is delivered later on the main thread, so the layout manager, adapter and
        // decoration below are in place before any data arrives.
        loadVoucher(mId);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mVoucherAdapter);
        mRecyclerView.addItemDecoration(outRectItemDecoration);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the not-logged-in case, and the isUnsubscribed check skips a
        // request that has already finished or been cancelled.
        if (mVoucherSubscription != null && !mVoucherSubscription.isUnsubscribed()) {
            mVoucherSubscription.unsubscribe();
        }
        // Detaches the shared decoration from the RecyclerView that is being discarded.
        mRecyclerView.removeItemDecoration(outRectItemDecoration);
    }

    @Override
    protected boolean onCameraResponse(int request, boolean result, Camera camera) {
        return mVoucherAdapter.onCameraResponse(request, result, camera);
    }

    @Override
    protected boolean onAlbumResponse(int request, boolean result, Uri data) {
        return mVoucherAdapter.onAlbumResponse(request, result, data);
    }

    @Override
    public void handleFragmentDelayMessage(FragmentTransactionCompat.DelayMessage message) {
        mVoucherAdapter.handleFragmentDelayMessage(message);
    }

    /**
     * Sends a request only when a user is logged in, and queries by that user's getJpushalias
     * value and the match id; otherwise the list stays empty and no message is shown. The call
     * runs on a new thread and the result is observed on the main thread, so the adapter and
     * toasts are only touched on the UI thread.
     */
    private void loadVoucher(long id) {
        AccountController accountController = AccountController.get(getContext());
        if (accountController.hasLogined()) {
            User user = accountController.getUser();
            mVoucherSubscription = Server.getMatchService()
                    .getVoucherByMatchId(user.getJpushalias(), id)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<List<MyVoucher>>>() {
                        @Override
                        public void call(Result<List<MyVoucher>> myVoucherResult) {
                            // A server-side failure shows the server's error text, while a thrown
                            // error, such as a network failure, reaches the second action and
                            // shows a fixed message.
                            if (myVoucherResult.isSuccess()) {
                                mVoucherAdapter.setVoucher(myVoucherResult.getResult());
                            } else {
                                T.show(getContext(), myVoucherResult.getErr());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            T.show(getContext(), "数据加载失败");
                        }
                    });
        }
    }
}
