/*
 * Immutable country and dialling-code pair shown in and returned by the area code picker.
 */
package zed.accountlib.com.bean;

import java.io.Serializable;

/**
 * One entry of the dialling-code list: a country name and its code with the leading '+', e.g.
 * ("India", "+91"). It travels between screens as a Serializable extra.
 */
public class AreaCodeBean implements Serializable {
    private String name;
    private String code;

    /**
     * The code is kept as given; nothing adds or checks the leading '+'.
     */
    public AreaCodeBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * The code alone, as the area pickers show it.
     */
    @Override
    public String toString() {
        return code;
    }
}
