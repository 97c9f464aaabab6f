/*
 * Upload response describing the stored image: its path, width, height and size.
 */
package com.galriro.shangpai.net.model;

/**
 * 图片上传结果：imagePath为图片地址，size为字节数
 */
public class ImageUploadInfo {

    private String imagePath;
    private int width;
    private int height;
    /**
     * A long, so sizes above the int range still fit.
     */
    private long size;

    public String getImagePath() {
        return imagePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }
}
