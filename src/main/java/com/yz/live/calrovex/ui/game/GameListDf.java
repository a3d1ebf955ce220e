/*
 * Shows the game picker as a dialog with a four-column grid. initView creates a presenter,
 * attaches this fragment as its view and asks for the list, and the presenter answers through
 * onGetGameListSuccess, which fills the adapter. Tapping a game opens its URL in a web dialog as
 * wide as the screen, reports the choice and closes this picker.
 */
package com.yz.live.calrovex.ui.game;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.adapter.GameListAdapter;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.GameBean;
import com.yz.live.basicres.presenter.GamePresenterImpl;
import com.yz.live.basicres.ui.dialog.WebDf;
import com.yz.live.basicres.utils.UrlParamUtils;
import com.yz.live.calrovex.R;

import java.util.ArrayList;
import java.util.List;

public class GameListDf extends BaseDialogFragmentV2 implements CommonContract.GameView {

    public List<GameBean> games = new ArrayList<>();
    public GameListAdapter adapter;
    public RecyclerView recyclerView;
    public GamePresenterImpl presenter;

    @Override
    public void parseArguments(Bundle bundle) {

    }

    @Override
    public int getWidth() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
        return -1;
    }

    @Override
    public int getGravity() {
        return super.getGravity();
    }

    @Override
    public int getHeight2() {
        // 213 dp converted to pixels for the current screen density, e.g. 639 px at density 3.0.
        return ConvertUtils.dp2px(213);
    }

    @Override
    public int getLayoutId() {
        return R.layout.df_game_list;
    }

    @Override
    public void initView(View view) {
        presenter = new GamePresenterImpl();
        presenter.attachView(this);

        recyclerView = view.findViewById(R.id.game_ry);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        adapter = new GameListAdapter(R.layout.item_game_list_new, 1);
        recyclerView.setAdapter(adapter);

        // The item is read from the adapter by position, so url and sub_no come from the list the
        // adapter holds at tap time.
        adapter.setOnItemClickListener(((baseQuickAdapter, view1, i) -> {
            {
                WebDf.newInstance(UrlParamUtils.buildUrl(adapter.getItem(i).url, 0, 0), ScreenUtils.getScreenWidth()).show3(getFragmentManager());
                presenter.reportGame2(adapter.getItem(i).sub_no, 0, 0);
                // Allowing state loss avoids the exception a plain dismiss throws once the host's
                // state has been saved.
                dismissAllowingStateLoss();
            }
        }));

        // Requested only after the adapter exists, because the success callback writes into it.
        presenter.loadGameList(0);
    }

    @Override
    public void onGetGameListSuccess(List<GameBean> gameBeans) {
        adapter.setNewInstance(gameBeans);
    }
}
