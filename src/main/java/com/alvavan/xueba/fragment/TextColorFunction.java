package com.alvavan.xueba.fragment;

import com.alvavan.xueba.R;
import com.alvavan.xueba.util.ViewUtils;

final class TextColorFunction extends a.d.b.k implements a.d.a.b_2 {
    public static final TextColorFunction INSTANCE;

    static {
        final TextColorFunction textColorFunction = new TextColorFunction();
        INSTANCE = textColorFunction;
    }

    TextColorFunction() {
        super(1);
    }

    public final int colorFor(boolean b) {
        if (b) {
            return ViewUtils.getColor(R.color.text_content);
        } else {
            return ViewUtils.getColor(R.color.text_orange);
        }
    }

    @Override
    public Object a(Object o) {
        return colorFor(((Boolean) o).booleanValue());
    }
}
