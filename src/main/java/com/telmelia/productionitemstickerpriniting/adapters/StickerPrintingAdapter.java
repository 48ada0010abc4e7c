/*
 * Binds production entries to three-line rows and reports a tap anywhere on a row to the listener
 * with that row's entry; RePrintHeaderAdapter reuses all of it. The filter matches the invoice
 * number, both item codes and the description.
 */
package com.telmelia.productionitemstickerpriniting.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmelia.productionitemstickerpriniting.Model.GetProdEntries;
import com.telmelia.productionitemstickerpriniting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of production entries. The filter searches ProdInvNo, ItemCode, OldItemCode and ItemDesc.
 */
public class StickerPrintingAdapter extends FilteredAdapter<GetProdEntries, StickerPrintingAdapter.ViewHolder> {

    public interface OnItemClickedListner {
        void DetailedViewClicked(GetProdEntries rowItem);
    }

    private final OnItemClickedListner listner;

    public StickerPrintingAdapter(ArrayList<GetProdEntries> getProdEntriesList, OnItemClickedListner listner) {
        super(getProdEntriesList);
        this.listner = listner;
    }

    /** The rows shown now, after any filtering. */
    public List<GetProdEntries> getGetProdEntriesist() {
        return shownRows;
    }

    @Override
    String[] searchedTexts(GetProdEntries row) {
        // Any of these may be null. FilteredAdapter skips null texts, so a row is kept if one of
        // its other texts matches.
        return new String[]{row.getProdInvNo(), row.getItemCode(), row.getOldItemCode(), row.getItemDesc()};
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_prod_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetProdEntries rowItem = shownRows.get(position);
        // String concatenation prints a null field as "null"; for example, a missing OldItemCode
        // shows "A-100 / null".
        holder.txtProdInvNo.setText(rowItem.getProdInvNo() + "   " + rowItem.getProdInvDate());
        holder.txtItem.setText(rowItem.getItemCode() + " / " + rowItem.getOldItemCode() + "\n" + rowItem.getItemDesc());
        // The balance is shown as the server sends it, not worked out here: ProdQty 10, PrintedQty
        // 4 and BalanceQty 6 give "Prod Qty: 10   Printed: 4   Balance: 6".
        holder.txtQty.setText("Prod Qty: " + rowItem.getProdQty() + "   Printed: " + rowItem.getPrintedQty()
                + "   Balance: " + rowItem.getBalanceQty());
        // The listener is set again on every bind, so a recycled row reports the entry it shows
        // now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.DetailedViewClicked(rowItem);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtProdInvNo, txtItem, txtQty;

        ViewHolder(View itemView) {
            super(itemView);
            txtProdInvNo = itemView.findViewById(R.id.txtProdInvNo);
            txtItem = itemView.findViewById(R.id.txtItem);
            txtQty = itemView.findViewById(R.id.txtQty);
        }
    }
}
