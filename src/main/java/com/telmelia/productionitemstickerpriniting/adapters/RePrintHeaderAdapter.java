package com.telmelia.productionitemstickerpriniting.adapters;

import com.telmelia.productionitemstickerpriniting.Model.GetProdEntries;

import java.util.ArrayList;

/**
 * Rows of entries with printed stickers: the same rows, filter and listener as the pending list's.
 */
public class RePrintHeaderAdapter extends StickerPrintingAdapter {

    public RePrintHeaderAdapter(ArrayList<GetProdEntries> getProdEntriesList, OnItemClickedListner listner) {
        super(getProdEntriesList, listner);
    }
}
