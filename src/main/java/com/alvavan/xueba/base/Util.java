package com.alvavan.xueba.base;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.alvavan.xueba.R;
import com.alvavan.xueba.util.CommonUtils;

/**
 * Input checks and network state (as CommonUtils does them), and the coin word in texts.
 */
public class Util {
    private static final String GOLD = "金币";

    public static boolean isPhone(String text) {
        return Boolean.TRUE.equals(CommonUtils.INSTANCE.isPhoneNumber(text));
    }

    public static boolean isEmail(String text) {
        return Boolean.TRUE.equals(CommonUtils.isEmail(text));
    }

    public static boolean isConnect(Context context) {
        return CommonUtils.INSTANCE.isNetworkAvailable(context);
    }

    /**
     * The ConnectivityManager type of the active network, or -1 without one.
     */
    public static int getConnectedType(Context context) {
        return CommonUtils.INSTANCE.getNetworkType(context);
    }

    /**
     * The text with each "金币" shown as the coin icon.
     */
    public static CharSequence changeGold(String text, Context context) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        int index = text.indexOf(GOLD);
        while (index >= 0) {
            spannable.setSpan(new ImageSpan(context, R.drawable.reward_jinbi), index, index + GOLD.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(GOLD, index + GOLD.length());
        }
        return spannable;
    }

    /**
     * The text with each "金币" called by the given name.
     */
    public static CharSequence changeGold(String text, String goldName) {
        return text == null ? "" : text.replace(GOLD, goldName);
    }
}
