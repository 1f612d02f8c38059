/*
 * Supplies the current label as a collection of XPath values.
 */
package v2.com.v2confsdkdemo.activity;

import com.v2.shareddoc.XPath;

import java.util.Collection;

public interface IConferenceLabel {
    Collection<XPath> getCurrentLabel();
}
