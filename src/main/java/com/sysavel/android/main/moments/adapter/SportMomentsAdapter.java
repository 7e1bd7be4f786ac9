/*
 * Shows a paged feed of posts ("moments") in three row kinds: a section-title text row (type 0), a
 * post card (type 1) and a tap-to-animate loading row (type 2). getRequest builds two shared
 * requests, the best-post list first and the general list second. translate turns each response
 * into rows, placing best posts between the first title and the loading row on refresh. binding
 * fills each card and wires clicks that open other screens or send like, favorite and follow
 * requests. Those requests' callbacks change the bound post objects, the stored account counters
 * and the card views.
 */
package com.sysavel.android.main.moments.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.main.moments.bean.Media;
import com.sysavel.android.main.moments.bean.SportsMoments;
import com.sysavel.android.main.moments.ui.activity.ActivityMomentsDetail;
import com.sysavel.android.main.moments.ui.activity.ActivityPersonal;
import com.sysavel.android.main.moments.ui.activity.ActivityPreviewVideo;
import com.sysavel.android.main.moments.ui.activity.ActivityThumbList;
import com.sysavel.android.main.moments.widget.AutofitGridView;
import com.fastlib.adapter.MultiTypeAdapter;
import com.fastlib.base.OldViewHolder;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.DensityUtils;
import com.fastlib.utils.N;
import com.fastlib.utils.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportMomentsAdapter extends MultiTypeAdapter {
    /**
     * Shared by the like and favorite callbacks; follow and translate each make their own
     * instance.
     */
    private Gson gson = new Gson();

    public SportMomentsAdapter(Context context) {
        super(context);
    }

    @Override
    public void binding(int position, ObjWithType owt, OldViewHolder holder) {
        // Type numbers match the layouts registered in getLayoutId.
        switch (owt.type) {
            case 0:
                TextView tv = holder.getView(R.id.text);
                // Title rows get 10dp horizontal padding on every bind, so recycled views always
                // get the same padding.
                int padding10 = DensityUtils.dp2px(mContext, 10);
                holder.setText(R.id.text, ((String) owt.obj));
                tv.setPadding(padding10, 0, padding10, 0);
                break;
            case 1:
                final SportsMoments.Moments m = (SportsMoments.Moments) owt.obj;
                final ImageView iv = holder.getView(R.id.avatar);
                TextView location = holder.getView(R.id.position);
                GridView photos = holder.getView(R.id.photos);
                AutofitGridView tags = holder.getView(R.id.tags);
                View thumbBg = holder.getView(R.id.thumbBg);
                final View videoImage = holder.getView(R.id.videoImage);
                final ImageView video = (ImageView) videoImage.findViewById(R.id.video);
                TextView favor = holder.getView(R.id.favor);
                TextView thumb = holder.getView(R.id.thumb);
                TextView collectionCount = holder.getView(R.id.favorCount);

                // The photo count picks the grid cell size in adjustSize: one large cell, two
                // columns for up to four, three columns beyond that.
                List<String> medias = m.getMedias();
                PhotoAdapter adapter = new PhotoAdapter(mContext, medias);
                Point columnSize = adjustSize(adapter.getCount());
                holder.setText(R.id.name, m.username);
                holder.setText(R.id.time, m.createddate);
                holder.setText(R.id.content, m.description);
                holder.setText(R.id.thumb, Integer.toString(m.likenum));
                holder.setText(R.id.favorCount, Integer.toString(m.favoritenum));
                holder.setText(R.id.comment, Integer.toString(m.discussnum));
                // Recycled rows keep their old tag views, so they are cleared before this post's
                // tags are added.
                tags.removeAllViews();
                tags.addString(R.layout.tv_moments_theme2, m.getTags());
                tags.setOnItemListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tapped tag becomes a "tag" parameter on every shared request before
                        // refresh. It stays on them for later pages and refreshes until something
                        // replaces it.
                        for (Request r : mRequest)
                            r.put("tag", (String) ((TextView) view).getText());
                        refresh();
                    }
                });
                photos.setAdapter(adapter);
                photos.setColumnWidth(columnSize.x);
                adapter.setSize(columnSize);
                if (TextUtils.isEmpty(m.place))
                    location.setVisibility(View.GONE);
                else {
                    location.setVisibility(View.VISIBLE);
                    location.setText(m.place);
                }
                // The follow button is hidden on the user's own posts. The numeric account id is
                // turned into a string because the post's uid is a String.
                if (AccountController.get(mContext).hasLogined() && Long.toString(AccountController.get(mContext).getUser().getId()).equals(m.uid))
                    favor.setVisibility(View.GONE);
                else favor.setVisibility(View.VISIBLE);
                // Video posts show one preview image and hide the photo grid, image posts show
                // only the grid, and posts with no media hide both.
                if (m.media != null && m.media.size() > 0) {
                    if (m.mediaIsVideo()) {
                        videoImage.setVisibility(View.VISIBLE);
                        photos.setVisibility(View.GONE);
                        int width = ScreenUtils.getScreenWidth(mContext);
                        // The preview is as wide as the screen minus 24dp and half the screen
                        // width plus 40px tall, e.g. 1008×580 px on a 1080px screen at density 3.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width - DensityUtils.dp2px(mContext, 24), width / 2 + 40);
                        videoImage.setLayoutParams(layoutParams);
                        final Media media = m.media.get(0);
                        // The placeholder's bounds are set to the preview size, so the gray block
                        // fills the space while the thumbnail loads.
                        Drawable drawable = new ColorDrawable(mContext.getResources().getColor(R.color.bg_placeholder));
                        drawable.setBounds(0, 0, layoutParams.width, layoutParams.height);
                        Glide.with(mContext)
                                .load("http://app.example" + media.thumbnail)
                                .placeholder(drawable)
                                .crossFade()
                                .into(video);
                        video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ActivityPreviewVideo.class);
                                intent.putExtra("video", "http://app.example" + media.filepath);
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        videoImage.setVisibility(View.GONE);
                        photos.setVisibility(View.VISIBLE);
                    }
                } else {
                    videoImage.setVisibility(View.GONE);
                    photos.setVisibility(View.GONE);
                }
                // The follow button's look is reapplied on every bind so a recycled card never
                // shows another author's follow state.
                changeFocus(m.isfocus == 1, favor);
                Glide.with(mContext)
                        .load("http://app.example" + m.headpic)
                        .placeholder(R.drawable.head)
                        .error(R.drawable.head)
                        .dontAnimate()
                        .dontTransform()
                        .into(iv);
                Drawable drawable;
                if (m.islike == 1)
                    drawable = mContext.getResources().getDrawable(R.drawable.praise_pre);
                else drawable = mContext.getResources().getDrawable(R.drawable.praise);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or the icon does not show.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                thumb.setCompoundDrawables(drawable, null, null, null);
                if (m.isfavorite == 1)
                    drawable = mContext.getResources().getDrawable(R.drawable.heart_pre);
                else drawable = mContext.getResources().getDrawable(R.drawable.heart);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                collectionCount.setCompoundDrawables(drawable, null, null, null);

                // Tapping the like area's background opens the list of likers for this post,
                // unlike the count itself, which toggles the like.
                thumbBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityThumbList.class);
                        intent.putExtra("id", m.id);
                        mContext.startActivity(intent);
                    }
                });
                thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        thumb((TextView) v, m);
                    }
                });
                favor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AccountController ac = AccountController.get(mContext);
                        if (!ac.hasLogined())
                            N.showShort(mContext, "未登录,无法关注");
                        else {
                            String s;
                            // The endpoint is chosen from the card's current follow flag, so one
                            // button both follows and unfollows.
                            if (m.isfocus == 0)
                                s = "http://app.example/UserTieba/AddFocus";
                            else
                                s = "http://app.example/UserTieba/RemoveFocus";
                            Request r = new Request(s);
                            r.put("key", ac.getUser().getJpushalias());
                            r.put("focuseduid", m.uid);
                            r.setListener(new Listener() {
                                @Override
                                public void onResponseListener(Request r, String result) {
                                    Gson gson = new Gson();
                                    try {
                                        BaseResult br = gson.fromJson(result, BaseResult.class);
                                        if (br.status == 200) {
                                            AccountController ac = AccountController.get(mContext);
                                            User user = ac.getUser();
                                            // The account's follow count goes down by one on
                                            // unfollow and up by one on follow, and is saved
                                            // before the cards are updated.
                                            user.setFocusnum(user.getFocusnum() + (m.isfocus == 1 ? -1 : 1));
                                            ac.setAccount(user);
                                            // Every card by the same author is flipped, not just
                                            // this one, since that author may appear several times
                                            // in the feed.
                                            changeSomeoneFocus(m.isfocus == 1 ? false : true, m.uid);
                                        } else
                                            N.showShort(mContext, br.errstring);
                                    } catch (JsonParseException e) {
                                        System.out.println("解析关注返回时异常:" + e.getMessage());
                                    }
                                }

                                @Override
                                public void onErrorListener(Request r, String error) {
                                    N.showShort(mContext, mContext.getString(R.string.error_net));
                                }
                            });
                            NetQueue.getInstance().netRequest(r);
                        }
                    }
                });
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityPersonal.class);
                        intent.putExtra("id", m.uid);
                        // The transition name is set on the tapped avatar just before launch so
                        // the personal screen can share the element.
                        ViewCompat.setTransitionName(v, "avatar");
                        mContext.startActivity(intent);
                    }
                });
                // A tap anywhere else on the card opens the post detail for this post id.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityMomentsDetail.class);
                        intent.putExtra("id", m.id);
                        mContext.startActivity(intent);
                    }
                });
                collectionCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collection((TextView) v, m);
                    }
                });
                break;
            case 2:
                // The loading row only starts a rotate animation on tap; no request is sent from
                // here.
                final View progress = holder.getView(R.id.loading_view);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progress.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_right));
                    }
                });
                break;
        }
    }

    /**
     * Toggles the like on a post for a logged-in user. After a 200 response the icon and count
     * change locally with no reload.
     */
    private void thumb(final TextView tv, final SportsMoments.Moments m) {
        if (!AccountController.get(mContext).hasLogined())
            N.showShort(mContext, "未登录无法点赞");
        else {
            Request r = new Request(m.islike == 1 ? "http://app.example/UserTieba/UnLikeTieba" : "http://app.example/UserTieba/LikeTieba");
            r.put("key", AccountController.get(mContext).getUser().getJpushalias());
            r.put("tiebaid", m.id);
            r.setListener(new Listener() {
                @Override
                public void onResponseListener(Request request, String result) {
                    try {
                        BaseResult br = gson.fromJson(result, BaseResult.class);
                        if (br.status == 200) {
                            // The flag is flipped before the icon is chosen, so the branch below
                            // reflects the new state.
                            m.islike = m.islike != 1 ? 1 : 0;
                            int count = 0;
                            try {
                                // The count is read back from the view text, not likenum.
                                // Unparsable text counts as 0, so the result is then 1 or -1.
                                count = Integer.parseInt(tv.getText().toString());
                            } catch (NumberFormatException ignored) {
                            }
                            Drawable drawable;
                            if (m.islike == 1) {
                                drawable = mContext.getResources().getDrawable(R.drawable.praise_pre);
                                count++;
                            } else {
                                drawable = mContext.getResources().getDrawable(R.drawable.praise);
                                count--;
                            }
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            m.likenum = count;
                            tv.setCompoundDrawables(drawable, null, null, null);
                            tv.setText(Integer.toString(count));
                        } else
                            N.showShort(mContext, br.errstring);
                    } catch (JsonParseException e) {
                        System.out.println("在解析点赞／取消赞返回时异常:" + e.getMessage());
                    }
                }

                @Override
                public void onErrorListener(Request request, String error) {
                    System.out.println("在点赞／取消赞时网络异常:" + error);
                }
            });
            NetQueue.getInstance().netRequest(r);
        }
    }

    /**
     * Same flow as thumb for favorites, and it also keeps the account's favorite count in step: +1
     * on favorite, -1 on unfavorite.
     */
    private void collection(TextView tv, final SportsMoments.Moments m) {
        if (!AccountController.get(mContext).hasLogined())
            N.showShort(mContext, "未登录无法收藏");
        else {
            // A final copy so the anonymous listener can reach the view.
            final TextView tv2 = tv;
            Request r = new Request(m.isfavorite == 1 ? "http://app.example/UserTieba/UnFavoriteTieba" : "http://app.example/UserTieba/FavoriteTieba");
            r.put("key", AccountController.get(mContext).getUser().getJpushalias());
            r.put("tiebaid", m.id);
            r.setListener(new Listener() {
                @Override
                public void onResponseListener(Request request, String result) {
                    try {
                        BaseResult br = gson.fromJson(result, BaseResult.class);
                        if (br.status == 200) {
                            // Flipped first so both the account delta and the icon choice use the
                            // new favorite state.
                            m.isfavorite = m.isfavorite != 1 ? 1 : 0;
                            AccountController ac = AccountController.get(mContext);
                            User user = ac.getUser();
                            user.setFavoritenum(user.getFavoritenum() + (m.isfavorite == 1 ? 1 : -1));
                            ac.setAccount(user);
                            int count = 0;
                            try {
                                count = Integer.parseInt(tv2.getText().toString());
                            } catch (NumberFormatException ignored) {
                            }
                            Drawable drawable;
                            if (m.isfavorite == 1) {
                                drawable = mContext.getResources().getDrawable(R.drawable.heart_pre);
                                count++;
                            } else {
                                drawable = mContext.getResources().getDrawable(R.drawable.heart);
                                count--;
                            }
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            m.favoritenum = count;
                            tv2.setText(Integer.toString(count));
                            tv2.setCompoundDrawables(drawable, null, null, null);
                        } else
                            N.showShort(mContext, br.errstring);
                    } catch (JsonParseException e) {
                        System.out.println("解析收藏帖子返回时异常:" + e.getMessage());
                    }
                }

                @Override
                public void onErrorListener(Request request, String error) {
                    System.out.println("在获取收藏帖子返回时异常:" + error);
                }
            });
            NetQueue.getInstance().netRequest(r);
        }
    }

    /**
     * Sets the follow flag on every post card whose uid matches. notifyDataSetChanged then rebinds
     * all rows so changeFocus restyles each button.
     */
    private void changeSomeoneFocus(boolean focus, String uid) {
        for (ObjWithType owt : mData)
            if (owt.type == 1) {
                SportsMoments.Moments m = (SportsMoments.Moments) owt.obj;
                if (m.uid.equals(uid))
                    m.isfocus = focus ? 1 : 0;
            }
        notifyDataSetChanged();
    }

    /**
     * Only restyles the button: grey "已关注" when followed, green "＋关注" otherwise.
     */
    private void changeFocus(boolean focus, TextView favor) {
        if (focus) {
            favor.setText("已关注");
            favor.setTextColor(mContext.getResources().getColor(R.color.text_grey_second2));
            favor.setBackgroundResource(R.drawable.bg_block_grey_small);
        } else {
            favor.setText("＋关注");
            favor.setTextColor(mContext.getResources().getColor(R.color.text_green));
            favor.setBackgroundResource(R.drawable.bg_block_green_small);
        }
    }

    @Override
    public List<ObjWithType> translate(Request r, String result) {
        List<ObjWithType> list = new ArrayList<>();
        Gson gson = new Gson();
        if (isRefresh) {
            list.add(new ObjWithType(0, "精品推荐"));
            list.add(new ObjWithType(2, null));
            list.add(new ObjWithType(0, "最新内容"));
        }
        try {
            SportsMoments sm = gson.fromJson(result, SportsMoments.class);
            if (sm.status == 200) {
                List<SportsMoments.Moments> moments = sm.result.list;
                // Best posts are recognised by comparing the request URL, so a different best-list
                // URL would send them to the bottom.
                if (r.getUrl().equals("http://app.example/Tieba/GetBestTiebaList") && isRefresh) {
                    int index = 1;
                    for (SportsMoments.Moments m : moments)
                        list.add(index++, new ObjWithType(1, m));
                } else
                    for (SportsMoments.Moments m : moments)
                        list.add(new ObjWithType(1, m));
            }
        } catch (JsonParseException e) {
            System.out.println("解析运动圈时异常:" + e.getMessage());
        }
        return list;
    }

    @Override
    public Map<Integer, Integer> getLayoutId() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, R.layout.tv);
        map.put(1, R.layout.item_sports_moments);
        map.put(2, R.layout.club_me_dynamic_more_item);
        return map;
    }

    /**
     * The request list is built once; later calls return the stored mRequest. Index 0 is the best
     * list and index 1 the general list, both starting at page 1 with 10 items. The "key"
     * parameter is added only when logged in.
     */
    @Override
    public List<Request> getRequest() {
        List<Request> l;
        if (mRequest != null)
            l = mRequest;
        else {
            l = new ArrayList<>();
            Request momentsR = new Request("http://app.example/Tieba/GetTiebaList");
            Request bestMomentsR = new Request("http://app.example/Tieba/GetBestTiebaList");
            if (AccountController.get(mContext).hasLogined()) {
                momentsR.put("key", AccountController.get(mContext).getUser().getJpushalias());
                bestMomentsR.put("key", AccountController.get(mContext).getUser().getJpushalias());
            }
            momentsR.put("page", 1);
            momentsR.put("pagesize", 10);
            bestMomentsR.put("page", 1);
            bestMomentsR.put("pagesize", 10);
            l.add(bestMomentsR);
            l.add(momentsR);
        }
        return l;
    }

    /**
     * mCurrentRequestIndex as of the last load-more call, used to tell a switch to the other
     * request from a repeat of the same one.
     */
    private int oldRequestIndex = 0;

    /**
     * The first call after mCurrentRequestIndex changes only records the new index and leaves its
     * page alone. Each later call for the same index raises that request's page by one.
     */
    @Override
    public void getMoreDataRequest() {
        if (oldRequestIndex != mCurrentRequestIndex)
            oldRequestIndex = mCurrentRequestIndex;
        else
            mRequest.get(mCurrentRequestIndex).increment("page", 1);
    }

    /**
     * Refresh resets both requests to page 1 and the remembered index to 0, so paging starts over
     * on the best list.
     */
    @Override
    public void getRefreshDataRequest() {
        oldRequestIndex = 0;
        for (Request r : mRequest)
            r.put("page", 1);
    }

    /**
     * Returns the grid cell size in px from the screen width. On a 1080px screen at density 3, one
     * image gives 1008×580, two to four give 496×496 ((1080-87)/2) and five or more give 326×326
     * ((1080-102)/3). A count of 0 falls into the two-to-four case.
     */
    private Point adjustSize(int imageCount) {
        int width = ScreenUtils.getScreenWidth(mContext);
        Point point = new Point();
        if (imageCount == 1)
            point.set(width - DensityUtils.dp2px(mContext, 24), width / 2 + 40);
        else if (imageCount <= 4)
            point.set((width - DensityUtils.dp2px(mContext, 29)) / 2, (width - DensityUtils.dp2px(mContext, 29)) / 2);
        else point.set((width - DensityUtils.dp2px(mContext, 34)) / 3, (width - DensityUtils.dp2px(mContext, 34)) / 3);
        return point;
    }
}
