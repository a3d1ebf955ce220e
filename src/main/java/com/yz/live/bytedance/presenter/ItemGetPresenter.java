/*
 * Builds the option lists for each beauty category and maps a chosen BeautyBean item back to a
 * ComposerNode. getItems clears the low 16 bits of the composer type to pick a category (beauty,
 * reshape, facial or makeup). For makeup it passes the full type on, and addMakeupItems clears
 * only the low 8 bits to pick a sub-type, so one int carries both levels. Every list the add
 * methods build starts with a close item whose node code is -1. getComposerNode resolves four node
 * strings directly and, for the live beauty and reshape nodes, rebuilds a fixed node list and
 * searches it by key. No state is kept between calls.
 */
package com.yz.live.bytedance.presenter;

import com.yz.live.basicres.R;
import com.yz.live.basicres.entity.BeautyBean;
import com.yz.live.bytedance.model.ComposerNode;
import com.yz.live.bytedance.model.EffectButtonItem;
import com.yz.live.bytedance.presenter.contract.ItemGetContract;

import java.util.ArrayList;
import java.util.List;

public class ItemGetPresenter extends ItemGetContract.Presenter {

    /**
     * A new list is made on each call, and an unknown category gives an empty list rather than
     * null.
     */
    @Override
    public List<EffectButtonItem> getItems(int composerType) {
        List<EffectButtonItem> list = new ArrayList<>();

        // 根据类型组合判断每一项的内容
        switch (composerType & ~0xFFFF) {
            // The cases are the category bits left after the mask: 0x10000, 0x20000, 0x40000 and
            // 0x60000. For example, 394752 (0x60600) & ~0xFFFF gives 0x60000 = 393216, so it lands
            // in makeup.
            case 65536:
                addBeautyItems(list);
                break;
            case 131072:
                addReshapeItems(list);
                break;
            case 262144:
                addFacialItems(list);
                break;
            case 393216:
                // Makeup gets the unmasked type because the bits below 0x10000 still have to
                // select the sub-type.
                addMakeupItems(list, composerType);
                break;
            // Any other category bits, such as 0x30000 or plain 0, add nothing.
            default:break;
        }

        return list;
    }

