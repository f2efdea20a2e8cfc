/*
 * Builds a full-screen RelativeLayout for the splash logo: an optional solid background colour
 * plus a centred ImageView. The ImageView shows a copy of the given bitmap rescaled so its width
 * matches the screen width. DialogLogo creates it with the asset logo and the configured colour.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TableRow;

/**
 * 闪屏logo的显示布局
 */
public class DialogLayout extends RelativeLayout {

	private ImageView dialogImg = null;

	public DialogLayout(Activity context, Bitmap bit, String backcolor){
		super(context);
		
		System.out.println("进入闪屏显示界面");
		// Only a value beginning with '#' is passed to Color.parseColor, so a colour name such as
		// "black" is ignored.
		if (!"".equals(backcolor) && backcolor.startsWith("#")) {
			this.setBackgroundColor(Color.parseColor(backcolor));
		}

		System.out.println("进入闪屏显示界面11111");
		this.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		System.out.println("进入闪屏显示界面22222");
		dialogImg = new ImageView(context);
		System.out.println("进入闪屏显示界面333333");
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				new TableRow.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		System.out.println("进入闪屏显示界面444444");
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		System.out.println("进入闪屏显示界面55555");
		dialogImg.setLayoutParams(rp);
		System.out.println("进入闪屏显示界面566666");
		// FIT_XY stretches the rescaled bitmap to the ImageView bounds, which fill the parent, so
		// the aspect ratio is not kept on screen.
		dialogImg.setScaleType(ScaleType.FIT_XY);
		System.out.println("进入闪屏显示界面777777777");

		float scale = 1;
		int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		System.out.println("进入闪屏显示界面777888888-----------"+screenWidth);
		System.out.println("进入闪屏显示界面999999999-----------"+scale);
		// The factor scales the bitmap to the screen width: a 400 px image on a 1080 px screen
		// gives 2.7, a 2160 px image gives 0.5.
		if (bit.getWidth() > screenWidth) {
			scale = (float) screenWidth / bit.getWidth();
			System.out.println("进入闪屏显示界面999999911-----------"+scale);
		} else {
			scale = (float) screenWidth / (bit.getWidth());
			System.out.println("进入闪屏显示界面999999922-----------"+scale);
		}
		System.out.println("进入闪屏显示界面90000000000000-----------"+scale+"-------------"+bit.getWidth());
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		System.out.println("进入闪屏显示界面190000000000-----------"+matrix);
		// The same factor is applied to the height, so the copy keeps the source aspect ratio;
		// filter=true smooths the resampling.
		Bitmap rszBitmap = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(),
				bit.getHeight(), matrix, true);
		System.out.println("进入闪屏显示界面19000000054545-----------"+rszBitmap);
		dialogImg.setImageBitmap(rszBitmap);
		
		this.addView(dialogImg);
	}
}
