/*
 * Binds each ProductDataSet to a coins_list_item row through data binding and reports a tapped row
 * to the listener by its adapter position. The caller keeps the product list and uses that
 * position to look the pack up in it. No copy is made, so changes the caller makes to the list
 * appear once it notifies the adapter.
 */
package com.galdenix.camiotalk.adaters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.databinding.CoinsListItemBinding;
import com.galdenix.camiotalk.model.product.ProductDataSet;

import java.util.List;

/**
 * List of in-app coin packs; a tap on a row is passed back with its position.
 */
public class CoinListAdapter extends RecyclerView.Adapter<CoinListAdapter.CoinListViewHolder> {

    private Activity mContext;
    private List<ProductDataSet> productDataSetList;
    private OnCoinsListItemClickListener mListener;

    /**
     * Only the position is passed, so the listener must index into the same list the adapter was
     * given.
     */
    public interface OnCoinsListItemClickListener {
        void onCoinItemClick(int pos);
    }

    public CoinListAdapter(Activity context, List<ProductDataSet> productDataSetList, OnCoinsListItemClickListener listener) {
        this.mContext = context;
        this.productDataSetList = productDataSetList;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public CoinListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // DataBindingUtil inflates the row by layout id, giving the generated CoinsListItemBinding
        // with its product variable.
        CoinsListItemBinding coinsListItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.coins_list_item, parent, false);
        return new CoinListViewHolder(coinsListItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull final CoinListViewHolder holder, int position) {
        holder.coinsListItemBinding.setProduct(productDataSetList.get(position));
        // Applies the product at once so the recycled row is measured with the new pack's values.
        holder.coinsListItemBinding.executePendingBindings();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is tapped, so it matches the row's current
                // place even if items shifted after binding.
                mListener.onCoinItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return productDataSetList.size();
    }

    /**
     * Static because it needs nothing from the adapter instance; it only keeps the row's binding.
     */
    static class CoinListViewHolder extends RecyclerView.ViewHolder {

        CoinsListItemBinding coinsListItemBinding;

        public CoinListViewHolder(CoinsListItemBinding coinsListItemBinding) {
            super(coinsListItemBinding.getRoot());
            this.coinsListItemBinding = coinsListItemBinding;
        }
    }
}
