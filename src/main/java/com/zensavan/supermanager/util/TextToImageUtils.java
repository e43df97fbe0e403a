/*
 * Derives colors from a name by summing its character codes. nameToColor indexes a fixed ten-color
 * table, which textToImage uses to tint a TextView's shaped background while showing the name's
 * last two characters. getRGBColors maps the same sum through HSB to an RGB triple via hsb2rgb.
 */
package com.zensavan.supermanager.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import java.util.ArrayList;

public class TextToImageUtils {

	/**
	 * Indexed by the code sum mod 10. The first and last entries are equal, so remainders 0 and 9
	 * give the same color.
	 */
	private static final int[] colors = {
			Color.parseColor("#3b72ff"),
			Color.parseColor("#8a72ed"),
			Color.parseColor("#f4bb2c"),
			Color.parseColor("#f67a38"),
			Color.parseColor("#f05946"),
			Color.parseColor("#2b95ff"),
			Color.parseColor("#2bbcff"),
			Color.parseColor("#0ad0a6"),
			Color.parseColor("#3fcc70"),
			Color.parseColor("#3b72ff")
	};


	/**
	 * 将TextView转换成类似邮箱客户端的头像
	 */
	public static void textToImage(TextView textView, String realNameOrUsername) {

		Drawable mDrawable = textView.getBackground();
		// The background must be a GradientDrawable, or this cast throws ClassCastException.
		GradientDrawable gradientDrawable = (GradientDrawable) mDrawable;
		gradientDrawable.setColor(nameToColor(realNameOrUsername));// 画图,为控件填充颜色
		// Names shorter than two characters keep the view's existing text. For example, "ABC"
		// shows "BC".
		if (realNameOrUsername.length() >= 2) {
			textView.setText(realNameOrUsername.substring(realNameOrUsername.length() - 2, realNameOrUsername.length()));
		}
	}

	/**
	 * 根据名字生成Color
	 */

	public static int nameToColor(String realNameOrUsername) {
		int nameValue = 0;
		for (int length = 0; length < realNameOrUsername.length(); length++) {
			nameValue += (int) realNameOrUsername.charAt(length);
		}

		// Example: "AB" sums 65 + 66 = 131, leaving remainder 1, which selects the second entry.
		return colors[nameValue % 10];
	}

	public static ArrayList<Integer> getRGBColors(String realNameOrUsername) {
		ArrayList<Integer> colors = new ArrayList<>();
		// 根据每个字符的编码值相加，数值不同颜色不同
		int nameValue = 0;
		for (int length = 0; length < realNameOrUsername.length(); length++) {
			nameValue += (int) realNameOrUsername.charAt(length);
		}
		// 根据hsb算法将取得的编码值生成颜色rgb值
		float h = (312 + nameValue * 300) % 256;
		float s = (55 + nameValue * 422) % 128;
		float b = (81 + nameValue * 321) % 128;

		h = h / 256;
		s = s / 256;
		b = b / 256;

		int[] rgb = hsb2rgb(h * 360, s + 0.5f, b + 0.5f);

		colors.add(rgb[0]);
		colors.add(rgb[1]);
		colors.add(rgb[2]);
		return colors;

	}

	public static int[] hsb2rgb(float h, float s, float v) {
		// Example: h 90, s 1, v 1 gives sector 1, f 0.5, q 0.5, p 0, so the result is {127, 255,
		// 0} after truncation.
		int h_i = (int) (h / 60) % 6;
		float f = (h / 60) - h_i;
		float p = v * (1 - s);
		float q = v * (1 - f * s);
		float t = v * (1 - (1 - f) * s);
		float r, g, b;
		switch (h_i) {
			case 0:
				r = v;
				g = t;
				b = p;
				break;
			case 1:
				r = q;
				g = v;
				b = p;
				break;
			case 2:
				r = p;
				g = v;
				b = t;
				break;
			case 3:
				r = p;
				g = q;
				b = v;
				break;
			case 4:
				r = t;
				g = p;
				b = v;
				break;
			case 5:
				r = v;
				g = p;
				b = q;
				break;
			default:
				r = 0;
				g = 0;
				b = 0;
				break;
		}
		return new int[]{(int) (r * 255.0), (int) (g * 255.0), (int) (b * 255.0)};
	}
}
