/*
 * Builds signed request tokens; the signature itself comes from the native signature method of a
 * library loaded when the class is first used. Each build method stores the current time in
 * lastTimestamp and fills a map with the app id, an action code, its own fields and that
 * timestamp. It returns the app id, an underscore, the uppercase hex signature, an underscore and
 * the timestamp. lastTimestamp is shared static state, also read by appendTimestampSuffix and by
 * the early returns of the login and register builders.
 */
package com.alvavan.xueba.util;

import android.app.Activity;
import android.content.Context;

import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.user.LoginActivity;
import com.alvavan.xueba.activity.user.RegistActivity;
import com.alvavan.xueba.config.AppData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {
    static {
        // A failed load is printed and reported with a toast instead of failing class loading;
        // calling signature later would then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("xueba");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            ViewUtils.showToast("APP安装出错，请卸载重新安装！");
        }

    }

    /**
     * Time in ms of the most recent build, or 0 before the first one.
     */
    private static long lastTimestamp;

    private static String getSecretString(Context context) {
        return context.getString(R.string.c);
    }

    public static String prefixWithCode(Context context, String str) {
        return context.getString(R.string.code) + str;
    }

    private static String identity(String value) {
        return value;
    }

    /**
     * Each byte is masked to 0..255 and written as two uppercase hex digits; for example, -1 gives
     * "FF" and 10 gives "0A". Null input gives "".
     */
    private static String toHex(byte[] src) {
        if (src == null) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            byte[] bytes = src;
            int length = src.length;

            for (int index = 0; index < length; ++index) {
                byte b = bytes[index];
                String hex = Integer.toHexString(b & 255);
                if (hex.length() == 1) {
                    stringBuilder.append("0");
                }

                stringBuilder.append(hex.toUpperCase());
            }

            return stringBuilder.toString();
        }

    }

    public static String appendTimestampSuffix(Context context, String value) {
        StringBuilder timeString = new StringBuilder(value);
        // Appends the digit at index 5 of lastTimestamp and then a fixed suffix. This needs a
        // build method to have run first: at 0 the string "0" has one character and charAt(5)
        // throws StringIndexOutOfBoundsException.
        timeString.append(Long.toString(lastTimestamp).charAt(5)).append("YOUR_SALT");
        return timeString.toString();
    }

    /**
     * Returns its argument unchanged.
     */
    public static String asIs(String value) {
        return identity(value);
    }

    /**
     * Appends the text of string resource c.
     */
    public static String appendSecret(Context context, String value) {
        StringBuilder secretString = new StringBuilder(value);
        secretString.append(getSecretString(context));
        return secretString.toString();
    }

    /**
     * Appends AppData.getFixedValue() to the value.
     */
    public static String appendChannel(String value) {
        StringBuilder channelString = new StringBuilder(value);
        channelString.append(AppData.getFixedValue());
        return channelString.toString();
    }


    /**
     * The keys sort as a, appid, par_value, prodid, to, ts, and that order sets the signed string.
     */
    public static String buildRechargeSign(Activity context, long prodid, int par_value, String to) {
        lastTimestamp = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("a", "recharge");
        params.put("prodid", "" + prodid);
        params.put("par_value", "" + par_value);
        params.put("to", to);
        params.put("ts", "" + lastTimestamp);
        // The cast succeeds because params was created as a HashMap.
        return new StringBuilder().append("YOUR_APP_ID").append("_").append(signParams(context, (HashMap<String, String>) params)).append("_").append(lastTimestamp).toString();
    }


    /**
     * The keys sort as appid, b, c, mobile, ts; type is sent under c.
     */
    public static String buildMobileSign(Activity context, String mobile, int type) {
        lastTimestamp = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("mobile", mobile);
        params.put("b", "v");
        params.put("c", "" + type);
        params.put("ts", "" + lastTimestamp);
        return new StringBuilder().append("YOUR_APP_ID").append("_").append(signParams(context, (HashMap<String, String>) params)).append("_").append(lastTimestamp).toString();
    }

    public static String buildLoginSign(Activity context, String username, String password) {
        // For any other context, no signature is made and lastTimestamp is not updated; the result
        // is the app id, "_su_" and the previous timestamp.
        if (!(context instanceof LoginActivity)) return "YOUR_APP_ID_su_" + lastTimestamp;
        lastTimestamp = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("a", "l");
        params.put("username", username);
        params.put("password", password);
        params.put("ts", "" + lastTimestamp);
        return new StringBuilder().append("YOUR_APP_ID").append("_").append(signParams(context, (HashMap<String, String>) params)).append("_").append(lastTimestamp).toString();
    }

    public static String buildRegisterSign(Activity context, String username, String password, String verifycode) {
        // Same guard as the login builder, here for RegistActivity.
        if (!(context instanceof RegistActivity)) return "YOUR_APP_ID_su_" + lastTimestamp;
        lastTimestamp = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("username", username);
        params.put("password", password);
        params.put("a", "r");
        params.put("verifycode", verifycode);
        params.put("ts", "" + lastTimestamp);
        return new StringBuilder().append("YOUR_APP_ID").append("_").append(signParams(context, (HashMap<String, String>) params)).append("_").append(lastTimestamp).toString();
    }

    /** Signs the choice of a server (its id) like the other requests. */
    public static String sign(Activity context, long serverId) {
        // Besides appid and ts, only the server id is signed.
        lastTimestamp = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("id", "" + serverId);
        params.put("ts", "" + lastTimestamp);
        return new StringBuilder().append("YOUR_APP_ID").append("_").append(signParams(context, (HashMap<String, String>) params)).append("_").append(lastTimestamp).toString();
    }

    // Joins the parameters as key=value in key order and signs the result natively
    private static String signParams(Activity c, HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts the keys whatever order the HashMap holds them in. Pairs are
        // joined with no separator, so {a=r, ts=5} becomes "a=rts=5"; a null value appends "null".
        Iterator i = new TreeMap<>(params).entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            sb.append((String) entry.getKey()).append("=").append((String) entry.getValue());
        }
        return toHex(signature(c, sb.toString()));
    }

    /**
     * Implemented natively; signParams turns the returned bytes into hex.
     */
    public static native byte[] signature(Activity activity, String bStr);
}
