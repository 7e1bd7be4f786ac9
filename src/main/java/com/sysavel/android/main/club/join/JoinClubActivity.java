/*
 * Screen where a logged-in user joins a club by typing a code or scanning one, handing the network
 * work to a JoinPresenter fragment that has no view of its own. The activity creates and attaches
 * the presenter in onCreate. The presenter then loads a service phone number and two web links and
 * passes them back through the ViewCallback methods, which fill in the views. Join attempts go
 * through joinClub, and a success is broadcast on the RxBus before the screen closes.
 */
package com.sysavel.android.main.club.join;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.common.bus.RxBus;
import com.sysavel.android.common.qr.QrActivity;
import com.sysavel.android.util.Intents;
import com.sysavel.android.util.T;
import com.sysavel.android.util.Flags;

/**
 * 加入俱乐部
 */
public class JoinClubActivity extends AppCompatActivity implements JoinProtocol.ViewCallback {
    private static final int QR = 1;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.url_view)
    TextView urlView;
    @BindView(R.id.what_view)
    TextView whatView;
    @BindView(R.id.phone_view)
    TextView phoneView;

    private JoinPresenter mJoinPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_join_act);
        ButterKnife.bind(this);
        mJoinPresenter = new JoinPresenter();
        // The presenter is added as a fragment with no layout and no tag. commit only schedules
        // the transaction, so the attach call below still runs before the presenter's onCreate
        // starts its requests, whose responses call back into this activity.
        getSupportFragmentManager().beginTransaction().add(mJoinPresenter, null).commit();
        mJoinPresenter.attach(this);
    }

    @OnClick(R.id.back_view)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.join_view)
    public void onJoinClick(View v) {
        String code = codeEdit.getText().toString();
        // An empty code never reaches the presenter; the user only sees a toast.
        if (TextUtils.isEmpty(code)) {
            T.show(this, "请输入俱乐部代码");
        } else {
            mJoinPresenter.joinClub(code);
        }
    }

    @OnClick(R.id.qr_code_view)
    public void onQrCodeClick(View v) {
        QrActivity.openQr(this, QR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the scan started by onQrCodeClick is handled. A scanned code is
        // copied into the edit box and submitted at once, without a second tap on join.
        if (requestCode == QR && resultCode == RESULT_OK) {
            String code = data.getStringExtra("qr");
            if (TextUtils.isEmpty(code)) {
                T.show(this, "无效代码");
            } else {
                codeEdit.setText(code);
                mJoinPresenter.joinClub(code);
            }
        }
    }

    @Override
    public void onJoinSuccess() {
        // Other screens learn of the join only through this bus message, tagged with the club-join
        // flag. It is posted before finish so subscribers hear of it as this screen closes.
        Message message = Message.obtain();
        message.what = Flags.WHAT_CLUB_JOIN;
        RxBus.getInstance().post(message);
        finish();
    }

    @Override
    public void onJoinFailure(CharSequence message) {
        T.show(this, message);
    }

    @Override
    public void onUrl(final String url) {
        urlView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf ("点击在线提交");
        // Draws the clickable part in the theme's link color without an underline. Tapping it
        // opens the URL the presenter supplied in a web intent.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = Intents.getWebIntent(url);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // only the "在线提交" part is clickable
        builder.setSpan(clickableSpan,2,6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        urlView.setText(builder);
    }

    @Override
    public void onWhat(final String url) {
        whatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Intents.getWebIntent(url);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPhone(String phone) {
        phoneView.setText(phone);
    }

    @OnClick({
            R.id.phone_view
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_view:
                TextView phoneView = (TextView) view;
                // Dials only when there is a number and it is not the fixed text the presenter
                // sends when the server returns none.
                if (!TextUtils.isEmpty(phoneView.getText()) && !TextUtils.equals(phoneView.getText().toString(), "000-0000-0000")) {
                    Intent intent = Intents.getDialIntent(phoneView.getText().toString());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

}
