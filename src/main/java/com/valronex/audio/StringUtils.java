/*
 * Joins strings with a separator placed only between items. For example, ["a","b"] with "," gives
 * "a,b", and an empty list gives "".
 */
package com.valronex.audio;

import java.util.List;

public class StringUtils {

    // The items joined with the separator between them.
    public static String join(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
