/*
 * Formats numbers as text, using the Chinese units 万 (10^4) and 亿 (10^8). It also does
 * BigDecimal-based add and divide and parses strings leniently with fallback values. The
 * formatters round differently: formatCnUnit and formatCnNumber truncate to one decimal with
 * DecimalFormat FLOOR, formatCnUnitRounded rounds half up through roundToOneDecimal, and formatWan
 * rounds to a whole number. formatCountWithResUnit reads its unit text from the resources of
 * ActivityUtils' top activity at call time.
 */
package com.yz.live.basiclib.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.yz.live.basiclib.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FormatUtils {

    public static float roundToOneDecimal(double d) {
        // new BigDecimal(double) uses the exact binary value of the double. The double for 0.15 is
        // slightly below 0.15, so it rounds to 0.1, not 0.2.
        BigDecimal b = new BigDecimal(d);
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    // 大于10000显示W
    public static String formatWan(double num) {
        // 格式化小数
        BigDecimal bd;
        // Values just under the limit can round up to it without a unit: 9999.6 gives "10000".
        // Above the limit, 15000 gives "2w" and 14999 (1.4999) gives "1w".
        if (num < 10000) {
            bd = BigDecimal.valueOf(num);
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            return bd.toString();
        }
        bd = BigDecimal.valueOf(num / 10000.0);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bd + "w";
    }

    public static String formatCnUnit(double num) {
        String res = null;
        // With FLOOR, 12345 gives "1.2万", 19999 gives "1.9万" and 123456789 gives "1.2亿".
        DecimalFormat format = new DecimalFormat("#.0");
        format.setRoundingMode(RoundingMode.FLOOR);
        double doubleValue1 = num / 10000.0;
        double doubleValue2 = doubleValue1 / 10000.0;
        if (doubleValue1 >= 1.0) {
            // 亿
            if (doubleValue2 >= 1.0) {
                res = format.format(doubleValue2) + "亿";
            } else {
                res = format.format(doubleValue1) + "万";
            }
        } else {
            if (num == 0)
                res = "0";
            else
                res = (int) num + "";
        }
        return res;
    }

    public static String formatCnUnitRounded(double num) {
        String res = null;

        double doubleValue1 = num / 10000.0;
        double doubleValue2 = doubleValue1 / 10000.0;
        if (doubleValue1 >= 1.0) {
            // 亿
            if (doubleValue2 >= 1.0) {
                // roundToOneDecimal returns a float, so concatenation always shows one decimal.
                // For example, 19999 gives "2.0万", while formatCnUnit gives "1.9万" for the same
                // input.
                res = roundToOneDecimal(doubleValue2) + "亿";
            } else {
                res = roundToOneDecimal(doubleValue1) + "万";
            }
        } else {
            if (num == 0)
                res = "0";
            else
                res = (int) num + "";
        }
        return res;
    }


    /**
     * 把数字转化成中文单位;以万和亿为单位;
     * 数字转中文的单位，并保留一位小数
     */
    public static String formatCnNumber(double num) {
        String res = null;
        DecimalFormat format = new DecimalFormat("#.0");
        format.setRoundingMode(RoundingMode.FLOOR);

        double doubleValue1 = num / 10000.0;
        double doubleValue2 = doubleValue1 / 10000.0;
        if (doubleValue1 >= 1.0) {
            // 亿
            if (doubleValue2 >= 1.0) {
                res = format.format(doubleValue2);
            } else {
                res = format.format(doubleValue1);
            }
        } else {
            if (num == 0)
                res = "0";
            else
                res = (int) num + "";
        }
        return res;
    }

    //单位
    public static String cnUnitSuffix(double num) {
        DecimalFormat format = new DecimalFormat("#.0");
        format.setRoundingMode(RoundingMode.FLOOR);

        double doubleValue1 = num / 10000.0;
        double doubleValue2 = doubleValue1 / 10000.0;
        String unit = "";
        if (doubleValue1 >= 1.0) {
            // 亿
            if (doubleValue2 >= 1.0) {
                unit = "亿";
            } else {
                unit = "万";
            }
        } else {
            if (num == 0)
                unit = "";
            else
                unit = "";
        }
        return unit;
    }


    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，精确到
     * 小数点以后3位，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @return 两个参数的商
     */
    public static double divide2(double v1, double v2) {
        // Going through Double.toString builds each BigDecimal from the decimal text, not the
        // binary expansion: 1/3 gives 0.333 and 2/3 gives 0.667. A zero divisor makes BigDecimal
        // throw ArithmeticException, and NaN or infinite inputs fail in the constructor.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, 3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Gives 0.1 + 0.2 = 0.3, not the 0.30000000000000004 that plain double addition produces.
        return b1.add(b2).doubleValue();
    }

    public static int parseIntOrZero(String s) {
        return parseInt(s, 0);
    }

    /**
     * Null, decimal text such as "12.5", and out-of-range text such as "3000000000" all return the
     * default after printing a stack trace.
     */
    public static int parseInt(String s, int defaultValue) {
        int ival = defaultValue;
        try {
            ival = Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return ival;
    }


    /**
     * Same pattern as parseInt, with the fallback fixed at 0.
     */
    public static long parseLongOrZero(String s) {
        long ival = 0;
        try {
            ival = Long.parseLong(s);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return ival;
    }

    public static double parseDoubleOrZero(String s) {
        return parseDouble(s, 0);
    }

    public static double parseDouble(String s, double defaultValue) {
        double dVal = defaultValue;
        try {
            // Double.parseDouble also accepts forms such as "1e3" and "NaN".
            dVal = Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return dVal;
    }


    public static String formatGrouped(String numberText) {
        DecimalFormat decimalFormat;
        // The output keeps as many decimals as the input has after the point, up to two: "1234.5"
        // gives "1,234.5" and "1234.567" gives "1,234.57". Because the test is indexOf > 0, text
        // that begins with "." takes the integer pattern. Null text throws at indexOf.
        if (numberText.indexOf(".") > 0) {
            if (numberText.length() - numberText.indexOf(".") - 1 == 0) {
                decimalFormat = new DecimalFormat("###,##0.");
            } else if (numberText.length() - numberText.indexOf(".") - 1 == 1) {
                decimalFormat = new DecimalFormat("###,##0.0");
            } else {
                decimalFormat = new DecimalFormat("###,##0.00");
            }
        } else {
            decimalFormat = new DecimalFormat("###,##0");
        }
        // Text that will not parse formats as 0. DecimalFormat uses the default locale, so the
        // grouping and decimal characters follow it.
        double num = 0;
        try {
            num = Double.parseDouble(numberText);
        } catch (Exception e) {
        }
        return decimalFormat.format(num);
    }


    public static String formatCountWithResUnit(double num) {
        BigDecimal bd;
        // There are four bands: below 10^4 the value is rounded to a whole number; below 10^8 it
        // is in 万 with one decimal (123456 gives 12.3); below 10^9 it is in 亿 with four decimals
        // (123456789 gives 1.2346); above that, 亿 with three decimals (1234567890 gives 12.346).
        if (num < 10000) {
            bd = BigDecimal.valueOf(num);
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            return bd.toString();
        } else if (num < 100000000) {
            bd = BigDecimal.valueOf(num / 10000.0);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            return bd + ActivityUtils.getTopActivity().getResources().getString(R.string.wan);
        } else if (num < 1000000000.0) {
            bd = BigDecimal.valueOf(num / 100000000.0);
            bd = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
            return bd.toString() + ActivityUtils.getTopActivity().getResources().getString(R.string.yi);
        } else {
            bd = BigDecimal.valueOf(num / 100000000.0);
            bd = bd.setScale(3, BigDecimal.ROUND_HALF_UP);
            return bd.toString() + ActivityUtils.getTopActivity().getResources().getString(R.string.yi);
        }
    }
}
