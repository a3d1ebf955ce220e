/*
 * Turns danmaku entities into styled DanMuModel objects and hands them to a registered display
 * parent. Callers first register parents with addParent, which clears each one before keeping it
 * through a weak reference. Each later dispatch call builds a model with createModel and adds it
 * to the first registered parent only. createModel picks the background, head frame, margins and
 * badges from rank tiers (below 19, 19 to 49, 50 to 89, 90 to 149, 150 and up), lays out
 * TYPE_NORMAL and other types differently, and starts an asynchronous avatar load that fills the
 * model later. release releases every live parent and nulls both the list and the context, after
 * which dispatch does nothing.
 */
package com.yz.live.calrovex.utils.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yz.live.basiclib.widget.danmu.model.DanMuModel;
import com.yz.live.basiclib.widget.danmu.model.utils.DimensionUtil;
import com.yz.live.basiclib.widget.danmu.view.IDanMuParent;
import com.yz.live.basiclib.widget.danmu.view.OnDanMuTouchCallBackListener;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.GlideRequest;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.ResUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DanMuHelper {
    /**
     * Always the application context, taken in the constructor; every resource lookup and Glide
     * request goes through it, and release sets it to null.
     */
    public Context appContext;
    /**
     * Parents are held weakly, so a registered view can be collected without being removed here;
     * release and dispatch skip entries whose referent is gone. The list becomes null after
     * release.
     */
    public ArrayList<WeakReference<IDanMuParent>> parents;

    public DanMuHelper(Context context) {
        appContext = context.getApplicationContext();
        parents = new ArrayList<>();
    }

    /**
     * Releases each parent that is still reachable, then drops the list and the context; a second
     * call only nulls the context again, because the null check skips the loop.
     */
    public void release() {
        if (parents != null) {
            for (WeakReference<IDanMuParent> ref : parents) {
                if (ref == null) continue;
                IDanMuParent danMuParent = ref.get();
                if (danMuParent != null) {
                    danMuParent.release();
                }
            }
            parents.clear();
            parents = null;
        }
        appContext = null;
    }

    /**
     * The parent is cleared before it is stored, so anything it showed earlier is dropped; a null
     * parent is still appended as a weak reference to null. After release the parent is still
     * cleared but is not stored.
     */
    public void addParent(IDanMuParent parent) {
        if (parent != null) {
            parent.clear();
        }
        if (parents != null) {
            parents.add(new WeakReference<>(parent));
        }
    }

    /**
     * Only index 0 receives messages, so the first parent added is the display target; addParent
     * must run at least once first, because get(0) on an empty list throws
     * IndexOutOfBoundsException. The model and its avatar request are created before the parent is
     * checked for liveness.
     */
    public void dispatch(DanmakuEntity danmakuEntity) {
        if (parents != null) {
            WeakReference<IDanMuParent> reference = parents.get(0);
            DanMuModel danMuModel = createModel(danmakuEntity);
            if (reference != null && danMuModel != null && reference.get() != null) {
                reference.get().add(danMuModel);
            }
        }
    }

    /**
     * Fields shared by both layouts are set first (display type, priority, badge, rank,
     * background, stroke, head frame, left margin). The TYPE_NORMAL branch then adds the tail
     * badge, bling images, the all-barrage tag and an optional jump button, while every other type
     * gets a simpler layout with rank-dependent text margins. The avatar bitmap is set
     * asynchronously, so the returned model can be drawn before it has one.
     */
    private DanMuModel createModel(final DanmakuEntity danmaku) {
        final DanMuModel danMuModel = new DanMuModel();
        danMuModel.setDisplayType(1);
        danMuModel.setPriority(50);
        // The badge is only set when the entity asks for it, scaled to 27 by 16 dp.
        if (danmaku.hasBadge()) {
            danMuModel.badgeBitmap = ImageUtils.getBitmap(R.drawable.live_ic_target_danmu_badge,
                    SizeUtils.dp2px(27.0F), SizeUtils.dp2px(16.0F));
        }
        boolean isMystery = danmaku.isMystery();
        // Mystery senders are styled at rank 70, which falls in the 50 to 89 tier. Head frame,
        // background, margins and the tail badge use this rank; the nickname margin below still
        // reads the entity's own rank.
        int rank = isMystery ? 70 : danmaku.getRank();
        danMuModel.rank = rank;
        // The golden background needs level 4 or above and is withheld from mystery senders, while
        // the gradient stroke below is added for any entity at level 4 or above, mystery or not.
        danMuModel.background = createBackground(rank, danmaku.getType() == DanmakuEntity.TYPE_NORMAL, !isMystery && danmaku.getLevel() >= 4);
        if (danmaku.getLevel() >= 4) {
            danMuModel.strokeDrawable = new GradientStrokeDrawable();
        }
        // getHeadFrame returns null below rank 50 and toBitmap turns null into a null bitmap, so
        // the lower tiers draw no frame.
        Drawable drawable = getHeadFrame(appContext, rank, danmaku.getType() == DanmakuEntity.TYPE_NORMAL);
        danMuModel.headFrameBitmap = toBitmap(drawable);
        // Example: rank 120 gives 27 dp on a normal message and 19 dp on any other type; every
        // rank below 90 gets 8 dp.
        danMuModel.marginLeft = getMarginForLevel(danMuModel.rank, danmaku.getType() == DanmakuEntity.TYPE_NORMAL);
        if (danmaku.getType() == DanmakuEntity.TYPE_NORMAL) {
            danMuModel.avatarHeight = danMuModel.avatarWidth = DimensionUtil.dpToPx(appContext, 40);//直径
            danMuModel.avatarOffsetX = DimensionUtil.dpToPx(appContext, 18);//向右移动
            danMuModel.avatarOffsetY = DimensionUtil.dpToPx(appContext, 47);//向下移动
            // Below rank 90 getLevelBadge returns null, so no tail image is set.
            Drawable levelBadge = getLevelBadge(appContext, rank);
            danMuModel.tailBitmap = toBitmap(levelBadge);
            // For mystery senders the key only decides whether a load happens; the image actually
            // requested is getMysteryWithBgRes(), not the key.
            String avatar = isMystery ? MysteryPrivilege.getMysteryKey() : danmaku.getAvatarUrl();
            if (!TextUtils.isEmpty(avatar)) {
                GlideRequest<Bitmap> bitmapGlideRequest = GlideApp.with(appContext).asBitmap();
                GlideRequest<Bitmap> load = isMystery ?
                        bitmapGlideRequest.load(MysteryPrivilege.getMysteryWithBgRes()) :
                        bitmapGlideRequest.load(avatar);
                // The request is sized to the avatar diameter and centre-cropped, so the circle
                // crop in the callback receives a square of the right size; the callback writes
                // into the model that createModel has already returned.
                load
                        .error(com.yz.live.calrovex.R.mipmap.ic_default_header)
                        .placeholder(com.yz.live.calrovex.R.mipmap.ic_default_header)
                        .override(danMuModel.avatarWidth, danMuModel.avatarHeight)
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (resource != null) {
                                    danMuModel.avatarBitmap = CircleBitmapTransform.toCircle(resource);
                                } else {
                                    danMuModel.avatarBitmap = CircleBitmapTransform.toCircle(BitmapFactory.decodeResource(getContext(DanMuHelper.this).getResources(), R.mipmap.ic_default_header));
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // On failure the error drawable is converted as it is, without the
                                // circle crop used on success.
                                danMuModel.avatarBitmap = ImageUtils.drawable2Bitmap(errorDrawable);
                            }
                        });
            } else {
                // An empty avatar key falls back right away to the default head image, cropped to
                // a circle.
                danMuModel.avatarBitmap = CircleBitmapTransform.toCircle(BitmapFactory.decodeResource(getContext(this).getResources(), R.mipmap.ic_default_header));
            }
            danMuModel.blingBitmap = BitmapFactory.decodeResource(getContext(this).getResources(), R.mipmap.room_ic_bling);
            // Mystery senders show no level icon; for everyone else the icon resource is chosen
            // from the styled rank.
            danMuModel.levelBitmap = isMystery ? null : BitmapFactory.decodeResource(getContext(this).getResources(), ResUtils.getBadgeForValue(danMuModel.rank));
            danMuModel.blingEndBitmap = BitmapFactory.decodeResource(getContext(this).getResources(), R.mipmap.room_ic_bling_end_white);
            danMuModel.allBarrageBitmap = toBitmap(ContextCompat.getDrawable(getContext(this),
                    LanguageUtil.isChinese()?R.mipmap.live_ic_all_barrage:R.mipmap.live_ic_all_barrage_en));
            danMuModel.allBarrageWidth = DimensionUtil.dpToPx(getContext(this), 32);
            danMuModel.allBarrageHeight = DimensionUtil.dpToPx(getContext(this), 16);
            // The tag margin jumps from 5 to 16 dp at rank 90, the same tier where
            // getMarginForLevel rises to 27 dp for this type.
            if (danMuModel.rank < 90) {
                danMuModel.allBarrageMargin = DimensionUtil.dpToPx(getContext(this), 5);
            } else {
                danMuModel.allBarrageMargin = DimensionUtil.dpToPx(getContext(this), 16);
            }
            String danmakuText = danmaku.getText();
            danMuModel.textSize = DimensionUtil.spToPx(getContext(this), 14);
            danMuModel.textColor = ContextCompat.getColor(getContext(this), R.color.common_color_white);
            danMuModel.textMarginLeft = DimensionUtil.dpToPx(getContext(this), 5);
            danMuModel.text = danmakuText;
            danMuModel.nicknameTextSize = DimensionUtil.spToPx(getContext(this), 12);
            danMuModel.nicknameColor = danmaku.getLevel() == 0 ?
                    ContextCompat.getColor(getContext(this), R.color.common_color_fff100) :
                    Color.parseColor("#FFEAAB");
            // Example for a non-mystery sender of rank 120: allBarrageMargin is 16 dp, so the
            // nickname sits at 12 dp; at rank 200 it sits at 20 dp, and below 90 it matches the 5
            // dp margin.
            if (danmaku.getRank() < 90) {
                danMuModel.nicknameMarginLeft = danMuModel.allBarrageMargin;
            } else if (danmaku.getRank() < 150) {
                danMuModel.nicknameMarginLeft = danMuModel.allBarrageMargin - SizeUtils.dp2px(4.0F);
            } else {
                danMuModel.nicknameMarginLeft = danMuModel.allBarrageMargin + SizeUtils.dp2px(4.0F);
            }

            danMuModel.nickname = isMystery ? MysteryPrivilege.getMysteryName() : danmaku.getNickname();
            // Room reserved beyond the text: 20 dp, plus 78 dp for the jump area on highlighted
            // messages or else the natural width of the closing bling image.
            danMuModel.extraWidth = SizeUtils.dp2px(20.0F)
                    + (danmaku.isHighlight() ? DimensionUtil.dpToPx(getContext(this), 78) : danMuModel.blingEndBitmap.getWidth());
            danMuModel.enableTouch(true);
            // A tap jumps only for a positive jumpId, and this method copies jumpId from the
            // entity only for highlighted messages.
            danMuModel.setOnDanMuTouchCallBackListener(new OnDanMuTouchCallBackListener() {
                @Override
                public void callBack(DanMuModel danMuModel) {
                    if (danMuModel.jumpId > 0) {
                        CheckJumpUtils.checkJump2(danMuModel.jumpId);
                    }
                }
            });
            // Highlighted messages get a rounded, translucent white jump button of 60 by 16 dp
            // with an 8 dp corner radius.
            if (danmaku.isHighlight()) {
                danMuModel.jumpId = danmaku.getJumpId();
                danMuModel.jumpText = "去围观>";
                danMuModel.jumpWidth = DimensionUtil.dpToPx(getContext(this), 60);
                danMuModel.jumpHeight = DimensionUtil.dpToPx(getContext(this), 16);
                danMuModel.jumpMargin = DimensionUtil.dpToPx(getContext(this), 11);
                danMuModel.jumpTextSize = DimensionUtil.spToPx(getContext(this), 12);
                GradientDrawable jumpDrawable = new GradientDrawable();
                jumpDrawable.setShape(GradientDrawable.RECTANGLE);
                jumpDrawable.setCornerRadius(DimensionUtil.dpToPx(getContext(this), 8));
                jumpDrawable.setColor(Color.parseColor("#4DFFFFFF"));
                danMuModel.jumpBackground = jumpDrawable;
            }
        } else {
            // Reached for every type other than TYPE_NORMAL: there is no tail badge, bling image,
            // tag or jump button, and the avatar is loaded the same way as above.
            danMuModel.avatarHeight = danMuModel.avatarWidth = DimensionUtil.dpToPx(getContext(this), 40);//直径
            danMuModel.avatarOffsetX = DimensionUtil.dpToPx(getContext(this), 18);//向右移动
            danMuModel.avatarOffsetY = DimensionUtil.dpToPx(getContext(this), 47);//向下移动
            String avatar = isMystery ? MysteryPrivilege.getMysteryKey() : danmaku.getAvatarUrl();
            if (!TextUtils.isEmpty(avatar)) {
                GlideRequest<Bitmap> bitmapGlideRequest = GlideApp.with(appContext).asBitmap();
                GlideRequest<Bitmap> load = isMystery ?
                        bitmapGlideRequest.load(MysteryPrivilege.getMysteryWithBgRes()) :
                        bitmapGlideRequest.load(avatar);
                load
                        .error(com.yz.live.calrovex.R.mipmap.ic_default_header)
                        .placeholder(com.yz.live.calrovex.R.mipmap.ic_default_header)
                        .override(danMuModel.avatarWidth, danMuModel.avatarHeight)
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (resource != null) {
                                    danMuModel.avatarBitmap = CircleBitmapTransform.toCircle(resource);
                                } else {
                                    danMuModel.avatarBitmap = CircleBitmapTransform.toCircle(BitmapFactory.decodeResource(getContext(DanMuHelper.this).getResources(), R.mipmap.ic_default_header));
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                danMuModel.avatarBitmap = ImageUtils.drawable2Bitmap(errorDrawable);
                            }
                        });
            } else {
                danMuModel.avatarBitmap = CircleBitmapTransform.toCircle(BitmapFactory.decodeResource(getContext(this).getResources(), R.mipmap.ic_default_header));
            }

            String danmakuText = danmaku.getText();
            danMuModel.textSize = DimensionUtil.spToPx(getContext(this), 14);
            danMuModel.textColor = ContextCompat.getColor(getContext(this), R.color.common_color_white);
            // The text margin steps with the styled rank: 5 dp below 90, 10 dp up to 149, and 18
            // dp from 150.
            if (danMuModel.rank < 90) {
                danMuModel.textMarginLeft = DimensionUtil.dpToPx(getContext(this), 5);
            } else if (danMuModel.rank < 150) {
                danMuModel.textMarginLeft = DimensionUtil.dpToPx(getContext(this), 10);
            } else {
                danMuModel.textMarginLeft = DimensionUtil.dpToPx(getContext(this), 18);
            }
            danMuModel.text = danmakuText;
            danMuModel.nicknameTextSize = DimensionUtil.spToPx(getContext(this), 12);
            danMuModel.nicknameColor = danmaku.getLevel() == 0 ?
                    ContextCompat.getColor(getContext(this), R.color.common_color_fff100) :
                    Color.parseColor("#FFEAAB");
            // In this layout the nickname shares the text margin, whereas the normal layout ties
            // it to the tag margin.
            danMuModel.nicknameMarginLeft = danMuModel.textMarginLeft;

            danMuModel.nickname = isMystery ? MysteryPrivilege.getMysteryName() : danmaku.getNickname();
            danMuModel.levelBitmap = isMystery ? null : BitmapFactory.decodeResource(getContext(this).getResources(), ResUtils.getBadgeForValue(danMuModel.rank));
            danMuModel.extraWidth = SizeUtils.dp2px(35.0F);
            danMuModel.enableTouch(true);
            danMuModel.setOnDanMuTouchCallBackListener(new OnDanMuTouchCallBackListener() {
                @Override
                public void callBack(DanMuModel danMuModel) {

                }
            });
        }
        return danMuModel;
    }

    /**
     * isDefault is true for TYPE_NORMAL, which gets 8 dp more than other types from rank 90 upward
     * (27 against 19 dp, then 40 against 32 dp). Every rank below 90, negatives included, gets 8
     * dp.
     */
    private int getMarginForLevel(int rank, boolean isDefault) {
        int margin;
        if (rank >= 19 && rank < 50) {
            margin = DimensionUtil.dpToPx(getContext(this), 8);
        } else if (rank >= 50 && rank < 90) {
            margin = DimensionUtil.dpToPx(getContext(this), 8);
        } else if (rank >= 90 && rank < 150) {
            if (isDefault) {
                margin = DimensionUtil.dpToPx(getContext(this), 27);
            } else {
                margin = DimensionUtil.dpToPx(getContext(this), 19);
            }
        } else if (rank >= 150) {
            if (isDefault) {
                margin = DimensionUtil.dpToPx(getContext(this), 40);
            } else {
                margin = DimensionUtil.dpToPx(getContext(this), 32);
            }
        } else {
            margin = DimensionUtil.dpToPx(getContext(this), 8);
        }
        return margin;
    }

    /**
     * Frames exist only from rank 50 up. Each of the tiers 50 to 89, 90 to 149, and 150 and up has
     * one image for normal messages and one for other types; any lower rank, negatives included,
     * returns null.
     */
    private Drawable getHeadFrame(Context context, int rank, boolean isDefault) {
        if (rank >= 19 && rank < 50) {
            return null;
        } else if (rank < 19) {
            return null;
        } else if (rank >= 50 && rank < 90) {
            if (isDefault) {
                return ContextCompat.getDrawable(context, R.mipmap.barrage_head_all_room_lv2);
            } else {
                return ContextCompat.getDrawable(context, R.mipmap.barrage_head_room_lv2);
            }
        } else if (rank >= 90 && rank < 150) {
            if (isDefault) {
                return ContextCompat.getDrawable(context, R.mipmap.barrage_head_all_room_lv3);
            } else {
                return ContextCompat.getDrawable(context, R.mipmap.barrage_head_room_lv3);
            }
        } else {
            if (isDefault) {
                return ContextCompat.getDrawable(context, R.mipmap.barrage_head_all_room_lv4);
            } else {
                return ContextCompat.getDrawable(context, R.mipmap.barrage_head_room_lv4);
            }
        }
    }

    /**
     * Tail badge for normal messages: none below 90, one image for 90 to 149 and another for 150
     * and up.
     */
    private Drawable getLevelBadge(Context context, int rank) {
        if (rank < 90) {
            return null;
        } else if (rank >= 90 && rank < 150) {
            return ContextCompat.getDrawable(context, R.mipmap.barrage_tail_all_room_lv3);
        } else {
            return ContextCompat.getDrawable(context, R.mipmap.barrage_tail_all_room_lv4);
        }
    }

    /**
     * Used by the Glide callbacks through DanMuHelper.this; it returns whatever appContext holds
     * at the moment of the call, which is null after release.
     */
    public static Context getContext(DanMuHelper danMuHelper) {
        return danMuHelper.appContext;
    }

    /**
     * A BitmapDrawable hands back its own bitmap. A nine-patch is rendered at its intrinsic size,
     * into RGB_565 when it reports itself opaque and into ARGB_8888 otherwise. Any other drawable,
     * and null, yields null, which callers store as no image.
     */
    public Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof NinePatchDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Golden overrides every rank tier: a two-colour gradient running from top left to bottom
     * right, with no stroke. Otherwise the rank picks one of five tiers, each with a left-to-right
     * gradient for normal messages and a solid fill for other types; every tier from 19 up adds a
     * 1 dp white stroke. All variants share a 5 dp corner radius.
     */
    public static Drawable createBackground(int rank, boolean isDefault, boolean isGolden) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setOrientation(isGolden ? GradientDrawable.Orientation.TL_BR : GradientDrawable.Orientation.LEFT_RIGHT);
        if (isGolden) {
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(5.0F));
            gradientDrawable.setColors(new int[]{Color.parseColor("#8077503c"), Color.parseColor("#b4c18b56")});
        } else if (rank < 19) {
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(5.0F));
            if (isDefault) {
                gradientDrawable.setColors(new int[]{Color.parseColor("#99ff7600"), Color.parseColor("#99ff0000")});
            } else {
                gradientDrawable.setColor(Color.parseColor("#63000000"));
            }
        } else if (rank >= 19 && rank < 50) {
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(5.0F));
            if (isDefault) {
                gradientDrawable.setColors(new int[]{Color.parseColor("#26D894"), Color.parseColor("#B7DB6A")});
            } else {
                gradientDrawable.setColor(Color.parseColor("#B7DB6A"));
            }
            gradientDrawable.setStroke(SizeUtils.dp2px(1.0F), Color.parseColor("#ffffff"));
        } else if (rank >= 50 && rank < 90) {
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(5.0F));
            if (isDefault) {
                gradientDrawable.setColors(new int[]{Color.parseColor("#8252F3"), Color.parseColor("#659BFF")});
            } else {
                gradientDrawable.setColor(Color.parseColor("#669AFF"));
            }
            gradientDrawable.setStroke(SizeUtils.dp2px(1.0F), Color.parseColor("#ffffff"));
        } else if (rank >= 90 && rank < 150) {
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(5.0F));
            if (isDefault) {
                gradientDrawable.setColors(new int[]{Color.parseColor("#F63EA9"), Color.parseColor("#A11DE3")});
            } else {
                gradientDrawable.setColor(Color.parseColor("#A11DE3"));
            }
            gradientDrawable.setStroke(SizeUtils.dp2px(1.0F), Color.parseColor("#ffffff"));
        } else {
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(5.0F));
            if (isDefault) {
                gradientDrawable.setColors(new int[]{Color.parseColor("#EF3BAD"), Color.parseColor("#FD1A38"), Color.parseColor("#FFA81A"),
                        Color.parseColor("#FF8D12")});
            } else {
                gradientDrawable.setColor(Color.parseColor("#FF8E12"));
            }
            gradientDrawable.setStroke(SizeUtils.dp2px(1.0F), Color.parseColor("#ffffff"));
        }
        return gradientDrawable;
    }

}
