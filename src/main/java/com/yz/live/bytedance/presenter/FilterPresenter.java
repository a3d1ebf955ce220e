package com.yz.live.bytedance.presenter;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.R;
import com.yz.live.bytedance.core.v4.effect.EffectResourceHelper;
import com.yz.live.bytedance.model.FilterItem;
import com.yz.live.bytedance.presenter.contract.FilterContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The filters of the unzipped effect resources, by directory name, after the close entry.
 */
public class FilterPresenter extends FilterContract.Presenter {

    @Override
    public List<FilterItem> getItems() {
        BaseApplication application = BaseApplication.getInstance();
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(application.getString(R.string.close), R.drawable.ic_none, ""));
        File[] filters = new File(new EffectResourceHelper(application).getFilterPath()).listFiles(File::isDirectory);
        if (filters != null) {
            Arrays.sort(filters);
            for (File filter : filters) {
                items.add(new FilterItem(filter.getName(), 0, filter.getAbsolutePath()));
            }
        }
        return items;
    }
}
