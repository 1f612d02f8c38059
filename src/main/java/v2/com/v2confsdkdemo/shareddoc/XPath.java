/*
 * Serializable stroke record: a list of integer points with width, colour, text, pen type and
 * z-order; validatePoints copies the points into one group in mValidatePoints.
 */
package v2.com.v2confsdkdemo.shareddoc;

import java.io.Serializable;
import java.util.ArrayList;

public class XPath implements Serializable
{
	private static final long serialVersionUID = 67L;

	public String mName;

	public ArrayList<XPoint> mPoints;

	public ArrayList<ArrayList<XPoint>> mValidatePoints;

	public int mWidth;

	public int mColor;

	public String mText;

	public String mPenType;// 画笔类型

	public String mZorder;

	@SuppressWarnings("unchecked")
	public void validatePoints(int left, int top)
	{

		if (mPoints.size() == 0)
			return;
		mValidatePoints.clear();
		ArrayList<XPoint> valiPoints = null;
		ArrayList<XPoint> tmppath = (ArrayList<XPoint>) mPoints.clone();
		for (XPoint pt : tmppath)
		{
			if (valiPoints == null)
			{
				valiPoints = new ArrayList<XPoint>();
			}
			valiPoints.add(pt);
		}

		if (valiPoints.size() > 0)
			mValidatePoints.add(valiPoints);
	}

	public XPath()
	{
		mPoints = new ArrayList<XPoint>();
		mValidatePoints = new ArrayList<ArrayList<XPoint>>();
		// Width defaults to 1.
		mWidth = 1;
	}

	/**
	 * A non-static inner class, so each point refers to its XPath, and serializing a point also
	 * serializes that path.
	 */
	public class XPoint implements Serializable
	{
		private static final long serialVersionUID = 68L;
		public int x;
		public int y;
		public void set(int nx, int ny){
			x=nx;
			y=ny;
		}
	}
	
}
