package com.st.relaxingsounds.f;

import com.st.relaxingsounds.Scene;
import com.st.relaxingsounds.e.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the loaders and the screens: the environments, every sound of every environment
 * (a tile's sound id is its position in scenes), the colour ids the loaders resolve, and the
 * billing product ids.
 */
public class AppConstants {
    public static List<Environment> groups = new ArrayList<Environment>();
    public static List<Scene> scenes = new ArrayList<Scene>();
    public static int[] actionBarColors;
    public static int[] statusBarColors;

    public static String getPremiumProductId() {
        return "premium_version";
    }

    public static String getCoffeeProductId() {
        return "donation_coffee";
    }

    public static String getCinemaProductId() {
        return "donation_cinema";
    }

    public static String getMealProductId() {
        return "donation_meal";
    }

    public static String getGameProductId() {
        return "donation_game";
    }

    /**
     * The "MyPrefs" flag that is true once premium is bought.
     */
    public static String getProVersionKey() {
        return "isProVersion";
    }
}
