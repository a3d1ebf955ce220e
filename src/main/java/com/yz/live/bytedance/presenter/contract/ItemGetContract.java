package com.yz.live.bytedance.presenter.contract;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.entity.BeautyBean;
import com.yz.live.bytedance.model.ComposerNode;
import com.yz.live.bytedance.model.EffectButtonItem;

import java.util.List;

public interface ItemGetContract {

    abstract class Presenter extends BasePresenter<BaseView> {

        /**
         * The options of one panel type.
         */
        public abstract List<EffectButtonItem> getItems(int composerType);

        /**
         * The node a saved beauty item stands for.
         */
        public abstract ComposerNode getComposerNode(BeautyBean.BeautyItem beautyItem);
    }
}
