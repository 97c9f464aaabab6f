/*
 * Holds two int resource ids, two Boolean flags that start as false and a Class value, each read
 * and written through its own getter and setter; nothing here acts on the values.
 */
package com.galriro.shangpai.model;

public class ItemModel {

    private int iconResId;
    private int nameResid;
    /**
     * Boxed Boolean, so calling a setter with null replaces the false default and the getter then
     * returns null, which throws if unboxed into a boolean.
     */
    private Boolean isNeedLogin = false;
    private Boolean isCheckLogin = false;
    private Class jumpActivityClazz;

    public ItemModel() {}
    /**
     * Arguments come name first, icon second, the reverse of the field order: new ItemModel(a, b)
     * stores a as nameResid and b as iconResId.
     */
    public ItemModel(int nameResid,int iconResId) {
        this.iconResId = iconResId;
        this.nameResid = nameResid;
    }
    public int getIconResId() {
        return iconResId;
    }
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
    public int getNameResid() {
        return nameResid;
    }
    public void setNameResid(int nameResid) {
        this.nameResid = nameResid;
    }
    public Boolean getIsNeedLogin() {
        return isNeedLogin;
    }
    public void setIsNeedLogin(Boolean isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }
    public Boolean getIsCheckLogin() {
        return isCheckLogin;
    }
    public void setIsCheckLogin(Boolean isCheckLogin) {
        this.isCheckLogin = isCheckLogin;
    }
    public Class getJumpActivityClazz() {
        return jumpActivityClazz;
    }
    public void setJumpActivityClazz(Class jumpActivityClazz) {
        this.jumpActivityClazz = jumpActivityClazz;
    }
}
