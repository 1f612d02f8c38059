package net.ralrivel.aedu.utils;

import net.ralrivel.lib.utils.StringUtil;

/**
 * The aedu name of net.ralrivel.lib.utils.StringUtil.
 */
public class AeduStringUtil extends StringUtil {
}
