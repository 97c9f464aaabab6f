/*
 * Groups ProductionInfo entries under an owner name with a selection flag; addProduction appends
 * in call order to a list that getProductions returns directly.
 */
package com.galriro.shangpai.model;

import com.galriro.shangpai.net.model.ProductionInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductionCatalogModel {

    private String saleOwnerName;
    private boolean isSelected;

    /**
     * Starts empty rather than null, and getProductions hands out this same list, so a caller's
     * changes show up here.
     */
    List<ProductionInfo> productions = new ArrayList<ProductionInfo>();

    public void addProduction(ProductionInfo production) {
        productions.add(production);
    }

    public  String getSaleOwnerName() {
        return saleOwnerName;
    }

    public void setSaleOwnerName(String saleOwnerName){
        this.saleOwnerName = saleOwnerName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public List<ProductionInfo> getProductions() {
        return productions;
    }
}
