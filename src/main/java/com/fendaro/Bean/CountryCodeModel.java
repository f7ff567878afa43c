package com.fendaro.Bean;

/**
 * Holds one country and its dialling code. Every value is kept as a String.
 */
public class CountryCodeModel {

    String code = "";
    String country_name = "";

    public String getCode() {
        return code;
    }

    public String getCountry_name() {
        return country_name;
    }
}
