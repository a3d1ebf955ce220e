/*
 * Holds one country or area row and derives its index letter from the pinyin in Chinese, otherwise
 * from the English name.
 */
package com.yz.live.basicres.utils;

import com.yz.live.bytedance.utils.LanguageUtil;

public class SelecteAreBean {

	 public String zh;
	 public String en;
	 public String pinyin;
	 public int code;
	 public int hot;
	 public String icon;

	 public String firstLetter(){
		 return LanguageUtil.isChinese() ? pinyin.substring(0,1).toUpperCase() : en.substring(0,1).toUpperCase();
	 }
}
