/*
 * Lets the user spread a limited number of items over the sizes of one goods entry, then hands the
 * per-size counts back to the caller. A fragment starts it with startSelect, passing the sizes,
 * the counts chosen so far, a position to echo back and the maximum. onCreate works out how many
 * items are still free. Each row's plus and minus buttons move one item between that free pool and
 * the row's entry in counts, and Complete returns counts together with the position.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.bean.MatchGood;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseSizeActivity extends AppCompatActivity {

    private static final String MODEL = "model", COUNTS = "count", POSITION = "position", MAX_COUNT = "max";

    @BindView(R.id.list_view)
    ListView mListView;

    private SizeAdapter mSizeAdapter;
    private List<MatchGood.GoodsmodelBean> goodsmodelBeen;

    private int maxCount;
    /**
     * Counts being edited, keyed by row position in the size list. It starts as a copy of the
     * passed counts and is what Complete returns.
     */
    private HashMap<Integer, Integer> counts = new HashMap<>();

    /**
     * Holds the counts exactly as they were passed in; only onCreate reads it.
     */
    private Map<Integer, Integer> map = new HashMap<>();

    // number of items that can still be added
    private int totalCount = 0;

    /**
     * Copies the list into an ArrayList so it goes into the intent as a serializable extra; the
     * result arrives in the fragment's onActivityResult under requestCode.
     */
    public static void startSelect(final Fragment fragment, final int requestCode, final List<MatchGood.GoodsmodelBean> goodsmodelBeen, final HashMap<Integer, Integer> counts, final int position, final int max) {
        Intent intent = new Intent(fragment.getContext(), ChooseSizeActivity.class);
        intent.putExtra(MODEL, new ArrayList<>(goodsmodelBeen));
        intent.putExtra(COUNTS, counts);
        intent.putExtra(POSITION, position);
        intent.putExtra(MAX_COUNT, max);

        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        goodsmodelBeen = (List<MatchGood.GoodsmodelBean>) getIntent().getSerializableExtra(MODEL);
        // The counts extra must be present, because its values are summed below.
        map = (Map<Integer, Integer>) getIntent().getSerializableExtra(COUNTS);
        maxCount = getIntent().getIntExtra(MAX_COUNT, 0);
        // Free items are the maximum minus all counts already chosen: a maximum of 5 with counts
        // {0: 2, 1: 1} leaves 2.
        totalCount = maxCount;
        for (int count : map.values())
            totalCount -= count;
        // Copying into counts leaves map holding the starting values while counts changes.
        counts.putAll(map);

        setContentView(R.layout.sport_matcg_enrol_choose_size_act);
        ButterKnife.bind(this);
        mSizeAdapter = new SizeAdapter();
        // Rows follow the order of the passed list, so row positions match the keys in counts.
        mSizeAdapter.sizeList.addAll(goodsmodelBeen);

        mListView.setAdapter(mSizeAdapter);
    }

    @OnClick(R.id.back_view)
    public void onBackClick(View view) {

        finish();
    }

    @OnClick(R.id.complete_tv)
    public void onCompleteClick(View view) {
        Intent intent = new Intent();
        // The result uses the key "counts", while the input used the "count" key.
        intent.putExtra("counts", counts);
        // Echoes the position the caller passed, or -1 if none was given.
        intent.putExtra(POSITION, getIntent().getIntExtra(POSITION, -1));
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Feeds one row per size to the list view, reading and writing the activity's counts and
     * totalCount directly.
     */
    public class SizeAdapter extends BaseAdapter {

        private List<MatchGood.GoodsmodelBean> sizeList = new ArrayList<>();

        @Override
        public int getCount() {
            return sizeList.size();
        }

        @Override
        public Object getItem(final int position) {
            return sizeList.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ViewHolder viewHolder;
            // Rows are recycled: a new row gets a holder stored as its tag, and a reused row gets
            // its holder back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_matcg_enrol_choose_size_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameTv.setText(sizeList.get(position).getName());
            // Rows with no entry in counts show 0.
            Integer c = counts.get(position);
            if (c == null)
                c = 0;
            // A one-element array lets both listeners change the count, since anonymous classes
            // may only capture effectively final locals.
            final int[] count = {c};
            viewHolder.valueTv.setText(String.valueOf(count[0]));
            final ViewHolder holder = viewHolder;
            // Listeners are set again on every call, so a recycled row acts on its current
            // position rather than the one it showed before.
            viewHolder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Adding only works while free items remain; at 0 the click does nothing. The
                    // new value comes from the shown text, so the text and counts stay in step.
                    if (totalCount > 0) {
                        count[0] = Integer.parseInt(holder.valueTv.getText().toString()) + 1;
                        totalCount--;
                        holder.checkBox.setChecked(count[0] != 0);
                        holder.valueTv.setText(String.valueOf(count[0]));
                        counts.put(position, count[0]);
                    }
                }
            });
            viewHolder.decreaseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // At 0 the value stays 0 and nothing goes back to the pool. Otherwise one item
                    // returns: for example, 2 becomes 1 and totalCount rises by 1.
                    count[0] = Integer.parseInt(holder.valueTv.getText().toString()) - 1;
                    if (count[0] < 0) {
                        count[0] = 0;
                    } else {
                        totalCount++;
                    }
                    holder.checkBox.setChecked(count[0] != 0);
                    holder.valueTv.setText(String.valueOf(count[0]));
                    counts.put(position, count[0]);
                }
            });

            // The check box marks rows whose shown count is above zero.
            viewHolder.checkBox.setChecked(Integer.parseInt(viewHolder.valueTv.getText().toString()) > 0);

            return convertView;
        }

        class ViewHolder {

            @BindView(R.id.name_tv)
            TextView nameTv;
            @BindView(R.id.enable_view)
            CheckBox checkBox;
            @BindView(R.id.decrease_view)
            ImageView decreaseView;
            @BindView(R.id.value_tv)
            TextView valueTv;
            @BindView(R.id.add_view)
            ImageView addView;

            ViewHolder(final View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
}
