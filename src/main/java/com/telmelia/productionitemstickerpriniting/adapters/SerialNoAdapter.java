/*
 * Shows each serial number as a CheckBox row and keeps the tick on the SerialNoResponse itself
 * rather than on the view, so ticks survive scrolling and filtering. Each click updates the flag
 * and then tells the listener.
 */
package com.telmelia.productionitemstickerpriniting.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.telmelia.productionitemstickerpriniting.Model.SerialNoResponse;
import com.telmelia.productionitemstickerpriniting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A ticked row per serial number; ticking sets the row's selected flag. The filter searches the
 * serial numbers.
 */
public class SerialNoAdapter extends FilteredAdapter<SerialNoResponse, SerialNoAdapter.ViewHolder> {

    public interface OnItemClickedListner {
        void DetailedViewClicked(SerialNoResponse serialNoResponse);
    }

    private final OnItemClickedListner listner;

    public SerialNoAdapter(ArrayList<SerialNoResponse> serialNoResponseList, OnItemClickedListner listner) {
        super(serialNoResponseList);
        this.listner = listner;
    }

    /** The rows shown now, after any filtering. */
    public List<SerialNoResponse> getSerialNoResponseist() {
        // A ticked row that the filter hides is not in this list.
        return shownRows;
    }

    @Override
    String[] searchedTexts(SerialNoResponse row) {
        return new String[]{row.getSerialNo()};
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_serial_no, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SerialNoResponse serialNoResponse = shownRows.get(position);
        holder.chkSerialNo.setText(serialNoResponse.getSerialNo());
        // Setting the state from the model on every bind clears what a recycled CheckBox showed
        // for an earlier row, and setChecked does not call the click listener.
        holder.chkSerialNo.setChecked(serialNoResponse.isSelected());
        holder.chkSerialNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox flips its state before its click listener runs, so isChecked already
                // gives the new state here.
                serialNoResponse.setSelected(holder.chkSerialNo.isChecked());
                listner.DetailedViewClicked(serialNoResponse);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox chkSerialNo;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout's root view must be the CheckBox itself, or this cast fails.
            chkSerialNo = (CheckBox) itemView;
        }
    }
}
