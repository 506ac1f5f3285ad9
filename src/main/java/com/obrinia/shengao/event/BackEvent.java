package com.obrinia.shengao.event;

/**
 * EventBus event; back "1" closes every listening second-level and web screen.
 */
public class BackEvent {
    private String back;

    public BackEvent(String back) {
        this.back = back;
    }

    public String getBack() {
        return back;
    }
}
