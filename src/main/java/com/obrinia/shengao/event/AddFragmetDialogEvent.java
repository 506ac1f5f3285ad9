/*
 * Mutable holder pairing a rebel id and name with a wish id and name; the constructor fills all
 * four fields and each has a plain getter and setter.
 */
package com.obrinia.shengao.event;

public class AddFragmetDialogEvent {
    private int rebelId;
    private String rebelName;
    private int wishId;
    private String wishName;

    /**
     * Nothing checks the ids, and names are stored as given, including null.
     */
    public AddFragmetDialogEvent(int rebelId, String rebelName, int wishId, String wishName) {
        this.rebelId = rebelId;
        this.rebelName = rebelName;
        this.wishId = wishId;
        this.wishName = wishName;
    }

    public int getRebelId() {
        return rebelId;
    }

    public void setRebelId(int rebelId) {
        this.rebelId = rebelId;
    }

    public String getRebelName() {
        return rebelName;
    }

    public void setRebelName(String rebelName) {
        this.rebelName = rebelName;
    }

    public int getWishId() {
        return wishId;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public String getWishName() {
        return wishName;
    }

    public void setWishName(String wishName) {
        this.wishName = wishName;
    }
}