    /**
     * Returns null when the node string is unknown or no built node has the item's key. getNode()
     * must not return null, and neither may getKey() for the two list-backed nodes, or equals
     * throws NullPointerException.
     */
    @Override
    public ComposerNode getComposerNode(BeautyBean.BeautyItem beautyItem) {
        ComposerNode result = null;
        List<ComposerNode> nodes;
        String node = beautyItem.getNode();
        // These four node strings return at once without looking at the item's key. Each call
        // creates a new ComposerNode with the same code, path and third value used by the matching
        // button in the item lists.
        if (node.equals("beauty_eye_surgery")) {
            return new ComposerNode(136448,
                    "beauty_eye_surgery",
                    "BEF_BEAUTY_EYE_SINGLE_TO_DOUBLE");
        }
        if (node.equals("beauty_4Items")) {
            return new ComposerNode(136192,
                    "beauty_4Items",
                    "BEF_BEAUTY_WHITEN_TEETH");
        }
        if (node.equals("eyeshadow/shaonvfen")) {
            return new ComposerNode(394752,
                    "eyeshadow/shaonvfen",
                    "Internal_Makeup_Eye");
        }
        if (node.equals("facial/xiurong02")) {
            return new ComposerNode(395264,
                    "facial/xiurong02",
                    "Internal_Makeup_Facial");
        }
        if (node.equals("beauty_Android_live")) {
            // 美肤
            nodes = buildBeautyNodes();
        } else if (node.equals("reshape_live")) {
            // 美型
            nodes = buildReshapeNodes();
        } else {
            nodes = null;
        }
        // For any other node string, nodes stays null, so the method falls through and returns
        // null.
        if (nodes != null) {
            // The first built node whose key equals the item's key (case-sensitive String.equals)
            // is returned. The lists hold no repeated keys, so order does not affect the match.
            for (ComposerNode composerNode : nodes) {
                // 通过 key 判断出当前选择的是哪个节点
                if (beautyItem.getKey().equals(composerNode.getKey())) {
                    result = composerNode;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Holds the same three codes, paths and values as the non-close entries of addBeautyItems.
     * Both places should change together, or getComposerNode will stop matching the buttons.
     */
    private List<ComposerNode> buildBeautyNodes() {
        List<ComposerNode> nodes = new ArrayList<>();
        nodes.add(new ComposerNode(65792,
                "beauty_Android_live",
                "smooth"));
        nodes.add(new ComposerNode(66048,
                "beauty_Android_live",
                "whiten"));
        nodes.add(new ComposerNode(66304,
                "beauty_Android_live",
                "sharp"));

        return nodes;
    }

    /**
     * Mirrors the reshape_live entries of addReshapeItems, in a different order. It leaves out
     * teeth whitening and eye surgery, because getComposerNode resolves those by their own node
     * strings before it reaches this list.
     */
    private List<ComposerNode> buildReshapeNodes() {
        List<ComposerNode> nodes = new ArrayList<>();
        nodes.add(new ComposerNode(131328,
                "reshape_live",
                "Internal_Deform_Overall"));
        nodes.add(new ComposerNode(132096,
                "reshape_live",
                "Internal_Deform_CutFace"));
        nodes.add(new ComposerNode(131584,
                "reshape_live",
                "Internal_Deform_Eye"));
        nodes.add(new ComposerNode(132864,
                "reshape_live",
                "Internal_Deform_Nose"));
        nodes.add(new ComposerNode(133632,
                "reshape_live",
                "Internal_Deform_Forehead"));
        nodes.add(new ComposerNode(133376,
                "reshape_live",
                "Internal_Deform_Chin"));
        nodes.add(new ComposerNode(131840,
                "reshape_live",
                "Internal_Deform_Face"));
        nodes.add(new ComposerNode(134144,
                "reshape_live",
                "Internal_Deform_ZoomMouth"));

        return nodes;
    }

    /**
     * Appends to the caller's list: close first, then three skin items with codes 0x10100, 0x10200
     * and 0x10300 (65792, 66048, 66304). All three sit inside the 0x10000 category that routes
     * here.
     */
    private void addBeautyItems(List<EffectButtonItem> list) {
        list.add(new EffectButtonItem(R.drawable.ic_none, R.string.close, new ComposerNode(-1)));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_smooth, R.string.beauty_face_smooth, new ComposerNode(65792,
                "beauty_Android_live",
                "smooth")));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_whiten, R.string.beauty_face_whiten, new ComposerNode(66048,
                "beauty_Android_live",
                "whiten")));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_sharpen, R.string.beauty_face_sharpen, new ComposerNode(66304,
                "beauty_Android_live",
                "sharp")));
    }

    /**
     * Adds ten items after close, all with codes in the 0x20000 range. Eight use reshape_live.
     * Teeth whitening (136192 = 0x21400) and eye surgery (136448 = 0x21500) use the beauty_4Items
     * and beauty_eye_surgery node strings instead.
     */
    private void addReshapeItems(List<EffectButtonItem> list) {
        list.add(new EffectButtonItem(R.drawable.ic_none, R.string.close, new ComposerNode(-1)));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_cheek_reshape, R.string.beauty_reshape_face_overall, new ComposerNode(131328,
                "reshape_live",
                "Internal_Deform_Overall")));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_reshape_face_cut, R.string.beauty_reshape_face_cut, new ComposerNode(132096,
                "reshape_live",
                "Internal_Deform_CutFace")));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_eye_reshape, R.string.beauty_reshape_eye, new ComposerNode(131584,
                "reshape_live",
                "Internal_Deform_Eye")));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_reshape_nose_lean, R.string.beauty_reshape_nose_lean, new ComposerNode(132864,
                "reshape_live",
                "Internal_Deform_Nose")));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_reshape_forehead, R.string.beauty_reshape_forehead, new ComposerNode(133632,
                "reshape_live",
                "Internal_Deform_Forehead")));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_whiten_teeth, R.string.beauty_face_whiten_teeth, new ComposerNode(136192,
                "beauty_4Items",
                "BEF_BEAUTY_WHITEN_TEETH")));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_reshape_chin, R.string.beauty_reshape_chin, new ComposerNode(133376,
                "reshape_live",
                "Internal_Deform_Chin")));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_reshape_face_small, R.string.beauty_reshape_face_small, new ComposerNode(131840,
                "reshape_live",
                "Internal_Deform_Face")));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_reshape_mouth_zoom, R.string.beauty_reshape_mouth_zoom, new ComposerNode(134144,
                "reshape_live",
                "Internal_Deform_ZoomMouth")));
        list.add(new EffectButtonItem(R.drawable.ic_beauty_smooth, R.string.beauty_face_eye_single_to_double_eyelid, new ComposerNode(136448,
                "beauty_eye_surgery",
                "BEF_BEAUTY_EYE_SINGLE_TO_DOUBLE")));
    }

    /**
     * Facial items carry only a type code, with no path or key. The codes 395264 (0x60800) and
     * 394752 (0x60600) are the same as the facial and eyeshadow sub-type codes in addMakeupItems.
     */
    private void addFacialItems(List<EffectButtonItem> list) {
        list.add(new EffectButtonItem(R.drawable.ic_none, R.string.close, new ComposerNode(-1)));
        list.add(new EffectButtonItem(R.drawable.ic_makeup_facial, R.string.makeup_facial, new ComposerNode(395264)));
        list.add(new EffectButtonItem(R.drawable.ic_makeup_eye, R.string.makeup_eye, new ComposerNode(394752)));
    }

    /**
     * 美妆各子类型的选项，按去掉低 8 位后的类型码区分
     */
    private void addMakeupItems(List<EffectButtonItem> list, int composerType) {
        // Clearing only the low 8 bits keeps the sub-type. For example, 0x60205 (393733) becomes
        // 0x60200 = 393728, the blush case. Sub-types run from 0x60100 to 0x60800 in steps of
        // 0x100. There is no default, so any unlisted value, including the bare category 0x60000,
        // leaves the list empty.
        switch (composerType & ~0xFF) {
            // Same code, path and third value as the eyeshadow/shaonvfen branch of
            // getComposerNode.
            case 394752:
                list.add(new EffectButtonItem(R.drawable.ic_none, R.string.close, new ComposerNode(-1)));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_eye, R.string.eye_shaonvfen,
                        new ComposerNode(394752, "eyeshadow/shaonvfen", "Internal_Makeup_Eye")));
                break;
            // Every option in one sub-type shares the same code and differs only by path, so the
            // path is what tells the choices apart.
            case 395008:
                list.add(new EffectButtonItem(R.drawable.ic_none, R.string.close, new ComposerNode(-1)));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_eyebrow, R.string.eyebrow_BRO1,
                        new ComposerNode(395008, "eyebrow/BR01", "Internal_Makeup_Brow")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_eyebrow, R.string.eyebrow_BKO1,
                        new ComposerNode(395008, "eyebrow/BK01", "Internal_Makeup_Brow")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_eyebrow, R.string.eyebrow_BKO2,
                        new ComposerNode(395008, "eyebrow/BK02", "Internal_Makeup_Brow")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_eyebrow, R.string.eyebrow_BKO3,
                        new ComposerNode(395008, "eyebrow/BK03", "Internal_Makeup_Brow")));
                break;
            case 393728:
                list.add(new EffectButtonItem(R.drawable.ic_none, R.string.close, new ComposerNode(-1)));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_blusher, R.string.blusher_weixunfen,
                        new ComposerNode(393728, "blush/weixun", "Internal_Makeup_Blusher")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_blusher, R.string.blusher_richang,
                        new ComposerNode(393728, "blush/richang", "Internal_Makeup_Blusher")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_blusher, R.string.blusher_mitao,
                        new ComposerNode(393728, "blush/mitao", "Internal_Makeup_Blusher")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_blusher, R.string.blusher_tiancheng,
                        new ComposerNode(393728, "blush/tiancheng", "Internal_Makeup_Blusher")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_blusher, R.string.blusher_qiaopi,
                        new ComposerNode(393728, "blush/qiaopi", "Internal_Makeup_Blusher")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_blusher, R.string.blusher_xinji,
                        new ComposerNode(393728, "blush/xinji", "Internal_Makeup_Blusher")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_blusher, R.string.blusher_shaishang,
                        new ComposerNode(393728, "blush/shaishang", "Internal_Makeup_Blusher")));
                break;
            case 394240:
                list.add(new EffectButtonItem(R.drawable.ic_none, R.string.close, new ComposerNode(-1)));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_pupil, R.string.pupil_hunxuezong,
                        new ComposerNode(394240, "pupil/hunxuezong", "Internal_Makeup_Pupil")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_pupil, R.string.pupil_kekezong,
                        new ComposerNode(394240, "pupil/kekezong", "Internal_Makeup_Pupil")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_pupil, R.string.pupil_mitaofen,
                        new ComposerNode(394240, "pupil/mitaofen", "Internal_Makeup_Pupil")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_pupil, R.string.pupil_shuiguanghei,
                        new ComposerNode(394240, "pupil/shuiguanghei", "Internal_Makeup_Pupil")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_pupil, R.string.pupil_xingkonglan,
                        new ComposerNode(394240, "pupil/xingkonglan", "Internal_Makeup_Pupil")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_pupil, R.string.pupil_chujianhui,
                        new ComposerNode(394240, "pupil/chujianhui", "Internal_Makeup_Pupil")));
                break;
            // Eyelash nodes use the two-argument constructor, so unlike the other sub-types they
            // are built without a third value.
            case 393984:
                list.add(new EffectButtonItem(R.drawable.ic_none, R.string.close, new ComposerNode(-1)));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_eyelash, R.string.eyelash_nongmi,
                        new ComposerNode(393984, "eyelash/nongmi")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_eyelash, R.string.eyelash_shanxing,
                        new ComposerNode(393984, "eyelash/shanxing")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_eyelash, R.string.eyelash_wumei,
                        new ComposerNode(393984, "eyelash/wumei")));
                break;
            case 394496:
                list.add(new EffectButtonItem(R.drawable.ic_none, R.string.close, new ComposerNode(-1)));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_hair, R.string.hair_anlan,
                        new ComposerNode(394496, "hair/anlan", "")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_hair, R.string.hair_molv,
                        new ComposerNode(394496, "hair/molv", "")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_hair, R.string.hair_shenzong,
                        new ComposerNode(394496, "hair/shenzong", "")));
                break;
            // Matches the facial/xiurong02 branch of getComposerNode, which resolves this node
            // without a key search.
            case 395264:
                list.add(new EffectButtonItem(R.drawable.ic_none, R.string.close, new ComposerNode(-1)));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_facial, R.string.facial_2,
                        new ComposerNode(395264, "facial/xiurong02", "Internal_Makeup_Facial")));
                break;
            // Lips have the longest list, ten options after close, and they are added in the order
            // they appear.
            case 393472:
                list.add(new EffectButtonItem(R.drawable.ic_none, R.string.close, new ComposerNode(-1)));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_lip, R.string.lip_fuguhong,
                        new ComposerNode(393472, "lip/fuguhong", "Internal_Makeup_Lips")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_lip, R.string.lip_shaonvfen,
                        new ComposerNode(393472, "lip/shaonvfen", "Internal_Makeup_Lips")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_lip, R.string.lip_yuanqiju,
                        new ComposerNode(393472, "lip/yuanqiju", "Internal_Makeup_Lips")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_lip, R.string.lip_xiyouse,
                        new ComposerNode(393472, "lip/xiyouse", "Internal_Makeup_Lips")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_lip, R.string.lip_xiguahong,
                        new ComposerNode(393472, "lip/xiguahong", "Internal_Makeup_Lips")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_lip, R.string.lip_sironghong,
                        new ComposerNode(393472, "lip/sironghong", "Internal_Makeup_Lips")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_lip, R.string.lip_zangjuse,
                        new ComposerNode(393472, "lip/zangjuse", "Internal_Makeup_Lips")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_lip, R.string.lip_meizise,
                        new ComposerNode(393472, "lip/meizise", "Internal_Makeup_Lips")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_lip, R.string.lip_shanhuse,
                        new ComposerNode(393472, "lip/shanhuse", "Internal_Makeup_Lips")));
                list.add(new EffectButtonItem(R.drawable.ic_makeup_lip, R.string.lip_doushafen,
                        new ComposerNode(393472, "lip/doushafen", "Internal_Makeup_Lips")));
                break;
        }
    }
}
