/*
 * Searches groups by a typed keyword and lists the matches. search reads the text box and rejects
 * empty input with a toast. Otherwise it puts the keyword under "searchvalue" on the
 * GroupSearchAdapter's request and refreshes it, and the adapter's callback hides the list title.
 * The keyboard's search action goes through the search icon's click, and tapping a result opens
 * ActivityGroupMain with that group's id.
 */
package com.sysavel.android.main.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.main.discover.adapter.GroupSearchAdapter;
import com.sysavel.android.main.discover.bean.PartyRecommend;
import com.fastlib.utils.KeyBoardUtils;
import com.fastlib.utils.N;

/**
 * 描述:输入关键字搜索运动团
 */

public class ActivityGroupSearch extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener,TextView.OnEditorActionListener {
    private ListView mListView;
    private GroupSearchAdapter mAdapter;
    private ImageView mSearch;
    private EditText mSearchContent;
    /**
     * Title above the results; hidden by the adapter callback that search installs.
     */
    private View mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        init();
    }

    private void init(){
        mListView=(ListView)findViewById(R.id.list);
        mSearch=(ImageView)findViewById(R.id.search);
        mSearchContent=(EditText)findViewById(R.id.searchContent);
        mTitle=findViewById(R.id.listTitle);

        View emptyView=findViewById(R.id.empty);
        ((TextView)emptyView.findViewById(R.id.empty_txt)).setText("没有搜索到你要找的运动团");
        mListView.setEmptyView(emptyView);
        mSearch.setOnClickListener(this);
        findViewById(R.id.leftIcon).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        mListView.setAdapter(mAdapter=new GroupSearchAdapter(this));
        mListView.setOnItemClickListener(this);
        mSearchContent.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftIcon:
                finish();
                break;
            case R.id.search:
                search();
                break;
        }
    }

    private void search(){
        String content=mSearchContent.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so whitespace-only text passes
        // and is sent as the keyword.
        if(TextUtils.isEmpty(content)){
            N.showShort(this,"搜索内容不能为空");
        }else{
            // The callback is set again on every search and hides mTitle when the adapter calls
            // it.
            mAdapter.setCallback(new GroupSearchAdapter.Callback() {
                @Override
                public void callback() {
                    mTitle.setVisibility(View.GONE);
                }
            });
            // The keyword goes onto the adapter's own request before refresh(), which is why the
            // refresh searches for it.
            mAdapter.getRequest().put("searchvalue",content);
            mAdapter.refresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PartyRecommend.Data data=mAdapter.getItem(position);
        Intent intent=new Intent(this, ActivityGroupMain.class);
        intent.putExtra("groupId",data.id);
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId==EditorInfo.IME_ACTION_SEARCH){
            // Clicking the icon reuses onClick, so empty input gets the same toast; the keyboard
            // is then closed and returning true consumes the action.
            mSearch.performClick();
            KeyBoardUtils.closeKeybord(mSearchContent);
            return true;
        }
        // Other editor actions are left to the default handling.
        return false;
    }
}
