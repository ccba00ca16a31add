/*
 * JavaBean for one answer: the question, answer text, domain, a free-form optional value and a
 * score, read and set only through plain getters and setters.
 */
package com.alibaba.idst.nls.qa;

public class QaAnswer {
	private String question; 
	private String answer;
	private String domain;
	private Object optional;
	/**
	 * Boxed type, so the score is null when it is never set.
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
