/*
 * Holds one drawn label: its points, colour, width, name, text, z-order and pen type, plus a copy
 * of the points grouped into segments.
 */
package com.v2.shareddoc;

import java.io.Serializable;
import java.util.ArrayList;

public class XPath implements Serializable {

	private static final long serialVersionUID = 67L;

	public ArrayList<XPoint> mPoints = new ArrayList<XPoint>();// 当前路径点数组,
																// 这个数组是一个标注的所有点

	// 每个元素即ArrayList<XPoint>是这个点数组里的一部分
	public ArrayList<ArrayList<XPoint>> mValidatePoints = new ArrayList<ArrayList<XPoint>>();

	public int mColor; // 当前标签颜色
	public int mWidth; // 当前标签线条宽度
	public String mName; // 标注名字
	public String mText; // 标签内容
	public String mZorder; // 当前标签z-order
	public String mPenType; // 当前标签笔型

	public XPath() {
		mWidth = 1;
	}

	// 将全部点复制为一段有效点数组
	public void validatePoints(int maxX, int maxY) {

		// An empty point list returns before the clear, so segments from an earlier call stay.
		// Otherwise all points become a single segment.
		if (mPoints.size() == 0) {
			return;
		}

		mValidatePoints.clear();

		ArrayList<XPoint> tmp = new ArrayList<XPoint>();

		for (XPoint p : mPoints) {
			tmp.add(p);
		}

		if (tmp.size() > 0) {
			mValidatePoints.add(tmp);
		}
	}

	/**
	 * Inner non-static class, so each point is created through an XPath instance.
	 */
	public class XPoint implements Serializable {

		private static final long serialVersionUID = 68L;
		public int x; // x点
		public int y; // y点

		public void set(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}
}
