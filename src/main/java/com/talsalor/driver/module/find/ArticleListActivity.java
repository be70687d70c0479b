/*
 * Shows a pull-to-refresh list of articles, fetches each page from the server and opens the
 * article detail screen when a row is tapped. The base list activity owns mList and the paging.
 * This class supplies the layout, the request for a page in getNetWorkData, and the hint shown
 * when nothing more arrives.
 */
package com.talsalor.driver.module.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.App;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListActivity;
import com.talsalor.driver.entities.TaiDongTaiList;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;

public class ArticleListActivity extends BaseListActivity<TaiDongTaiList> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_listview_pulldown);
        initTitle();
        findViews();
        initViews();
        // Registers this activity as the app's connection listener; restartLoad is the callback it
        // implements.
        App.getInstance().connectionListener = this;
    }

    private void initTitle() {
        getTitleBar().setTitle("咨讯");
    }

    private void findViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
    }

    private void initViews() {
        pullToRefreshListView.setAdapter(new ArticleAdapter());
        pullToRefreshListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent intent = new Intent();
                        // The tapped position goes through getRightPosition before it indexes
                        // mList. The chosen entity reaches the detail screen as the
                        // "intent_entity" extra.
                        TaiDongTaiList article = mList
                                .get(getRightPosition(position));
                        intent.putExtra("intent_entity", article);
                        intent.setClass(ArticleListActivity.this,
                                ArticleDetailsActivity.class);
                        startActivity(intent);
                    }
                });
        // Requests data through the base class once the adapter and click handler are attached.
        network(true);
    }

    @Override
    public void restartLoad() {
        // Reloads by finishing and restarting with the same intent. The zero transitions on both
        // sides and FLAG_ACTIVITY_NO_ANIMATION make the swap show no animation.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    protected void getNetWorkData(int page) {
        // The progress dialog shown here is dismissed in the callback on every response, whether
        // or not it succeeded.
        DialogUtils.show(this);
        NetWorkUtils.getInstance().work(
                NetInterface.getInstance().getTaiDongTaiList(page), new NetWorkCallBack<TaiDongTaiList>() {

                    @Override
                    public void onComplete(TaiDongTaiList response) {
                        DialogUtils.dismiss();
                        // A failed response still goes to initListViewState, with null in place of
                        // the article array, so the base class updates the list state in either
                        // case.
                        if (response.success()) {
                            initListViewState(response,
                                    response.data.getArticleArray());
                        } else {
                            initListViewState(response, null);
                        }
                    }
                });
    }

    @Override
    protected String setNullHintString() {
        // Hint text for an empty result ("no more news").
        return "没有更多咨讯";
    }
}
