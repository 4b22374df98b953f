/*
 * Immutable record of one image: its numeric id, owner name, base64-encoded bytes and declared
 * width and height, used by both the server registry and the client state.
 */
package com.bravirix.chatimg;

/** 统一图片存储结构。 */
public class ImageData {
    private final int id;
    private final String ownerName;
    /** 图片原始字节的 Base64 编码 */
    private final String base64;
    private final int width;
    private final int height;

    public ImageData(int id, String ownerName, String base64, int width, int height) {
        this.id = id;
        this.ownerName = ownerName;
        this.base64 = base64;
        this.width = width;
        this.height = height;
    }

    public int getId() { return id; }
    public String getOwnerName() { return ownerName; }
    public String getBase64() { return base64; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
