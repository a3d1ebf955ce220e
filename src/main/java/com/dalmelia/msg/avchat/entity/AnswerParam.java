/*
 * Holds one integer answer code, set at construction and changeable through its setter.
 */
package com.dalmelia.msg.avchat.entity;

public class AnswerParam {
    public int answer;

    public AnswerParam(int answer) {
        this.answer = answer;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }
}
