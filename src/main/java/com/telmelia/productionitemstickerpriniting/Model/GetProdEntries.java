/*
 * Holds one production entry parsed from the server's JSON, filled by field name, and read by the
 * adapters through the getters.
 */
package com.telmelia.productionitemstickerpriniting.Model;

/**
 * One production entry as the server sends it. Field names are the JSON keys.
 */
public class GetProdEntries {
    private String ProdInvNo;
    private String ProdInvDate;
    /**
     * A missing ItemId, ProdQty, PrintedQty or BalanceQty key leaves 0, and a missing text key
     * leaves null.
     */
    private int ItemId;
    private String ItemCode;
    private String OldItemCode;
    private String ItemDesc;
    private int ProdQty;
    private int PrintedQty;
    private int BalanceQty;

    public String getProdInvNo() {
        return ProdInvNo;
    }

    public String getProdInvDate() {
        return ProdInvDate;
    }

    public int getItemId() {
        return ItemId;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public String getOldItemCode() {
        return OldItemCode;
    }

    public String getItemDesc() {
        return ItemDesc;
    }

    public int getProdQty() {
        return ProdQty;
    }

    public int getPrintedQty() {
        return PrintedQty;
    }

    public int getBalanceQty() {
        return BalanceQty;
    }
}
