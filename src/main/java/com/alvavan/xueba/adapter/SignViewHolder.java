/*
 * Holds the three views of one sign-in row for reuse.
 */
package com.alvavan.xueba.adapter;

import android.widget.Button;
import android.widget.TextView;

class SignViewHolder {
    TextView indexView;
    TextView pointsView;
    Button signButton;
}
