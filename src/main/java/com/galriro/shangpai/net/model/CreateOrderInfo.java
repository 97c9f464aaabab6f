/*
 * Carries the product id and contact email used to create an order, with plain accessors and no
 * checks.
 */
package com.galriro.shangpai.net.model;

public class CreateOrderInfo  {

    private Integer pdtId;          //作品id
    private String contactEmail;    //作品联系邮箱

    /**
     * The int argument is boxed into the Integer field, while setPdtId also accepts null.
     */
    public CreateOrderInfo(int pdtId, String contactEmail){
        this.pdtId = pdtId;
        this.contactEmail = contactEmail;
    }

    public Integer getPdtId() {
        return pdtId;
    }

    public void setPdtId(Integer pdtId) {
        this.pdtId = pdtId;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
}
