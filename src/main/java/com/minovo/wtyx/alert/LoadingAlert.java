/*
 * Shows a modal loading dialog whose only content is one image that spins at a steady rate while
 * the dialog is up. The constructor builds the layout and a 360-degree rotation about the image
 * centre lasting 1000 ms that repeats forever. show() starts the rotation and dismiss() stops it,
 * so the animation only runs while the dialog is showing.
 */
package com.minovo.wtyx.alert;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minovo.wtyx.R;
import com.minovo.wtyx.factory.Axis;

public class LoadingAlert extends Dialog {
    ImageView iv_loading;
    RotateAnimation animation;
    private DisplayMetrics dm;

    private String message = "正在努力为您加载,请稍等";
    private TextView tv_message;

    public LoadingAlert(Context context) {
        super(context, R.style.LoadingDialog);
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        init(context);
    }

    private void init(Context context) {
        dm = context.getResources().getDisplayMetrics();

        LinearLayout ll_main = new LinearLayout(context);
        ll_main.setOrientation(LinearLayout.VERTICAL);
        ll_main.setGravity(Gravity.CENTER);

        iv_loading = new ImageView(context);
        iv_loading.setImageResource(R.drawable.ll_loading_outside);
        // The image is a square of Axis.scaleX(114) on each side.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Axis.scaleX(114), Axis.scaleX(114));
        ll_main.addView(iv_loading, lp);

        animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(false);
        animation.setDuration(1000);

        setContentView(ll_main);
    }

    @Override
    public void show() {
        super.show();
        // The start is posted to the image's message queue, so the animation begins on a later
        // pass of the UI loop instead of inside show().
        iv_loading.post(new Runnable() {
            @Override
            public void run() {
                iv_loading.startAnimation(animation);
            }
        });
    }

    @Override
    public void dismiss() {
        // The animation is cleared before the dialog closes so the infinite rotation does not keep
        // going on the detached image.
        iv_loading.clearAnimation();
        super.dismiss();
    }

    public void setMessage(String message) {
        this.message = message;
        if (tv_message != null) {
            tv_message.setText(message);
        }
    }

}
