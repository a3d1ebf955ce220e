/*
 * Builds Android badge images for user and anchor levels, combo counts, fans clubs, guardian
 * medals and plain text, by decoding resource bitmaps and drawing numbers or text onto them with a
 * Canvas. The number images split an int into decimal digits, decode one image per digit plus a
 * unit image, and place them side by side on a new ARGB_8888 bitmap; afterwards the piece bitmaps
 * are recycled. The badge methods decode a mutable background chosen by level or type, draw
 * centred text with a TextPaint, and can rescale the result to a height given in dp before
 * wrapping it as a Drawable through ImageUtils. Several helpers read resources through
 * Utils.getApp() rather than a passed Context, so that library's application must be set up before
 * they run. Offsets and sizes go through SizeUtils, so they scale with screen density.
 */
package com.yz.live.basicres.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.R;
import com.yz.live.bytedance.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A static-only utility: it keeps no instance state, and the only shared data is the public static
 * threshold table.
 */
public class LevelUtils {
    public final static int MODE_NONE = 0;
    public final static int MODE_FIRST = 1;
    public final static int MODE_SECOND = 2;

    /**
     * 41 strictly ascending values starting at 0. The field is public, static and not final, so
     * any code can replace it or write into it; getExpThresholds is the accessor that hands out a
     * copy.
     */
    public static long[] EXP_THRESHOLDS = {
        0,
        1000,
        5000,
        13000,
        27000,
        48000,
        80000,
        150000,
        290000,
        540000,
        1000000,
        1400000,
        1800000,
        2300000,
        3100000,
        4000000,
        5000000,
        7000000,
        10000000,
        15000000,
        20000000,
        26000000,
        32000000,
        39000000,
        46000000,
        54000000,
        62000000,
        71000000,
        80000000,
        90000000,
        100000000,
        110000000,
        125000000,
        145000000,
        170000000,
        200000000,
        240000000,
        290000000,
        350000000,
        420000000,
        500000000
    };

    /**
     * clone gives a new 41-element array on each call, so a caller that edits the result leaves
     * EXP_THRESHOLDS unchanged.
     */
    public static long[] getExpThresholds() {
        return EXP_THRESHOLDS.clone();
    }

    /**
     * Passes isNiRen as false and asks for no rescale, so level 1 gets user_level_1_icon rather
     * than the level-one variant.
     */
    public static Drawable getLevelDrawable(Context context, int level) {
        return getLevelDrawable(context, level, false);
    }

