package com.yz.live.bytedance.presenter;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.BeautyBean;
import com.yz.live.basicres.entity.BeautyReqBean;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.bytedance.model.ComposerNode;
import com.yz.live.bytedance.model.EffectBackup;
import com.yz.live.bytedance.model.EffectButtonItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The beauty panel's bookkeeping: node ids carry their panel type in the bits above 0xFFFF, the
 * filter's intensity is kept under its type 327680. What the anchor chose is kept under
 * "key_composer_nodes", "key_nodes" and "key_effect_backup" and sent to the server.
 */
public class EffectPresenter extends BasePresenter<BaseView> {
    public static final float DEFAULT_INTENSITY = 0.5F;

    /**
     * The node names last handed to the engine.
     */
    public String[] composeNodes = new String[0];

    public void setComposeNodes(String[] nodes) {
        composeNodes = nodes;
    }

    /**
     * The node names of the nodes, each once, in order.
     */
    public String[] generateComposerNodes(SparseArray<ComposerNode> nodes) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            String name = nodes.valueAt(i).getNode();
            if (name != null && !names.contains(name)) {
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }

    public float getDefaultIntensity(int key) {
        return DEFAULT_INTENSITY;
    }

    /**
     * Hair dye (394496) has no intensity.
     */
    public boolean hasIntensity(int id) {
        return id != 394496;
    }

    /**
     * The beauty panel's nodes at their default intensity.
     */
    public void fillDefaultNodes(SparseArray<ComposerNode> nodes) {
        for (EffectButtonItem item : new ItemGetPresenter().getItems(65536)) {
            ComposerNode node = item.getNode();
            if (node.getId() != -1) {
                node.setValue(getDefaultIntensity(node.getId()));
                nodes.put(node.getId(), node);
            }
        }
    }

    public void removeNodesOfType(SparseArray<ComposerNode> nodes, int type) {
        removeOfType(nodes, type);
    }

    public void removeValuesOfType(SparseArray<Float> values, int type) {
        removeOfType(values, type);
    }

    public void removeIndexesOfType(SparseIntArray indexes, int type) {
        for (int i = indexes.size() - 1; i >= 0; i--) {
            if ((indexes.keyAt(i) & ~0xFFFF) == type) {
                indexes.removeAt(i);
            }
        }
    }

    private void removeOfType(SparseArray<?> array, int type) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if ((array.keyAt(i) & ~0xFFFF) == type) {
                array.removeAt(i);
            }
        }
    }

    /**
     * Keeps the nodes with their intensities under "key_nodes".
     */
    public void syncComposerNodes(SparseArray<ComposerNode> nodes) {
        Hawk.put("key_nodes", new Gson().toJson(toList(nodes)));
    }

    public void saveBackup(EffectBackup effectBackup) {
        Hawk.put("key_effect_backup", effectBackup);
    }

    /**
     * Keeps the node names last handed to the engine and sends the nodes and the filter to the
     * server, where the next start without local settings finds them.
     */
    public void saveEffect(SparseArray<ComposerNode> nodes, String filterPath, float filterIntensity) {
        Hawk.put("key_composer_nodes", composeNodes);
        BeautyReqBean requestBean = new BeautyReqBean();
        requestBean.setActorId(YzUserManager.getUid());
        requestBean.setFilterPath(filterPath);
        requestBean.setFilterProgress(filterIntensity);
        List<BeautyBean.BeautyItem> beautyList = new ArrayList<>();
        for (ComposerNode node : toList(nodes)) {
            beautyList.add(new BeautyBean.BeautyItem(node.getKey(), node.getNode(), node.getValue()));
        }
        requestBean.setBeautyList(beautyList);
        ServiceFactory.createService(CommonApiService.class).saveBeauty(requestBean)
                .compose(new RemoteTransformer())
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse response) {
                    }
                });
    }

    private List<ComposerNode> toList(SparseArray<ComposerNode> nodes) {
        List<ComposerNode> list = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            list.add(nodes.valueAt(i));
        }
        return list;
    }
}
