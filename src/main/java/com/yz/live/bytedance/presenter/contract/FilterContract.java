package com.yz.live.bytedance.presenter.contract;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.BaseView;
import com.yz.live.bytedance.model.FilterItem;

import java.util.List;

public interface FilterContract {

    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract List<FilterItem> getItems();
    }
}
