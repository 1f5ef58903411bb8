/*
 * Builds a fixed-height top bar in code: a dark background, a left icon, a right icon with an
 * optional red count badge, a centered title and a one-pixel divider along the bottom. The
 * constructors must store LeftShow, RightShow and the icon keys before calling init, because init
 * reads them to decide visibility. Both icons report clicks to the single OnBackClickListener, and
 * callers tell them apart by view tag. After construction, the public setters change the title,
 * the badge and the left icon.
 */
package com.minovo.wtyx.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovo.wtyx.factory.Axis;

public class HeaderView  extends RelativeLayout{
	
	private int BackgroundColor = 0xFF333333;
	private int titleSize = 47;
	private int textcolor = 0xffffffff;
	
	private Image MenueIcon,AddIcon;
	private TextView tv_title;

	/**
	 * 0 shows the left icon and 1 hides it. Because the default is 1, the two-argument constructor
	 * gives a bar with no left icon; any other value leaves the icon visible.
	 */
	private int LeftShow = 1;//0显示 1不显示
	private int RightShow = 1;//0显示 1不显示
	private String LeftIcon;
	private String RightIcon;
	private TextView msgcount;


	public HeaderView(Context context,  String title) {
		super(context);
		init(context, title);
	}
	//自己修改按钮
	public HeaderView(Context context, String title,int LeftShow,int RightShow ,String LeftIcon, String RightIcon) {
		super(context);
		this.LeftShow = LeftShow;
		this.RightShow = RightShow;
		this.LeftIcon = LeftIcon;
		this.RightIcon = RightIcon;
		init(context, title);
	}

	/**
	 * Each call adds a new set of child views, so calling it a second time stacks duplicates on
	 * top of the first set.
	 */
	public void init(Context context, String title) {

		final DisplayMetrics dm = super.getResources().getDisplayMetrics();
		super.setBackgroundColor(BackgroundColor);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,Axis.scaleX(132));
		super.setLayoutParams(params);

		/**
		 * 返回按钮
		 */
		MenueIcon = new Image(context);
		if(LeftShow == 0){
			MenueIcon.setVisibility(View.VISIBLE);
		}else if(LeftShow ==1){
			MenueIcon.setVisibility(View.GONE);
		}
		// If LeftIcon is null, the Image draws nothing unless setImage is called on it.
		MenueIcon.setImg(LeftIcon);
		MenueIcon.setTag("MenueIcon");
		MenueIcon.invalidate();
		MenueIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The listener is read when the click happens, so setOnBackClickListener may be
				// called after construction.
				if (onBackClickListener != null) {
					onBackClickListener.OnBackClick(v);
				}
			}
		});
		LayoutParams backIcon_Params = new LayoutParams(Axis.scaleX(52),Axis.scaleX(45));
		backIcon_Params.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
		backIcon_Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
		backIcon_Params.setMargins(Axis.scale(40), 0, 0, 0);
		super.addView(MenueIcon, backIcon_Params);

		/**
		 * 添加按钮
		 */
		AddIcon = new Image(context);
		LayoutParams AddIcon_Params = new LayoutParams(Axis.scaleX(90),Axis.scaleX(90));
		AddIcon_Params.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
		AddIcon_Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
		AddIcon_Params.setMargins(0, 0, Axis.scale(25), 0);
		// AddIcon is added before msgcount, and later children draw on top, so the badge overlaps
		// the icon's top-right corner.
		super.addView(AddIcon, AddIcon_Params);
		AddIcon.setImg(RightIcon);
		AddIcon.setTag("AddIcon");
		AddIcon.invalidate();
		// Both icons fire OnBackClick. A handler separates them by v.getTag(), which is
		// "MenueIcon" or "AddIcon".
		AddIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (onBackClickListener != null) {
					onBackClickListener.OnBackClick(v);
				}
			}
		});
		/**
		 * 消息数量
		 */
		msgcount = new TextView(context);
		// The badge is attached only when RightShow is 0. When RightShow is 1, msgcount is created
		// but never added to the layout.
		if(RightShow == 0){
			AddIcon.setVisibility(View.VISIBLE);
			// The badge stays hidden until setMsgcountVis(true) is called.
			msgcount.setVisibility(View.GONE);
			msgcount.setTag("msgcount");
			msgcount.setGravity(Gravity.CENTER);
			msgcount.setBackgroundColor(0xfff80000);
			msgcount.setText("");
			// setTextSize expects sp units, so dividing the scaled pixel value by scaledDensity
			// makes the rendered size equal that pixel count.
			msgcount.setTextSize(Axis.scale(29)/dm.scaledDensity);
			ShapeDrawable mShapeDrawable1 = new ShapeDrawable();
			mShapeDrawable1.setShape(new ShapeCircleTextView());
			msgcount.setBackgroundDrawable(mShapeDrawable1);
			LayoutParams msgcount_Params = new LayoutParams(Axis.scaleX(30),Axis.scaleX(30));
			msgcount_Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
			msgcount_Params.addRule(RelativeLayout.ALIGN_PARENT_TOP, TRUE);
			msgcount_Params.setMargins(0, Axis.scaleX(15), Axis.scaleX(20), 0);
			super.addView(msgcount, msgcount_Params);
		}else if(RightShow == 1){
			AddIcon.setVisibility(View.GONE);
		}
		/**
		 * 标题
		 */
		tv_title = new TextView(context);
		tv_title.setText(title);
		tv_title.setTag("title");
		tv_title.setTextColor(textcolor);
		tv_title.setTextSize(Axis.scale(titleSize)/dm.scaledDensity);
		LayoutParams titlet_params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		titlet_params.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
		super.addView(tv_title, titlet_params);

		View line = new View(context);
		line.setBackgroundColor(0xffb6bdb6);
		LayoutParams line_params = new LayoutParams(LayoutParams.MATCH_PARENT,1);
		line_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
		super.addView(line,line_params);
	}
	public interface OnBackClickListener{
		public void OnBackClick(View v);
	}
	private OnBackClickListener onBackClickListener;
	public void setOnBackClickListener(OnBackClickListener listener){
		this.onBackClickListener = listener;
	}
	/**
	 * Has a visible effect only when the bar was built with RightShow 0, since otherwise msgcount
	 * is not in the layout.
	 */
	public void setMsgcountVis(boolean isShow){
		if(isShow)
			msgcount.setVisibility(View.VISIBLE);
		else 
			msgcount.setVisibility(View.GONE);
	}
	public void setTitle(String title){
		// The concatenation turns a null title into the text "null".
		tv_title.setText(""+title);
	}
	//显示隐藏返回键，图片会消失占位
	public void setbackVisable(boolean isShow){
		// This uses INVISIBLE, unlike the GONE used in init, so the icon keeps its space and the
		// layout does not shift.
		if(isShow)
			MenueIcon.setVisibility(View.VISIBLE);
		else 
			MenueIcon.setVisibility(View.INVISIBLE);
	}

}
