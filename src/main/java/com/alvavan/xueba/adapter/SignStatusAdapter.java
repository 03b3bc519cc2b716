/*
 * Adapter for a list of sign-in slots, each showing its 1-based index, its point reward and a sign
 * button. The button is visible but disabled for signed slots. It is enabled only on the first
 * unsigned slot that comes right after a signed one, or on slot 0, and only when signing is
 * allowed. Taps go to the activity passed in.
 */
package com.alvavan.xueba.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.SignStatus;

import java.util.List;

public class SignStatusAdapter extends ArrayAdapter<SignStatus> {

    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private boolean signable;

    public SignStatusAdapter(BaseActivity activity, List<SignStatus> data, boolean signable) {
        super(activity, 0, data);
        clickListener = activity;
        this.signable = signable;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignViewHolder holder;
        View v = convertView;
        if (convertView == null) {
            holder = new SignViewHolder();
            v = inflater.inflate(R.layout.activity_sign_item, null);
            holder.indexView = (TextView) v.findViewById(R.id.tv_sign_index);
            holder.pointsView = (TextView) v.findViewById(R.id.tv_points);
            holder.signButton = (Button) v.findViewById(R.id.btn_sign);
            v.setTag(holder);
        } else {
            holder = (SignViewHolder) convertView.getTag();
        }
        // The string resource receives position + 1, so the first slot is shown as 1.
        holder.indexView.setText(getContext().getString(R.string.sign_index, position + 1));
        SignStatus status = getItem(position);
        int points = status.getPoints();
        holder.pointsView.setText("+" + points);
        if (status.getStatus() == 1) {
            holder.signButton.setVisibility(View.VISIBLE);
            holder.signButton.setEnabled(false);
        } else {
            // With statuses [1, 1, 0, 0] and signable true, only the third row is enabled; the
            // fourth row's button is hidden because its predecessor is unsigned.
            if ((position == 0 || getItem(position - 1).getStatus() == 1) && signable) {
                holder.signButton.setVisibility(View.VISIBLE);
                holder.signButton.setEnabled(true);
                // The listener is set only here, so a recycled button keeps an earlier listener
                // but is then disabled or hidden.
                holder.signButton.setOnClickListener(clickListener);
            } else {
                holder.signButton.setVisibility(View.INVISIBLE);
            }
        }

        return v;
    }
}
