/*
 * Immutable row model built through its constructor rather than parsed from a reply: type picks
 * the cell width, and the other fields fill the cell.
 */
package cn.com.zenvifen.httpclient.network.model;

/**
 * One row of the second-level grids: type 1 is full width, type 2 half width.
 */
public class SpaceMultipleResponse {

    private int type;
    private String name;
    private String id;
    private String picUrl;
    private String designer;
    private boolean isDesigner; // 私人定制

    /**
     * id is a String here, so int ids from SpaceResponse or SpaceSecondResponse must be converted,
     * for example with String.valueOf(id), before a row is built.
     */
    public SpaceMultipleResponse(int type, String name, String id, String picUrl, String designer, boolean isDesigner) {
        this.type = type;
        this.name = name;
        this.id = id;
        this.picUrl = picUrl;
        this.designer = designer;
        this.isDesigner = isDesigner;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isDesigner() {
        return isDesigner;
    }
}
