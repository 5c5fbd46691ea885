/*
 * Shows a brand list with a side index bar and section titles, and opens the goods list for a
 * tapped brand. initViews builds the RecyclerView, wraps the brand adapter in a header adapter,
 * attaches the title decoration and the index bar, and then calls getBrandList. getBrandList
 * fetches all brands in one call, copies each into a BrandPinyinModel, has the index bar's data
 * helper sort them, and hands the list to the adapter, the index bar and the decoration. A pending
 * request is cancelled when a new one starts and when the view is destroyed.
 */
package com.teldalio.kid.market.app.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.BrandModel;
import com.teldalio.kid.market.app.entity.BrandPageModel;
import com.teldalio.kid.market.app.entity.BrandPinyinModel;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import adapter.BrandAdapter;
import adapter.CityHeaderBean;
import adapter.CommonAdapter;
import adapter.CommonViewHolder;
import adapter.HeaderWrapperAdapter;
import adapter.OnItemClickListener;
import adapter.TopHeaderBean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 品牌选择
 */
public class BrandSelectFragment extends BaseFragment {
    private static final String LOG_TAG = "zxt";
    private RecyclerView recyclerView;
    private Context context;
    private LinearLayoutManager layoutManager;
    private BrandAdapter brandAdapter;
    private HeaderWrapperAdapter headerAdapter;
    private IndexBar indexBar;
    private TextView sideBarHint;
    private SuspensionDecoration titleDecoration;

    /**
     * The same instance is given to the title decoration in initViews and to the index bar in
     * getBrandList, which appends to it on each successful load.
     */
    private List<BaseIndexPinyinBean> sourceDatas;
    /**
     * Backs brandAdapter and the item click lookup. It is cleared and refilled in place on each
     * successful load, so click positions index into its current contents.
     */
    private List<BrandPinyinModel> brandPinyinList = new ArrayList<>();
    /**
     * The latest request, kept so it can be cancelled before a new one starts or when the view is
     * destroyed.
     */
    Call<ApiResult<BrandPageModel>> brandCall;

    public static BrandSelectFragment newInstance() {
        BrandSelectFragment fragment = new BrandSelectFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // A cancelled Retrofit call reports to onFailure, which is empty here, so the UI updates
        // in onResponse do not run after the views are gone.
        if (brandCall != null && !brandCall.isCanceled()) {
            brandCall.cancel();
        }
        super.onDestroyView();
    }

