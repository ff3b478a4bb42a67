/*
 * Holds the server's answer to a phone check, read through getUsed.
 */
package zed.accountlib.com.bean;

/**
 * Answer of the phone check: used is 1 when an account already uses the number.
 */
public class VerifyPhoneNumberBean {
    private int used;

    public int getUsed() {
        return used;
    }
}
