/*
 * Drives a RecyclerView form for entering a match: a list of projects to choose from, a
 * description line, and one editable card per team member. The list is split into five modules
 * added in display order, and each module's type doubles as the view type. Choosing a project
 * rebuilds the member cards from that project's group size; text and sex edits are written
 * straight into the bound EnrolUserInfo. ID photo capture runs through the hosting fragment:
 * selectImage starts the camera or album with a coded request code, the fragment must forward
 * results to onActivityResult, and the image is uploaded before the card is refreshed.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.UploadResult;
import com.sysavel.android.bean.CompetitionItem;
import com.sysavel.android.bean.EnrolUserInfo;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.cache.CacheManager;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.common.widget.DeleteEditText;
import com.sysavel.android.common.widget.recyclerview.ModuleAdapter;
import com.sysavel.android.util.NumberUtil;
import com.sysavel.android.util.PhotoUtil;
import com.sysavel.android.util.UriUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrolAdapter extends ModuleAdapter {

    // Request codes are built as (type flag | member index); the low bits hold the index.
    private static final int REQUEST_TYPE_PICK = 0x40;
    /**
     * Example: camera for member 2 gives 0x80 | 2 = 0x82; onActivityResult recovers index 2 with &
     * 0x3f and the camera flag with & 0x80. Indexes must stay within 0 to 63 or they would spill
     * into the flag bits.
     */
    private static final int REQUEST_TYPE_CAMERA = 0x80;
    private static final int REQUEST_VALUE = 0x3f;

    /**
     * View types; both heading modules share TYPE_NAME_ITEM and differ only in their text.
     */
    public static final int TYPE_NAME_ITEM = 1;
    public static final int TYPE_PROJECT_ITEM = 2;
    public static final int TYPE_MEMBER_ITEM = 3;
    public static final int TYPE_HINT_ITEM = 4;

    private Module<String> mProjectNameModule = new Module<>(TYPE_NAME_ITEM);
    private Module<String> mMemberNameModule = new Module<>(TYPE_NAME_ITEM);
    private Module<String> mHintModule = new Module<>(TYPE_HINT_ITEM);
    private Module<CompetitionItem> mProjectModule = new Module<>(TYPE_PROJECT_ITEM);
    private Module<EnrolUserInfo> mMemberModule = new Module<>(TYPE_MEMBER_ITEM);

    /**
     * Index within the project module of the chosen project; createMember reads it to size the
     * member list and the project rows read it to show the check image.
     */
    public int selectedProject = 0;
    private Fragment fragment;
    /**
     * Maps a request code to the cache file Uri created for it, so a camera result can be uploaded
     * from the file the camera was pointed at.
     */
    Map<Integer, Object> requestExtra = new HashMap<>();

    /**
     * Module order here sets row order: project heading, projects, description, member heading,
     * member cards. Each heading module gets its single text item right away.
     */
    public EnrolAdapter(Fragment fragment) {
        this.fragment = fragment;
        addModule(mProjectNameModule);
        addModule(mProjectModule);
        addModule(mHintModule);
        addModule(mMemberNameModule);
        addModule(mMemberModule);
        mProjectNameModule.addItem("选择报名项目");
        mMemberNameModule.addItem("填写团队资料");
    }

    public int getSelectedProject() {
        return selectedProject;
    }

    /**
     * Adds the projects, resets the choice to the first one and builds its member cards; the
     * context is needed only to read the logged-in account.
     */
    public void setProjects(Context context, List<CompetitionItem> competitionItem) {
        getProjectModule().addItems(competitionItem);
        selectedProject = 0;
        createMember(context);
    }

    /**
     * Clearing first keeps the description module at a single row after each call.
     */
    public void setDesription(String desription) {
        mHintModule.clear(true);
        mHintModule.addItem(desription);
    }

    /**
     * Rebuilds the member module with one EnrolUserInfo per seat of the selected project,
     * discarding anything typed before. The first seat is prefilled from the logged-in user's
     * profile; every other seat, and the first when nobody is logged in, starts with only sex 男
     * set. With no projects or an out-of-range selection the member list stays empty. Example: a
     * project whose getGroupnum() is 3 gives the leader card plus two member cards.
     */
    private void createMember(Context context) {
        AccountController accountController = AccountController.get(context);
        getMemberModule().clear(true);
        if (mProjectModule.getCount() > 0 && selectedProject <= mProjectModule.getCount() - 1) {
            for (int i = 0; i < mProjectModule.getItemFormIndex(selectedProject).getGroupnum(); i++) {
                EnrolUserInfo enrolUserInfo = new EnrolUserInfo();
                if (i == 0 && accountController.hasLogined()) {
                    User user = accountController.getUser();
                    enrolUserInfo.setSex(user.getSex());
                    enrolUserInfo.setIdNumber(user.getIdcardnum());
                    enrolUserInfo.setPhone(user.getMobile());
                    enrolUserInfo.setRealname(user.getRealname());
                    enrolUserInfo.setIdPic(user.getIdcardpic());
                } else {
                    enrolUserInfo.setSex("男");
                }
                getMemberModule().addItem(enrolUserInfo);
            }

        }
    }

    public Module<CompetitionItem> getProjectModule() {
        return mProjectModule;
    }

    public Module<EnrolUserInfo> getMemberModule() {
        return mMemberModule;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_NAME_ITEM:
                viewHolder = new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_match_enrol_name_item, parent, false));
                break;
            case TYPE_HINT_ITEM:
                viewHolder = new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_match_enrol_hint_item, parent, false));
                break;
            case TYPE_PROJECT_ITEM:
                viewHolder = new ProjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_match_enrol_project_item, parent, false));
                break;
            case TYPE_MEMBER_ITEM:
                viewHolder = new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_match_enrol_menber_item, parent, false));
                break;

        }
        return viewHolder;
    }

    /**
     * The module that owns the position supplies the view type, so every item of a module is drawn
     * the same way.
     */
    @Override
    public int getItemViewType(int position) {
        Module module = getItemManager().findModuleFromPosition(position);
        return module.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HINT_ITEM:
            case TYPE_NAME_ITEM:
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                Module<String> module = getItemManager().findModuleFromPosition(position);
                textViewHolder.textView.setText(module.getItemFromAdapterPosition(position));
                break;

            case TYPE_PROJECT_ITEM:
                ProjectViewHolder projectViewHolder = (ProjectViewHolder) holder;
                onProjectBindViewHolder(projectViewHolder, position);
                break;

            case TYPE_MEMBER_ITEM:
                MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
                onMemberBindViewHolder(memberViewHolder, position);
                break;
        }
    }


    /**
     * Binds one member card to the EnrolUserInfo at its index within the member module and wires
     * every editor to write back into that same object. Because holders are recycled, each field's
     * previous watcher is read from the view tag and removed before new text is set; otherwise
     * setText would copy this member's values into the member the view last showed.
     */
    private void onMemberBindViewHolder(final MemberViewHolder memberViewHolder, int position) {
        final int index = mMemberModule.findModuleIndexFromAdapterPosition(position);
        final EnrolUserInfo enrolUserInfo = mMemberModule.getItemFormIndex(index);
        if (index == 0) {
            memberViewHolder.nameTv.setText("小组组长");
        } else {
            memberViewHolder.nameTv.setText("组员" + index);
        }
        memberViewHolder.phoneEdit.removeTextChangedListener((TextWatcher) memberViewHolder.phoneEdit.getTag());
        memberViewHolder.realNameEdit.removeTextChangedListener((TextWatcher) memberViewHolder.realNameEdit.getTag());
        memberViewHolder.idNumberEdit.removeTextChangedListener((TextWatcher) memberViewHolder.idNumberEdit.getTag());
        memberViewHolder.phoneEdit.setText(enrolUserInfo.getPhone());
        memberViewHolder.realNameEdit.setText(enrolUserInfo.getRealname());
        memberViewHolder.sexView.setText(enrolUserInfo.getSex());
        memberViewHolder.idNumberEdit.setText(enrolUserInfo.getIdNumber());
        // The ID photo is loaded from the server path stored in idPic, which uploadIdPic replaces
        // after a successful upload.
        Glide.with(memberViewHolder.idPhotoView.getContext())
                .load(Server.getImageUrl(enrolUserInfo.getIdPic()))
                .centerCrop()
                .into(memberViewHolder.idPhotoView);

        // The dialog updates both the label and the model at once, so the choice survives
        // recycling without a watcher; item 0 maps to 男, anything else to 女.
        memberViewHolder.sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new AlertDialog.Builder(v.getContext(), R.style.MessageDialog)
                        .setTitle("请选择您的性别")
                        .setItems(new CharSequence[]{"男", "女"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                memberViewHolder.sexView.setText(which == 0 ? "男" : "女");
                                enrolUserInfo.setSex(which == 0 ? "男" : "女");
                            }
                        }).show();
            }
        });

        // From API 23 the storage permission must already be granted; without it only a toast is
        // shown and no request is made. Earlier versions go straight to the chooser. The captured
        // index later becomes part of the request code.
        memberViewHolder.idpicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(v.getContext(), "没有文件读取权限", Toast.LENGTH_SHORT).show();
                    } else {
                        selectImage(v, index);
                    }

                } else {
                    selectImage(v, index);
                }
            }
        });

        if (memberViewHolder.contactsNameEdit.getTag() != null) {
            TextWatcher textWatcher = (TextWatcher) memberViewHolder.contactsNameEdit.getTag();
            memberViewHolder.contactsNameEdit.removeTextChangedListener(textWatcher);
        }
        memberViewHolder.contactsNameEdit.setText(enrolUserInfo.getUrgentLinker());
        // This watcher is stored in the tag, but the setFieldTextChangeListener call further down
        // removes it through that tag and installs its replacement, so one watcher per contact
        // field remains after binding.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enrolUserInfo.setUrgentLinker(editable.toString());
            }
        };
        memberViewHolder.contactsNameEdit.addTextChangedListener(textWatcher);
        memberViewHolder.contactsNameEdit.setTag(textWatcher);

        if (memberViewHolder.contactsPhoneEdit.getTag() != null) {
            TextWatcher phoneWatcher = (TextWatcher) memberViewHolder.contactsPhoneEdit.getTag();
            memberViewHolder.contactsPhoneEdit.removeTextChangedListener(phoneWatcher);
        }
        memberViewHolder.contactsPhoneEdit.setText(enrolUserInfo.getUrgentLinkerPhone());

        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enrolUserInfo.setUrgentLinkerPhone(editable.toString());
            }
        };

        memberViewHolder.contactsPhoneEdit.addTextChangedListener(phoneWatcher);
        memberViewHolder.contactsPhoneEdit.setTag(phoneWatcher);

        // From here each field goes through setFieldTextChangeListener; these calls come after
        // every setText, so loading the values does not trigger a write-back.
        setFieldTextChangeListener(memberViewHolder.contactsNameEdit, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                enrolUserInfo.setUrgentLinker(editable.toString());
            }
        });

        setFieldTextChangeListener(memberViewHolder.contactsPhoneEdit, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                enrolUserInfo.setUrgentLinkerPhone(editable.toString());
            }
        });

        setFieldTextChangeListener(memberViewHolder.phoneEdit, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                enrolUserInfo.setPhone(editable.toString());
            }
        });

        setFieldTextChangeListener(memberViewHolder.realNameEdit, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                enrolUserInfo.setRealname(editable.toString());
            }
        });

        setFieldTextChangeListener(memberViewHolder.idNumberEdit, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                enrolUserInfo.setIdNumber(editable.toString());
            }
        });
    }

    /**
     * Keeps one of these watchers per view by storing the current one in the view tag and removing
     * it before adding the next. The tag is cast to TextWatcher, so nothing else may be stored in
     * it.
     */
    private void setFieldTextChangeListener(TextView textView, TextWatcherAdapter fieldTextChangeListener) {
        if (textView.getTag() != null) {
            TextWatcher textWatcher = (TextWatcher) textView.getTag();
            textView.removeTextChangedListener(textWatcher);
        }
        textView.addTextChangedListener(fieldTextChangeListener);
        textView.setTag(fieldTextChangeListener);
    }

    /**
     * Offers camera or album for the member at index. A cache file Uri is created before either
     * choice; the camera is pointed at it and it is recorded under the camera request code so
     * onActivityResult can find the photo.
     */
    private void selectImage(final View v, final int index) {
        new AlertDialog.Builder(v.getContext(), R.style.MessageDialog)
                .setTitle("选择身份证图片")
                .setItems(new CharSequence[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri fileUri = Uri.fromFile(CacheManager.createImageCacheFile(v.getContext()));
                        switch (which) {
                            case 0:
                                PhotoUtil.openCamera(fragment, REQUEST_TYPE_CAMERA | index, fileUri);
                                requestExtra.put(REQUEST_TYPE_CAMERA | index, fileUri);
                                break;
                            case 1:
                                PhotoUtil.openAlbum(fragment, REQUEST_TYPE_PICK | index);
                                requestExtra.put(REQUEST_TYPE_PICK | index, fileUri);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Must be called by the hosting fragment with its own results. Any resultCode other than 0
     * (RESULT_CANCELED) counts, but only for a logged-in user, whose alias is needed for the
     * upload. The low six bits give the member index; the camera flag is tested first and reads
     * the stored file Uri, while an album pick takes the Uri from the returned Intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != 0 && AccountController.get(fragment.getContext()).hasLogined()) {
            User user = AccountController.get(fragment.getContext()).getUser();
            int index = requestCode & REQUEST_VALUE;
            if ((requestCode & REQUEST_TYPE_CAMERA) == REQUEST_TYPE_CAMERA) {
                Uri uri = (Uri) requestExtra.get(requestCode);
                uploadIdPic(user, uri, index);
            } else if ((requestCode & REQUEST_TYPE_PICK) == REQUEST_TYPE_PICK) {
                uploadIdPic(user, data.getData(), index);
            }
        }
    }

    /**
     * Shows a loading dialog, resolves the Uri to a file path and posts the user's alias as text
     * and the file as an image to the user upload service. The request runs on a new thread and
     * results come back on the main thread, where the dialog is dismissed on both success and
     * error.
     */
    private void uploadIdPic(User user, Uri uri, final int index) {
        LoadingDialog.showLoading(fragment.getFragmentManager());
        String filePath = UriUtil.getPhotoPathFromContentUri(fragment.getContext(), uri);
        File file = new File(filePath);
        RequestBody keyBody = RequestBody.create(MediaType.parse("text/plain"), user.getJpushalias());
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        Server.getUserService().userUpload(keyBody, fileBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadResult>() {
                    @Override
                    public void call(UploadResult uploadResult) {
                        LoadingDialog.dismiss(fragment.getFragmentManager());
                        // On success the first returned thumb path becomes the member's idPic and
                        // the card is redrawn, which reloads the photo through Glide; otherwise
                        // the server message is shown.
                        if (uploadResult.isSuccess()) {
                            EnrolUserInfo userInfo = mMemberModule.getItemFormIndex(index);
                            userInfo.setIdPic(uploadResult.getThumbs().get(0));
                            mMemberModule.notifyItemChange(userInfo);
                        } else {
                            com.sysavel.android.util.T.show(fragment.getContext(), uploadResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        com.sysavel.android.util.T.show(fragment.getContext(), "上传身份证照片失败");
                        LoadingDialog.dismiss(fragment.getFragmentManager());
                    }
                });
    }

    /**
     * Shows one project choice: 个人赛 when getTeamorsingle() is 0, otherwise the group size followed
     * by 人团队赛, so 4 gives 4人团队赛. The fee goes through NumberUtil.getDecimal with 2 and gets a ￥
     * suffix.
     */
    private void onProjectBindViewHolder(final ProjectViewHolder projectViewHolder, final int position) {
        CompetitionItem competitionItem = getProjectModule().getItemFromAdapterPosition(position);
        String name;
        if (competitionItem.getTeamorsingle() == 0) {
            name = "个人赛";
        } else {
            name = String.format("%s人团队赛", competitionItem.getGroupnum());
        }

        final int index = getProjectModule().findModuleIndexFromAdapterPosition(position);
        // Only the selected project shows its check image; INVISIBLE rather than GONE keeps every
        // row the same size.
        projectViewHolder.mChooseImage.setVisibility(index == selectedProject ? View.VISIBLE : View.INVISIBLE);

        projectViewHolder.nameTv.setText(name);
        projectViewHolder.feeTv.setText(String.format("%s￥", String.valueOf(NumberUtil.getDecimal(competitionItem.getEntryfee(), 2))));
        projectViewHolder.distanceTv.setText(String.format("%s", competitionItem.getTitle()));

        // Selecting a project redraws the project rows to move the check image and rebuilds the
        // member cards for the new group size, so data typed into the old cards is lost.
        projectViewHolder.radioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedProject = getProjectModule().findModuleIndexFromAdapterPosition(position);
                getProjectModule().notifyChange();
                createMember(v.getContext());
            }
        });
    }

    /**
     * Views of a project row; ButterKnife.bind assigns them from itemView in the constructor.
     */
    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.distance_tv)
        public TextView distanceTv;
        @BindView(R.id.name_tv)
        public TextView nameTv;
        @BindView(R.id.radio_view)
        public LinearLayout radioView;
        @BindView(R.id.choose_img)
        public ImageView mChooseImage;
        @BindView(R.id.fee_tv)
        public TextView feeTv;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of a member card; the DeleteEditText fields carry their current watcher in the view
     * tag between binds.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        public TextView nameTv;
        @BindView(R.id.hint_tv)
        public TextView hintTv;
        @BindView(R.id.phone_edit)
        public DeleteEditText phoneEdit;
        @BindView(R.id.real_name_edit)
        public DeleteEditText realNameEdit;
        @BindView(R.id.sex_view)
        public TextView sexView;
        @BindView(R.id.id_number_edit)
        public DeleteEditText idNumberEdit;
        @BindView(R.id.id_photo_view)
        public ImageView idPhotoView;
        @BindView(R.id.contacts_name_edit)
        public DeleteEditText contactsNameEdit;
        @BindView(R.id.contacts_phone_edit)
        public DeleteEditText contactsPhoneEdit;
        @BindView(R.id.sex_layout)
        public View sexLayout;
        @BindView(R.id.idpic_layout)
        public View idpicLayout;

        public MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for heading and description rows; both layouts must contain a TextView with id text.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    /**
     * Leaves the two earlier callbacks empty so each field listener only implements
     * afterTextChanged.
     */
    abstract class TextWatcherAdapter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

}
