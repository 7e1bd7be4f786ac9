/*
 * Shows a pull-to-refresh list of help entries from the content service and opens the tapped
 * entry's URL in the in-app browser. onCreate binds the views and wires the adapter and listeners.
 * Half a second later it turns the spinner on and calls onRefresh itself, so the first load looks
 * like a user pull. onRefresh fetches on a new thread and replaces helpList on the main thread.
 * helpList is the one list read by the adapter, item clicks and refresh. Success, a server error
 * and a thrown error all turn the spinner off.
 */
package com.sysavel.android.main.me.setting.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.ContentService;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.Help;
import com.sysavel.android.main.BrowserActivity;
import com.sysavel.android.util.T;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HelpActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Shared by HelpAdapter and onItemClick. It is changed only in onRefresh's success callback,
     * which runs on the main thread, so ListView positions stay in step with it.
     */
    private List<Help> helpList = new ArrayList<>();
    private ContentService mContentService = Server.getContentService();
    /**
     * The inner adapter reads helpList directly rather than holding its own copy.
     */
    HelpAdapter helpAdapter = new HelpAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_setting_help_act);
        ButterKnife.bind(this);

        mListView.setAdapter(helpAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // Posting to the layout defers the first load until after onCreate returns.
        // setRefreshing(true) is needed because calling onRefresh directly does not show the
        // spinner.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }, 500);
    }

    @OnClick(R.id.back_view) public void onBackClick(View v){
        finish();
    }


    @Override
    public void onRefresh() {
        mContentService.getHelpList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Page<Help>>>() {
                    @Override
                    public void call(Result<Page<Help>> pageResult) {
                        if (pageResult.isSuccess()) {
                            // Clearing and refilling the same list lets the adapter see the new
                            // rows. notifyDataSetChanged must follow, or the ListView keeps the
                            // old count.
                            helpList.clear();
                            helpList.addAll(pageResult.getResult().getList());
                            helpAdapter.notifyDataSetChanged();
                        } else {
                            // On a non-success result the old rows stay on screen and only the
                            // server's error text is shown.
                            T.show(HelpActivity.this, pageResult.getErr());
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error stops the spinner and shows its message.
                        T.show(HelpActivity.this, throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes helpList directly, which holds because no header views are added to
        // this list.
        Help help = helpList.get(position);
        BrowserActivity.startBrowser(this, help.getUrl(), help.getTitle());
    }

    class HelpAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return helpList.size();
        }

        @Override
        public Object getItem(int position) {
            return helpList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they do not follow an entry across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated only when the ListView offers none, and the
            // title is rebound every time. Passing false for attachToRoot takes layout params from
            // parent without adding the row to it.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_setting_help_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(helpList.get(position).getTitle());
            return convertView;
        }
    }
}
