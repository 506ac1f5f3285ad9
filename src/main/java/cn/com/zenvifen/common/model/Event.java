/*
 * Carries one bus message: an int flag naming its kind, plus a string payload that stays null when
 * the one-argument constructor is used.
 */
package cn.com.zenvifen.common.model;

/**
 * RxBus / EventBus 消息：flag 区分类型，data 携带内容
 */
public class Event {

    private int flag;

    public String data;

    public Event(int flag) {
        this.flag = flag;
    }

    public Event(int flag, String data) {
        this.flag = flag;
        this.data = data;
    }

    public int getFlag() {
        return flag;
    }
}
