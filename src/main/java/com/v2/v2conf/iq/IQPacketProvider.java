/*
 * Builds an IQPacket tree from an XML pull parser that is positioned on the IQ's child start tag.
 * It records that element's namespace and attributes, then reads events until it closes. A stack
 * of open elements decides where each new child element and each piece of text goes. For example,
 * for <query a="1"><item>x</item></query>, query gets property a=1, item is added under it with
 * content x, and the query end tag empties the stack and stops the loop.
 */
package com.v2.v2conf.iq;

import java.util.Stack;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class IQPacketProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		// Open elements, innermost on top: new child elements attach to the top one, and parsing
		// stops once the stack becomes empty.
		Stack<IQPacket.Element> eleStack = new Stack<IQPacket.Element>();
		IQPacket.Element ele = null;
		IQPacket iqPacket = new IQPacket();
		String rootName = parser.getName();
		iqPacket.AddElement(rootName);
		// The element looked up under the name "query" becomes the bottom of the stack, so the
		// loop ends when that element is popped.
		ele = iqPacket.GetElement("query");
		eleStack.push(ele);
		
		// Namespace and attributes are read before the first next() call, because they belong to
		// the start tag the parser is on now.
		ele.SetNamespace(parser.getNamespace());
		if (parser.getAttributeCount() > 0) {
			for (int i=0; i<parser.getAttributeCount(); i++) {
				ele.AddProperty(parser.getAttributeName(i), parser.getAttributeValue(i));
			}
		}
		
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				// The new element is linked to its parent before it is pushed, so deeper tags
				// attach under it until its end tag pops it.
				ele = iqPacket.new Element(parser.getName());
				if (eleStack.size() > 0) {
					eleStack.peek().AddChildElement(ele);
				} else {
					iqPacket.AddElement(ele);
				}
				eleStack.push(ele);
				
				if (parser.getAttributeCount() > 0) {
					for (int i=0; i<parser.getAttributeCount(); i++) {
						ele.AddProperty(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
				}
			} else if (eventType == XmlPullParser.TEXT) {
				// Text goes to the innermost element still open, so text after a child closes
				// is set on the parent rather than the closed child.
				eleStack.peek().SetContent(parser.getText());
			} else if (eventType == XmlPullParser.END_TAG) {
				if ( eleStack.size() > 0 ) {
					// An end tag whose name differs from the top element is skipped, so only a
					// matching close removes an element.
					if ( parser.getName().equals( eleStack.peek().GetName() ) ) {
						eleStack.pop();
						if ( eleStack.size() == 0 ) {
							done = true;
						}
					}
				} else {
					// Closing tag with nothing left open: parsing is finished
					done = true;
				}
			}
		}
		
		return iqPacket;
	}

}
