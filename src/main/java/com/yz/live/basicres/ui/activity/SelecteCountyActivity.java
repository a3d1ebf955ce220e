package com.yz.live.basicres.ui.activity;

import android.widget.Space;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;
import com.yz.live.basicres.utils.SelecteAreBean;
import com.yz.live.basicres.utils.SelecteCountryAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择国家/地区区号：热门在前，其余按首字母排列；选中后由 SelecteCountryEvent 带回区号
 */
public class SelecteCountyActivity extends BaseActivity {
    @BindView(R2.id.status)
    public Space mStatus;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.common_activity_selecte_county;
    }

    @Override
    public void initViews() {
        ArrayList<SelecteAreBean> countries = GsonUtils.fromJson(ResourceUtils.readRaw2String(R.raw.common_countries),
                GsonUtils.getListType(SelecteAreBean.class));
        // 热门在前，其余按当前语言的首字母排序，适配器按此顺序显示字母标题
        Collections.sort(countries, (a, b) -> a.hot != b.hot ? b.hot - a.hot
                : a.hot == 1 ? 0 : a.firstLetter().compareTo(b.firstLetter()));
        RecyclerView recyclerView = findViewById(R.id.rv_country);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SelecteCountryAdapter(this, countries));
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(mStatus)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }
}
