/*
 * Static helpers that change a Window's size, gravity, status bar and brightness. Each one edits
 * the window's LayoutParams or flags and applies them; setSize, setGravity, setImmersiveStatusBar
 * and setStatusBarColor return early on a null window, while the MIUI and brightness methods do
 * not check. setImmersiveStatusBar picks its behaviour by API level and calls setStatusBarColor on
 * Lollipop and later, and setMiuiStatusBarDarkMode reaches vendor window APIs by reflection and
 * reports success as a boolean.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WindowUtil {

   /**
    * 设置窗口大小
    *
    * @param window dialog所处的窗口对象
    * @param width  设置的宽
    * @param height 设置的高
    */
   public static void setSize(Window window, int width, int height) {
      if (window == null) return;
      // The change reaches the window through setAttributes; editing the params alone is not
      // enough.
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = width;//设置宽
      lp.height = height;//设置高
      window.setAttributes(lp);
   }

   /**
    * 设置窗口在屏幕的位置 常用的有Gravity.CENTER、Gravity.CENTER_HORIZONTAL等等
    *
    * @param gravity 对齐方式
    */
   public static void setGravity(Window window, int gravity) {
      if (window == null) return;
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.gravity = gravity;
      window.setAttributes(lp);
   }

   public static void setImmersiveStatusBar(Window window) {
      if (window == null) return;
      // On Lollipop and later the layout flags let content extend under a status bar that is then
      // made transparent; on KitKat only the translucent-status flag applies, and older versions
      // are left unchanged.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         View decorview = window.getDecorView();
         //全屏显示
         decorview.setSystemUiVisibility(decorview.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
         //由窗口绘制系统栏背景
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         //设置状态栏颜色
         setStatusBarColor(window, Color.TRANSPARENT);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      }
   }

   /**
    * 设置状态栏颜色
    */
   public static void setStatusBarColor(Window window, int color) {
      if (window == null) return;
      // Below Lollipop this does nothing, since Window.setStatusBarColor starts at that level.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         window.setStatusBarColor(color);
      }
   }

   /**
    * 设置MIUI状态栏颜色
    *
    * @param isDark true为黑色，false为白色
    * @return 设置是否成功
    */
   public static boolean setMiuiStatusBarDarkMode(Window window, boolean isDark) {
      Class<? extends Window> clazz = window.getClass();
      try {
         int darkModeFlag = 0;
         /**
          * 通过反射获取MIUI隐藏的窗口参数类
          */
         Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
         /**
          * 获取小米官方定义的类中的字段，该字段用于标记小米手机的状态栏字体是黑色还是白色
          */
         Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
         /**
          * 将字段获取到的值赋值给darkModeFlag这个变量
          */
         darkModeFlag = field.getInt(layoutParams);
         /**
          * 根据MIUI预留的Window相关接口进行颜色修改
          */
         Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
         // setExtraFlags takes a value and a mask: dark mode sets the flag bits, otherwise 0 is
         // written under the same mask to clear them.
         if (isDark) {
            /**
             * 设置黑色字体
             */
            extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
         } else {
            /**
             * 清除黑色字体
             */
            extraFlagField.invoke(window, 0, darkModeFlag);
         }
         // Reached only when every reflective step succeeded; on a build without the MIUI class,
         // Class.forName throws, the trace is printed and the method returns false.
         return true;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return false;
   }

   /**
    * 调节窗口亮度 window.getAttributes().screenBrightness属性值为0-1 数值越大，屏幕越亮。
    *
    * @param screenBrightness 值为-1(BRIGHTNESS_OVERRIDE_NONE)时：  恢复系统默认亮度，取决于系统设置的亮度
    */
   public static void setScreenBrightness(Window window, float screenBrightness) {
      WindowManager.LayoutParams params = window.getAttributes();
      params.screenBrightness = screenBrightness;
      window.setAttributes(params);
   }
}
