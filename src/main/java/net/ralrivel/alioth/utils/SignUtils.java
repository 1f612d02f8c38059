package net.ralrivel.alioth.utils;

import net.ralrivel.aedu.utils.AeduSignUtils;

/**
 * The app's name of the request signature; the code is AeduSignUtils.sign.
 */
public class SignUtils extends AeduSignUtils {
}
