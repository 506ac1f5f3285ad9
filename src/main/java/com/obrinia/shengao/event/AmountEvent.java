/*
 * Plain mutable holder with no constructor arguments; both fields stay 0 until the sender sets
 * them.
 */
package com.obrinia.shengao.event;

/**
 * 心愿单品数量变化：id 为心愿单品记录 id，productNum 为新数量。
 */
public class AmountEvent {
    private int id;
    private int productNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }
}
