/*
 * Shows a bottom popup with three actions: take a photo, choose from the gallery, or cancel. A
 * photo or gallery tap starts TakePhotoActivity with string extras for the pick type, the photoTo
 * value and the crop size, and isCrop picks the type code (gallery 1 or 3, camera 2 or 4). The
 * cancel button and taps on the padded area around the panel both call CancelCallback.cancel() and
 * then dismiss the popup. The caller then gets the chosen image through the "TAKE_PHOTO"
 * notification that TakePhotoActivity sends.
 */
package com.minovo.wtyx.alert;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovo.wtyx.R;
import com.minovo.wtyx.activity.TakePhotoActivity;
import com.minovo.wtyx.base.Base;
import com.minovo.wtyx.factory.Axis;

public class SelectPicPopuWindow extends PopupWindow implements View.OnClickListener {
    private RelativeLayout view;

    private Context context;
    private CancelCallback callback;

    private int picWidth = 400;
    private int picHeight = 400;
    private String photoTo;

    private boolean isCrop;//true-裁剪  false-不裁剪


    /**
     * The popup is as wide as the screen and as tall as its content, takes focus and accepts
     * outside touches, and has a translucent background drawable.
     */
    public SelectPicPopuWindow(Context context, int picWidth, int picHeight, String photoTo, boolean isCrop,CancelCallback callback) {
        super(context);
        this.context = context;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
        this.photoTo = photoTo;
        this.isCrop = isCrop;
        this.callback = callback;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(createView());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        ColorDrawable dw = new ColorDrawable(0x22000000);
        this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The root fills the popup, and layoutOut's own click listener catches any tap that the panel
     * and buttons do not take.
     */
    private View createView() {
        view = new RelativeLayout(context);
        view.setBackgroundColor(0xb0000000);

        RelativeLayout layoutOut = new RelativeLayout(context);
        layoutOut.setPadding(Axis.scaleX(30), 0, Axis.scaleX(30), Axis.scaleX(25));
        layoutOut.setTag("out");
        layoutOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancel();
                dismiss();
            }
        });
        RelativeLayout.LayoutParams rl_layoutOut = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.addView(layoutOut, rl_layoutOut);

        LinearLayout ll_main = new LinearLayout(context);
        ll_main.setBackgroundResource(R.drawable.phoneback);
        ll_main.setOrientation(LinearLayout.VERTICAL);
        ll_main.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams rl_layoutOut1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_layoutOut1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The panel's bottom margin of 184 leaves room for the cancel button under it, which is
        // 140 tall with a 24 margin, so 184 - (140 + 24) = 20 of space sits between them.
        rl_layoutOut1.bottomMargin = Axis.scaleX(184);
        layoutOut.addView(ll_main, rl_layoutOut1);

        TextView tv_selectXC = new TextView(context);
        tv_selectXC.setText("拍照上传");
        // The Integer tag is the key onClick switches on: 2 is camera, 1 is gallery and 3 is
        // cancel.
        tv_selectXC.setTag(2);
        tv_selectXC.setTextSize(Axis.scaleTextSize(60));
        tv_selectXC.setTextColor(0xff4996e9);
        tv_selectXC.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams ll_L1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleX(140));
        ll_main.addView(tv_selectXC, ll_L1);
        tv_selectXC.setOnClickListener(this);

        View v_line = new View(context);
        v_line.setBackgroundColor(0xffd8d8d8);
        LinearLayout.LayoutParams ll_L11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleX(2));
        ll_main.addView(v_line, ll_L11);

        TextView tv_selectPZ = new TextView(context);
        tv_selectPZ.setText("从相册选择");
        tv_selectPZ.setTag(1);
        tv_selectPZ.setTextSize(Axis.scaleTextSize(60));
        tv_selectPZ.setTextColor(0xff4996e9);
        tv_selectPZ.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams ll_L12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleX(140));
        ll_main.addView(tv_selectPZ, ll_L12);
        tv_selectPZ.setOnClickListener(this);

        TextView tv_cancle = new TextView(context);
        tv_cancle.setBackgroundResource(R.drawable.phoneback);
        tv_cancle.setText("取消");
        tv_cancle.setTag(3);
        tv_cancle.setTextSize(Axis.scaleTextSize(60));
        tv_cancle.setTextColor(0xff4996e9);
        tv_cancle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rl_layoutOut2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleX(140));
        rl_layoutOut2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_layoutOut2.bottomMargin = Axis.scaleX(24);
        layoutOut.addView(tv_cancle, rl_layoutOut2);
        tv_cancle.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons are registered with this listener, and each has an Integer tag,
        // so the cast holds; layoutOut's "out" tag never reaches this method.
        Integer tag = (Integer) v.getTag();
        Intent intent = new Intent();
        intent.setClass(context, TakePhotoActivity.class);
        switch (tag) {
            case 1:
                // The gallery gives type "1" with crop and "3" without, matching
                // TakePhotoActivity's branches.
                if (isCrop) {
                    intent.putExtra("type", "1");
                } else {
                    intent.putExtra("type", "3");
                }
                intent.putExtra("photoTo", photoTo);
                // The sizes are sent as strings because TakePhotoActivity reads every extra with
                // getString and parses it with Integer.parseInt.
                intent.putExtra("width", "" + picWidth);
                intent.putExtra("height", "" + picHeight);
                // The activity is started through Base.getInstance() instead of the popup's
                // context, and the popup is not dismissed on this path.
                Base.getInstance().startActivity(intent);
                break;
            case 2:
                if (isCrop) {
                    // The camera gives type "2" with crop and "4" without.
                    intent.putExtra("type", "2");
                } else {
                    intent.putExtra("type", "4");
                }
                intent.putExtra("photoTo", photoTo);
                intent.putExtra("width", "" + picWidth);
                intent.putExtra("height", "" + picHeight);
                Base.getInstance().startActivity(intent);
                break;
            case 3:
                callback.cancel();
                dismiss();
                break;
        }
    }

    /**
     * Called only on the cancel paths (the cancel button or a tap on the padded area), not when a
     * photo source is chosen.
     */
    public interface CancelCallback {
        void cancel();
    }
}
