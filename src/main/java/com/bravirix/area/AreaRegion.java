/*
 * A box of whole blocks in one dimension, stored as inclusive min and max corners. Its public
 * fields let Gson read and write it directly.
 */
package com.bravirix.area;

/**
 * 一块矩形区域，由两个对角方块坐标定义。
 */
public class AreaRegion {
    public String name;
    public String dim;
    public int x1, y1, z1;
    public int x2, y2, z2;

    /**
     * 无参构造，供 Gson 反序列化使用。
     */
    public AreaRegion() {
    }

    /**
     * 由两个对角点构造，坐标轴向由 {@link Math#min}/{@link Math#max} 自动归整。
     */
    public AreaRegion(final String name, final String dim, final int[] p1, final int[] p2) {
        this.name = name;
        this.dim = dim;
        // Takes the min and max per axis, so x1 <= x2 whatever the corner order; x values 10 and 4
        // give x1 4 and x2 10. Both arrays need at least three elements.
        this.x1 = Math.min(p1[0], p2[0]);
        this.y1 = Math.min(p1[1], p2[1]);
        this.z1 = Math.min(p1[2], p2[2]);
        this.x2 = Math.max(p1[0], p2[0]);
        this.y2 = Math.max(p1[1], p2[1]);
        this.z2 = Math.max(p1[2], p2[2]);
    }

    public int width() {
        // The size is inclusive: x1 4 and x2 10 give width 7, and a one-block region measures 1.
        return x2 - x1 + 1;
    }

    public int height() {
        return y2 - y1 + 1;
    }

    public int depth() {
        return z2 - z1 + 1;
    }

    /**
     * 判定坐标是否落在本区域闭区间内。
     */
    public boolean contains(final int bx, final int by, final int bz) {
        // Regions loaded from JSON skip the normalising constructor. If a file has x1 greater than
        // x2, every x fails this test.
        return bx >= x1 && bx <= x2
                && by >= y1 && by <= y2
                && bz >= z1 && bz <= z2;
    }
}
