/*
 * Keeps a full-screen splash background on screen for 2.5 seconds, then opens MainActivity and
 * closes itself. The delayed jump is posted on the handler field, and onDestroy clears that
 * handler.
 */
package com.minovo.wtyx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.minovo.wtyx.R;
import com.minovo.wtyx.base.Base;
import com.minovo.wtyx.utils.UIHelper;

public class GuideActivity extends Base {
    private RelativeLayout view;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = Base.getInstance();
        View v = getView();
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        setContentView(v);
        isLogin();
    }

    public View getView() {
        view = new RelativeLayout(context);
        view.setBackgroundResource(R.drawable.start);
        return view;
    }

    private void isLogin() {
        // Calling finish() right after starting MainActivity drops the splash from the back stack,
        // so Back from the main screen does not return here.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                UIHelper.toActivityCommon(context, MainActivity.class);
                finish();
            }
        }, 2500);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, including the delayed jump, so a splash
        // closed before 2500 ms never launches MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
