/*
 * Shows a full-width share panel at the bottom of the screen. It takes a title, content, an image
 * URL and a link through newInstance's argument Bundle and reads them back in onCreate. The two
 * shareToWechat buttons first download the image into a timestamped file in the external cache.
 * When the download finishes, the request listener makes an 80x80 thumbnail from that file and
 * shares it, with a last flag of false for one button and true for the other. The QQ and zone
 * buttons pass the image string straight to ShareUtil. Most paths end by dismissing the panel.
 */
package com.sysavel.android.common.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.common.util.ShareUtil;
import com.sysavel.android.common.util.Util;
import com.fastlib.net.DefaultDownload;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;

import java.io.File;
import java.io.IOException;

public class ShareDialogFragment extends DialogFragment{

    private String title;
    private String content;
    private String image;
    private String url;

    public static ShareDialogFragment newInstance(String title,String content,String image,String url){
        ShareDialogFragment fragment=new ShareDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putString("title",title);
        bundle.putString("content",content);
        bundle.putString("image",image);
        bundle.putString("url",url);
        // The values are kept in arguments because a recreated fragment gets its arguments back
        // and runs onCreate again, which refills the fields.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        // The fragment must come from newInstance: with no arguments set, getArguments() returns
        // null here.
        title=getArguments().getString("title");
        content=getArguments().getString("content");
        image=getArguments().getString("image");
        url=getArguments().getString("url");
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getDialog().getWindow();
        // Full display width plus BOTTOM gravity gives a panel along the lower edge, and the
        // height stays at the window's current value.
        dialogWindow.setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_share,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View v){
        dismiss();
    }

    @OnClick(R.id.shareToWechat)
    public void onWeChatClick(View v){
        // A millisecond timestamp names the file, such as temp<millis>.jpg in the external cache
        // directory, so each click writes a new file.
        final File f=new File(getContext().getExternalCacheDir().getAbsolutePath()+File.separator+"temp"+Long.toString(System.currentTimeMillis())+".jpg");
        try {
            // The file is created before the download is queued. If this throws IOException, the
            // stack trace is printed, no request is sent and the panel stays open.
            f.createNewFile();
            Request r=new Request("get",image);
            // The GET on the image URL streams its body into f, which the response listener then
            // reads to make the thumbnail.
            r.setDownloadable(new DefaultDownload(f));
            r.setListener(new Listener() {
                @Override
                public void onResponseListener(Request request,String result) {
                    // Nothing is shared once the dialog was cancelled or its screen left.
                    if(!isAdded()) return;
                    // Runs after the download: the thumbnail comes from the downloaded file, and
                    // the final false is the only difference from the call in onWeMomentsClick.
                    ShareUtil.getInstance(getContext()).shareToWechat(title,content, Util.extractThumbNail(f.getAbsolutePath(),80,80,false),url,false);
                    dismiss();
                }

                @Override
                public void onErrorListener(Request request, String error) {
                    // A failed download only closes the panel; nothing is shared.
                    if(!isAdded()) return;
                    dismiss();
                }
            });
            // The panel stays up after the request is queued; only the listener calls above
            // dismiss it.
            NetQueue.getInstance().netRequest(r);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.shareToMoments)
    public void onWeMomentsClick(View v){
        // Follows the same flow as onWeChatClick; the only difference is the true last argument
        // passed to shareToWechat.
        final File f=new File(getContext().getExternalCacheDir().getAbsolutePath()+File.separator+"temp"+Long.toString(System.currentTimeMillis())+".jpg");
        try {
            f.createNewFile();
            Request r=new Request("get",image);
            r.setDownloadable(new DefaultDownload(f));
            r.setListener(new Listener() {
                @Override
                public void onResponseListener(Request request,String result) {
                    if(!isAdded()) return;
                    ShareUtil.getInstance(getContext()).shareToWechat(title,content, Util.extractThumbNail(f.getAbsolutePath(),80,80,false),url,true);
                    dismiss();
                }

                @Override
                public void onErrorListener(Request request, String error) {
                    if(!isAdded()) return;
                    dismiss();
                }
            });
            NetQueue.getInstance().netRequest(r);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.shareToQQ)
    public void onQQClick(View v){
        // There is no download here: the image string goes to ShareUtil unchanged, and the panel
        // is dismissed as soon as the call returns.
        ShareUtil.getInstance(getContext()).shareToQQFriend(getActivity(),title,content,image,url,false);
        dismiss();
    }

    @OnClick(R.id.shareToZone)
    public void onZoneClick(View v){
        // Works like onQQClick, but shareToQQzone takes no trailing flag.
        ShareUtil.getInstance(getContext()).shareToQQzone(getActivity(),title,content,image,url);
        dismiss();
    }

    @OnClick(R.id.shareToSina)
    public void onSinaClick(View v){
        dismiss();
    }
}
