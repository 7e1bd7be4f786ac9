/*
 * Shows the same personal-page item list as PersonalMomentsAdapter, but built on BindingAdapter2.
 * There the holder is passed first to binding, and translate uses an inherited gson field. Every
 * image, including a video's single thumbnail, goes through one loop with no play-marker branch.
 * The thumbnail string is loaded as stored, without the API host prefix. Paging resets page to 1
 * on refresh and adds one for more, with 5 per page on the fallback request.
 */
package com.sysavel.android.main.moments.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.main.moments.bean.Media;
import com.sysavel.android.main.moments.bean.SportsMoments;
import com.fastlib.adapter.BindingAdapter2;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.fastlib.utils.TimeUtil;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersonalMomentsAdapter2 extends BindingAdapter2<SportsMoments.Moments> {
    /**
     * The three image slots in row order; slot i shows photos.get(i).
     */
    private static final int[] IMAGE_IDS=new int[]{R.id.image1,R.id.image2,R.id.image3};

    public PersonalMomentsAdapter2(Context context,String uid) {
        super(context, R.layout.item_moments_personal);
        mRequest.put("uid", uid);
        refresh();
    }

    @Override
    public Request getRequest() {
        // Reuses the existing request when set; otherwise it builds a first-page request of 5.
        if(mRequest!=null)return mRequest;
        Request r=new Request("http://api.example/Tieba/GetTiebaListByUserID");
        r.put("page",1);
        r.put("pagesize",5);
        return r;
    }

    @Override
    public void binding(ViewHolder holder, SportsMoments.Moments data, int position) {
        // The day is zero-padded and the month converted to a numeral name. Example: day 9 gives
        // "09", and Calendar month 11 gives "十二月".
        Date date= TimeUtil.StringToDate(data.createddate,"yyyy-MM-dd hh:mm:ss");
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        holder.setText(R.id.days,getDay(calendar.get(Calendar.DAY_OF_MONTH)));
        holder.setText(R.id.month,getMonth(calendar.get(Calendar.MONTH)));
        holder.setText(R.id.content,data.description);

        List<String> photos;
        // Video media give one thumbnail string; otherwise every media filepath is prefixed with
        // the API host.
        if(data.mediaIsVideo()){
            photos=getMediaThumb(data.media);
        }else{
            photos=getPhotos(data.media);
        }
        // Capped at three slots. Example: five photos show the first three, and zero photos hide
        // the photos area.
        int imageCount=Math.min(3,photos.size());
        if(imageCount<=0){
            holder.getView(R.id.photos).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.photos).setVisibility(View.VISIBLE);
            for (int i = 0; i < imageCount; i++)/*imageCount表示应该显示图片的张数*/{
                ImageView iv=(ImageView) holder.getView(IMAGE_IDS[i]);
                iv.setVisibility(View.VISIBLE);
                Drawable drawable=new ColorDrawable(mContext.getResources().getColor(R.color.bg_placeholder));
                // The placeholder is sized to the view's current width and height, which are 0
                // before layout.
                drawable.setBounds(0,0,iv.getWidth(),iv.getHeight());
                Glide.with(mContext).load(photos.get(i)).dontAnimate().dontTransform().placeholder(drawable).into(iv);
            }

            // Unused slots become INVISIBLE, keeping their space. Example: one photo leaves image2
            // and image3 invisible.
            for (int i = imageCount; i < 3;i++)
                holder.getView(IMAGE_IDS[i]).setVisibility(View.INVISIBLE);
        }
        //如果没有定位信息则隐藏
        if(TextUtils.isEmpty(data.place)){
            holder.getView(R.id.position).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.position).setVisibility(View.VISIBLE);
            holder.setText(R.id.position,data.place);
        }
    }

    /**
     * A null media list gives an empty list, which hides the photos area.
     */
    private List<String> getPhotos(List<Media> medias){
        List<String> list=new ArrayList<>();
        if(medias!=null){
            for(Media m:medias)
                list.add("http://api.example"+m.filepath);
        }
        return list;
    }

    /**
     * Reads only the first media's thumbnail, so at least one entry is required.
     */
    private List<String> getMediaThumb(List<Media> medias){
        List<String> list=new ArrayList<>();
        list.add(medias.get(0).thumbnail);
        return list;
    }

    @Override
    public void getMoreDataRequest(Request request) {
        request.increment("page",1);
    }

    @Override
    public void getRefreshDataRequest(Request request) {
        request.put("page",1);
    }

    @Override
    public List<SportsMoments.Moments> translate(String result) {
        try {
            SportsMoments sm=gson.fromJson(result, SportsMoments.class);
            // Non-200 responses and parse errors both pass the failure message to N.showShort and
            // return null.
            if(sm.status== 200){
                return sm.result.list;
            }else{
                N.showShort(mContext,"获取帖子失败");
            }
        } catch (JsonParseException e) {
            System.out.println("解析个人主页中的动态时异常:"+e.getMessage());
            N.showShort(mContext,"获取帖子失败");
        }
        return null;
    }

    /**
     * Example: 3 gives "03" and 28 gives "28".
     */
    private String getDay(int num){
        return num<10?"0"+num:Integer.toString(num);
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1. Example: 4 gives "五月", and any value outside 0
     * to 11 gives "??月".
     */
    private String getMonth(int num){
        String result;
        switch(num+1){
            case 1:result="一";break;
            case 2:result="二";break;
            case 3:result="三";break;
            case 4:result="四";break;
            case 5:result="五";break;
            case 6:result="六";break;
            case 7:result="七";break;
            case 8:result="八";break;
            case 9:result="九";break;
            case 10:result="十";break;
            case 11:result="十一";break;
            case 12:result="十二";break;
            default:result="??";break;
        }
        result+="月";
        return result;
    }
}
