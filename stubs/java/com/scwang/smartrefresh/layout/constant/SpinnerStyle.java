// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (com.scwang.smartrefresh.layout), which Maven
// Central does not serve: whether a header moves with the content (Translate) or stays behind it
// (FixedBehind).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, FixedBehind
}
