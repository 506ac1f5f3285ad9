/*
 * Holds one key and value pair; both fields are write-only because no getters are defined.
 */
package com.obrinia.shengao.ui.model;

/**
 * 左键右值列表的一行 (LeftKeyRightValueAdapter)。
 */
public class TicketEntry {

    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
