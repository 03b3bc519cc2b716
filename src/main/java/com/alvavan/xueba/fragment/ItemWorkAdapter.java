/*
 * Feeds a list of ItemWork entries to a RecyclerView, inflating an item_work row for each and
 * letting WorkViewHolder draw the entry at its position. Every holder gets the same click listener
 * and selectable flag, so click handling and selection mode are fixed by whoever builds the
 * adapter. The list is kept by reference, so changes the caller makes to it appear only after the
 * adapter is notified.
 */
package com.alvavan.xueba.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.leave.ItemWork;

import java.util.ArrayList;

final class ItemWorkAdapter extends RecyclerView.Adapter<WorkViewHolder> {
  private ArrayList<ItemWork> list;
  private final View.OnClickListener listener;
  private final boolean selectable;

  public ItemWorkAdapter(ArrayList<ItemWork> list, View.OnClickListener listener, boolean selectable) {
    super();
    this.list = list;
    this.listener = listener;
    this.selectable = selectable;
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  @Override
  public void onBindViewHolder(WorkViewHolder holder, int position) {
    if(holder != null){
      ItemWork item = this.list.get(position);
      holder.bind(position, item, this.selectable);
    }
  }

  @Override
  public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent == null ? null : parent.getContext()).inflate(R.layout.item_work, parent, false);
    return new WorkViewHolder(view, this.listener);
  }
}
