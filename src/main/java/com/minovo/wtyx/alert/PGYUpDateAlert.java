/*
 * Builds a non-cancellable "new version" dialog: a title, the release message in a scroll view,
 * and a bottom row that holds a progress bar under an update button and, unless the update is
 * forced, a "later" button. Callers drive the dialog only through setProgress and changeType,
 * which post Messages to a Handler made in the constructor, so label, colour and enabled state
 * change on that Handler's looper thread. A tap on update turns the row into one full-width button
 * and passes tv_button to the caller's listener, which is expected to start the download and
 * report back through those two methods.
 */
package com.minovo.wtyx.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.minovo.wtyx.R;
import com.minovo.wtyx.factory.Axis;
import com.minovo.wtyx.view.ProgressView;

import java.text.DecimalFormat;

public class PGYUpDateAlert extends Dialog {
    ProgressView progress;
    TextView tv_button, tv_cancle;
    View v_line;

    /**
     * Formats a percentage with no decimals and at least one digit, so 45.6 shows as "46" and 0.4
     * as "0".
     */
    DecimalFormat fnum = new DecimalFormat("##0");

    private boolean isAll = false;

    Handler handler;

    //isAll = true;强制更新
    public PGYUpDateAlert(Context context, String message, final boolean isAll, final View.OnClickListener onClickListener) {
        super(context, R.style.dialogs);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.isAll = isAll;
        // The no-argument Handler is bound to the looper of the thread running the constructor, so
        // the dialog must be built on the UI thread for these view changes to be valid.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // msg.obj holds a Float fraction: 0.456f sets the bar to 0.456 and the label
                    // to "46%", and the button stays disabled while progress arrives.
                    case 0:
                        progress.setProgress((Float) (msg.obj));
                        tv_button.setTextColor(Color.parseColor("#333333"));
                        tv_button.setText(fnum.format(((Float) msg.obj).floatValue() * 100) + "%");
                        if (tv_button.isEnabled())
                            tv_button.setEnabled(false);
                        break;
                    // Codes 1–5 set the label and whether it can be tapped: 1 is the start state,
                    // 2 is downloading with the button disabled, 3 is a failure to retry, 4 is a
                    // finished download to install, and 5 is a missing file to retry.
                    case 1:
                        tv_button.setText("立即更新");
                        tv_button.setEnabled(true);
                        break;
                    case 2:
                        tv_button.setText("下载文件");
                        tv_button.setEnabled(false);
                        break;
                    case 3:
                        tv_button.setText("更新失败，点击重试！");
                        tv_button.setEnabled(true);
                        break;
                    case 4:
                        tv_button.setTextColor(Color.parseColor("#333333"));
                        tv_button.setText("文件下载成功，点击安装！");
                        tv_button.setEnabled(true);
                        break;
                    case 5:
                        tv_button.setText("下载文件缺失，点击重试！");
                        tv_button.setEnabled(true);
                        break;
                }
            }
        };
        // init runs after the Handler exists, and both it and the Handler use the progress and
        // button fields that init fills in.
        init(context, message, onClickListener);
    }

    private void init(Context context, String message, final View.OnClickListener onClickListener) {
        LinearLayout ll_main = new LinearLayout(context);
        ll_main.setOrientation(LinearLayout.VERTICAL);
        ll_main.setGravity(Gravity.CENTER);
        ll_main.setBackgroundResource(R.drawable.loginunadsstyle);

        TextView tv_title = new TextView(context);
        tv_title.setTextColor(Color.parseColor("#333333"));
        tv_title.setTextSize(Axis.scaleTextSize(50));
        tv_title.setText("发现新版本");
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.topMargin = Axis.scaleX(30);
        ll_main.addView(tv_title, llp);

        // Weight 1 makes the scroll view take whatever height the title, divider and bottom row
        // leave inside the fixed 751 by 676 content size.
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        llp1.leftMargin = Axis.scaleX(20);
        llp1.rightMargin = Axis.scaleX(20);
        llp1.topMargin = Axis.scaleX(20);
        ScrollView sc_main = new ScrollView(context);
        ll_main.addView(sc_main, llp1);

        TextView tv_title1 = new TextView(context);
        tv_title1.setTextColor(Color.parseColor("#878787"));
        tv_title1.setTextSize(Axis.scaleTextSize(43));
        tv_title1.setText(message);
        sc_main.addView(tv_title1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        v_line = new View(context);
        v_line.setBackgroundColor(Color.parseColor("#EFF0F2"));
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleX(3));
        ll_main.addView(v_line, llp2);

        RelativeLayout rl_bottom = new RelativeLayout(context);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleX(130));
        ll_main.addView(rl_bottom, llp3);

        // The progress bar is added to the row first, so it is drawn under both buttons and its
        // fill shows behind the labels.
        progress = new ProgressView(context);
        rl_bottom.addView(progress, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tv_button = new TextView(context);
        tv_button.setTextColor(Color.parseColor("#D72323"));
        tv_button.setTextSize(Axis.scaleTextSize(46));
        tv_button.setText("立即更新");
        tv_button.setGravity(Gravity.CENTER);
        // The button is 374 wide with a left margin of 374, so it sits in the right half of the
        // 751-wide row; "later" takes the left 374 and a 3-wide divider sits at x 374.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(Axis.scaleX(374), ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rlp.leftMargin = Axis.scaleX(374);
        rl_bottom.addView(tv_button, rlp);
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cancle.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);

                // Once the update starts, "later" and the divider are hidden and the button fills
                // the whole row over the progress bar.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                tv_button.setLayoutParams(rlp);

                onClickListener.onClick(tv_button);
            }
        });

        tv_cancle = new TextView(context);
        tv_cancle.setTextColor(Color.parseColor("#333333"));
        tv_cancle.setTextSize(Axis.scaleTextSize(46));
        tv_cancle.setText("下次再说");
        tv_cancle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(Axis.scaleX(374), ViewGroup.LayoutParams.MATCH_PARENT);
        rlp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rl_bottom.addView(tv_cancle, rlp1);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // v_line now refers to this vertical divider between the buttons, so the hiding in the
        // click handler and in the isAll branch affects this divider and not the horizontal line
        // above the row.
        v_line = new View(context);
        v_line.setBackgroundColor(Color.parseColor("#EFF0F2"));
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(Axis.scaleX(3), ViewGroup.LayoutParams.MATCH_PARENT);
        rlp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rlp2.leftMargin = Axis.scaleX(374);
        rl_bottom.addView(v_line, rlp2);

        // A forced update gets the single full-width button from the start, so the dialog offers
        // no way out.
        if (isAll) {
            tv_cancle.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);

            RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlp3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            tv_button.setLayoutParams(rlp3);
        } else {
            tv_cancle.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
        }

        setContentView(ll_main, new ViewGroup.LayoutParams(Axis.scaleX(751), Axis.scaleX(676)));
    }

    /**
     * The float is boxed into msg.obj because code 0 in the Handler casts obj to Float; this is
     * the only path that supplies it.
     */
    public void setProgress(float progresssize) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = progresssize;
        handler.sendMessage(msg);
    }

    /**
     * type is used directly as msg.what with no obj: values 1–5 change the button, and values
     * outside 0–5 change nothing.
     */
    public void changeType(int type) {
        Message msg = new Message();
        msg.what = type;
        handler.sendMessage(msg);
    }
}
