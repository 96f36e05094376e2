/*
 * Base holder that keeps its item and context and reports clicks on the whole item view to a
 * callback. The constructor installs the click handler, and the adapter supplies the item and the
 * callback. On a click, onPreClick runs first, then the callback receives the stored item and the
 * adapter position.
 */
package com.braritor.litecommonlib.widget.recyclerview.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback3.ItemIndexCallback;

public abstract class ViewHolderPlus<T> extends RecyclerView.ViewHolder {
    public Context context ;
    public T item ;
    public ItemIndexCallback<T> onItemClickListener ;

    public ViewHolderPlus(View itemView) {
        super(itemView);
        this.context = itemView.getContext() ;
        // setOnItemViewClick replaces this listener, which also skips onPreClick and the callback.
        itemView.setOnClickListener(this::onItemClicked);
    }
    //-----------------------------logic------------
    /**
     * 更新item的视图
     * @param position 当前的位置
     * @param t 当前的数据
     */
    public abstract void bind(int position, T t) ;
    /**
     * Empty by default; subclasses can override it to act before each click is reported.
     */
    public void onPreClick(){}
    //-----------------------------logic end------------
    private void onItemClicked(View v) {
        onPreClick();
        if(this.onItemClickListener != null){
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound to a position.
            onItemClickListener.onItemClick(getItem() ,getAdapterPosition());
        }
    }
    //---------------getter and setter-------------------
    public Context getContext3(){
        return context ;
    }
    public T getItem() {
        return item;
    }

    public View getItemView(){
        return itemView ;
    }

    public void setItem(T item) {
        this.item = item;
    }
    //---------------getter and setter end-------------

    public void setOnBaseItemClickListener(ItemIndexCallback<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnItemViewClick(View.OnClickListener onItemViewClickListener){
        if(getItemView() != null)
            this.getItemView().setOnClickListener(onItemViewClickListener);
    }
}
