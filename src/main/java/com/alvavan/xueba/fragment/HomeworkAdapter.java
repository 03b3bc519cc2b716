/*
 * Backs the homework list with one mixed list. Integer entries mark section headers and carry
 * their own view type. Homework and ExamMonthsItem entries are rows that are bound through a
 * HomeworkViewHolder. HomeworkCallback, for example, inserts the Integer 1 before the homework
 * rows.
 */
package com.alvavan.xueba.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.homework.ExamMonthsItem;
import com.alvavan.xueba.bean.homework.Homework;

import java.util.ArrayList;

public final class HomeworkAdapter extends BaseAdapter {
    /**
     * The list is held by reference and not copied, so the fragment's changes show up after
     * notifyDataSetChanged.
     */
    private final ArrayList<Object> items;
    private final LayoutInflater inflater;
    private final View.OnClickListener listener;

    public HomeworkAdapter(ArrayList<Object> items, LayoutInflater inflate, View.OnClickListener listener) {
        this.items = items;
        this.inflater = inflate;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        Object obj = items.get(position);
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Three view types (0, 1, 2); any Integer stored in the list must stay in this range, because
     * the list view uses the type as an index.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        if (obj instanceof Integer) {
            // An Integer entry is its own view type: 1 gives the plain title layout and 2 the
            // other title layout. An Integer 0 would get the row layout with nothing bound to it.
            return ((Integer) obj).intValue();
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Layouts are inflated only when there is no recycled view. The list view recycles
            // only views of the same type, so a reused row view already carries its holder.
            switch (getItemViewType(position)) {
            case 1:
                view = inflater.inflate(R.layout.fragment_homework_item_title, parent, false);
                break;

            case 0:
                view = inflater.inflate(R.layout.fragment_homework_item, parent, false);
                // Only row views get a holder tag, and the click listener is handed to each
                // holder.
                view.setTag(new HomeworkViewHolder(view, listener));
                break;
            default:
                view = inflater.inflate(R.layout.fragment_homework_item_title_yk, parent, false);
                break;
            }
        }
        Object obj = getItem(position);
        if (obj instanceof Homework) {
            Object tag = view.getTag();
            // Header views have no tag, so the holder is null for them and binding is skipped.
            HomeworkViewHolder holder = tag instanceof HomeworkViewHolder ? (HomeworkViewHolder) tag : null;
            if (null != holder) {
                holder.bindHomework((Homework) obj);
            }
        } else if (obj instanceof ExamMonthsItem) {
            Object tag = view.getTag();
            HomeworkViewHolder holder = tag instanceof HomeworkViewHolder ? (HomeworkViewHolder) tag : null;
            if (null != holder) {
                holder.bindExamMonth((ExamMonthsItem) obj);
            }
        }

        return view;
    }

}
