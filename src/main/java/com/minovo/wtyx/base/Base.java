/*
 * Base activity that the app's screens extend. On creation it records itself as the shared current
 * activity and runs Axis.init() and the init() hook. It then subscribes a weakly held observer to
 * JEventSubject for every event type from getObserverEventType() and unsubscribes it in onDestroy.
 * By default the "com.syj.exit" event finishes the activity. It also offers animated navigation,
 * one loading dialog per activity and a random per-instance tag.
 */
package com.minovo.wtyx.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.minovo.wtyx.R;
import com.minovo.wtyx.alert.LoadingAlert;
import com.minovo.wtyx.factory.Axis;
import com.minovo.wtyx.observer.JEventAbstractObserver;
import com.minovo.wtyx.observer.JEventSubject;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class Base extends FragmentActivity {

    /**
     * Instance field, so it starts false for every new activity; each new instance therefore runs
     * Axis.init() and init() once in its own onCreate.
     */
    private boolean isInit = false;
    /**
     * Static last-created or last-resumed activity, read by getInstance(); ImageCache needs it for
     * system services and assets, so it is null until the first onCreate.
     */
    private static Base instance;
    protected Context context;
    private ActivityEventObserver mActivityEventObserver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        context = this;

        if (!isInit) {
            Axis.init();
            init();
            isInit = true;
        }

        mActivityEventObserver = new ActivityEventObserver(this);
        registerObserver(mActivityEventObserver);
    }

    /**
     * Registers under each type from getObserverEventType(); a null or empty array registers
     * nothing.
     */
    public void registerObserver(JEventAbstractObserver observer) {
        String[] types = getObserverEventType();
        if ((null != types) && (types.length > 0)) {
            final JEventSubject subject = JEventSubject.getInstance();
            for (String type : types) {
                subject.registerObserver(type, observer);
            }
        }
    }

    /**
     * Unregisters under the types getObserverEventType() returns at this moment, so a registration
     * under a type no longer listed stays in the subject.
     */
    public void removeObserver(JEventAbstractObserver observer) {
        String[] types = getObserverEventType();
        if ((null != types) && (types.length > 0)) {
            final JEventSubject subject = JEventSubject.getInstance();
            for (String type : types) {
                subject.removeObserver(type, observer);
            }
        }
    }

    /**
     * Subclasses that override this should call super to keep the exit behaviour; type must be
     * non-null because equals is called on it.
     */
    protected void onChange(String type, Object args) {
        if (type.equals("com.syj.exit")) {
            finish();
        }
    }

    protected String[] getObserverEventType() {
        return new String[]{"com.syj.exit"};
    }

    public void init() {
    }

    /**
     * The close flag only picks the transition pair (0/zoomout or zoomin/fade); this activity is
     * never finished here.
     */
    public void setActivity(Class<?> cls, boolean close) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        if (close) {
            overridePendingTransition(0, R.anim.zoomout);
        } else {
            overridePendingTransition(R.anim.zoomin, R.anim.fade);
        }
    }

    protected void onResume() {
        // Set again on resume so getInstance() follows whichever activity came to the front most
        // recently.
        instance = this;
        super.onResume();

    }

    protected void onStop() {
        super.onStop();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
        removeObserver(mActivityEventObserver);
    }

    public static Base getInstance() {
        return instance;
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the window's other flags
     * unchanged.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    private String base_Tag;
    /**
     * Created lazily from a random UUID, then stays fixed for the life of this instance.
     */
    public String getTag() {
        if (base_Tag==null||base_Tag.equals("")) {
            base_Tag = UUID.randomUUID().toString();
        }
        return base_Tag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isConsume = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
            }
            // ACTION_DOWN goes through the normal activity dispatch; other actions go to the
            // window first and fall back to onTouchEvent only when the window does not consume
            // them.
            isConsume = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                isConsume = true;
            } else {
                isConsume = onTouchEvent(ev);
            }
        }
        return isConsume;
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lies strictly outside its
        // window box; for example, an EditText at (100,200) sized 300x80 covers x 100..400 and y
        // 200..280, so (150,250) gives false and (150,300) gives true.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    private LoadingAlert loadingAlert;
    /**
     * Creates at most one LoadingAlert per activity and shows it only when it is not already
     * showing.
     */
    public void showLoad(){
        if(loadingAlert==null){
            loadingAlert = new LoadingAlert(this);
        }
        if(!loadingAlert.isShowing()){
            loadingAlert.show();
        }

    }
    /**
     * Does nothing if showLoad was never called.
     */
    public void hideLoad(){
        if(loadingAlert!=null&&loadingAlert.isShowing()){
            loadingAlert.dismiss();
        }
    }


    /**
     * Static nested class holding the activity weakly, so the JEventSubject singleton does not
     * keep a destroyed activity alive; once the activity is collected, events are dropped.
     */
    private static class ActivityEventObserver extends JEventAbstractObserver {
        private final WeakReference<Base> mActivity;

        public ActivityEventObserver(Base activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onChange(String type, Object args) {
            Base activity = mActivity.get();
            if (null != activity) {
                activity.onChange(type, args);
            }
        }
    }
}
