/*
 * Wraps one favourited work's ProductionInfo and returns it through a single getter.
 */
package com.galriro.shangpai.net.model;

/**
 * 收藏的作品
 */
public class StoreProductionInfo {

    private ProductionInfo productionInfo;

    public ProductionInfo getProductionInfo() {
        return productionInfo;
    }
}
