/*
 * Plain holder that Gson fills from the server's JSON and the account cache reads and writes. With
 * no annotations, each field's name is the JSON key it is read from, so renaming a field silently
 * leaves it null. Numbers such as amount, score, level and the experience values arrive and stay
 * as strings, so callers parse them themselves. It is Serializable with no explicit
 * serialVersionUID, so adding or removing a field changes the computed one, and copies written in
 * the old shape no longer read back.
 */
package zed.accountlib.com.bean;

import java.io.Serializable;

/**
 * The user's profile as the account server sends it and as account_table caches it. Every field
 * is text; sex is a code ("0" male, "1" female, "2" to "4" unset or other).
 */
public class AccountBean implements Serializable {
    private String uid;
    private String bir;
    private String iconUrl;
    private String nickName;
    private String sex;
    private String amount;
    private String score;
    private String level;
    private String exp;
    private String levelexp;
    private String needexp;
    private String alreadyexp;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBir() {
        return bir;
    }

    public void setBir(String bir) {
        this.bir = bir;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getLevelexp() {
        return levelexp;
    }

    public void setLevelexp(String levelexp) {
        this.levelexp = levelexp;
    }

    public String getNeedexp() {
        return needexp;
    }

    public void setNeedexp(String needexp) {
        this.needexp = needexp;
    }

    public String getAlreadyexp() {
        return alreadyexp;
    }

    public void setAlreadyexp(String alreadyexp) {
        this.alreadyexp = alreadyexp;
    }
}
