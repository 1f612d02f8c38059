/*
 * Orders participant maps for a user list by a chain of string keys. Each stage decides only when
 * the two maps differ on its key. The chairman flag is checked first, then the local user (matched
 * by mmid against V2ProjectUtils' id), then the whiteboard controller, then the voice flag, and
 * last a case-insensitive compare of pinyin. Every key is cast to String, so a map holding another
 * type under one of these keys throws ClassCastException.
 */
package v2.com.v2confsdkdemo.utils;

import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;

import java.util.Comparator;
import java.util.Map;

public class ComparableUserlist implements Comparator<Map<String, Object>> {

    private static final String LAYOUTMIX = "layoutmix";
    /**日志输出*/
    private static final String TAG = "ComparableUserlist";

    @Override
    public int compare(Map<String, Object> map_userInfo_o1, Map<String, Object> map_userInfo_o2) {
        String lpinyin = (String) map_userInfo_o1.get("pinyin");
        String rpinyin = (String) map_userInfo_o2.get("pinyin");

        String lchairman = (String) map_userInfo_o1.get("chairmancomparable");
        String rchairman = (String) map_userInfo_o2.get("chairmancomparable");

        String lvoice = (String) map_userInfo_o1.get("voicecomparable");
        String rvoice = (String) map_userInfo_o2.get("voicecomparable");

        String lwbctrltype = (String) map_userInfo_o1.get("wbctrltypecomparable");
        String rwbctrltype = (String) map_userInfo_o2.get("wbctrltypecomparable");

        String ldevicecaption = (String) map_userInfo_o1.get("devicecaptioncomparable");
        String rdevicecaption = (String) map_userInfo_o2.get("devicecaptioncomparable");

        // True when exactly one side is null or the values differ. A "true" side wins; when
        // neither is "true", as with "false" against null, the comparison falls through to the
        // next key.
        if(lchairman!=null && !lchairman.equals(rchairman) ||
                rchairman!=null && !rchairman.equals(lchairman)){
            if("true".equals(lchairman)){
                return -1;
            }else if("true".equals(rchairman)){
                return 1;
            }
        }

        // When o1 is the local user it is ordered before o2, except that a local chairman entry
        // whose caption is layoutmix or Android Camera is ordered after o2.
        if(V2ProjectUtils.getInstance().getMyMMID()!= null &&
                V2ProjectUtils.getInstance().getMyMMID().equals(map_userInfo_o1.get("mmid"))){
            if("true".equals(lchairman)){
                if(LAYOUTMIX.equals(ldevicecaption)){
                    return 1;
                } else if("Android Camera".equals(ldevicecaption)) {
                    return 1;
                } else {
                    return -1;
                }
            }else {
                return -1;
            }
        }

        // Reached only when o1 is not the local user, so a local o2 is ordered before o1.
        if(V2ProjectUtils.getInstance().getMyMMID()!= null &&
                V2ProjectUtils.getInstance().getMyMMID().equals(map_userInfo_o2.get("mmid"))){
            return 1;
        }

        Utils.printDebug("lwbctrltype_o1:" + lwbctrltype + "   rwbctrltype_o2:"+rwbctrltype);
        if(lwbctrltype!=null && !lwbctrltype.equals(rwbctrltype) ||
                rwbctrltype!=null && !rwbctrltype.equals(lwbctrltype)){
            // Within differing control types, only "controller" decides; any other pair of values
            // falls through to the voice check.
            if("controller".equals(lwbctrltype)){
                return -1;
            }else if("controller".equals(rwbctrltype)){
                return 1;
            }
        }

        if(lvoice!=null && !lvoice.equals(rvoice) ||
                rvoice!=null && !rvoice.equals(lvoice)){
            // A voice value of "1" is ordered first; other differing values fall through to the
            // pinyin check.
            if("1".equals(lvoice)){
                return -1;
            }else if("1".equals(rvoice)){
                return 1;
            }
        }

        // A null pinyin sorts before a non-null one; equal values, or both null, give 0.
        if (lpinyin != null && !lpinyin.equals(rpinyin) ||
                rpinyin != null && !rpinyin.equals(lpinyin)) {
            return lpinyin == null ? -1 : rpinyin == null ? 1 : lpinyin.compareToIgnoreCase(rpinyin);
        } else {
            return 0;
        }
    }
}
