/*
 * Single shared registry that gives each added image the next integer id, starting at 1, and looks
 * images up by that id.
 */
package com.bravirix.chatimg;

import java.util.HashMap;
import java.util.Map;

/** 图片注册表：按自增 id 存储图片。 */
public class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();

    private final Map<Integer, ImageData> images = new HashMap<>();
    private int nextId = 1;

    public static ImageManager get() {
        return INSTANCE;
    }

    /** 注册图片并分配唯一 id。 */
    public ImageData add(String ownerName, String base64, int width, int height) {
        // nextId++ hands out 1, 2, 3 in call order, and no shown code removes entries or resets
        // the counter.
        ImageData data = new ImageData(nextId++, ownerName, base64, width, height);
        images.put(data.getId(), data);
        return data;
    }

    public ImageData get(int id) {
        return images.get(id);
    }

    public int imagesSize() {
        return images.size();
    }
}
