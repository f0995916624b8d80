/*
 * Holds two message Strings that are public fields and also have getters and setters, so both
 * access paths read and write the same values.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class MapMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    public String stock_message;//尺码库存信息

    public String getStock_message() {
        return stock_message;
    }
    public void setStock_message(String stock_message) {
        this.stock_message = stock_message;
    }

    public String sell_message;//售卖信息

    public String getSell_message() {
        return sell_message;
    }

    public void setSell_message(String sell_message) {
        this.sell_message = sell_message;
    }
}
