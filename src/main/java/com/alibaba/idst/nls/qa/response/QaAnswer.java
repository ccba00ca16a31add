/*
 * Holds one answer: its text, the matched domain and question, a score and extra data of any
 * shape. Each field is a reference type that stays null until its setter runs, and the class does
 * no checks.
 */
package com.alibaba.idst.nls.qa.response;

public class QaAnswer {

    /**
     * 答案
     */
    private String answer;

    /**
     * 命中领域
     */
    private String domain;

    /**
     * 额外信息
     */
    private Object optional;

    /**
     * 匹配的问题
     */
    private String question;

    /**
     * 得分
     */
    private Float score;

    public String getAnswer() {
        return answer;
    }

    public String getDomain() {
        return domain;
    }

    public Object getOptional() {
        return optional;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * The score is a boxed Float, so it is null when never set, and unboxing it into a float would
     * then throw a NullPointerException.
     */
    public Float getScore() {
        return score;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setOptional(Object optional) {
        this.optional = optional;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setScore(Float score) {
        this.score = score;
    }

}