    /**
     * Returns null for zero or negative counts. Otherwise the digits come first and the unit image
     * comes last. For 305 the pieces are 3, 0, 5 and then the unit.
     */
    public static Bitmap createComboTimesBitmap(int num) {
        if (num <= 0) return null;
        // Indexes 0 to 9 hold the digit images, so iconRes[n] works directly for n = num % 10. The
        // last slot holds the unit, which LanguageUtil.isChinese() selects at each call.
        int[] iconRes = new int[]{
                R.mipmap.combo_unma_0,   // 0
                R.mipmap.combo_unma_1,   // 1
                R.mipmap.combo_unma_2,   // 2
                R.mipmap.combo_unma_3,   // 3
                R.mipmap.combo_unma_4,   // 4
                R.mipmap.combo_unma_5,   // 5
                R.mipmap.combo_unma_6,   // 6
                R.mipmap.combo_unma_7,   // 7
                R.mipmap.combo_unma_8,   // 8
                R.mipmap.combo_unma_9,   // 9
                LanguageUtil.isChinese() ? R.mipmap.combo_unma_times : R.mipmap.combo_unma_times_en
        };
        // One Options object is shared by every decode in this method. inMutable asks for writable
        // bitmaps.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        List<Bitmap> bitmaps = new ArrayList<>();
        int width = 0;
        // The loop ends when num reaches 0. Because of the guard above, it runs at least once.
        while (num > 0) {
            int n = num % 10;
            // % 10 yields the least significant digit first, and inserting at index 0 reverses
            // that order. For 305 the list grows as [5], then [0, 5], then [3, 0, 5].
            bitmaps.add(0, BitmapFactory.decodeResource(Utils.getApp().getResources(), iconRes[n], opt));
            num = num / 10;
        }
        //加上unit
        bitmaps.add(BitmapFactory.decodeResource(Utils.getApp().getResources(), iconRes[iconRes.length - 1], opt));
        //计算宽度
        for (Bitmap bitmap : bitmaps) {
            // Each piece reserves its width plus SizeUtils.dp2px(2). The pieces are drawn edge to
            // edge, so the reserved extra space collects after the last piece.
            width += bitmap.getWidth() + SizeUtils.dp2px(2);
        }
        // The height is fixed at SizeUtils.dp2px(22) whatever the image heights are, and the 14 / 22
        // ratio in the return value is tied to this value.
        Bitmap result = Bitmap.createBitmap(width, SizeUtils.dp2px(22), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int lastX = 0;
        // Each piece is drawn at the previous piece's x plus that piece's width, so there is no
        // gap between pieces. Every piece is drawn at y 0, so pieces shorter than the fixed height
        // sit at the top.
        for (int i = 0; i < bitmaps.size(); i++) {
            int x;
            if (i == 0) {
                x = 0;
            } else {
                x = lastX + bitmaps.get(i - 1).getWidth();
            }
            lastX = x;
            //前一个的位置+前一个的宽度
            canvas.drawBitmap(bitmaps.get(i), x, 0, null);
        }
        // Drawing copies the pixels into result, so the pieces can be recycled now. They must not
        // be touched after this point.
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        // The arithmetic is integer, so the new width is rounded down. A 110-pixel-wide result
        // becomes 70 wide, and its height becomes SizeUtils.dp2px(14).
        return ImageUtils.scale(result, result.getWidth() * 14 / 22, SizeUtils.dp2px(14));
    }

    /**
     * Only the exact string "Y" selects the anchor badge built from anchorLevel. A null or any
     * other value draws the user badge, and niRen is passed there as the level number, not as the
     * isNiRen flag.
     */
    public static void setLevelImage(Context context, int anchorLevel, String isAnchor, int niRen, ImageView targetView) {
        if (isAnchor != null && isAnchor.equals("Y")) {
            targetView.setImageDrawable(getAnchorLevelDrawable(context, anchorLevel));
        } else {
            targetView.setImageDrawable(getLevelDrawable(context, niRen));
        }
    }

    /**
     * Works the same way as createComboTimesBitmap, including the null return for num <= 0, digits
     * first and unit last, and the 14 / 22 scaling. Only the unit images differ.
     */
    public static Bitmap createComboMultipleBitmap(int num) {
        if (num <= 0) return null;
        int[] iconRes = new int[]{
                R.mipmap.combo_unma_0,   // 0
                R.mipmap.combo_unma_1,   // 1
                R.mipmap.combo_unma_2,   // 2
                R.mipmap.combo_unma_3,   // 3
                R.mipmap.combo_unma_4,   // 4
                R.mipmap.combo_unma_5,   // 5
                R.mipmap.combo_unma_6,   // 6
                R.mipmap.combo_unma_7,   // 7
                R.mipmap.combo_unma_8,   // 8
                R.mipmap.combo_unma_9,   // 9
                LanguageUtil.isChinese() ? R.mipmap.combo_unma_bei : R.mipmap.combo_unma_bei_en
        };
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        List<Bitmap> bitmaps = new ArrayList<>();
        int width = 0;
        while (num > 0) {
            int n = num % 10;
            bitmaps.add(0, BitmapFactory.decodeResource(Utils.getApp().getResources(), iconRes[n], opt));
            num = num / 10;
        }
        //加上unit
        bitmaps.add(BitmapFactory.decodeResource(Utils.getApp().getResources(), iconRes[iconRes.length - 1], opt));
        //计算宽度
        for (Bitmap bitmap : bitmaps) {
            width += bitmap.getWidth() + SizeUtils.dp2px(2);
        }
        // This height and the 14 / 22 scale below are linked, in the same way as in
        // createComboTimesBitmap.
        Bitmap result = Bitmap.createBitmap(width, SizeUtils.dp2px(22), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int lastX = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            int x;
            if (i == 0) {
                x = 0;
            } else {
                x = lastX + bitmaps.get(i - 1).getWidth();
            }
            lastX = x;
            //前一个的位置+前一个的宽度
            canvas.drawBitmap(bitmaps.get(i), x, 0, null);
        }
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        return ImageUtils.scale(result, result.getWidth() * 14 / 22, SizeUtils.dp2px(14));
    }

    /**
     * Picks the background in bands of ten: below 1, 1 to 9, 10 to 19, 20 to 29, 30 to 39, and 40
     * or more. For example, 25 uses anchor_level_20_29. The number drawn is always anchorLevel
     * itself, so -3 is drawn as "-3" on the anchor_level_0 background.
     */
    public static Drawable getAnchorLevelDrawable(Context context, int anchorLevel) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The Canvas below draws straight onto the decoded bitmap, which is why the decode asks
        // for a mutable bitmap.
        opt.inMutable = true;
        Bitmap bitmap;
        if (anchorLevel < 1) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.anchor_level_0, opt);
        } else if (anchorLevel < 10) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.anchor_level_1_9, opt);
        } else if (anchorLevel < 20) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.anchor_level_10_19, opt);
        } else if (anchorLevel < 30) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.anchor_level_20_29, opt);
        } else if (anchorLevel < 40) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.anchor_level_30_39, opt);
        }else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.anchor_level_40, opt);
        }
        //创建画笔
        Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The font is loaded on every call. Typeface.create with NORMAL keeps the family of the
        // loaded font.
        Typeface typeface = ResourcesCompat.getFont(context, R.font.akrobat_bold);
        textPaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        textPaint.setColor(ContextCompat.getColor(context, R.color.common_color_white));
        // sp2px makes the number follow the user's font scale as well as screen density.
        textPaint.setTextSize(SizeUtils.sp2px(13));
        Canvas canvas = new Canvas(bitmap);
        Rect bounds = new Rect();
        String text = String.valueOf(anchorLevel);
        // getTextBounds measures against the baseline, so bounds.top is negative for glyphs above
        // it.
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        // Centres the text across the width plus SizeUtils.dp2px(16), which moves it right by half
        // that amount. With width 100, an offset of 40 and text width 20, x is 60 instead of 40.
        float x = (bitmap.getWidth() + SizeUtils.dp2px(16) - bounds.right + bounds.left) / 2f;
        // Places the baseline so that the measured text box is centred vertically. With a height
        // of 40, top at -10 and bottom at 0, y is 25, so the glyphs span 15 to 25 around the
        // middle at 20.
        float y = (bitmap.getHeight() + bounds.bottom - bounds.top) / 2f;
        canvas.drawText(anchorLevel + "", x, y, textPaint);

        return ImageUtils.bitmap2Drawable(bitmap);
    }

    /**
     * isNiRen changes the result only when level is exactly 1, through isLevelOne. -1 means no
     * rescale.
     */
    public static Drawable getLevelDrawable(Context context, int level, boolean isNiRen) {
        return createUserLevelDrawable(context, level, isNiRen, -1);
    }

    /**
     * drawableWidthDP becomes the output height in dp, and the width follows to keep the aspect
     * ratio. isNiRen is fixed to false.
     */
    public static Drawable getLevelDrawable(Context context, int level, float drawableWidthDP) {
        return createUserLevelDrawable(context, level, false, drawableWidthDP);
    }


    /**
     * Each branch tests an ascending upper bound, and the first match wins. Level 37 fails 34 and
     * matches 44, so it uses user_level_35_icon. Anything above 299 uses user_level_300_icon. The
     * number is drawn onto the decoded bitmap, which is then optionally rescaled.
     */
    public static Drawable createUserLevelDrawable(Context context, int level, boolean isNiRen, float drawableWidthDP) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        Bitmap bitmap;
        // isOne is computed from the incoming level before any reset. For zero or negative levels
        // the first branch wins anyway.
        boolean isOne = isLevelOne(level, isNiRen);
        if (level <= 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_1_0_icon, opt);
            // Zero and negative levels show the same background as level one and are drawn as "1",
            // not as the incoming value.
            level = 1;
        } else if (isOne) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_1_0_icon, opt);
        } else if (level <= 2) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_1_icon, opt);
        } else if (level <= 4) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_3_icon, opt);
        } else if (level <= 9) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_5_icon, opt);
        } else if (level <= 14) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_10_icon, opt);
        } else if (level <= 24) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_15_icon, opt);
        } else if (level <= 34) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_25_icon, opt);
        } else if (level <= 44) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_35_icon, opt);
        } else if (level <= 49) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_45_icon, opt);
        } else if (level <= 54) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_50_icon, opt);
        } else if (level <= 59) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_55_icon, opt);
        } else if (level <= 74) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_60_icon, opt);
        } else if (level <= 84) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_75_icon, opt);
        } else if (level <= 99) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_85_icon, opt);
        } else if (level <= 109) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_100_icon, opt);
        } else if (level <= 119) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_110_icon, opt);
        } else if (level <= 129) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_120_icon, opt);
        } else if (level <= 139) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_130_icon, opt);
        } else if (level <= 149) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_140_icon, opt);
        } else if (level <= 159) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_150_icon, opt);
        } else if (level <= 169) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_160_icon, opt);
        } else if (level <= 179) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_170_icon, opt);
        } else if (level <= 189) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_180_icon, opt);
        } else if (level <= 199) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_190_icon, opt);
        } else if (level <= 289) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_200_icon, opt);
        } else if (level <= 295) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_290_icon, opt);
        } else if (level <= 299) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_295_icon, opt);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_level_300_icon, opt);
        }
        //创建画笔
        Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.akrobat_bold);
        textPaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        textPaint.setColor(ContextCompat.getColor(context, R.color.common_color_white));
        textPaint.setTextSize(SizeUtils.sp2px(13));
        Canvas canvas = new Canvas(bitmap);
        Rect bounds = new Rect();
        // text holds the number as it is after the reset above, so it matches the string drawn
        // below.
        String text = String.valueOf(level);
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        // Same centring as the anchor badge, but with SizeUtils.dp2px(11) as the offset, so the text
        // sits right of centre by half of that.
        float x = (bitmap.getWidth() + SizeUtils.dp2px(11) - bounds.right + bounds.left) / 2f;
        float y = (bitmap.getHeight() + bounds.bottom - bounds.top) / 2f;
        canvas.drawText(level + "", x, y, textPaint);

        if (drawableWidthDP > 0) {
            // Only a positive size resizes. The second size argument is
            // SizeUtils.dp2px(drawableWidthDP), and the first scales the width by the same factor. A
            // 90 by 30 bitmap with a second argument of 45 gets 135.
            bitmap = ImageUtils.scale(bitmap, bitmap.getWidth() * SizeUtils.dp2px(drawableWidthDP) / bitmap.getHeight(), SizeUtils.dp2px(drawableWidthDP));
        }
        // The Drawable wraps either the decoded bitmap or its scaled copy.
        return ImageUtils.bitmap2Drawable(bitmap);
    }

    /**
     * Keeps the unit image.
     */
    public static Bitmap createComboBitmap(int num) {
        return createComboBitmap(num, false);
    }

    /**
     * Counts below 100 use the unma image set and counts of 100 or more use the unmb set. Unlike
     * the other combo builders, the unit goes before the digits. The result is returned at its
     * full size without scaling, and null is returned for num <= 0.
     */
    public static Bitmap createComboBitmap(int num, boolean ignoreUnit) {
        if (num <= 0) return null;
        // With ignoreUnit set the array has only the ten digit slots, and the unit lookup below is
        // skipped, so iconRes.length - 1 is never read in that case.
        int[] iconRes = new int[ignoreUnit ? 10 : 11];
        if (num < 100) {
            iconRes[0] = R.mipmap.combo_unma_0;   // 0
            iconRes[1] = R.mipmap.combo_unma_1;   // 1
            iconRes[2] = R.mipmap.combo_unma_2;   // 2
            iconRes[3] = R.mipmap.combo_unma_3;   // 3
            iconRes[4] = R.mipmap.combo_unma_4;   // 4
            iconRes[5] = R.mipmap.combo_unma_5;   // 5
            iconRes[6] = R.mipmap.combo_unma_6;   // 6
            iconRes[7] = R.mipmap.combo_unma_7;   // 7
            iconRes[8] = R.mipmap.combo_unma_8;   // 8
            iconRes[9] = R.mipmap.combo_unma_9;   // 9
            if (!ignoreUnit) iconRes[10] = R.mipmap.combo_unma_x;    // x
        } else {
            iconRes[0] = R.mipmap.combo_unmb_0;   // 0
            iconRes[1] = R.mipmap.combo_unmb_1;   // 1
            iconRes[2] = R.mipmap.combo_unmb_2;   // 2
            iconRes[3] = R.mipmap.combo_unmb_3;   // 3
            iconRes[4] = R.mipmap.combo_unmb_4;   // 4
            iconRes[5] = R.mipmap.combo_unmb_5;   // 5
            iconRes[6] = R.mipmap.combo_unmb_6;   // 6
            iconRes[7] = R.mipmap.combo_unmb_7;   // 7
            iconRes[8] = R.mipmap.combo_unmb_8;   // 8
            iconRes[9] = R.mipmap.combo_unmb_9;   // 9
            if (!ignoreUnit) iconRes[10] = R.mipmap.combo_unmb_x;    // x
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        List<Bitmap> bitmaps = new ArrayList<>();
        int width = 0;
        // Digits are gathered most significant first, as in createComboTimesBitmap. For 42 with
        // the unit the final list is unit, 4, 2.
        while (num > 0) {
            int n = num % 10;
            bitmaps.add(0, BitmapFactory.decodeResource(Utils.getApp().getResources(), iconRes[n], opt));
            num = num / 10;
        }
        //加上unit
        if (!ignoreUnit)
            bitmaps.add(0, BitmapFactory.decodeResource(Utils.getApp().getResources(), iconRes[iconRes.length - 1], opt));
        //计算宽度
        for (Bitmap bitmap : bitmaps) {
            // Each piece reserves SizeUtils.dp2px(2) extra. At density 2, with a 20-pixel unit and
            // two 15-pixel digits, this gives 62: the gaps of 8 and 4 below use 12, and the last
            // digit ends exactly at 62.
            width += bitmap.getWidth() + SizeUtils.dp2px(2);
        }
        // The height is fixed at SizeUtils.dp2px(26). The unit, lowered by SizeUtils.dp2px(9),
        // must fit inside it.
        Bitmap result = Bitmap.createBitmap(width, SizeUtils.dp2px(26), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int lastX = 0;
        // Tracing the density-2 example: the unit is at x 0 and y 18, the first digit at 0 + 20 +
        // 8 = 28, and the second at 28 + 15 + 4 = 47.
        for (int i = 0; i < bitmaps.size(); i++) {
            int x, y;
            if (i == 0) {
                x = 0;
                // The first piece is the unit unless ignoreUnit is set. Only the unit is lowered,
                // by SizeUtils.dp2px(9); the digits sit at the top.
                y = SizeUtils.dp2px(ignoreUnit ? 0 : 9);
            } else {
                // The gap after the unit is SizeUtils.dp2px(4); the gap between digits is
                // SizeUtils.dp2px(2). For i = 1, lastX is still 0, because the first branch never sets
                // it.
                x = lastX + bitmaps.get(i - 1).getWidth() + SizeUtils.dp2px(i == 1 && !ignoreUnit ? 4 : 2);
                lastX = x;
                //前一个的位置+前一个的宽度
                y = 0;
            }
            canvas.drawBitmap(bitmaps.get(i), x, y, null);
        }
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        // The pieces have already been recycled, and result holds the copied pixels.
        return result;
    }

    /**
     * Returns null for levels of 0 or below. Non-host levels below 35 fall back to the plain user
     * badge. Non-host levels from 35 to 49 use the low image set. Hosts at any positive level, and
     * non-hosts at 50 or above, use the high set.
     */
    public static Drawable createEffectLevelDrawable(boolean isHost, int level, boolean isNiRen) {
        if (level <= 0) return null;
        if (!isHost && level < 35)
            return createUserLevelDrawable(Utils.getApp(), level, isNiRen, -1);

        // Slots 0 to 9 hold the digit images and slot 10 holds the unit. Only the low set picks
        // its unit image by language.
        int[] iconRes = new int[11];
        if (!isHost && level < 50) {
            iconRes[0] = R.mipmap.effect_level_low_0;   // 0
            iconRes[1] = R.mipmap.effect_level_low_1;   // 1
            iconRes[2] = R.mipmap.effect_level_low_2;   // 2
            iconRes[3] = R.mipmap.effect_level_low_3;   // 3
            iconRes[4] = R.mipmap.effect_level_low_4;   // 4
            iconRes[5] = R.mipmap.effect_level_low_5;   // 5
            iconRes[6] = R.mipmap.effect_level_low_6;   // 6
            iconRes[7] = R.mipmap.effect_level_low_7;   // 7
            iconRes[8] = R.mipmap.effect_level_low_8;   // 8
            iconRes[9] = R.mipmap.effect_level_low_9;   // 9
            iconRes[10] = LanguageUtil.isChinese() ? R.mipmap.effect_level_low_ji : R.mipmap.effect_level_low_ji_en;
        } else {
            iconRes[0] = R.mipmap.effect_level_high_0;   // 0
            iconRes[1] = R.mipmap.effect_level_high_1;   // 1
            iconRes[2] = R.mipmap.effect_level_high_2;   // 2
            iconRes[3] = R.mipmap.effect_level_high_3;   // 3
            iconRes[4] = R.mipmap.effect_level_high_4;   // 4
            iconRes[5] = R.mipmap.effect_level_high_5;   // 5
            iconRes[6] = R.mipmap.effect_level_high_6;   // 6
            iconRes[7] = R.mipmap.effect_level_high_7;   // 7
            iconRes[8] = R.mipmap.effect_level_high_8;   // 8
            iconRes[9] = R.mipmap.effect_level_high_9;   // 9
            iconRes[10] = R.mipmap.effect_level_high_ji;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        List<Bitmap> bitmaps = new ArrayList<>();
        int width = 0;
        // The guard above ensures level > 0, so at least one digit is added. Together with the
        // unit, the list always has at least two pieces.
        while (level > 0) {
            int n = level % 10;
            bitmaps.add(0, BitmapFactory.decodeResource(Utils.getApp().getResources(), iconRes[n], opt));
            level = level / 10;
        }
        //加上unit
        bitmaps.add(BitmapFactory.decodeResource(Utils.getApp().getResources(), iconRes[iconRes.length - 1], opt));
        //计算宽度
        for (Bitmap bitmap : bitmaps) {
            // Each piece reserves SizeUtils.dp2px(1), but the only gap is the one before the unit,
            // so any extra space is left at the right edge.
            width += bitmap.getWidth() + SizeUtils.dp2px(1);
        }
        // The height is fixed at SizeUtils.dp2px(17), and the unit, lowered by SizeUtils.dp2px(5), has to
        // fit within it.
        Bitmap result = Bitmap.createBitmap(width, SizeUtils.dp2px(17), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int lastX = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            int x, y;
            // The last piece is always the unit, so bitmaps.get(i - 1) refers to the last digit.
            // The list has at least two pieces, so that index is valid.
            if (i == bitmaps.size() - 1) {
                //倒数第二个才是 个位数
                x = lastX + bitmaps.get(i - 1).getWidth() + SizeUtils.dp2px(1);
                lastX = x;
                //前一个的位置+前一个的宽度
                y = SizeUtils.dp2px(5);
            } else {
                y = 0;
                // Digits are placed edge to edge with no gap. Only the unit gets SizeUtils.dp2px(1)
                // before it and is lowered by SizeUtils.dp2px(5).
                x = lastX + (i > 0 ? bitmaps.get(i - 1).getWidth() : 0);
                lastX = x;
            }
            // Logs each piece's toString through YzLogUtils as it is drawn.
            YzLogUtils.log("---------------->" + bitmaps.get(i));
            canvas.drawBitmap(bitmaps.get(i), x, y, null);
        }
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        // The pieces are recycled first, and result is wrapped as a Drawable at its full size.
        return ImageUtils.bitmap2Drawable(result);
    }

    /**
     * @param level 等级
     * @param text  名称文本
     * @param type  1 超级 2 钻石 其他 普通
     */
    @Deprecated
    public static Drawable createFansCardDrawable(int level, String text, int type) {
        // Uses the application context from Utils.getApp() and passes -1, so no rescale happens.
        return createFansCardDrawable(Utils.getApp(), level, text, -1, type);
    }

    /**
     * @param level 等级
     * @param text  名称文本
     * @param type  1 超级 2 钻石 其他 普通
     */
    @Deprecated
    public static Drawable createFansCardDrawable(Context context, int level, String text, float drawableWidthDP, int type) {
        // A null name is drawn as an empty string, so the measuring and drawing calls never
        // receive null.
        if (text == null) text = "";
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        Bitmap bitmap;
        int id;
        // Types 1 and 2 get their own backgrounds. Any other value, including 0 and negatives,
        // gets the default card.
        switch (type) {
            case 1:
                id = R.drawable.ic_fans_card_super;
                break;
            case 2:
                id = R.drawable.ic_fans_card_diamond;
                break;
            default:
                id = R.drawable.ic_fans_card;
                break;
        }
        bitmap = BitmapFactory.decodeResource(context.getResources(), id, opt);
        Canvas canvas = new Canvas(bitmap);
        //创建画笔
        Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.common_color_white));
        // Only the colour and size are set here. The typeface stays at the paint's default until
        // the level branch below.
        textPaint.setTextSize(SizeUtils.sp2px(12));
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // The name is drawn before the paint is changed below, so it keeps the default typeface,
        // white colour and size setting of 12. It is centred with a SizeUtils.dp2px(18) offset and
        // raised by half of SizeUtils.dp2px(2).
        canvas.drawText(text + "", (bitmap.getWidth() + SizeUtils.dp2px(18) - bounds.right + bounds.left) / 2f,
                (bitmap.getHeight() + bounds.bottom - bounds.top - SizeUtils.dp2px(2)) / 2f, textPaint);
        // Only positive levels are drawn, centred in a strip SizeUtils.dp2px(20) wide at the left
        // edge.
        if (level > 0) {
            Typeface typeface = ResourcesCompat.getFont(context, R.font.akrobat_bold);
            textPaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
            // The level number has a fixed colour, and the name above keeps the common white
            // colour.
            textPaint.setColor(Color.parseColor("#FF437E"));
            textPaint.setTextSize(SizeUtils.sp2px(8));
            Rect bounds2 = new Rect();
            String text2 = String.valueOf(level);
            textPaint.getTextBounds(text2, 0, text2.length(), bounds2);
            // Centres the number in the left strip. With a strip 40 pixels wide and a number 16
            // pixels wide, x is 12.
            float x = (SizeUtils.dp2px(20) - bounds2.right + bounds2.left) / 2f;
            float y = (bitmap.getHeight() + bounds2.bottom - bounds2.top) / 2f;
            canvas.drawText(level + "", x, y, textPaint);
        }
        // A positive drawableWidthDP becomes the output height in dp, and the width is scaled to
        // match.
        if (drawableWidthDP > 0) {
            bitmap = ImageUtils.scale(bitmap, bitmap.getWidth() * SizeUtils.dp2px(drawableWidthDP) / bitmap.getHeight(), SizeUtils.dp2px(drawableWidthDP));
        }
        return ImageUtils.bitmap2Drawable(bitmap);
    }

    public static Drawable createFansClubDrawable(int level, String text, boolean isAnchor) {
        // isDefault is false, so the background follows level and isAnchor.
        return createFansClubDrawable(level, text, isAnchor, false);
    }

    public static Drawable createFansClubDrawable(int level, String text, boolean isAnchor, boolean isDefault) {
        // Uses the application context and passes -1, so the badge keeps its decoded size.
        return createFansClubDrawable(Utils.getApp(), level, text, -1, isAnchor, isDefault);
    }

    /**
     * @param level      等级, {@code -1 显示主播公会类型, 否则显示其他}
     * @param text       名称文本
     * @param drawableWH 要显示的宽高
     */
    public static Drawable createFansClubDrawable(Context context, int level, String text, float drawableWH, boolean isAnchor, boolean isDefault) {
        // isDefault overrides everything else and gives the lv5 background. A level of exactly -1
        // gives the anchor background. Otherwise the level band picks the image: anchors use bands
        // below 6, below 11, below 18 and the rest, while non-anchors add a band below 26 before
        // lv5 and always get one grey colour. For level 20, an anchor gets lv4 and a non-anchor
        // gets lv4_grey.
        if (text == null) text = "";
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        // This starting colour stays in effect only for the isDefault case's override path and the
        // -1 anchor path. Every other path assigns its own colour below.
        int color = Color.parseColor("#FFFFFF");
        int id;
        if (isDefault) {
            id = R.drawable.ic_fans_club_new_lv5;
            color = Color.parseColor("#FF6F34");
        }else {
            if(level == -1){
                id = R.drawable.ic_fans_club_anchor;
            }else {
                if (isAnchor) {
                    if (level < 6) {
                        id = R.drawable.ic_fans_club_new_lv1;
                        color = Color.parseColor("#0492FF");
                    } else if (level < 11) {
                        id = R.drawable.ic_fans_club_new_lv2;
                        color = Color.parseColor("#3469FF");
                    } else if (level < 18) {
                        id = R.drawable.ic_fans_club_new_lv3;
                        color = Color.parseColor("#FF5700");
                    } else {
                        id = R.drawable.ic_fans_club_new_lv4;
                        color = Color.parseColor("#9809FF");
                    }
                } else {
                    if (level < 6) {
                        id = R.drawable.ic_fans_club_new_lv1_grey;
                    } else if (level < 11) {
                        id = R.drawable.ic_fans_club_new_lv2_grey;
                    } else if (level < 18) {
                        id = R.drawable.ic_fans_club_new_lv3_grey;
                    } else if (level < 26) {
                        id = R.drawable.ic_fans_club_new_lv4_grey;
                    } else {
                        id = R.drawable.ic_fans_club_new_lv5_grey;
                    }
                    color = Color.parseColor("#808492");
                }
            }
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id, opt);
        Canvas canvas = new Canvas(bitmap);
        //创建画笔
        Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The name is always white at size 10, whatever colour was chosen above. That colour is
        // applied only to the level number.
        textPaint.setColor(ContextCompat.getColor(context, R.color.common_color_white));
        textPaint.setTextSize(SizeUtils.sp2px(10));
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // The name is centred with a SizeUtils.dp2px(14) shift to the right and raised by half of
        // SizeUtils.dp2px(2).
        canvas.drawText(
                text + "",
                (bitmap.getWidth() + SizeUtils.dp2px(14) - bounds.right + bounds.left) / 2f,
                (bitmap.getHeight() + bounds.bottom - bounds.top - SizeUtils.dp2px(2)) / 2f,
                textPaint
        );

        // The level number uses the colour chosen above. It is drawn only for positive levels,
        // centred in a strip SizeUtils.dp2px(17) wide at the left edge.
        if (level > 0) {
            Typeface typeface = ResourcesCompat.getFont(context, R.font.akrobat_bold);
            textPaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
            textPaint.setColor(color);
            textPaint.setTextSize(SizeUtils.sp2px(8));
            Rect bounds2 = new Rect();
            String text2 = String.valueOf(level);
            textPaint.getTextBounds(text2, 0, text2.length(), bounds2);
            // Centres the number in a 17 dp strip. If that strip is 34 pixels and the text is 14
            // pixels wide, x is 10.
            float x = (SizeUtils.dp2px(17) - bounds2.right + bounds2.left) / 2f;
            // The + 5 is a plain pixel count, not passed through SizeUtils.dp2px, so it moves the
            // number down by 2.5 pixels whatever the screen.
            float y = (bitmap.getHeight() + bounds2.bottom - bounds2.top + 5) / 2f;
            canvas.drawText(level + "", x, y, textPaint);
        }

        if (drawableWH > 0) {
            // drawableWH becomes the output height in dp, and the width keeps the decoded aspect
            // ratio.
            bitmap = ImageUtils.scale(bitmap, bitmap.getWidth() * SizeUtils.dp2px(drawableWH) / bitmap.getHeight(), SizeUtils.dp2px(drawableWH));
        }
        return ImageUtils.bitmap2Drawable(bitmap);
    }

    /**
     * 白银 黄金 钻石守护勋章
     *
     * @param type 1 白银 2 黄金 3 钻石
     * @param text 要显示的内容
     */
    public static Drawable createGuardianMedalDrawable(int type, String text) {
        // Uses the application context and does not rescale.
        return createGuardianMedalDrawable(Utils.getApp(), type, text, -1);
    }

    /**
     * 白银 黄金 钻石守护勋章
     *
     * @param type 1 白银 2 黄金 3 钻石
     * @param text 要显示的内容
     */
    public static Drawable createGuardianMedalDrawable(Context context, int type, String text, float drawableWidthDP) {
        // Only types 1 to 3 produce a medal. Any other type returns null before a paint or canvas
        // is created.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        Bitmap bitmap;
        switch (type) {
            case 1:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_ic_guardian_medal_silver, opt);
                // TextUtils.isEmpty covers both null and the empty string, so either one is
                // replaced by the type's built-in default label.
                if (TextUtils.isEmpty(text)) text = "白银";
                break;
            case 2:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_ic_guardian_medal_gold, opt);
                if (TextUtils.isEmpty(text)) text = "黄金";
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_ic_guardian_medal_diamond, opt);
                if (TextUtils.isEmpty(text)) text = "钻石";
                break;
            default:
                return null;
        }
        //创建画笔
        Canvas canvas = new Canvas(bitmap);
        Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.common_color_white));
        textPaint.setTextSize(SizeUtils.sp2px(10));
        Rect bounds = new Rect();
        // Text is measured after any default has been filled in, so the bounds match the string
        // that is drawn.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // The horizontal offset grows with the type: SizeUtils.dp2px(14), a(15) and a(16) for types 1,
        // 2 and 3.
        canvas.drawText(
                text,
                (bitmap.getWidth() + SizeUtils.dp2px(type + 13) - bounds.right + bounds.left) / 2f,
                (bitmap.getHeight() + bounds.bottom - bounds.top - SizeUtils.dp2px(2)) / 2f,
                textPaint
        );

        if (drawableWidthDP > 0) {
            // A positive drawableWidthDP becomes the output height in dp, with the width scaled to
            // match.
            bitmap = ImageUtils.scale(bitmap, bitmap.getWidth() * SizeUtils.dp2px(drawableWidthDP) / bitmap.getHeight(), SizeUtils.dp2px(drawableWidthDP));
        }
        return ImageUtils.bitmap2Drawable(bitmap);
    }

    /**
     * 创建单纯文本bitmap
     *
     * @param text 要显示的内容
     */
    public static Bitmap createTextBitmap(Context context, String text) {
        // A fixed box, SizeUtils.dp2px(120) by SizeUtils.dp2px(16). Text starts at x 0, and anything wider
        // than the box is cut off at its edge. text must not be null.
        Bitmap bitmap = Bitmap.createBitmap(SizeUtils.dp2px(120), SizeUtils.dp2px(16), Bitmap.Config.ARGB_8888);

        //创建画笔
        Canvas canvas = new Canvas(bitmap);
        // Uses the default typeface, the common white colour and 13 sp text.
        Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.common_color_white));
        textPaint.setTextSize(SizeUtils.sp2px(13));
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // The vertical position uses the same bounds-based centring as the badges, raised by half
        // of SizeUtils.dp2px(2).
        canvas.drawText(
                text,
                0,
                (bitmap.getHeight() + bounds.bottom - bounds.top - SizeUtils.dp2px(2)) / 2f,
                textPaint
        );

        // Returns a plain Bitmap with no Drawable wrapping and no scaling.
        return bitmap;
    }

    /**
     * width and height go straight to Bitmap.createBitmap as pixels and must be positive. textSize
     * passes through SizeUtils.sp2px, unlike in the int variants below.
     */
    public static Bitmap createTextBitmap(String text, int textColor, float textSize, int width, int height, Typeface typeface) {
        // The caller's typeface is applied directly. Passing null leaves the paint's default
        // typeface.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //创建画笔
        Canvas canvas = new Canvas(bitmap);
        Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(SizeUtils.sp2px(textSize));
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Centred horizontally from the measured bounds. Vertically it uses the same formula as
        // above, raised by half of SizeUtils.dp2px(2).
        canvas.drawText(
                text,
                (bitmap.getWidth() +  bounds.left - bounds.right) / 2f,
                (bitmap.getHeight() + bounds.bottom - bounds.top - SizeUtils.dp2px(2)) / 2f,
                textPaint
        );



        // The bitmap is returned at exactly width by height pixels.
        return bitmap;
    }

    /**
     * Draws left-aligned at x 0. The baseline comes from font metrics, not from the measured
     * bounds.
     */
    public static Bitmap createTextBitmap(String text, int textColor, int textSize, int bWidth, int bHeight) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // textSize is applied as given, without SizeUtils.sp2px.
        paint.setTextSize(textSize);                // 设置字体大小
        paint.setTextAlign(Paint.Align.LEFT);       //对齐方式，    CENTER,LEFT，RIGHT
        paint.setColor(textColor);
        // With FILL_AND_STROKE and a 0.5 stroke, the glyphs come out slightly heavier than a plain
        // fill.
        paint.setStrokeWidth(0.5f);        // 设置描述边线的宽度
        paint.setStyle(Paint.Style.FILL_AND_STROKE);//画笔模式，描边:STROKE，填充:FILL
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();

        Bitmap bitmap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        //防止绘制文本显示不完全，计算baseline
        int baseline = (bHeight - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(text, 0, baseline, paint);

        canvas.save();
        // Logs the requested size through LogUtils at debug level.
        LogUtils.d("绘制文本测试" + "width=" + bWidth + "height=" + bHeight);
        return bitmap;
    }

    /**
     * Uses the same metrics-based baseline as the overload above, but without the stroke. The text
     * is centred horizontally from its measured bounds, and isBold chooses between the two default
     * typefaces.
     */
    public static Bitmap createTextBitmap(String text, int textColor, int textSize, int bWidth, int bHeight, boolean isBold) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setTextSize(textSize);                // 设置字体大小
        paint.setTextAlign(Paint.Align.LEFT);       //对齐方式，    CENTER,LEFT，RIGHT
        paint.setColor(textColor);
        paint.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();

        Bitmap bitmap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //防止绘制文本显示不完全，计算baseline
        int baseline = (bHeight - fontMetrics.bottom - fontMetrics.top) / 2;
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // x can be negative when the text is wider than bWidth, and then both ends are cut off
        // evenly.
        canvas.drawText(
                text,
                (bitmap.getWidth() + bounds.left - bounds.right) / 2f,
                baseline,
                paint);

        canvas.save();
        LogUtils.d("绘制文本测试" + "width=" + bWidth + "height=" + bHeight);
        return bitmap;
    }

    /**
     * True only when level is exactly 1 and isNiRen is set. createUserLevelDrawable then uses the
     * same background it gives to levels of 0 and below.
     */
    public static boolean isLevelOne(int level, boolean isNiRen) {
        return level == 1 && isNiRen;
    }

}
