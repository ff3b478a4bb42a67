/*
 * Holds one hot keyword with its count and rank.
 */
package com.evsatix.player.bean;

/**
 * A hot search keyword with its search count as text and its rank score (higher first).
 */
public class SearchHotBean {
    private String hotKeyWord;
    /**
     * Held as text, not a number, so ordering relies on score instead.
     */
    private String sumToString;
    /**
     * Defaults to 0 when unset, which ranks the keyword below any entry with a positive score.
     */
    private int score;

    public String getHotKeyWord() {
        return hotKeyWord;
    }

    public void setHotKeyWord(String hotKeyWord) {
        this.hotKeyWord = hotKeyWord;
    }

    public String getSumToString() {
        return sumToString;
    }

    public void setSumToString(String sumToString) {
        this.sumToString = sumToString;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
