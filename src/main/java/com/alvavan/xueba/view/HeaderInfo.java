/*
 * Plain holder that pairs a header view with its container, its data and its selectable flag.
 */
package com.alvavan.xueba.view;

import android.view.View;
import android.view.ViewGroup;

class HeaderInfo
{

    public View view;
    public ViewGroup container;
    public Object data;
    public boolean selectable;
}
