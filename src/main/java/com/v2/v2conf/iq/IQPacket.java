/*
 * IQ whose child payload is a list of simple Element trees. getChildElementXML concatenates each
 * top-level element's toXML, which recursively writes the name, attributes, namespace, text
 * content and children. AddElement builds the list, and GetElement returns the first top-level
 * element with a given name, or null.
 */
package com.v2.v2conf.iq;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.jivesoftware.smack.packet.IQ;

public class IQPacket extends IQ {

	public IQPacket() {

	}

	/**
	 * Attributes and children are created on first add, so both stay null for a bare element.
	 */
	public class Element {
		private String mName = null;
		private String mContent = null;
		private Map<String, String> mProperties = null;
		private String mNamespace = null;
		private Vector<Element> mChildElements = null;

		public Element(String strName) {
			super();
			mName = strName;
			mContent = null;
			mNamespace = null;
		}

		public void SetContent(String strContent) {
			mContent = strContent;
		}

		public void SetNamespace(String strNamespace) {
			mNamespace = strNamespace;
		}

		public void AddChildElement(Element e) {
			if (mChildElements == null) {
				mChildElements = new Vector<Element>();
			}
			mChildElements.add(e);
		}

		public void AddProperty(String strKey, String strValue) {
			if (mProperties == null) {
				mProperties = new HashMap<String, String>();
			}
			mProperties.put(strKey, strValue);
		}

		public String toXML() {
			StringBuilder buf = new StringBuilder();
			buf.append("<");
			buf.append(mName);

			// Attributes come out in HashMap iteration order, which need not match insertion
			// order. Values are written in single quotes without escaping.
			if (mProperties != null && !mProperties.isEmpty()) {
				for (Map.Entry<String, String> entry : mProperties.entrySet()) {

					String key = entry.getKey();
					String value = entry.getValue();

					buf.append(" ");
					buf.append(key);
					buf.append("='");
					buf.append(value);
					buf.append("'");
				}
			}

			if (mNamespace != null) {
				buf.append(" xmlns='");
				buf.append(mNamespace);
				buf.append("'");
			}

			buf.append(">");

			// 内容 Content
			if (mContent != null) {
				// Content is inserted as is, not escaped.
				buf.append(mContent);
			}

			// 子元素 Child Element
			if (mChildElements != null && !mChildElements.isEmpty()) {
				for (int i = 0; i < mChildElements.size(); i++) {
					buf.append(mChildElements.elementAt(i).toXML());
				}
			}

			buf.append("</");
			buf.append(mName);
			buf.append(">");
			return buf.toString();
		}

		public String GetName() {
			return mName;
		}

		public String GetContent() {
			return mContent;
		}

		public String GetNamespace() {
			return mNamespace;
		}

		public String GetProperty(String key) {
			if (mProperties == null)
				return null;

			String s = mProperties.get(key);
			return s;
		}

		/**
		 * Returns null when no child was ever added, but an empty vector when children exist and
		 * none match, so callers see two different empty results.
		 */
		public Vector<Element> GetChildElement(String name) {
			if (mChildElements == null)
				return null;

			Vector<Element> v = new Vector<Element>();
			for (int i = 0; i < mChildElements.size(); i++) {
				if (mChildElements.elementAt(i).GetName().equals(name)) {
					v.add(mChildElements.elementAt(i));
				}
			}

			return v;
		}
	}

	/**
	 * Top-level payload elements, in insertion order.
	 */
	private Vector<Element> mElements = new Vector<Element>();

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		if (mElements != null) {
			for (int i = 0; i < mElements.size(); i++)
				buf.append(mElements.elementAt(i).toXML());
		}
		return buf.toString();
	}

	public void AddElement(String strName) {
		Element e = new Element(strName);
		mElements.add(e);
	}

	public void AddElement(Element e) {
		mElements.add(e);
	}

	public Element GetElement(String name) {
		for (Element e : mElements) {
			if (e.GetName().equals(name)) {
				return e;
			}
		}

		return null;
	}

}
