/*
 * Maps an answer of the form data.country_name onto a nested Data object; either level is null if
 * the answer lacks it.
 */
package com.evsatix.player.bean;

/**
 * Answer carrying the caller's location as found by the server (data.country_name).
 */
public class LoginResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Named with an underscore so the field name matches the answer's key exactly.
         */
        private String country_name;

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }
    }
}
