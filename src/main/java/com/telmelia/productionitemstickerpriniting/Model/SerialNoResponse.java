package com.telmelia.productionitemstickerpriniting.Model;

/**
 * One printed serial number. The selected flag is set by ticking its row.
 */
public class SerialNoResponse {
    private String SerialNo;
    private boolean selected;

    public String getSerialNo() {
        return SerialNo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
