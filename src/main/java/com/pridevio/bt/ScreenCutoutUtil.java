/*
 * Estimates the screen cutout height for the device brand read from Build.BRAND. GetDeviceCutout
 * first finds the brand code with getDeviceBrand. It then calls the matching has-cutout check and,
 * if that is true, the matching height getter. Three of the checks look up classes or system
 * properties by reflection and treat any exception as no cutout. The result is a height, 0 for a
 * recognised brand without a cutout, or -1 when the brand is not recognised.
 */
package com.pridevio.bt;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;

import java.lang.reflect.Method;

public class ScreenCutoutUtil {

    /**
     * Brand codes returned by getDeviceBrand and switched on in GetDeviceCutout; 0, which matches
     * none of them, means no brand was recognised.
     */
    public static final int DEVICE_BRAND_OPPO = 1;    // oppo手机
    public static final int DEVICE_BRAND_HUAWEI = 2;  // huawei手机
    public static final int DEVICE_BRAND_VIVO = 3;    // vivo手机
    public static final int DEVICE_BRAND_XIAOMI = 4;  // xiaomi手机

    /**
     * Flag passed to the isFeatureSupport query in hasCutoutAtVivo.
     */
    public final static int NOTCH_IN_SCREEN_VOIO = 0x00000020;// 是否有凹槽

    /**
     * 华为是否刘海屏
     * @param context 上下文
     * @return true 有刘海屏， false 非刘海屏
     */
    public static boolean hasCutoutAtHuawei(Context context) {
        boolean hasNotchInHuawei = false;
        // If the class or method cannot be found, or the call fails, the exception is caught and
        // the result stays false.
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            hasNotchInHuawei = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasNotchInHuawei;
    }

    /**
     * 获取华为刘海屏的高度
     * @param context 上下文
     * @return 刘海屏高度减去30
     */
    public static int getCutoutHeightAtHuawei(Context context) {
        // [0] 刘海屏左右坐标 [1] 刘海屏高度
        int[] ret = new int[]{0, 30};
        // ret[1] starts at 30, so a failed reflective call returns 30 - 30 = 0. A reported size of
        // {x, 80} gives 80 - 30 = 50.
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret[1] - 30;
    }

