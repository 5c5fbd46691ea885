/*
 * Shows a two-pane category picker. The left pane lists top-level categories from getMatType. The
 * right pane first shows the getRecommend results, and a left tap replaces them with that
 * category's children. Both adapters wrap leftItems and childItems directly, so every callback
 * changes those lists in place and then notifies its adapter. Tapping a right-pane entry opens
 * ReleaseGoodsAddActivity with the EXTRA_ID given to start and the entry's FID.
 */
package com.teldalio.kid.market.app.activity.mine.releaseGoods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.ChildrenBean;
import com.teldalio.kid.market.app.entity.MaterialMallModel;
import com.teldalio.kid.market.app.entity.SearchLeftModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择分类
 */
public class ReleaseGoodsClassifyActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Right pane, bound to childAdapter; a left-pane tap makes it visible.
     */
    @BindView(R.id.recycler_view_common)
    RecyclerView recyclerViewCommon;

    private BaseQuickAdapter<SearchLeftModel, BaseViewHolder> leftAdapter;
    private BaseQuickAdapter<ChildrenBean, BaseViewHolder> childAdapter;

    /**
     * The same list object is handed to leftAdapter, so it is cleared and refilled rather than
     * replaced, or the adapter would keep drawing the old list.
     */
    private List<SearchLeftModel> leftItems = new ArrayList<>();
    /**
     * Shared with childAdapter in the same way; it holds either the recommend results or the
     * tapped category's children, whichever arrived last.
     */
    private List<ChildrenBean> childItems = new ArrayList<>();

    /**
     * Read from the starting Intent and forwarded unchanged to ReleaseGoodsAddActivity; null if
     * the Intent carried no EXTRA_ID.
     */
    private String extraId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_goods_classify;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "ReleaseGoodsClassifyActivity");
        initToolbar();
        setTitle("选择分类");
        // Both adapters must exist before the requests below are sent, because the response
        // callbacks call notifyDataSetChanged on them.
        initLeftList();
        initChildList();
        extraId = getIntent().getStringExtra("EXTRA_ID");
        getMatType();
        //加载推荐数据
        loadRecommend();

    }

    /**
     * The id travels under the EXTRA_ID key that initData reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ReleaseGoodsClassifyActivity.class);
        intent.putExtra("EXTRA_ID", id);
        context.startActivity(intent);
    }

    /**
     * Fills the right pane with recommended entries. A null body, a non-success result or an empty
     * list leaves childItems untouched, and onFailure does nothing, so the pane keeps its current
     * rows.
     */
    private void loadRecommend() {
        ApiServiceHolder.get().appNetService().getRecommend().enqueue(new Callback<ApiResult<List<ChildrenBean>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<ChildrenBean>>> call, Response<ApiResult<List<ChildrenBean>>> response) {
                ApiResult<List<ChildrenBean>> body = response.body();
                if (body != null) {
                    if (body.success) {
                        List<ChildrenBean> result = body.result;
                        if (result != null && result.size() > 0) {
                            childItems.clear();
                            childItems.addAll(result);
                            childAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<ChildrenBean>>> call, Throwable t) {

            }
        });
    }


    /**
     * Rebuilds leftItems from the response, each entry unchecked with its children attached. It
     * then checks the first one so it is drawn highlighted. The right pane is not refilled here
     * and keeps what loadRecommend put there. Empty, null or failed results leave the old list in
     * place.
     */
    public void getMatType() {
        ApiServiceHolder.get().appNetService().getMatType().enqueue(new Callback<ApiResult<List<MaterialMallModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<MaterialMallModel>>> call, Response<ApiResult<List<MaterialMallModel>>> response) {
                ApiResult<List<MaterialMallModel>> body = response.body();
                if (body != null) {
                    if (body.success) {
                        List<MaterialMallModel> result = body.result;
                        if (result != null && result.size() > 0) {
                            leftItems.clear();
                            for (MaterialMallModel materialMallModel : result) {
                                leftItems.add(new SearchLeftModel(materialMallModel.getFID(),materialMallModel.getFTitle(), false, 2,materialMallModel.getChildren()));
                            }
                            // The size check above ensures entry 0 exists.
                            leftItems.get(0).setChecked(true);
                            leftAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<MaterialMallModel>>> call, Throwable t) {

            }
        });
    }


    /**
     * 左侧的列表
     */
    private void initLeftList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Rows are recycled, so convert sets the view_di marker, typeface and colour in both
        // branches: bold, darker text and a visible marker for the checked item, normal style
        // otherwise.
        leftAdapter = new BaseQuickAdapter<SearchLeftModel, BaseViewHolder>(R.layout.item_search_left, leftItems) {
            @Override
            protected void convert(BaseViewHolder helper, SearchLeftModel item) {
                TextView tvName = (TextView) helper.getView(R.id.tv_name);
                tvName.setText(item.getName());
                if (item.isChecked()) {
                    helper.setVisible(R.id.view_di, true);
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvName.setTextColor(ContextCompat.getColor(ReleaseGoodsClassifyActivity.this,R.color.gray_343434));
                } else {
                    helper.setVisible(R.id.view_di, false);
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvName.setTextColor(ContextCompat.getColor(ReleaseGoodsClassifyActivity.this,R.color.gray_545454));
                }
            }
        };

        // Single selection: every item is unchecked before the tapped one is checked, so exactly
        // one row is highlighted after a click. Notifying leftAdapter redraws the old highlight as
        // cleared.
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchLeftModel model = (SearchLeftModel) adapter.getItem(position);
                if (model != null) {
                    for (SearchLeftModel item : leftItems) {
                        item.setChecked(false);
                    }
                    model.setChecked(true);
                    recyclerViewCommon.setVisibility(View.VISIBLE);
                    childItems.clear();
                    // The right pane is swapped for the tapped category's children, dropping any
                    // recommend rows shown before.
                    childItems.addAll(model.getChildren());
                    childAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(leftAdapter);
    }

    private void initChildList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewCommon.setLayoutManager(linearLayoutManager);
        childAdapter = new BaseQuickAdapter<ChildrenBean, BaseViewHolder>(R.layout.item_search_list, childItems) {
            @Override
            protected void convert(BaseViewHolder helper, ChildrenBean item) {
                helper.setText(R.id.tv_name, item.getFTitle());
            }
        };

        // Picking an entry passes extraId, the entry's FID, the mode 1 and an empty record id;
        // ReleaseGoodsStatusActivity opens the same screen with modes 2 and 3 and a record id
        // instead.
        childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChildrenBean model = (ChildrenBean) adapter.getItem(position);
                if (model != null) {
                    //跳转到发布商品页
                    ReleaseGoodsAddActivity.start(ReleaseGoodsClassifyActivity.this,extraId,model.getFID() ,1, "");
                }
            }
        });
        recyclerViewCommon.setAdapter(childAdapter);
    }

}
