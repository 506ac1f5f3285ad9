package com.obrinia.shengao.event;

/**
 * Message sent to Flutter as JSON {data, flag}; flag tells Flutter what data holds
 * (1001 image url, 1002 authorization, 1003 bind result).
 */
public class FlutterMessageEvent<T> {
    private T data;
    private int flag;

    public void setData(T data) {
        this.data = data;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
