/*
 * Builds styled text segment by segment into one SpannableStringBuilder. The Builder holds one
 * pending text plus pending style settings. Setters only record settings; append, build and
 * applyTo flush the pending text into spannable with one span per recorded setting, then reset
 * those settings. Styles set after newBuilder(x) or append(x) therefore apply to x:
 * newBuilder("a").enableBold().append("b").build() yields a bold "a" and a plain "b". build
 * returns the accumulated object itself, and applyTo hands it to a TextView.
 */
package com.yz.live.basicres.utils;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;

/**
 * 通过SpannableStringBuilder实现的富文本拼接工具类(支持设置前景色,背景色,引用线,列表项,百分比,水平缩放,删除线,下划线,上标,下标,
 * 点击事件,超链接,粗体,斜体,粗斜体,字体(字体族),对齐,图片,模糊等)
 */
public class RxTextTool {

    /**
     * The given text becomes the pending segment. Nothing is in spannable until the first append,
     * build or applyTo.
     */
    public static Builder newBuilder(@NonNull CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        /**
         * Accumulated output. It is the same object that build returns, so later appends on this
         * Builder keep changing what build already handed out.
         */
        public SpannableStringBuilder spannable;

        /**
         * Each flag marks a setting for the pending segment. applySpans clears a flag once it has
         * used it, so styles never carry over to the next segment.
         */
        public boolean hasBitmap;
        public boolean hasDrawable;
        public boolean hasImageUri;
        public boolean hasImageResource;
        public boolean hasLeadingMargin;
        public boolean hasBullet;
        public boolean hasStrikethrough;
        public boolean hasUnderline;
        public boolean hasSuperscript;
        public boolean hasSubscript;
        public boolean hasBold;
        public boolean hasItalic;
        public boolean hasBoldItalic;
        public boolean hasBlur;

        /**
         * Image and link sources, read only when the matching flag is set or, for clickSpan and
         * urlLink, when they are non-null.
         */
        public Bitmap bitmap;
        public Drawable imageDrawable;
        public Uri imageUri;
        public ClickableSpan clickSpan;
        public String urlLink;

        /**
         * Pending segment. It is not cleared by a flush and is replaced only by append.
         */
        public CharSequence text;
        /**
         * The three color fields use defaultColor as their unset marker, so a color exactly equal
         * to 0x12000000 is never applied.
         */
        @ColorInt
        public int foregroundColor;
        @ColorInt
        public int backgroundColor;
        @ColorInt
        public int quoteColor;
        /**
         * -1f marks both relativeSize and scaleX as unset, so passing -1f to their setters adds no
         * span.
         */
        public float relativeSize;
        public float scaleX;

        /**
         * Flags for the pending segment's spans. They are reset to SPAN_EXCLUSIVE_EXCLUSIVE after
         * every flush.
         */
        public int spanFlags;
        @DrawableRes
        public int imageResId;
        public String fontFamily;
        public Layout.Alignment alignment;
        public float blurRadius;
        public BlurMaskFilter.Blur blurStyle;
        public int leadingMarginFirst;
        public int leadingMarginRest;
        public int bulletGapWidth;
        public int bulletColor;
        /**
         * Instance field initialized before the constructor body runs, so the constructor can copy
         * it into the color fields.
         */
        public int defaultColor = 0x12000000;

        private Builder(@NonNull CharSequence text) {
            this.text = text;
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            foregroundColor = defaultColor;
            backgroundColor = defaultColor;
            quoteColor = defaultColor;
            relativeSize = -1f;
            scaleX = -1f;
            spannable = new SpannableStringBuilder();
        }

        /**
         * 将最新文本添加到已保存的spannable中
         */
        private void applySpans() {
            // len is where the new segment starts. Example: spannable holds "ab" and text is "cd";
            // len is 2, end becomes 4, and every span below covers [2, 4).
            int len = spannable.length();
            spannable.append(text);
            int end = spannable.length();
            // 设置前景色
            if (foregroundColor != defaultColor) {
                spannable.setSpan(new ForegroundColorSpan(foregroundColor), len, end, spanFlags);
                foregroundColor = defaultColor;
            }
            // 设置背景色
            if (backgroundColor != defaultColor) {
                spannable.setSpan(new BackgroundColorSpan(backgroundColor), len, end, spanFlags);
                backgroundColor = defaultColor;
            }
            // 设置段落左边界
            if (hasLeadingMargin) {
                LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(leadingMarginFirst, leadingMarginRest);
                spannable.setSpan(leadingMarginSpan, len, end, spanFlags);
                hasLeadingMargin = false;
            }
            // 设置引用线
            if (quoteColor != defaultColor) {
                // Quote and bullet spans use flags 0 instead of spanFlags, so setSpanFlags never
                // affects them.
                spannable.setSpan(new QuoteSpan(quoteColor), len, end, 0);
                quoteColor = defaultColor;
            }
            // 设置列表项
            if (hasBullet) {
                spannable.setSpan(new BulletSpan(bulletGapWidth, bulletColor), len, end, 0);
                hasBullet = false;
            }
            // 设置百分比
            if (relativeSize != -1f) {
                spannable.setSpan(new RelativeSizeSpan(relativeSize), len, end, spanFlags);
                relativeSize = -1f;
            }
            // 设置水平缩放
            if (scaleX != -1f) {
                spannable.setSpan(new ScaleXSpan(scaleX), len, end, spanFlags);
                scaleX = -1f;
            }
            // 设置删除线
            if (hasStrikethrough) {
                spannable.setSpan(new StrikethroughSpan(), len, end, spanFlags);
                hasStrikethrough = false;
            }
            // 设置下划线
            if (hasUnderline) {
                spannable.setSpan(new UnderlineSpan(), len, end, spanFlags);
                hasUnderline = false;
            }
            // 设置上标
            if (hasSuperscript) {
                spannable.setSpan(new SuperscriptSpan(), len, end, spanFlags);
                hasSuperscript = false;
            }
            // 设置下标
            if (hasSubscript) {
                spannable.setSpan(new SubscriptSpan(), len, end, spanFlags);
                hasSubscript = false;
            }
            // 设置粗体
            if (hasBold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), len, end, spanFlags);
                hasBold = false;
            }
            // 设置斜体
            if (hasItalic) {
                spannable.setSpan(new StyleSpan(Typeface.ITALIC), len, end, spanFlags);
                hasItalic = false;
            }
            // 设置粗斜体
            if (hasBoldItalic) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), len, end, spanFlags);
                hasBoldItalic = false;
            }
            // 设置字体(字体族)
            if (fontFamily != null) {
                spannable.setSpan(new TypefaceSpan(fontFamily), len, end, spanFlags);
                fontFamily = null;
            }
            // 设置对齐
            if (alignment != null) {
                spannable.setSpan(new AlignmentSpan.Standard(alignment), len, end, spanFlags);
                alignment = null;
            }
            // 设置图片
            if (hasBitmap || hasDrawable || hasImageUri || hasImageResource) {
                if (hasBitmap) {
                    // The bitmap, uri and resource forms of ImageSpan take a Context; the
                    // application context from Utils.getApp() is used for all three.
                    spannable.setSpan(new ImageSpan(Utils.getApp(),bitmap), len, end, spanFlags);
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    spannable.setSpan(new ImageSpan(imageDrawable), len, end, spanFlags);
                    imageDrawable = null;
                    hasDrawable = false;
                } else if (hasImageUri) {
                    spannable.setSpan(new ImageSpan(Utils.getApp(),imageUri), len, end, spanFlags);
                    imageUri = null;
                    hasImageUri = false;
                } else {
                    spannable.setSpan(new ImageSpan(Utils.getApp(),imageResId), len, end, spanFlags);
                    imageResId = 0;
                    hasImageResource = false;
                }
            }
            // 设置点击事件
            if (clickSpan != null) {
                // The caller's ClickableSpan instance is attached as given and then dropped from
                // the builder.
                spannable.setSpan(clickSpan, len, end, spanFlags);
                clickSpan = null;
            }
            // 设置超链接
            if (urlLink != null) {
                spannable.setSpan(new URLSpan(urlLink), len, end, spanFlags);
                urlLink = null;
            }
            // 设置模糊效果
            if (hasBlur) {
                // blurRadius and blurStyle are read only here, when hasBlur was set by
                // setBlurMask.
                spannable.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), len, end, spanFlags);
                hasBlur = false;
            }
            // Flags from setSpanFlags last for one segment only; the next segment starts again
            // from SPAN_EXCLUSIVE_EXCLUSIVE.
            this.spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

        /**
         * 设置背景色
         *
         * @param color 背景色
         * @return Builder
         */
        public Builder setBackgroundColor(@ColorInt int color) {
            backgroundColor = color;
            return this;
        }

        /**
         * 设置Flags
         *
         * @param flags Flags
         * @return Builder
         */
        public Builder setSpanFlags(int flags) {
            // Affects every span of the pending segment except quote and bullet, and only until
            // the next flush.
            spanFlags = flags;
            return this;
        }

        /**
         * 设置前景色
         *
         * @param color 前景色
         * @return Builder
         */
        public Builder setForegroundColor(@ColorInt int color) {
            foregroundColor = color;
            return this;
        }

        /**
         * 设置引用线
         *
         * @param color 颜色
         * @return Builder
         */
        public Builder setQuoteColor(@ColorInt int color) {
            quoteColor = color;
            return this;
        }

        /**
         * 设置删除线
         *
         * @return Builder
         */
        public Builder enableStrikethrough() {
            hasStrikethrough = true;
            return this;
        }

        /**
         * 设置下标
         *
         * @return Builder
         */
        public Builder enableSubscript() {
            hasSubscript = true;
            return this;
        }

        /**
         * 设置上标
         *
         * @return Builder
         */
        public Builder enableSuperscript() {
            hasSuperscript = true;
            return this;
        }

        /**
         * 设置下划线
         *
         * @return Builder
         */
        public Builder enableUnderline() {
            hasUnderline = true;
            return this;
        }

        /**
         * 设置列表项
         *
         * @param gapWidth 间距
         * @param color    颜色
         * @return Builder
         */
        public Builder setBullet(int gapWidth, int color) {
            // color goes to BulletSpan as given; unlike the color setters it has no unset marker.
            bulletGapWidth = gapWidth;
            bulletColor = color;
            hasBullet = true;
            return this;
        }

        /**
         * 设置段落左边界
         *
         * @param first 第一行
         * @param rest  下面几行
         * @return Builder
         */
        public Builder setLeadingMargin(int first, int rest) {
            // first is the indent of the paragraph's first line and rest is the indent of the
            // following lines, both in pixels as LeadingMarginSpan.Standard takes them.
            leadingMarginFirst = first;
            leadingMarginRest = rest;
            hasLeadingMargin = true;
            return this;
        }

        /**
         * 设置粗斜体
         *
         * @return Builder
         */
        public Builder enableBoldItalic() {
            hasBoldItalic = true;
            return this;
        }

        /**
         * 设置斜体
         *
         * @return Builder
         */
        public Builder enableItalic() {
            hasItalic = true;
            return this;
        }

        /**
         * 设置图片资源Id
         *
         * @param image 图片资源
         * @return Builder
         */
        public Builder setImageResource(@DrawableRes int image) {
            // Resolved through the application context at flush time, after which imageResId is
            // reset to 0.
            imageResId = image;
            hasImageResource = true;
            return this;
        }

        /**
         * 设置百分比
         *
         * @param proportion 相对于文本的百分比
         * @return Builder
         */
        public Builder setRelativeSize(float proportion) {
            // proportion multiplies the surrounding text size, so 0.5f halves it. -1f leaves the
            // segment unscaled because applySpans treats it as unset.
            relativeSize = proportion;
            return this;
        }

        /**
         * 设置水平拉伸倍数
         *
         * @param proportion 倍数
         * @return Builder
         */
        public Builder setScaleX(float proportion) {
            // proportion multiplies glyph width, so 1f keeps it. -1f is treated as unset.
            scaleX = proportion;
            return this;
        }

        /**
         * 设置字体(字体族)
         *
         * @param family 字体族
         * @return Builder
         */
        public Builder setFontFamily(@Nullable String family) {
            // null clears a family set earlier for the pending segment.
            fontFamily = family;
            return this;
        }

        /**
         * 设置粗体
         *
         * @return Builder
         */
        public Builder enableBold() {
            hasBold = true;
            return this;
        }

        /**
         * 设置对齐方式
         *
         * @param alignment 居中、居右、居左
         * @return Builder
         */
        public Builder setAlignment(@Nullable Layout.Alignment alignment) {
            // null clears an alignment set earlier for the pending segment.
            this.alignment = alignment;
            return this;
        }

        /**
         * 设置超链接
         *
         * @param url url
         * @return Builder
         */
        public Builder setUrl(@NonNull String url) {
            urlLink = url;
            return this;
        }

        /**
         * 设置Bitmap图片
         *
         * @param bitmap bitmap
         * @return Builder
         */
        public Builder setBitmap(@NonNull Bitmap bitmap) {
            // Only the reference is held; applySpans nulls it after making the ImageSpan.
            this.bitmap = bitmap;
            hasBitmap = true;
            return this;
        }

        /**
         * 设置Drawable图片
         *
         * @param drawable drawable
         * @return Builder
         */
        public Builder setDrawable(@NonNull Drawable drawable) {
            imageDrawable = drawable;
            hasDrawable = true;
            return this;
        }

        /**
         * 设置ImageUri图片
         *
         * @param uri uri
         * @return Builder
         */
        public Builder setImageUri(@NonNull Uri uri) {
            imageUri = uri;
            hasImageUri = true;
            return this;
        }

        /**
         * 设置点击事件
         *
         * @param span 点击事件
         * @return Builder
         */
        public Builder setClickSpan(@NonNull ClickableSpan span) {
            clickSpan = span;
            return this;
        }

        /**
         * 设置模糊效果
         *
         * @param radius 模糊半径
         * @param style  模糊样式
         * @return Builder
         */
        public Builder setBlurMask(float radius, BlurMaskFilter.Blur style) {
            // radius and style are used only when the segment is flushed.
            blurRadius = radius;
            blurStyle = style;
            hasBlur = true;
            return this;
        }

        /**
         * 往new出来的SpannableStringBuilder对象中添加文本(此方法需要在setXxx方法后调用)
         *
         * @param text 文本
         * @return Builder
         */
        public Builder append(@NonNull CharSequence text) {
            // Flushes the previous pending text with the settings recorded so far, then makes text
            // the new pending segment. Settings made after this call apply to text.
            applySpans();
            this.text = text;
            return this;
        }

        /**
         * 拼接结束
         *
         * @return SpannableStringBuilder 拼接好的
         */
        public SpannableStringBuilder build() {
            // Flushes the last pending segment. Because text is not cleared, calling build or
            // applyTo again appends the same text a second time.
            applySpans();
            return spannable;
        }

        /**
         * 拼接结束, 并获取结果, 并且直接显示在TEXTView的text
         *
         * @param TEXTView TextView
         */
        public void applyTo(TextView TEXTView) {
            // Flushes even when TEXTView is null, so the text lands in spannable either way.
            applySpans();
            if(TEXTView != null) {
                TEXTView.setText(spannable);
            }
        }
    }


}
