/*
 * Runs the second step of enrolling in a match. It shows the entry fee for the chosen competition
 * item and lists the goods that come with the match. For goods that have models, the user picks a
 * count per model; then the fragment creates an order on the server. The arguments packed by
 * newInstance are read in onCreate, the views are bound in onCreateView and filled in
 * onViewCreated. One MatchGoodsModle holds the chosen counts and is shared by the fragment and its
 * EquipAdapter, whose rows follow the detail's goods list by index. After the order, a free entry
 * goes straight to MatchVoucherActivity, while a paid one goes through PayMatchActivity and comes
 * back through onActivityResult.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.CompetitionItem;
import com.sysavel.android.bean.EnrollInfo;
import com.sysavel.android.bean.MatchDetail;
import com.sysavel.android.bean.MatchGood;
import com.sysavel.android.bean.MatchGoodsModle;
import com.sysavel.android.bean.Order;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.util.NumberUtil;
import com.sysavel.android.util.T;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SecondFragment extends RxFragment {
    /**
     * Argument keys: newInstance writes them and onCreate reads them back under the same names.
     */
    private static final String MATCH_DETAIL = "match_detail";
    private static final String MATCH_ENROLL = "match_enroll";
    private static final String MATCH_ENROLLS = "match_enrolls";
    private static final String MATCH_SELECTED = "match_selected";

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.expanded_list_view)
    ExpandableListView mExpandableListView;
    @BindView(R.id.fee_tv)
    TextView mFeeTv;
    @BindView(R.id.total_fee_tv)
    TextView mTotalFeeTv;
    @BindView(R.id.fee_hint)
    TextView mFeeHintTv;

    private MatchDetail mMatchDetail;
    private CompetitionItem competitionItem;
    /**
     * Either the single enrolment or the list may be null. The order's orgcode comes from
     * enrollInfo, or else from the first element of enrollInfos, so at least one must be present
     * before paying.
     */
    private EnrollInfo enrollInfo;
    private ArrayList<EnrollInfo> enrollInfos;

    /**
     * Holds the chosen counts per good and per model. The adapter reads this same instance, so
     * updating it and calling notifyDataSetChanged refreshes the rows.
     */
    private MatchGoodsModle mMatchGoodsModle;
    private EquipAdapter mAdapter;    //组管理器

    public SecondFragment() {
        // Required empty public constructor
    }

    /**
     * Packs all four values as Serializable arguments, so the framework can recreate the fragment
     * through the empty constructor with the same data. Either one or enrollInfos may be null.
     */
    public static SecondFragment newInstance(MatchDetail detail, CompetitionItem selected, EnrollInfo one, ArrayList<EnrollInfo> enrollInfos) {
        SecondFragment fragment = new SecondFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(MATCH_DETAIL, detail);
        arg.putSerializable(MATCH_SELECTED, selected);
        arg.putSerializable(MATCH_ENROLL, one);
        arg.putSerializable(MATCH_ENROLLS, enrollInfos);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the detail and the selected item to have been supplied, since both are
        // dereferenced just below.
        mMatchDetail = (MatchDetail) getArguments().getSerializable(MATCH_DETAIL);
        competitionItem = (CompetitionItem) getArguments().getSerializable(MATCH_SELECTED);
        enrollInfo = (EnrollInfo) getArguments().getSerializable(MATCH_ENROLL);
        enrollInfos = (ArrayList<EnrollInfo>) getArguments().getSerializable(MATCH_ENROLLS);
        List<MatchGood> matchGoods = (mMatchDetail.getCompetitiongoods());
        // The counts model is built from the match's goods and the group size taken from the
        // selected competition item.
        mMatchGoodsModle = new MatchGoodsModle(matchGoods, competitionItem.getGroupnum());
        mAdapter = new EquipAdapter(mMatchGoodsModle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sport_match_enrol_second_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String title = mMatchDetail.getTitle();
        // The hint uses the individual label when getTeamorsingle() is 0, and otherwise a group
        // label with the group size filled in.
        mFeeHintTv.setText(competitionItem.getTeamorsingle() == 0 ? "参赛费用(个人)" : String.format("参赛费用(%s人组)", competitionItem.getGroupnum()));
        mFeeTv.setText(String.valueOf(NumberUtil.getDecimal(competitionItem.getEntryfee(), 2)));
        // The total is group size times per-person fee. For example, groupnum 3 and entryfee 50
        // give 150, which is then passed through NumberUtil.getDecimal with 2.
        mTotalFeeTv.setText(String.valueOf(NumberUtil.getDecimal(competitionItem.getGroupnum() * competitionItem.getEntryfee(), 2)));
        // Keeps at most the first 6 characters of the title. A 10-character title is cut to 6, a
        // 4-character one is used whole, and the suffix is appended either way.
        mTitleTv.setText(String.format("%s...在线报名", title.substring(0, (title.length() >= 6 ? 6 : title.length()))));
        // Fills the adapter before it is set, so the expand loop below sees the full group count.
        loadGoodsList(mMatchDetail);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only groups whose good has models open the size chooser, with request code 1;
                // the group position travels with it and comes back in the result. Returning true
                // for every group consumes the click, so the groups expanded below never collapse.
                if (mAdapter.getGroupType(groupPosition) == EquipAdapter.GROUP_TYPE_CHOOSE)
                    ChooseSizeActivity.startSelect(SecondFragment.this, 1, mMatchDetail.getCompetitiongoods().get(groupPosition).getGoodsmodel(),
                            mMatchGoodsModle.getModelCountMap(groupPosition), groupPosition, competitionItem.getGroupnum());
                return true;
            }
        });
        // Every group starts expanded. This must follow setAdapter, because the group count comes
        // from the adapter.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the size chooser, which returns a counts map and the group position. A
        // missing position (default -1) leaves the counts untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            HashMap<Integer, Integer> counts = (HashMap<Integer, Integer>) data.getSerializableExtra("counts");
            int position = data.getIntExtra("position", -1);
            if (position == -1) return;
            mMatchGoodsModle.setGoodModelCount(position, counts);
            mAdapter.notifyDataSetChanged();
        }
        // Request 2 is the payment screen. On success the host activity finishes, and the voucher
        // screen gets the single enrolment first and then the rest of the list, skipping whichever
        // is null.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
            ArrayList<EnrollInfo> enrollInfos = new ArrayList<>();
            if (enrollInfo != null) {
                enrollInfos.add(enrollInfo);
            }
            if (this.enrollInfos != null) {
                enrollInfos.addAll(this.enrollInfos);
            }

            MatchVoucherActivity.start(getContext(), enrollInfos);
        }
    }

    @OnClick(R.id.pay_view)
    public void onPayClick(View view) {
        // A logged-out user is sent to login, and no order is made.
        if (AccountController.get(getContext()).hasLogined()) {
            List<MatchGood> matchGoodes = mMatchDetail.getCompetitiongoods();
            // Every good must have a non-zero count. The first good at zero gets a dialog with its
            // name, and the payment stops there.
            for (int i = 0; i < matchGoodes.size(); i++) {
                if (mMatchGoodsModle.getGoodModleCount(i) == 0) {
                    new AlertDialog.Builder(getContext()).setMessage(String.format("请选择%s的规格", matchGoodes.get(i).getName())).setPositiveButton("确认", null).show();
                    return;
                }
            }
            User user = AccountController.get(getContext()).getUser();
            // The subscription is dropped when the view is destroyed. A refused order ends in
            // onError. The loading dialog shown in onStart is dismissed in both onCompleted and
            // onError.
            createOrder(user.getJpushalias())
                    .compose(this.<Order>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Order>() {
                        /**
                         * Set by onNext. The binding completes the stream without an order when the
                         * view goes first, and then nothing more is done.
                         */
                        private boolean mOrdered;

                        @Override
                        public void onStart() {
                            super.onStart();
                            LoadingDialog.showLoading(getFragmentManager());
                        }

                        @Override
                        public void onCompleted() {
                            if (!mOrdered) return;
                            LoadingDialog.dismiss(getFragmentManager());
                            // An entry fee of zero needs no payment, so the voucher opens directly
                            // with the same enrolment list that onActivityResult builds for
                            // request 2.
                            if (competitionItem.getEntryfee() == 0) {
                                ArrayList<EnrollInfo> enrollInfos = new ArrayList<>();
                                if (enrollInfo != null)
                                    enrollInfos.add(enrollInfo);
                                if (SecondFragment.this.enrollInfos != null)
                                    enrollInfos.addAll(SecondFragment.this.enrollInfos);
                                MatchVoucherActivity.start(getContext(), enrollInfos);
                                getActivity().finish();
                            } else {
                                // Uses the same orgcode rule as createOrder: the single enrolment
                                // wins, else the first of the list. The fee is group size times
                                // entry fee, and request code 2 brings the payment result back to
                                // onActivityResult.
                                String orgcode = enrollInfo == null ? SecondFragment.this.enrollInfos.get(0).getOrgcode() : enrollInfo.getOrgcode();
                                float fee = competitionItem.getGroupnum() * competitionItem.getEntryfee();
                                PayMatchActivity.toPay(SecondFragment.this, 2, orgcode, fee);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismiss(getFragmentManager());
                            T.show(getContext(), "创建订单失败");
                        }

                        @Override
                        public void onNext(Order s) {
                            mOrdered = true;
                        }
                    });
        } else {
            AccountController.get(getContext()).toLogin(getActivity());
        }
    }

    /**
     * Puts the detail's goods into the adapter in the same order. This keeps group positions equal
     * to the indices used by MatchGoodsModle and createOrder.
     */
    private void loadGoodsList(MatchDetail mMatchDetail) {
        mAdapter.mData.clear();
        mAdapter.mData.addAll(mMatchDetail.getCompetitiongoods());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds three parallel pipe-separated lists with one entry per ordered item, and sends them
     * with the orgcode and the given tag. Example: good 7 has no models and count 2; good 9 has
     * models 11 (count 1), 12 (count 0) and 13 (count 3). The result is goods 7|9|9, models |11|13
     * and nums 2|1|3, with the model slot for good 7 left empty.
     */
    private Observable<Order> createOrder(String jpushtag) {
        String goodsid_list = "";
        String modelid_list = "";
        String num_list = "";

        List<MatchGood> matchGoods = mMatchDetail.getCompetitiongoods();
        for (int i = 0; i < matchGoods.size(); i++) {
            MatchGood matchGood = matchGoods.get(i);
            long goodid = matchGood.getId();
            List<MatchGood.GoodsmodelBean> models = matchGood.getGoodsmodel();
            // A good without models adds one entry, with an empty model id and the good-level
            // count.
            if (models == null || models.size() == 0) {
                goodsid_list += "|" + String.valueOf(goodid);
                modelid_list += "|";
                num_list += "|" + String.valueOf(mMatchGoodsModle.getGoodModleCount(i));
                continue;
            }
            for (int j = 0; j < models.size(); j++) {
                MatchGood.GoodsmodelBean model = models.get(j);
                Integer num = mMatchGoodsModle.getGoodModleCount(i, j);
                // Models with a null or zero count are left out of all three lists.
                if (num != null && num > 0) {
                    goodsid_list += "|" + String.valueOf(goodid);
                    modelid_list += "|" + model.getId();
                    num_list += "|" + num;
                }
            }
        }
        // Each entry was added with a leading separator, so only the first one is dropped. An
        // empty first model id therefore still leaves a leading bar.
        if (goodsid_list.startsWith("|")) goodsid_list = goodsid_list.substring(1);
        if (modelid_list.startsWith("|")) modelid_list = modelid_list.substring(1);
        if (num_list.startsWith("|")) num_list = num_list.substring(1);
        return Server.getPayService().createOrder(jpushtag, enrollInfo == null ? enrollInfos.get(0).getOrgcode() : enrollInfo.getOrgcode(), -1L, goodsid_list, modelid_list, num_list)
                .concatMap(new Func1<Result<Order>, Observable<Order>>() {
                    @Override
                    public Observable<Order> call(Result<Order> result) {
                        // A result that is not a success becomes onError carrying its error text,
                        // so the subscriber in onPayClick never receives a failed order through
                        // onNext.
                        return result.isSuccess() ? Observable.just(result.getResult()) : Observable.<Order>error(new RuntimeException(result.getErr()));
                    }
                });
    }

    /**
     * Shows each good as a group. A good with models is choosable and lists one child row per
     * model with its chosen count. A good without models shows a fixed count of the group size and
     * has no children.
     */
    class EquipAdapter extends BaseExpandableListAdapter {
        public static final int GROUP_TYPE_CHOOSE = 0;
        public static final int GROUP_TYPE_NOT_CHOOSE = 1;
        public static final int CHILD_TYPE_SIZE = 0;

        /**
         * Filled by loadGoodsList; its positions must line up with the detail's goods list.
         */
        protected List<MatchGood> mData = new ArrayList<>();
        private MatchGoodsModle goodsModle;

        public EquipAdapter(MatchGoodsModle matchGoodsModle) {
            this.goodsModle = matchGoodsModle;
        }

        @Override
        public int getGroupCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int count = 0;
            // Only choosable groups report children, so getChildView is asked for children of
            // those groups alone.
            if (getGroupType(groupPosition) == GROUP_TYPE_CHOOSE) {
                List<MatchGood.GoodsmodelBean> models = mData.get(groupPosition).getGoodsmodel();
                count = models == null ? 0 : models.size();
            }
            return count;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mData.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildType(groupPosition, childPosition) == CHILD_TYPE_SIZE
                    ? mData.get(groupPosition).getGoodsmodel().get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return mData.get(groupPosition).getId();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return mData.get(groupPosition).getGoodsmodel().get(childPosition).getId();
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Every child of a choosable group shares the single size row type.
            return getGroupType(groupPosition) == GROUP_TYPE_CHOOSE
                    ? CHILD_TYPE_SIZE : super.getChildType(groupPosition, childPosition);
        }

        @Override
        public int getGroupType(int groupPosition) {
            List<MatchGood.GoodsmodelBean> models = mData.get(groupPosition).getGoodsmodel();
            // A null or empty model list marks the good as not choosable.
            return models == null || models.size() <= 0 ? GROUP_TYPE_NOT_CHOOSE : GROUP_TYPE_CHOOSE;
        }

        @Override
        public int getGroupTypeCount() {
            // Two group types match the two constants, so the list hands back a recycled view only
            // to a group of the same type.
            return 2;
        }


        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            int groupType = getGroupType(groupPosition);
            switch (groupType) {
                case GROUP_TYPE_CHOOSE:
                    convertView = getChooseEnableGroupView(groupPosition, isExpanded, convertView, parent);
                    break;
                case GROUP_TYPE_NOT_CHOOSE:
                    convertView = getChooseDisableGroupView(groupPosition, isExpanded, convertView, parent);
                    break;
            }
            return convertView;
        }

        private View getChooseEnableGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates a fresh row on each call instead of reusing convertView.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_match_enrol_second_group_choosable, parent, false);
            ImageView iconView = (ImageView) root.findViewById(R.id.icon_view);
            TextView nameTv = (TextView) root.findViewById(R.id.name_tv);
            nameTv.setText(mData.get(groupPosition).getName());
            // Glide shows the launcher icon while the cover loads and when loading fails.
            Glide.with(parent.getContext()).load(mData.get(groupPosition).getListcover())
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(iconView);
            return root;
        }

        private View getChooseDisableGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_match_enrol_second_group_not_choosable, parent, false);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon_view);
            TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
            // A good without models comes once per group member, shown as X followed by the group
            // size.
            countTv.setText(String.format("X%s", competitionItem.getGroupnum()));
            nameTv.setText(mData.get(groupPosition).getName());
            Glide.with(parent.getContext()).load(mData.get(groupPosition).getListcover())
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(iconView);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View root = null;
            if (getGroupType(groupPosition) == GROUP_TYPE_CHOOSE) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_match_enrol_second_child_item, parent, false);
                }
                MatchGood.GoodsmodelBean bean = ((MatchGood.GoodsmodelBean) getChild(groupPosition, childPosition));
                TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
                nameTv.setText(bean.getName());
                // Counts come from the shared MatchGoodsModle, so they change once the size
                // chooser returns and the adapter is notified.
                countTv.setText(String.valueOf(goodsModle.getGoodModleCount(groupPosition, childPosition)));
                root = convertView;
            }
            return root;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows take no clicks; counts are changed only through a group click.
            return false;
        }
    }
}
