/*
 * Small helpers for colouring signed values, formatting numbers with thousands separators,
 * checking server response codes, and trimming or measuring text.
 */
package com.talbelia.fund.utils;

import com.talbelia.fund.R;
import com.talbelia.fund.appcfg.AppCfg;

import java.text.DecimalFormat;

public class StringUtil {
    /**
     * Null, empty and "--" get the neutral colour. Any other value containing a minus sign is
     * green, e.g. "-1.2%", and the rest are orange, e.g. "3.4%".
     */
    public static int getRightColor(String value) {
        return (value == null || value.equals("") || value.equals("--")) ? R.color.txt_a_3 : (value.contains("-") ? R.color.text_green:R.color.orange);
    }

    /**
     * Example: 1234567.891 becomes "1,234,567.89".
     */
    public static String qianweifenge(double number) {
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(number);
    }

    /**
     * The code must be a Double: another type throws ClassCastException, and null throws on
     * unboxing. The value is truncated to an int, so 200.0 and 200.9 both compare as 200.
     */
    public static boolean isResponseCodeOK(Object code) {
        return (int) ((double) ((Double) code)) == AppCfg.success_code;
    }

    /**
     * Keeps the first length chars and appends "...". For example, ("abcdef", 3) gives "abc...",
     * while null or empty input gives "".
     */
    public static String cutString(String str, int length) {
        if (str == null || str.length() == 0) {
            return "";
        } else {
            int len_str = str.length();
            if (len_str <= length) {
                return str;
            } else {
                return str.substring(0,length)+"...";
            }
        }
    }

    /**
     * ASCII chars count 1 and all others count 2, so "ab基金" counts 6.
     */
    public static int getCharNum(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        } else {
            int num = 0;
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) < 128) {
                    num++;
                } else {
                    num += 2;
                }
            }

            return num;
        }
    }
}