    public void getBrandList() {
        // Only one load is in flight at a time, so an older response cannot land after a newer
        // request has been made.
        if (brandCall != null && !brandCall.isCanceled()) {
            brandCall.cancel();
        }

        // The brand service is called with the arguments 1 and 5000, and nothing here requests
        // more than this single call.
        brandCall = ApiServiceHolder.get().appNetService().getBrandList(1, 5000);
        brandCall.enqueue(new retrofit2.Callback<ApiResult<BrandPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<BrandPageModel>> call, Response<ApiResult<BrandPageModel>> response) {
                ApiResult body = response.body();

                // A null body, a false success flag or a null result leaves the list, the adapter
                // and the index bar untouched.
                if (body != null) {

                    if (body.success) {
                        BrandPageModel model = (BrandPageModel) body.result;
                        if (model != null) {
                            brandPinyinList.clear();
                            List<BrandModel> list = model.records;
                            // With records present, each one becomes a BrandPinyinModel; for
                            // example, 3 records give 3 models that are sorted and pushed to all
                            // three views. With null or empty records, the list stays cleared and
                            // only the header adapter is refreshed, while the index bar and the
                            // decoration are not updated.
                            if (list != null && list.size() > 0) {
                                for (BrandModel brand :
                                        list) {
                                    BrandPinyinModel pinyinModel = new BrandPinyinModel();
                                    pinyinModel.setFBrandDesc(brand.getfBrandDesc());
                                    pinyinModel.setFUrl(brand.getfUrl());
                                    pinyinModel.setFBrandName(brand.getfBrandName());
                                    pinyinModel.setFMatBrandID(brand.getfMatBrandID());

                                    brandPinyinList.add(pinyinModel);
                                }
                                // Sorting happens before the list reaches the adapter and
                                // sourceDatas, so the rows, the index letters and the section
                                // titles share one order.
                                indexBar.getDataHelper().sortSourceDatas(brandPinyinList);
                                brandAdapter.setDatas(brandPinyinList);
                                // The header adapter wraps brandAdapter, so notifying it refreshes
                                // both the header rows and the brand rows.
                                headerAdapter.notifyDataSetChanged();
                                sourceDatas.addAll(brandPinyinList);
                                indexBar.setmSourceDatas(sourceDatas).invalidate();
                                titleDecoration.setmDatas(sourceDatas);
                            } else {
                                headerAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<BrandPageModel>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {

        context = getActivity();

        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        //设置RecyclerView管理器
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(context));
        // This list must exist before the decoration is built, because SuspensionDecoration
        // receives this instance.
        sourceDatas = new ArrayList<>();

        brandAdapter = new BrandAdapter(context, R.layout.item_brand, brandPinyinList);
        brandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The model is read from brandPinyinList by position instead of from the o
                // argument.
                BrandPinyinModel model = brandPinyinList.get(position);

                if (model != null) {
                    // Opens the goods list titled with the brand name and filtered by the brand
                    // id, with an empty type and keyword and the isSjyx flag off.
                    GoodsListActivity.start(getContext(), model.getFBrandName(), "", model.getFMatBrandID(), "", false);
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        // Header rows are bound by view type. The top header shows a single text, and the other
        // header type fills a three-column grid from the CityHeaderBean's string list.
        headerAdapter = new HeaderWrapperAdapter(brandAdapter) {
            @Override
            protected void onBindHeaderHolder(CommonViewHolder holder, int position, int viewTyp, Object data) {
                switch (viewTyp) {
                    case R.layout.meituan_item_header_top:
                        holder.setText(R.id.tvCurrent, ((TopHeaderBean) data).getTxt());
                        break;
                    case R.layout.meituan_item_header:
                        CityHeaderBean headerCityBean = (CityHeaderBean) data;

                        RecyclerView rvCity = (RecyclerView) holder.getView(R.id.rvCity);

                        // A new inner adapter and a new grid layout manager are created every time
                        // a header of this type is bound.
                        CommonAdapter<String> cityAdapter = new CommonAdapter<String>(context, R.layout.meituan_item_header_item, headerCityBean.getCityList()) {

                            @Override
                            public void convert(CommonViewHolder holder, String headerCityBean) {
                                holder.setText(R.id.tvName, headerCityBean);

                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        };

                        rvCity.setAdapter(cityAdapter);
                        rvCity.setLayoutManager(new GridLayoutManager(context, 3));

                        break;
                }
            }
        };

        recyclerView.setAdapter(headerAdapter);
        // The 60dp title height and the 30sp font size are converted to pixels using the display
        // metrics. Both the decoration and the index bar receive the wrapper's header count, so
        // they account for the same leading rows.
        titleDecoration = new SuspensionDecoration(context, sourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60
                        , getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffffffff)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30
                        , getResources().getDisplayMetrics()))
                .setColorTitleFont(context.getResources().getColor(R.color.gray_999))
                .setHeaderViewCount(headerAdapter.getHeaderViewCount());
        recyclerView.addItemDecoration(titleDecoration);

        //indexbar初始化步骤
        sideBarHint = (TextView) view.findViewById(R.id.tvSideBarHint);
        indexBar = (IndexBar) view.findViewById(R.id.indexBar);

        // The index bar uses the same LinearLayoutManager as the list, so that pressing a letter
        // can move that list.
        indexBar.setmPressedShowTextView(sideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(layoutManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(headerAdapter.getHeaderViewCount());

        // The load starts last because its callback uses the adapter, the index bar and the
        // decoration, which all exist by this point.
        getBrandList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brand;
    }

}
