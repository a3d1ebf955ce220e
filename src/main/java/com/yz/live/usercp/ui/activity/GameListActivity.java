/*
 * Lists games in a RecyclerView and opens a tapped game in a landscape web screen. initViews
 * attaches a GamePresenterImpl, sets up the adapter and tap handling, then asks the presenter for
 * the list. The presenter answers through onGetGameListSuccess, which hands the list to the
 * adapter.
 */
package com.yz.live.usercp.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.adapter.GameListAdapter;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.GameBean;
import com.yz.live.basicres.presenter.GamePresenterImpl;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.utils.UrlParamUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:游戏列表
 */
public class GameListActivity extends BaseActivity implements CommonContract.GameView {

    @BindView(R2.id.game_ry)
    public RecyclerView gameRy;

    public GameListAdapter adapter;
    public List<GameBean> gameList = new ArrayList<>();
    public GamePresenterImpl presenter;

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        return getString(R.string.user_game_title);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_game_list;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initViews() {
        // The presenter is attached before loadGameList runs, so its callback has a view to
        // deliver to.
        presenter = new GamePresenterImpl();
        presenter.attachView(this);

        adapter = new GameListAdapter(R.layout.item_game_list_me_new, 2);
        gameRy.setAdapter(adapter);
        // On tap, the game's url passes through UrlParamUtils.buildUrl and is opened with the
        // game's name as title. Then the game's sub_no is reported through the presenter.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            WebViewActivity.startLandscape(this,
                    ((GameBean) adapter1.getItem(position)).name,
                    UrlParamUtils.buildUrl(((GameBean) adapter1.getItem(position)).url, 1, 1));
            presenter.reportGame2(((GameBean) adapter1.getItem(position)).sub_no, 1, 1);
        });

        // 加载游戏列表
        presenter.loadGameList(1);
    }

    @Override
    public void onGetGameListSuccess(List<GameBean> gameList) {
        // setNewInstance makes the adapter use this list as its data, replacing what it showed
        // before.
        adapter.setNewInstance(gameList);
    }
}
