/*
 * Base RecyclerView adapter that keeps a list of items and binds each position's item to a holder
 * made by the subclass through the three-argument createViewHolder. Every created holder gets a
 * copy of the current click callback. Each add or clear changes the stored list in place and then
 * sends a change notification. Because the callback is copied when a holder is created, set it
 * before the RecyclerView starts creating holders.
 */
package com.braritor.litecommonlib.widget.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.ItemIndexCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterPlus<T> extends RecyclerView.Adapter<ViewHolderPlus<T>> {
    public ViewHolderPlus<T> currentViewHolder ;
    public Context context ;
    /**
     * Stored by reference, so direct changes to the caller's list are seen here but are not
     * announced to the RecyclerView.
     */
    public List<T> items ;
    public ItemIndexCallback<T> onItemClickListener ;
    public AdapterPlus(Context context){
        this(context,new ArrayList<>()) ;
    }
    public AdapterPlus(Context context,List<T> items){
        this.context = context ;
        this.items = items ;
    }

    public abstract ViewHolderPlus<T> createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) ;


    public synchronized void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }
    public View createItemView(@LayoutRes int res,ViewGroup parent) {
        return inflateItemView(res, parent, LayoutInflater.from(getContext2()));
    }
    public View inflateItemView(int res,ViewGroup parent,LayoutInflater inflater) {
        return inflater.inflate(res,parent,false) ;
    }
    public Context getContext2(){
        return context ;
    }

    @Override
    public int getItemCount() {
        return getItems().size() ;
    }
    public List<T> getItems(){
        return items;
    }
    /**
     * A null list is ignored, and an empty one makes addAll return false, so nothing is notified.
     * When isItemChanged is true, only the inserted range is announced; otherwise the whole list
     * is redrawn.
     */
    public void addItems(int position , List<T> items , boolean isItemChanged){
        if(items == null)return ;

        if(this.items.addAll(position, items)) {
            if(isItemChanged){
                notifyItemRangeInserted(position , items.size());
            }else{
                notifyDataSetChanged();
            }
        }
    }
    public void appendItems(List<T> items ,boolean isItemChangedMode){
        // The current size is the insert position: with 5 items, appending 3 announces positions 5
        // to 7.
        addItems(getItems().size(), items,isItemChangedMode);
    }
    @Override
    public void onBindViewHolder(ViewHolderPlus<T> holder, int position) {
        if(items!= null && items.size() >0){
            // setItem runs before bind so that getItem, used in bind and on click, already returns
            // this position's data.
            holder.setItem(items.get(position)) ;
            holder.bind(position , items.get(position)) ;
        }else{
            holder.bind(position ,null);
        }
    }
    @Override
    public ViewHolderPlus<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every creation, so this field holds only the most recently created
        // holder.
        this.currentViewHolder = createViewHolder(parent, viewType, LayoutInflater.from(getContext2())) ;
        this.currentViewHolder.setOnBaseItemClickListener(onItemClickListener);
        return this.currentViewHolder;
    }
    /**
     * Affects only holders created after this call.
     */
    public void setOnBaseItemClickListener(ItemIndexCallback<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
