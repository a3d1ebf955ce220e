/*
 * Named integer constants for zero, one, two, three and ninety-nine.
 */
package com.yz.live.trendscp.constant;

public interface TrendsConstant {

    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
    int VALUE_ZERO = 0;
    int VALUE_THREE = 3;
    int VALUE_NINETY_NINE = 99;
}
