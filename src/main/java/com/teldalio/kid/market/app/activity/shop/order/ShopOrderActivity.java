/*
 * Lists a shop's customer billing records, fetched from the server one page at a time, and lets
 * the user filter them by keyword and start an order for a chosen customer after entering an
 * optional discount. Every reload path sets page and keyword and then calls billingList. These
 * paths are the keyboard search action, the search button, clearing the box, returning from the
 * add-customer screen, refresh and load-more. The callback of billingList rewrites the shared
 * billings list that the adapter displays. initRecyclerView must run before the first billingList
 * call, because the callback notifies the adapter.
 */
package com.teldalio.kid.market.app.activity.shop.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.BillingModel;
import com.teldalio.kid.market.app.entity.BillingPageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.popuwindow.ShopOrderZhePop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.listView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    private int requestCode;
    private BaseQuickAdapter<BillingModel, BaseViewHolder> adapter;
    /**
     * Backing list handed to the adapter in initRecyclerView; billingList changes this same
     * instance in place, so reassigning it would leave the adapter showing a stale list.
     */
    private List<BillingModel> billings = new ArrayList<>();
    /**
     * Page index sent to the server, starting at 1; every fresh search resets it to 1, and page 1
     * is the only case where an empty answer clears the list.
     */
    private int page = 1;
    /**
     * Threshold used by onLoadMoreRequested; billingList sends its own literal 20, so both must
     * change together.
     */
    private int pageSize = 20;
    /**
     * Trimmed search text last committed by the user; it is empty again once the search box is
     * cleared.
     */
    private String keyword = "";
    /**
     * Holds the dialog currently on screen so the confirm handler can dismiss it.
     */
    XPopup popup;

    /**
     * Starts the screen without extras, so the requestCode read in initData falls back to 0.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ShopOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_order;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "ShopOrderActivity");

        requestCode = getIntent().getIntExtra("requestCode", 0);
        initToolbar();
        setTitle("店铺开单");

        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing alone never searches. Only an emptied box reloads here: page 1 with an
                // empty keyword, which brings back the unfiltered list.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    page = 1;
                    keyword = etSearchKey.getText().toString().trim();
                    billingList();
                }
            }
        });

        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search or done action, or a hardware Enter key-down;
                // event is null for plain IME actions, hence the null check. Returning true
                // consumes the action, and other keys fall through.
                if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (KeyEvent.ACTION_DOWN == event.getAction()))){
                    KeyboardUtils.hideSoftInput(v);
                    page = 1;
                    keyword = etSearchKey.getText().toString().trim();
                    billingList();
                    return true;
                }
                return false;
            }
        });

        // The adapter is built before the first request because the response callback notifies it.
        initRecyclerView();
        page = 1;
        billingList();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<BillingModel, BaseViewHolder>(R.layout.item_shop_order, billings) {
            @Override
            protected void convert(BaseViewHolder holder, BillingModel model) {
                holder.setText(R.id.tv_name, model.getfCustomerName());
                holder.setText(R.id.tv_mobile, model.getfMobile());
                holder.setText(R.id.tv_content, model.getfRegionName() + model.getfDetailAddr());

                CircleImageView view4 = holder.getView(R.id.civ_avatar);

                // Falls back to img_default_head when the avatar cannot be loaded.
                Glide.with(ShopOrderActivity.this).load(model.getfUrl()).apply(new RequestOptions().error(R.drawable.img_default_head)).into(view4);

                // The detail link opens this customer's order history, separate from the row click
                // below, which starts a new order.
                holder.setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopOrderDetailActivity.start(ShopOrderActivity.this, model);
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BillingModel _model = (BillingModel) adapter.getItem(position);
                if (_model != null) {
                    // The confirm listener reads the pop and popup fields rather than locals; both
                    // are assigned before show(), so when the button is pressed they refer to this
                    // dialog.
                    pop = new ShopOrderZhePop(ShopOrderActivity.this, "确定选择客户" + _model.getfCustomerName() + "\n" + _model.getfMobile() + "下单么？", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String toString = pop.getEtTotal().getText().toString().trim();
                            // An empty discount field means no discount and is passed on as 0.0.
                            if (TextUtils.isEmpty(toString)) {
                                popup.dismiss();
                                ShopGoodsActivity.start(ShopOrderActivity.this, _model, 0.0);
                            } else {
                                double d = Double.parseDouble(toString);
                                // && binds tighter than ||, so a value is rejected when it is
                                // non-zero and below 0.1, or above 9.9. For example, 0.05 gives 5
                                // < 10 and is rejected, 8.5 passes, 0 passes, and 12 is rejected.
                                if (d != 0.0 && (d * 100) < 10.0 || d > 9.9) {
                                    ToastUtils.showShort("折扣只能输入0-9.9");
                                } else {
                                    popup.dismiss();
                                    ShopGoodsActivity.start(ShopOrderActivity.this, _model, d);
                                }
                            }
                        }
                    });

                    popup = XPopup.get(ShopOrderActivity.this)
                            .asCustom(pop);
                    popup.show();
                }
            }
        });

        // The empty view and the footer both open the add-customer screen with 21, one of the two
        // codes onActivityResult reloads on.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_shop_order, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv = (TextView) emptyView.findViewById(R.id.btn_empty);
        tv.setText("快速新增客户");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCustomerActivity.actionStart(ShopOrderActivity.this, "add", null, 21);
            }
        });
        adapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(adapter);

        View footerView = getLayoutInflater().inflate(R.layout.footer_address, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvAdd = (TextView) footerView.findViewById(R.id.receiveAddressTvAdd);
        tvAdd.setText("快速新增客户");

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCustomerActivity.actionStart(ShopOrderActivity.this, "add", null, 21);
            }
        });
        adapter.setFooterView(footerView);
    }

    /**
     * Called through the listeners installed by ShopOrderActivity_ViewBinding.
     */
    @OnClick({R.id.tv_add_btn, R.id.tv_search})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_btn:
                AddCustomerActivity.actionStart(this, "add", null, 21);
                break;
            case R.id.tv_search:
                KeyboardUtils.hideSoftInput(this);
                page = 1;
                keyword = etSearchKey.getText().toString().trim();
                billingList();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads page 1 only when the result code is 5 for request code 21 or 20; the current
        // keyword is kept, so an active filter still applies.
        if (requestCode == 21 || requestCode == 20) {
            if (resultCode == 5) {
                page = 1;
                billingList();
            }
        }
    }

    @Override
    public void onRefresh() {
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        page = 1;
        // The Handler is created on the main thread, so the reload runs there 1000 ms later; page
        // is already reset to 1 before the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setEnableLoadMore(false);
                billingList();
            }
        }, 1000);
    }

    /**
     * Discount dialog of the last row click, replaced on every click.
     */
    private ShopOrderZhePop pop;

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page only when at least a full page is shown: with 20 rows, page
        // becomes 2; with 7 rows, the adapter is told that no more data exists.
        if (adapter.getData().size() >= pageSize) {
            page++;
            billingList();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Sends page, a fixed size of 20 and keyword; Retrofit delivers the callback on the main
     * thread, so the adapter and list can be touched directly.
     */
    public void billingList() {
        ApiServiceHolder.get()
                .appNetService()
                .billingList(page, 20, keyword)
                .enqueue(new Callback<ApiResult<BillingPageModel>>() {
                    @Override
                    public void onResponse(Call<ApiResult<BillingPageModel>> call, Response<ApiResult<BillingPageModel>> response) {
                        ApiResult<BillingPageModel> body = response.body();

                        // A null body, as for a non-2xx response, or a null result leaves the list
                        // unchanged.
                        if (body != null) {
                            if (body.success) {
                                BillingPageModel pageModel = body.result;
                                if (pageModel == null) {
                                    return;
                                }
                                List<BillingModel> records = pageModel.records;
                                // Non-empty records replace the whole list rather than being
                                // appended, whatever the page number.
                                if (records != null && records.size() > 0) {
                                    billings.clear();
                                    billings.addAll(records);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty answer on page 1 clears the list so the empty view
                                    // shows; on later pages it only ends load-more.
                                    if (page == 1) {
                                        billings.clear();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                            } else {
                                // An unsuccessful result ends load-more and, on page 1, empties
                                // the list.
                                if (adapter != null)
                                    adapter.loadMoreEnd();
                                if (page == 1 && billings != null) {
                                    billings.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }

                    // Network failures are ignored, so whatever was shown before stays on screen.
                    @Override
                    public void onFailure(Call<ApiResult<BillingPageModel>> call, Throwable t) {
                    }
                });
    }
}
