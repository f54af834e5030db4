/*
 * Connects a coin package row's two text views to its product variable. With no id map,
 * mapBindings fills three slots: the root in 0 and the texts tagged binding_1 and binding_2 in 1
 * and 2. setProduct stores the value, sets dirty bit 0x1 and schedules a rebind, and invalidateAll
 * sets bit 0x2. executeBindings clears the flags and, when either bit is set, writes the coin
 * count as a string and the price into the two texts. Changes inside a product object show only
 * after a new setProduct or invalidateAll.
 */
package com.galdenix.camiotalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galdenix.camiotalk.BR;
import com.galdenix.camiotalk.model.product.ProductDataSet;

/**
 * Binds product to the two tagged TextViews: binding_1 shows the coins, binding_2 the price.
 */
public class CoinsListItemBindingImpl extends CoinsListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; both texts are found only by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public CoinsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two tagged texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CoinsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views go to the superclass because it declares none; 0 observed fields, so product
        // internals are not watched.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind; together with bit 0x1 it forms the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.product is accepted; any other id returns false.
        if (BR.product == variableId) {
            setProduct((ProductDataSet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProduct(@Nullable ProductDataSet Product) {
        // The field is written before the flag so the scheduled pass sees the new value.
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the product property changed.
        notifyPropertyChanged(BR.product);
        // Schedules the pass rather than binding at once, so repeated sets share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock; a set during the pass sets a bit again and
        // schedules another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductDataSet product = mProduct;
        java.lang.Integer productCoinValue = null;
        java.lang.String stringValueOfProductCoinValue = null;
        java.lang.String productPrice = null;

        // Either bit triggers the read, so the constructor's 0x2 also writes both texts once.
        if ((dirtyFlags & 0x3L) != 0) {
                // String.valueOf runs even when product is null; a null Integer picks the Object
                // overload and yields the text "null", while coinValue 500 gives "500".
                if (product != null) {
                    // read product.coinValue
                    productCoinValue = product.coinValue;
                    // read product.price
                    productPrice = product.price;
                }
                // read String.valueOf(product.coinValue)
                stringValueOfProductCoinValue = java.lang.String.valueOf(productCoinValue);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            TextViewBindingAdapter.setText(this.mboundView1, stringValueOfProductCoinValue);
            // A null price clears the second text.
            TextViewBindingAdapter.setText(this.mboundView2, productPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
