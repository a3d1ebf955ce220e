package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class SensitiveWordsBean extends BaseResponse.ErrorResponse {
    public List<WordsBean> wordsBeans;
    public List<WordsBean> separateWords;
    public long wordUpdateTime;

    public List<WordsBean> getWordsBeans() {
        return wordsBeans;
    }

    public List<WordsBean> getSeparateWords() {
        return separateWords;
    }

    public long getWordUpdateTime() {
        return wordUpdateTime;
    }

    public static class WordsBean {
        public String wordContent;

        public String getWordContent() {
            return wordContent;
        }
    }
}
