/*
 * Body for addNewWishLabel, sent as a POST to wish/wishLabel, carrying an int id and the label
 * text.
 */
package cn.com.zenvifen.httpclient.network.model.request;

public class AddNewWishLabelRequest {
    /**
     * Primitive int, so it reads 0 until setId is called.
     */
    private int id;
    private String wishLabel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWishLabel() {
        return wishLabel;
    }

    public void setWishLabel(String wishLabel) {
        this.wishLabel = wishLabel;
    }
}
