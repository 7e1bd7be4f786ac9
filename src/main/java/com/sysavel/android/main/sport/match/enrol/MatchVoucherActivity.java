/*
 * Shows an enrolment voucher list: a voucher row carrying an enrolment code with its QR image,
 * plus one row per enrolled member showing name and phone. The caller passes an ArrayList of
 * EnrollInfo through start; onCreate reads it back, puts the first entry's code into the voucher
 * module and every entry into the member module, and hands both modules to one VoucherAdapter. The
 * adapter maps each position to its module through the item manager, and that module's type picks
 * both the layout to inflate and the bind branch. Back navigation opens MatchActivity through
 * MainActivity and closes this screen.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.bean.EnrollInfo;
import com.sysavel.android.common.qr.QrCreateor;
import com.sysavel.android.common.widget.recyclerview.ModuleAdapter;
import com.sysavel.android.main.MainActivity;
import com.sysavel.android.main.me.match.MatchActivity;
import com.google.zxing.WriterException;

import java.util.ArrayList;

public class MatchVoucherActivity extends AppCompatActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Each module is tagged with the view type used for its rows: the voucher module holds
     * enrolment code strings, the member module holds EnrollInfo entries.
     */
    private ModuleAdapter.Module<String> mVoucherModule = new ModuleAdapter.Module<>(VoucherAdapter.TYPE_VOUCHER_ITEM);
    private ModuleAdapter.Module<EnrollInfo> mMemberModule = new ModuleAdapter.Module<>(VoucherAdapter.TYPE_MEMBER_ITEM);
    private VoucherAdapter mVoucherAdapter;
    private ArrayList<EnrollInfo> enrollInfos;
    /**
     * Key shared by start and onCreate; the list travels as a Serializable extra, so EnrollInfo
     * must also be serializable for the list to cross the Intent.
     */
    private static final String EXTRA_INFO = "info";

    /**
     * Callers must pass a non-empty list, since onCreate takes the voucher code from the first
     * entry.
     */
    public static void start(Context context, ArrayList<EnrollInfo> enrollInfos) {
        Intent intent = new Intent(context, MatchVoucherActivity.class);
        intent.putExtra(EXTRA_INFO, enrollInfos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast relies on start having stored an ArrayList<EnrollInfo> under
        // EXTRA_INFO.
        enrollInfos = (ArrayList<EnrollInfo>) getIntent().getSerializableExtra(EXTRA_INFO);
        setContentView(R.layout.sport_match_voucher_act);
        // Must follow setContentView so the recycler view exists when it is bound.
        ButterKnife.bind(this);
        mVoucherAdapter = new VoucherAdapter();
        mVoucherAdapter.addModule(mVoucherModule);
        mVoucherAdapter.addModule(mMemberModule);
        // Only the first entry's enrollcode feeds the voucher row, and get(0) throws
        // IndexOutOfBoundsException on an empty list; with three entries this gives one voucher
        // item and three member items.
        mVoucherModule.addItem(enrollInfos.get(0).getEnrollcode());
        for(int i = 0;i < enrollInfos.size();i++){
            mMemberModule.addItem(enrollInfos.get(i));
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mVoucherAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 1-pixel bottom offset under every row, leaving a thin gap between items.
                outRect.set(0, 0, 0, 1);
            }
        });
    }

    /**
     * Back does not simply pop this screen: it starts MatchActivity via
     * MainActivity.toNewActivity, then finishes.
     */
    @OnClick(R.id.back)
    public void onBackClick(View v) {
        Intent intent = new Intent(getApplicationContext(), MatchActivity.class);
        MainActivity.toNewActivity(MatchVoucherActivity.this, intent);
        finish();
    }

    /**
     * An inner, non-static class, so binding can read the activity's two modules directly.
     */
    public class VoucherAdapter extends ModuleAdapter {
        public static final int TYPE_VOUCHER_ITEM = 1;
        public static final int TYPE_MEMBER_ITEM = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Unknown view types leave holder null; only the two module types are expected here.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_VOUCHER_ITEM:
                    holder = new VoucherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_match_enrol_voucher_head_item, parent, false));
                    break;
                case TYPE_MEMBER_ITEM:
                    holder = new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_match_enrol_voucher_member_item, parent, false));
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The branch follows the owning module's type, the same value onCreateViewHolder
            // received, so the casts below match the holder created for that type.
            switch (getItemViewType(position)) {
                case TYPE_VOUCHER_ITEM:
                    VoucherViewHolder voucherHolder = (VoucherViewHolder) holder;
                    // %s is filled with an empty string, so the title is the fixed text alone.
                    voucherHolder.titleTv.setText(String.format("恭喜您!%s,已报名成功", ""));
                    String codeStr = mVoucherModule.getItemFromAdapterPosition(position);
                    voucherHolder.enrollTv.setText(mVoucherModule.getItemFromAdapterPosition(position));

                    // If QR encoding throws WriterException the image is cleared, so a recycled
                    // holder doesn't keep an earlier bitmap.
                    try {
                        Bitmap bitmap = QrCreateor.create2DCode(codeStr);
                        voucherHolder.qrView.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        voucherHolder.qrView.setImageBitmap(null);
                    }
                    break;
                case TYPE_MEMBER_ITEM:
                    MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
                    // The member entry is looked up through its module using the adapter position,
                    // as the voucher code is above.
                    EnrollInfo enrollInfo = mMemberModule.getItemFromAdapterPosition(position);
                    memberViewHolder.nameTv.setText(enrollInfo.getRealname());
                    memberViewHolder.phoneTv.setText(enrollInfo.getMobile());
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The module's type doubles as the RecyclerView view type.
            Module module = getItemManager().findModuleFromPosition(position);
            return module.getType();
        }

        /**
         * Views are bound once in the constructor and reused each time the holder is rebound.
         */
        public class VoucherViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title_tv)
            public TextView titleTv;
            @BindView(R.id.enrollcode_tv)
            public TextView enrollTv;
            @BindView(R.id.qr_view)
            public ImageView qrView;

            public VoucherViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Holds the name and phone views for one member row, bound once per holder.
         */
        public class MemberViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name_tv)
            public TextView nameTv;
            @BindView(R.id.phone_tv)
            public TextView phoneTv;

            public MemberViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
