package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Everything the app keeps between screens and launches: the login token and flag, the price
 * flags, the child info, and the fee and cart values. All of it sits in one SharedPreferences
 * file, so clearKey reaches every key and clearSharePreferances wipes the whole session. Key names
 * are used exactly as written, leading spaces included, since callers clear them by name.
 */
public class SharedPre {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shared_pre", Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // A null value removes the key.
        prefs(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    private static void putList(Context context, String key, ArrayList<String> list) {
        putString(context, key, new Gson().toJson(list));
    }

    /**
     * An empty list when nothing is stored.
     */
    private static ArrayList<String> getList(Context context, String key) {
        return new Gson().fromJson(prefs(context).getString(key, "[]"),
                new TypeToken<ArrayList<String>>() {}.getType());
    }

    public static void saveToChildInfo(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * "" when the key is unset.
     */
    public static String getFromChildInfo(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveBoolen(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolen(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setToken(Context context, String token) {
        putString(context, "user_token", token);
    }

    /**
     * "" when nobody is logged in.
     */
    public static String getToken(Context context) {
        return prefs(context).getString("user_token", "");
    }

    /**
     * "full_member" or "trail_member".
     */
    public static void setMembershipType(Context context, String type) {
        putString(context, "membership_type", type);
    }

    /**
     * null when unset.
     */
    public static String getMembershipType(Context context) {
        return getString(context, "membership_type");
    }

    public static void setMemberShipAmount(Context context, String amount) {
        putString(context, " user_Membership_total", amount);
    }

    public static String getMemberShipAmount(Context context) {
        return getString(context, " user_Membership_total");
    }

    public static void setMemberShipDesc(Context context, String desc) {
        putString(context, " user_Membership_desc", desc);
    }

    public static String getMemberShipDesc(Context context) {
        return getString(context, " user_Membership_desc");
    }

    public static void setTotalTrainigSessionAmount(Context context, String amount) {
        putString(context, " user_Training_amount", amount);
    }

    public static String getTotalTrainigSessionAmount(Context context) {
        return getString(context, " user_Training_amount");
    }

    public static void setGrandTrainigSessionAmount(Context context, String amount) {
        putString(context, " user_Training_grand_amount", amount);
    }

    public static void setTrainigSessionDesc(Context context, String desc) {
        putString(context, " user_Training_desc", desc);
    }

    public static void setConcatInvoiceId(Context context, String ids) {
        putString(context, " concat_invoice_id", ids);
    }

    /**
     * "" when unset.
     */
    public static String getConcatInvoiceId(Context context) {
        return prefs(context).getString(" concat_invoice_id", "");
    }

    public static void setConcatAmount(Context context, String amount) {
        putString(context, "concat_amount", amount);
    }

    public static String getConcatAmount(Context context) {
        return getString(context, "concat_amount");
    }

    public static void setArraylistAmountCart(Context context, ArrayList<String> amounts) {
        putList(context, " user_amount_arraylist_cart", amounts);
    }

    public static ArrayList<String> getArraylistAmountCart(Context context) {
        return getList(context, " user_amount_arraylist_cart");
    }

    public static void setArraylistDescCart(Context context, ArrayList<String> descs) {
        putList(context, " user_desc_arraylist_cart", descs);
    }

    public static ArrayList<String> getArraylistDescCart(Context context) {
        return getList(context, " user_desc_arraylist_cart");
    }

    public static void setAgeGroupType(Context context, String type) {
        putString(context, "age_group_type", type);
    }

    public static void clearKey(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Logout: removes every value, child info included.
     */
    public static void clearSharePreferances(Context context) {
        prefs(context).edit().clear().apply();
    }
}
