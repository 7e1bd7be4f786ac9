/*
 * Lists vouchers as one header row with the first voucher's enroll code as text and QR image, one
 * fixed group row and one row per member voucher. Each member row switches between a read-only
 * display and an edit form according to its flag in booleanArray; the action button turns editing
 * on or, while editing, sends the field texts to the match service and copies them into the
 * voucher on success. An ID photo goes from a permission check and source dialog, through the
 * camera or album callback and a TAG_UPLOAD message, to an upload that stores the returned image
 * name on the voucher for the next save.
 */
package com.sysavel.android.main.me.match.detail;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.app.net.result.UploadResult;
import com.sysavel.android.bean.MyVoucher;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.camera.Camera;
import com.sysavel.android.common.camera.CameraController;
import com.sysavel.android.common.camera.FragmentTransactionCompat;
import com.sysavel.android.common.camera.ImageSourceItemDialog;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.common.permission.PermissionManager;
import com.sysavel.android.common.qr.QrCreateor;
import com.sysavel.android.common.widget.DeleteEditText;
import com.sysavel.android.common.widget.recyclerview.ModuleAdapter;
import com.sysavel.android.util.T;
import com.sysavel.android.util.UriUtil;
import com.google.zxing.WriterException;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VoucherAdapter extends ModuleAdapter {
    /**
     * View types for the header, group and member modules; onCreateViewHolder picks a layout and
     * holder class from them.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_ITEM = 3;

    /**
     * Holds no item until setVoucher runs and then exactly one, the first voucher's enroll code,
     * because setVoucher clears it before adding.
     */
    private Module<String> mHeadModule = new Module<>(TYPE_HEAD);
    /**
     * Holds the single empty string added in the constructor, so the group row appears even before
     * any vouchers are set.
     */
    private Module<String> mGroupModule = new Module<>(TYPE_GROUP);
    /**
     * Member vouchers in list order; a voucher's index here is the number in its row title and its
     * key in booleanArray.
     */
    private Module<MyVoucher> mMemberModule = new Module<>(TYPE_ITEM);
    /**
     * Used for its Context in handleFragmentDelayMessage and uploadPic, where no clicked view is
     * at hand.
     */
    private RecyclerView mRecyclerView;
    /**
     * Carries photo results back to this adapter as TAG_UPLOAD messages, which arrive in
     * handleFragmentDelayMessage.
     */
    private FragmentTransactionCompat fragmentTransactionCompat;

    /**
     * Bundle keys for the request code, success flag and image Uri packed by the camera and album
     * callbacks.
     */
    private static final String URI = "uri";
    private static final String RESULT = "result";
    private static final String REQUEST_CODE = "request_code";
    /**
     * Message tag checked in handleFragmentDelayMessage; messages with any other tag are ignored
     * there.
     */
    private static final int TAG_UPLOAD = 1;

    /**
     * Maps a member index to true while that row is in edit mode; missing keys read as false, so
     * rows start read-only.
     */
    private SparseBooleanArray booleanArray = new SparseBooleanArray();
    private PermissionManager permissionManager;
    private FragmentManager mFragmentManager;
    private CameraController cameraController;

    /**
     * The collaborators are kept for later clicks and callbacks; the fragment manager hosts the
     * loading and image-source dialogs.
     */
    public VoucherAdapter(FragmentManager fragmentManager, CameraController cameraController, PermissionManager permissionManager, FragmentTransactionCompat fragmentTransactionCompat, RecyclerView recyclerView) {
        mFragmentManager = fragmentManager;
        this.cameraController  = cameraController;
        mRecyclerView = recyclerView;
        this.permissionManager = permissionManager;
        this.fragmentTransactionCompat = fragmentTransactionCompat;
        addModule(mHeadModule);
        addModule(mGroupModule);
        addModule(mMemberModule);
        // 头部 组名称 组员列表
        mGroupModule.addItem("");
    }

    /**
     * Replaces the header and member rows with the given list. The header shows the enrollcode of the
     * first voucher.
     */
    public void setVoucher(List<MyVoucher> voucher) {
        // A null or empty list returns without touching anything, so whatever rows were shown
        // before stay.
        if (voucher != null && voucher.size() != 0) {
            mHeadModule.clear(true);
            mMemberModule.clear(true);
            // Edit flags are keyed by member index, so they go with the old members; otherwise a
            // new voucher at the same index would open in edit mode.
            booleanArray.clear();
            // Only voucher 0's enroll code is used, so three vouchers give one header, the group
            // row and three member rows.
            mHeadModule.addItem(voucher.get(0).getEnrollcode());
            for (int i = 0 ; i < voucher.size() ; i++) {
                mMemberModule.addItem(voucher.get(i));
            }
        }
    }

    /**
     * Each view type inflates its own row layout without attaching it to parent, as RecyclerView
     * expects; the group holder does no view lookups.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_match_voucher_head_item, parent, false));
                break;
            case TYPE_GROUP:
                holder = new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_match_voucher_group_item, parent, false));
                break;
            case TYPE_ITEM:
                holder = new VoucherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_match_voucher_member_item, parent, false));
                break;
            default:
                // Reached only if a view type outside the three modules is requested.
                throw new IllegalStateException("无效的item类型");
        }
        return holder;
    }

    /**
     * Header and member rows are filled here; the group case does nothing, so that row keeps its
     * inflated layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                String enrollcode = mHeadModule.getItemFromAdapterPosition(position);
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                headViewHolder.enrollcodeTv.setText(enrollcode);
                try {
                    // 根据enrollcode生成二维码
                    Bitmap qrBitmap = QrCreateor.create2DCode(enrollcode);
                    // When no bitmap comes back, the image view is left as it was.
                    if (qrBitmap != null) {
                        headViewHolder.qrImg.setImageBitmap(qrBitmap);
                    }
                } catch (WriterException e) {
                    // An enroll code the QR writer cannot encode only logs the stack trace; the
                    // enroll-code text set above still shows.
                    e.printStackTrace();
                }
                break;
            case TYPE_GROUP:
                break;
            case TYPE_ITEM:
                // myVoucher and the holder are final because the click listener and the network
                // callbacks below capture them.
                final MyVoucher myVoucher = mMemberModule.getItemFromAdapterPosition(position);
                final VoucherViewHolder voucherViewHolder = (VoucherViewHolder) holder;
                voucherViewHolder.phoneTv.setText(myVoucher.getMobile());
                voucherViewHolder.realNameTv.setText(myVoucher.getRealname());
                voucherViewHolder.sexView.setText(myVoucher.getSex());
                voucherViewHolder.idNumberEdit.setText(myVoucher.getIdcardnum());
                voucherViewHolder.contactsNameEdit.setText(myVoucher.getUrgentlinker());
                voucherViewHolder.contactsPhoneEdit.setText(myVoucher.getUrgentlinkermobile());
                // Server.getImageUrl turns the stored idcardpic name into the URL Glide loads;
                // after uploadPic replaces idcardpic and refreshes the row, the new picture
                // appears here.
                Glide.with(voucherViewHolder.itemView.getContext()).load(Server.getImageUrl(myVoucher.getIdcardpic())).into(voucherViewHolder.idPhotoView);

                // 处理小组名称显示
                final int index = mMemberModule.findModuleIndexFromAdapterPosition(position);
                // Member 0 is titled 小组组长; later members get their index, e.g. index 2 gives 组员2.
                if (index == 0) {
                    voucherViewHolder.nameTv.setText("小组组长");
                } else {
                    voucherViewHolder.nameTv.setText(String.format("组员%s", index));
                }

                // The flag is read once per bind and captured by the listener, so every change to
                // it below is followed by notifyItemChange to rebuild the row from the new value.
                final boolean edit = booleanArray.get(index, false);
                voucherViewHolder.actionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (edit) {
                            // The loading dialog is shown before the login check, which is why the
                            // not-logged-in branch also dismisses it.
                            LoadingDialog.showLoading(mFragmentManager, false);
                            final AccountController accountController = AccountController.get(v.getContext());
                            if (accountController.hasLogined()) {
                                User user = accountController.getUser();
                                // Sends the texts currently in the form rather than the voucher's
                                // stored values, plus the voucher's idcardpic, which an upload
                                // during this edit may already have replaced. The request runs on
                                // a new thread and its result is handled on the main thread, where
                                // the views can be touched.
                                Server.getMatchService().updateMyCompetitionByEnrollcode(user.getJpushalias(),
                                        myVoucher.getEnrollcode(), voucherViewHolder.phoneTv.getText().toString(),
                                        voucherViewHolder.realNameTv.getText().toString(), voucherViewHolder.sexView.getText().toString(),
                                        voucherViewHolder.idNumberEdit.getText().toString(), myVoucher.getIdcardpic(),
                                        voucherViewHolder.contactsNameEdit.getText().toString(), voucherViewHolder.contactsPhoneEdit.getText().toString())
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Result<String>>() {
                                            @Override
                                            public void call(Result<String> updateResult) {
                                                if (updateResult.isSuccess()) {
                                                    T.show(v.getContext(), updateResult.getResult());
                                                    // The voucher is changed only after success, so a
                                                    // failed save leaves the stored values as they were.
                                                    myVoucher.setMobile(voucherViewHolder.phoneTv.getText().toString());
                                                    myVoucher.setRealname(voucherViewHolder.realNameTv.getText().toString());
                                                    myVoucher.setSex(voucherViewHolder.sexView.getText().toString());
                                                    myVoucher.setIdcardnum(voucherViewHolder.idNumberEdit.getText().toString());
                                                    myVoucher.setUrgentlinker(voucherViewHolder.contactsNameEdit.getText().toString());
                                                    myVoucher.setUrgentlinkermobile(voucherViewHolder.contactsPhoneEdit.getText().toString());
                                                    // Leaving edit mode and refreshing rebuilds the row
                                                    // read-only with the saved values and the 修改 label.
                                                    booleanArray.put(index, false);
                                                    mMemberModule.notifyItemChange(myVoucher);
                                                } else {
                                                    // On a refused update the flag stays true, so the
                                                    // row keeps its edit form.
                                                    T.show(v.getContext(), updateResult.getErr());
                                                }
                                                LoadingDialog.dismiss(mFragmentManager);
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // A failed request passes a fixed text to T.show and
                                                // also leaves the row in edit mode.
                                                T.show(v.getContext(), "服务器异常");
                                                LoadingDialog.dismiss(mFragmentManager);
                                            }
                                        });
                            } else {
                                // Without a login nothing is sent; the login screen is requested
                                // and the row stays in edit mode.
                                LoadingDialog.dismiss(mFragmentManager);
                                accountController.toLogin(v.getContext());
                            }
                        } else {
                            // First tap: marks the row as editing and refreshes it, so it is
                            // rebuilt with 保存 and the edit form.
                            booleanArray.put(index, true);
                            mMemberModule.notifyItemChange(myVoucher);
                        }
                    }
                });

                // The fields were filled from myVoucher above, so every bind, in edit mode too,
                // resets them to the stored values; the sex choice survives because its dialog
                // also writes it into myVoucher.
                if (edit) {
                    voucherViewHolder.actionTv.setText("保存");
                    onBindEditItem(voucherViewHolder, myVoucher);
                } else {
                    voucherViewHolder.actionTv.setText("修改");
                    onSaveEditItem(voucherViewHolder, myVoucher);
                }
                break;
        }
    }

    /**
     * Turns a member row into a form: adds the sex and ID photo pickers, enables the text fields
     * with their delete controls, shows the arrow icons and left-aligns the text. onSaveEditItem
     * undoes each of these steps, so the two must be changed together.
     */
    private void onBindEditItem(final VoucherViewHolder holder, final MyVoucher myVoucher) {
        holder.sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择性别
                new AlertDialog.Builder(v.getContext(), R.style.MessageDialog)
                        .setTitle("请选择您的性别")
                        .setItems(new CharSequence[] {"男", "女"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped item's position: 0 picks 男 and anything else
                                // 女. The choice goes into both the view and the voucher, unlike
                                // the text fields, which reach the voucher only after a successful
                                // save.
                                holder.sexView.setText(which == 0 ? "男" : "女");
                                myVoucher.setSex(which == 0 ? "男" : "女");
                            }
                        })
                        .show();
            }
        });

        holder.idpicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选择图片
                permissionManager.requestPermissions(Manifest.permission.CAMERA, 1, "相机权限被禁用", new PermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
                        // The dialog opens only if the results contain a granted CAMERA entry;
                        // otherwise nothing happens here.
                        for (int i = 0 ; i < permissions.length ; i++) {
                            if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                // The row's adapter position is encoded into both request codes,
                                // e.g. position 3 gives 6 for the camera and 7 for the album;
                                // handleFragmentDelayMessage divides by 2 and gets 3 either way.
                                int cameraRequest = holder.getAdapterPosition() * 2;
                                int albumRequest = cameraRequest + 1;
                                // The chosen source reports back through onCameraResponse or
                                // onAlbumResponse with one of these codes.
                                ImageSourceItemDialog.createInstance("请选择图片源", R.style.MessageDialog, cameraRequest, albumRequest).show(mFragmentManager, null);
                                break;
                            }
                        }
                    }
                });
            }
        });

        // setCompoundDrawables draws nothing without bounds, so the bounds are first set to the
        // drawable's own size; the one drawable instance is then shared by two views.
        Drawable rightDrawable = holder.sexView.getResources().getDrawable(R.drawable.list_right);
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        holder.sexView.setCompoundDrawables(null, null, rightDrawable, null);
        holder.idNumberEdit.setCompoundDrawables(null, null, rightDrawable, null);
        // The DeleteEditText fields become editable and show their delete controls, and idRight
        // reveals the photo picker's arrow.
        holder.phoneTv.setEnabled(true);
        holder.realNameTv.setEnabled(true);
        holder.idNumberEdit.setEnabled(true);
        holder.contactsNameEdit.setEnabled(true);
        holder.contactsPhoneEdit.setEnabled(true);
        holder.contactsPhoneEdit.showDelete(true);
        holder.contactsNameEdit.showDelete(true);
        holder.idNumberEdit.showDelete(true);
        holder.phoneTv.showDelete(true);
        holder.realNameTv.showDelete(true);
        holder.idRight.setVisibility(View.VISIBLE);

        // gravity改成靠左
        holder.contactsPhoneEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        holder.contactsNameEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        holder.idNumberEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        holder.phoneTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        holder.realNameTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * Restores the read-only look: removes both picker listeners so taps on the sex and photo
     * areas do nothing, drops the arrows, disables the fields, hides the delete controls and
     * idRight, and right-aligns the texts.
     */
    private void onSaveEditItem(VoucherViewHolder holder, MyVoucher myVoucher) {
        holder.sexLayout.setOnClickListener(null);
        holder.idpicLayout.setOnClickListener(null);
        holder.sexView.setCompoundDrawables(null, null, null, null);
        holder.idNumberEdit.setCompoundDrawables(null, null, null, null);
        holder.phoneTv.setEnabled(false);
        holder.realNameTv.setEnabled(false);
        holder.idNumberEdit.setEnabled(false);
        holder.contactsNameEdit.setEnabled(false);
        holder.contactsPhoneEdit.setEnabled(false);
        holder.contactsPhoneEdit.showDelete(false);
        holder.contactsNameEdit.showDelete(false);
        holder.idNumberEdit.showDelete(false);
        holder.phoneTv.showDelete(false);
        holder.realNameTv.showDelete(false);
        holder.idRight.setVisibility(View.GONE);

        // gravity改成靠右
        holder.contactsPhoneEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        holder.contactsNameEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        holder.idNumberEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        holder.phoneTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        holder.realNameTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    /* 拍照完成回调 */
    public boolean onCameraResponse(int request, boolean result, Camera camera) {
        // Packs the request code, success flag and photo Uri into a TAG_UPLOAD message instead of
        // uploading here; the upload starts when the message comes back through
        // handleFragmentDelayMessage.
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_CODE, request);
        bundle.putBoolean(RESULT, result);
        bundle.putParcelable(URI, camera.getPhotoUri());
        fragmentTransactionCompat.sendMessage(TAG_UPLOAD, bundle);
        return true;
    }

    /* 从相册选择图片完成的回调 */
    public boolean onAlbumResponse(int request, boolean result, Uri data) {
        // Same packing as onCameraResponse but with the album's Uri, so both sources share one
        // upload path.
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_CODE, request);
        bundle.putBoolean(RESULT, result);
        bundle.putParcelable(URI, data);
        fragmentTransactionCompat.sendMessage(TAG_UPLOAD, bundle);
        return true;
    }

    public void handleFragmentDelayMessage(FragmentTransactionCompat.DelayMessage message) {
        if (message.tag == TAG_UPLOAD) {
            Bundle bundle = message.getData();
            int request = bundle.getInt(REQUEST_CODE);
            boolean result = bundle.getBoolean(RESULT);
            Uri uri = bundle.getParcelable(URI);
            AccountController accountController = AccountController.get(mRecyclerView.getContext());
            // Recovers the adapter position from the request code by integer division, e.g. 7 / 2
            // = 3, matching the codes built in onBindEditItem.
            int position = request / 2;
            // A failed pick or a logged-out user ends here with no upload and nothing shown.
            if (result && accountController.hasLogined()) {
                User user = accountController.getUser();
                // The list must not have changed since the source dialog opened, or this position
                // reaches a different voucher than the tapped row.
                MyVoucher myVoucher = mMemberModule.getItemFromAdapterPosition(position);
                uploadPic(mRecyclerView.getContext(), myVoucher, user, uri);
            }
        }
    }

    /**
     * Uploads the picked image as a multipart pair, the user's jpushalias as text and the file as
     * an image, and on success stores the first returned thumb as the voucher's idcardpic. The
     * server record gets the new picture only when the row is saved, because the update call sends
     * myVoucher.getIdcardpic().
     */
    private void uploadPic(final Context context, final MyVoucher myVoucher, User user, Uri stream) {
        LoadingDialog.showLoading(mFragmentManager);
        // 获取图片的路径
        String filePath = UriUtil.getPhotoPathFromContentUri(mRecyclerView.getContext(), stream);
        // The Uri is resolved to a file system path because RequestBody.create is given a File.
        File file = new File(filePath);
        // 包装请求相关信息
        RequestBody keyBody = RequestBody.create(MediaType.parse("text/plain"), user.getJpushalias());
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        // 开始上传
        Server.getUserService().userUpload(keyBody, fileBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadResult>() {
                    @Override
                    public void call(UploadResult uploadResult) {
                        LoadingDialog.dismiss(mFragmentManager);
                        if (uploadResult.isSuccess()) {
                            // Only the first thumb is used; refreshing the row makes Glide load
                            // the new picture.
                            myVoucher.setIdcardpic(uploadResult.getThumbs().get(0));
                            mMemberModule.notifyItemChange(myVoucher);
                        } else {
                            // On a refusal the voucher keeps its previous picture and the server's
                            // message is passed to T.show.
                            T.show(context, uploadResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(context, "上传身份证照片失败");
                        LoadingDialog.dismiss(mFragmentManager);
                    }
                });
    }

    /**
     * Header row: the QR image and the enroll-code text, filled in onBindViewHolder.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qr_img)
        public ImageView qrImg;
        @BindView(R.id.enrollcode_tv)
        public TextView enrollcodeTv;

        public HeadViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView; they stay null until it
            // runs, so it must remain in the constructor.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Member row views; the DeleteEditText ones hold the editable values that are read back when
     * the row is saved.
     */
    public static class VoucherViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        public TextView nameTv;
        @BindView(R.id.phone_tv)
        public DeleteEditText phoneTv;
        @BindView(R.id.real_name_tv)
        public DeleteEditText realNameTv;
        @BindView(R.id.sex_view)
        public TextView sexView;
        @BindView(R.id.sex_layout)
        public LinearLayout sexLayout;
        @BindView(R.id.id_number_edit)
        public DeleteEditText idNumberEdit;
        @BindView(R.id.id_photo_view)
        public ImageView idPhotoView;
        @BindView(R.id.idpic_layout)
        public LinearLayout idpicLayout;
        @BindView(R.id.contacts_name_edit)
        public DeleteEditText contactsNameEdit;
        @BindView(R.id.contacts_phone_edit)
        public DeleteEditText contactsPhoneEdit;
        @BindView(R.id.action_tv)
        public TextView actionTv;
        @BindView(R.id.id_pic_right)
        public ImageView idRight;

        public VoucherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The group row has no data and no bound views, so onBindViewHolder leaves it as inflated.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        public GroupViewHolder(View itemView) {
            super(itemView);
        }
    }
}
