/*
 * Supplies the requests and parsing for the club dynamic list, reusing the moments adapter it
 * extends. getRequest builds two paged calls to the same company endpoint, one for recommended
 * posts and one for the rest. translate turns each JSON reply into typed rows, and during a
 * refresh it puts section headers and recommended posts at the top.
 */
package com.sysavel.android.main.club.me.dynamic;

import android.content.Context;

import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.main.moments.adapter.SportMomentsAdapter;
import com.sysavel.android.main.moments.bean.SportsMoments;
import com.fastlib.adapter.MultiTypeAdapter;
import com.fastlib.net.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends SportMomentsAdapter {

    public DynamicAdapter(Context context) {
        super(context);
    }

    @Override
    public List<Request> getRequest() {
        List<Request> requests;
        // A cached request list is reused as is, and a new one is built only when none is held.
        // When no user is logged in, the new list stays empty and no request is made.
        if(mRequest==null){
            requests= new ArrayList<>();
            if(AccountController.get(mContext).hasLogined()) {
                Request momentsR = new Request("http://api.example/Tieba/GetTiebaListByCompanyID");
                Request bestMomentsR = new Request("http://api.example/Tieba/GetTiebaListByCompanyID");
                if (AccountController.get(mContext).hasLogined()) {
                    //读取登陆成功数据
                    momentsR.put("key", AccountController.get(mContext).getUser().getJpushalias());
                    momentsR.put("companyid", Long.toString(AccountController.get(mContext).getUser().getCompanyid()));
                    bestMomentsR.put("key", AccountController.get(mContext).getUser().getJpushalias());
                    bestMomentsR.put("companyid", Long.toString(AccountController.get(mContext).getUser().getCompanyid()));

                }
                // Both calls ask for page 1 with 10 items and differ only in is_recommend, which
                // is 1 for recommended posts and 0 for the rest.
                momentsR.put("page", 1);
                momentsR.put("is_recommend", 0);
                momentsR.put("pagesize", 10);
                bestMomentsR.put("page", 1);
                bestMomentsR.put("is_recommend", 1);
                bestMomentsR.put("pagesize", 10);
                // The recommended request is added to the list first, ahead of the regular one.
                requests.add(bestMomentsR);
                requests.add(momentsR);

            }
        }else{
            requests=mRequest;
        }
        return requests;
    }

    /**
     * On a refresh, three section rows come first: title "精品推荐", a type 2 row with no data, and
     * title "最新内容". Recommended items go in from index 1 in order, so A, B, C become title, A, B, C,
     * placeholder, title.
     */
    @Override
    public List<MultiTypeAdapter.ObjWithType> translate(Request r, String result) {
        List<MultiTypeAdapter.ObjWithType> list = new ArrayList<>();
        Gson gson = new Gson();

        if (isRefresh) {
            list.add(new MultiTypeAdapter.ObjWithType(0, "精品推荐"));
            list.add(new MultiTypeAdapter.ObjWithType(2, null));
            list.add(new MultiTypeAdapter.ObjWithType(0, "最新内容"));
        }
        try {
            SportsMoments sm = gson.fromJson(result, SportsMoments.class);
            // Any status other than 200 adds no posts, so the result holds only the section rows
            // during a refresh and is empty otherwise.
            if (sm.status == 200) {
                List<SportsMoments.Moments> momentses;
                momentses = sm.result.list;
                //精品数据插到第一次刷新的头部
                if ("1".equals(r.getParams().get("is_recommend")) && isRefresh) {
                    int pos = 1;
                    for (SportsMoments.Moments m : momentses) {
                        list.add(pos++, new MultiTypeAdapter.ObjWithType(1, m));
                    }
                } else {
                    // Regular posts, and recommended ones outside a refresh, are appended at the
                    // end, after the 最新内容 title when that title is present.
                    for (SportsMoments.Moments m : momentses) {
                        list.add(new MultiTypeAdapter.ObjWithType(1, m));
                    }
                }
            }
        } catch (JsonParseException e) {
            System.out.println("解析运动圈时异常:" + e.getMessage());
        }
        return list;
    }
}
