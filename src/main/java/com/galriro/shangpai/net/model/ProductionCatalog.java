/*
 * Read-only id and title of one work category, exposed through getters only.
 */
package com.galriro.shangpai.net.model;

/**
 * 作品分类
 */
public class ProductionCatalog {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