    /**
     * OPPO是否刘海屏
     * @param context 上下文
     * @return true 有刘海屏， false 非刘海屏
     */
    public static boolean hasCutoutAtOppo(Context context) {
        // A plain system-feature check with no reflection, so it needs no exception handling.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 获取OPPO刘海屏高度
     * @return 刘海屏高度
     */
    public static int getCutoutHeightAtOppo() {
        // A fixed value that does not read the device, so every device passing hasCutoutAtOppo
        // gets the same height.
        return 50;
    }

    /**
     * 是否为Vivo刘海屏
     * @param context 上下文
     * @return true 有刘海屏，false非刘海屏
     */
    public static boolean hasCutoutAtVivo(Context context) {
        boolean ret = false;
        try {
            Class FtFeature = context.getClassLoader().loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (Exception e) {
            // Any failure, including the class being absent, counts as no cutout, and unlike the
            // check in hasCutoutAtHuawei nothing is printed.
            ret = false;
        }

        return ret;
    }

    /**
     * 获取vivo刘海屏高度
     * @param context 上下文
     * @return 刘海高度
     */
    public static int getCutoutHeightAtVivo(Context context) {
        // Converts 32 dp to pixels for the current density and subtracts 30; at density 3.0 that
        // is 96 - 30 = 66.
        int cutoutHeight = dp2px(context, 32);
        cutoutHeight = cutoutHeight - 30;

        return cutoutHeight;
    }

    /**
     * 是否小米刘海屏
     * @param context 上下文
     * @return true 有刘海，false 没有刘海
     */
    public static boolean hasCutoutAtXiaomi(Context context) {
        boolean ret = false;
        try {
            // android.os.SystemProperties is a hidden platform class, so its static get(String) is
            // reached by reflection.
            Class systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");

            //参数类型
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            Method get = systemProperties.getMethod("get", paramTypes);

            //参数
            Object[] params = new Object[1];
            params[0] = "ro.miui.notch";
            Object key = get.invoke(systemProperties, params);
            if (key != null) {
                String string = (String)key;
                // Only the exact string "1" counts as a cutout; any other value, or null, leaves
                // the result false.
                if ("1".equals(string)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    /**
     * 获取小米刘海屏高度
     * @param context 上下文
     * @return 刘海高度
     */
    public static int getCutoutHeightMiaomi(Context context) {
        int cutoutHeight = 0;
        try {
            // Uses the system status bar height as the cutout height. getIdentifier returns 0 when
            // the resource is missing, which leaves the result 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                cutoutHeight = context.getResources().getDimensionPixelSize(resourceId);
            }

        } catch (Exception e) {
            cutoutHeight = 0;
        }

        return cutoutHeight;
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, int dpValue) {
        // The float result from applyDimension is truncated, not rounded, by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * px转dp
     */
    public static int px2dp(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest whole dp. For
        // example, 110 px at density 3.0 is 36.67 + 0.5, which truncates to 37.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDeviceBrand() {
        int device_brand = 0;
        // Upper-casing makes the match case-insensitive, and contains lets longer brand strings
        // match. The checks run in order, so the first matching brand wins.
        String brand = Build.BRAND.trim().toUpperCase();

        Tools.Logger("屏幕适配，brand=" + brand);

        if (brand.contains("HUAWEI")) {
            device_brand = DEVICE_BRAND_HUAWEI;
        } else if(brand.contains("OPPO")){
            device_brand = DEVICE_BRAND_OPPO;
        } else if(brand.contains("VIVO")){
            device_brand = DEVICE_BRAND_VIVO;
        } else if(brand.contains("XIAOMI")){
            device_brand = DEVICE_BRAND_XIAOMI;
        }

        return device_brand;
    }

    public static int GetDeviceCutout(Context context){
        // Each recognised brand sets 0 or a height; only the default branch leaves -1.
        int cutout_height = -1;

        int deviceBrand = ScreenCutoutUtil.getDeviceBrand();
        switch (deviceBrand){
            case ScreenCutoutUtil.DEVICE_BRAND_OPPO:
            {
                if(ScreenCutoutUtil.hasCutoutAtOppo(context)){
                    Tools.Logger("屏幕适配，OPPO手机有刘海屏");
                    cutout_height = ScreenCutoutUtil.getCutoutHeightAtOppo();
                }else {
                    Tools.Logger("屏幕适配，OPPO手机无刘海屏");
                    cutout_height = 0;
                }
            }
            break;

            case ScreenCutoutUtil.DEVICE_BRAND_HUAWEI:
            {
                if(ScreenCutoutUtil.hasCutoutAtHuawei(context)){
                    Tools.Logger("屏幕适配，华为手机有刘海屏");
                    cutout_height = ScreenCutoutUtil.getCutoutHeightAtHuawei(context);
                }else {
                    Tools.Logger("屏幕适配，华为手机无刘海屏");
                    cutout_height = 0;
                }
            }
            break;

            case ScreenCutoutUtil.DEVICE_BRAND_VIVO:
            {
                if(ScreenCutoutUtil.hasCutoutAtVivo(context)){
                    Tools.Logger("屏幕适配，VIVO手机有刘海屏");
                    cutout_height = ScreenCutoutUtil.getCutoutHeightAtVivo(context);
                }else {
                    Tools.Logger("屏幕适配，VIVO手机无刘海屏");
                    cutout_height = 0;
                }
            }
            break;

            case ScreenCutoutUtil.DEVICE_BRAND_XIAOMI:
            {
                if(ScreenCutoutUtil.hasCutoutAtXiaomi(context)){
                    Tools.Logger("屏幕适配，XIAOMI手机有刘海屏");
                    cutout_height = ScreenCutoutUtil.getCutoutHeightMiaomi(context);
                }else {
                    Tools.Logger("屏幕适配，XIAOMI手机无刘海屏");
                    cutout_height = 0;
                }
            }
            break;

            default:
            {
                Tools.Logger("屏幕适配，不是四大厂的手机产品，无法获取信息");
                cutout_height = -1;
            }
            break;
        }

        Tools.Logger("屏幕适配，最终cutout=" + cutout_height);
        return cutout_height;
    }
}
