/*
 * Shows the order history of one customer and prints a chosen order over Bluetooth. The customer's
 * BillingModel arrives as the EXTRA_MODEL intent extra. Each order row nests its own RecyclerView
 * of goods lines. Search, refresh and load-more set page and keyword, then getKDOrderList queries
 * by billingId and rewrites kdOrders, the list the adapter shows. Printing hands the order to
 * BtService through startService once a printer address is known and the radio is on.
 */
package com.teldalio.kid.market.app.activity.shop.order;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import bluetooth.BluetoothConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.activity.print.BluetoothActivity;
import com.teldalio.kid.market.app.activity.print.BtService;
import com.teldalio.kid.market.app.activity.print.SearchBluetoothActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.entity.BillingModel;
import com.teldalio.kid.market.app.entity.KDOrderModel;
import com.teldalio.kid.market.app.entity.KDOrderPageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopOrderDetailActivity extends BluetoothActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

	/**
	 * Default adapter fetched in initData; printOrder reads its state before each print.
	 */
	public BluetoothAdapter bluetoothAdapter;
	@BindView(R.id.listView)
	RecyclerView mRecyclerView;
	@BindView(R.id.et_search_key)
	EditText etSearchKey;
	private BaseQuickAdapter<KDOrderModel, BaseViewHolder> adapter;
	/**
	 * Backing list shared with the adapter and rewritten in place by getKDOrderList.
	 */
	private List<KDOrderModel> kdOrders = new ArrayList<>();
	private int page = 1;
	private int pageSize = 20;
	private String keyword = "";
	/**
	 * Stays empty when no model was passed and is sent unchanged to the order query.
	 */
	private String billingId = "";
	/**
	 * Also reused by the empty view's button to start a new order for the same customer.
	 */
	private BillingModel billing;
	private XPopup popup;

	public static void start(Context context, BillingModel billingModel) {
		Intent starter = new Intent(context, ShopOrderDetailActivity.class);
		starter.putExtra("EXTRA_MODEL", billingModel);
		context.startActivity(starter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shop_order_detail;
	}

	@Override
	protected void initData(@Nullable Bundle savedInstanceState) {
		ActivityCollector.addActivity(this, "ShopOrderDetailActivity");
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		initToolbar();
		setTitle("开单详情");
		Intent intent = getIntent();
		// Reads the extra written by start.
		billing = (BillingModel) intent.getSerializableExtra("EXTRA_MODEL");
		if (billing != null) {
			billingId = billing.getfUserBillingID();
		}

		etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
						&& (KeyEvent.ACTION_DOWN == event.getAction()))) {
					KeyboardUtils.hideSoftInput(v);
					page = 1;
					keyword = etSearchKey.getText().toString().trim();
					getKDOrderList();
					return true;
				}
				return false;
			}
		});

		initRecyclerView();
		page = 1;
		getKDOrderList();
	}


	private void printOrder(KDOrderModel kdOrder, String orderNo) {

		// When the radio is off, enable() is requested and a toast asks the user to turn it on;
		// the print is not queued, so the user must tap again.
		if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
			bluetoothAdapter.enable();
			ToastUtils.showShort("蓝牙被关闭请打开...");
		} else {
			// BtService receives the order under EXTRA_MODEL and its order code under EXTRA_TITLE,
			// tagged with the action action_print_test_kd.
			Intent intent = new Intent(this.getApplicationContext(), BtService.class);
			intent.setAction("action_print_test_kd");
			intent.putExtra("EXTRA_MODEL", kdOrder);
			intent.putExtra("EXTRA_TITLE", orderNo);
			startService(intent);//调用BtService里面的onStartCommand()方法
		}
	}

	private void initRecyclerView() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new BaseQuickAdapter<KDOrderModel, BaseViewHolder>(R.layout.item_kd_order, kdOrders) {
			@Override
			protected void convert(BaseViewHolder holder, final KDOrderModel model) {

				holder.setOnClickListener(R.id.btn_left, new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// TextUtils.isEmpty covers both null and empty, so with no stored printer
						// address the user is sent to the device search screen instead of
						// printing.
						if (TextUtils.isEmpty(BluetoothConfig.address)) {
							ToastUtils.showShort("请连接蓝牙...");
							Intent intent = new Intent(ShopOrderDetailActivity.this, SearchBluetoothActivity.class);
							startActivity(intent);
						} else {
							printOrder(model, model.getFKOrderCode());
						}
					}
				});

				holder.setText(R.id.tv_order_no, model.getFKOrderCode());
				holder.setText(R.id.tv_date, model.getfCreateTime());

				List<KDOrderModel.OrderDetailsBean> orderDetails = model.getOrderDetails();
				RecyclerView view1 = holder.getView(R.id.recycler_view);
				// A new layout manager and inner adapter are created on every bind, so a recycled
				// row never keeps another order's goods. The local adapter shadows the outer field
				// inside this method.
				view1.setLayoutManager(new LinearLayoutManager(ShopOrderDetailActivity.this));
				BaseQuickAdapter<KDOrderModel.OrderDetailsBean, BaseViewHolder> adapter = new BaseQuickAdapter<KDOrderModel.OrderDetailsBean, BaseViewHolder>(R.layout.item_kd_order_goods, orderDetails) {
					@Override
					protected void convert(BaseViewHolder helper, KDOrderModel.OrderDetailsBean item) {
						RoundedImageView mIvCover = helper.getView(R.id.iv_goods_img);
						Glide.with(ShopOrderDetailActivity.this)
								.load(item.getfMainUrl())
								.apply(new RequestOptions()
										.placeholder(R.drawable.img_default_list)
										.error(R.drawable.img_default_list))
								.into(mIvCover);

						helper.setText(R.id.tv_name, item.getFMatName());
						helper.setText(R.id.tv_size, item.getFMeasureName());
						helper.setText(R.id.tv_price, PhotoAndFormatUtils.doubleProcess(item.getFPrice()));
						List<KDOrderModel.OrderDetailsBean.ColorsBean> colors = item.getColors();
						String color_money = "";
						// Builds a summary such as "  A 2  B 1" for colours A with 2 pieces and B
						// with 1; with no colours the text is empty.
						if (colors != null && colors.size() > 0) {
							for (KDOrderModel.OrderDetailsBean.ColorsBean color : colors) {
								color_money = color_money + "  " + color.getFColorName() + " " + color.getFNum();
								color.getFNum();
							}
						}

						helper.setText(R.id.tv_color, color_money);
					}
				};
				adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
						KDOrderModel.OrderDetailsBean _model = (KDOrderModel.OrderDetailsBean) adapter.getItem(position);
						if (_model != null) {
							// Opens the goods page with the item's material id and name, passing
							// true.
							GoodsDetailActivity.start(ShopOrderDetailActivity.this, _model.getFMatID(), _model.getFMatName(), true);
						}
					}
				});
				view1.setAdapter(adapter);
				// The summary reads 共N款,M件,合计 ¥ X, where N is the number of goods lines, M is the
				// order's item count and X is the total formatted by doubleProcess; 3 lines and 12
				// items give 共3款,12件.
				holder.setText(R.id.tv_order_amount, "共" + model.getOrderDetails().size() + "款," + model.getFMatNum() + "件,合计 ¥ " + PhotoAndFormatUtils.doubleProcess(model.getFTotalAmount()));
			}
		};

		// The empty view's button starts a new order for the same customer with no discount and
		// closes this screen.
		View view = initEmptyView(
				mRecyclerView,
				R.drawable.bg_empty_collect,
				"暂无开单",
				"还没有开单也，快去逛逛吧~",
				"去逛逛",
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ShopGoodsActivity.start(ShopOrderDetailActivity.this, billing, 0.0);
						finish();
					}
				}
		);
		adapter.setEmptyView(view);
		mRecyclerView.setAdapter(adapter);
	}

	@OnClick({R.id.tv_search})
	void btnClick(View view) {
		switch (view.getId()) {
			// Same search as the keyboard action: it resets to page 1 with the trimmed box text.
			case R.id.tv_search:
				KeyboardUtils.hideSoftInput(this);
				page = 1;
				keyword = etSearchKey.getText().toString().trim();
				getKDOrderList();
				break;
		}
	}

	@Override
	public void onRefresh() {
		adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
		page = 1;
		// Reloads on the main thread 1000 ms after the pull, with page already reset to 1.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				adapter.setEnableLoadMore(false);
				getKDOrderList();
			}
		}, 1000);
	}

	@Override
	public void onLoadMoreRequested() {
		// Fetches the next page only when a full page of 20 orders is shown; otherwise it ends
		// load-more.
		if (adapter.getData().size() >= pageSize) {
			page++;
			getKDOrderList();
		} else {
			adapter.loadMoreEnd();
		}
	}

	/**
	 * Sends billingId, page, a fixed size of 20 as strings, and keyword; Retrofit calls back on
	 * the main thread.
	 */
	public void getKDOrderList() {
		ApiServiceHolder.get()
				.appNetService()
				.getKDOrderList(billingId, String.valueOf(page), String.valueOf(20), keyword)
				.enqueue(new Callback<ApiResult<KDOrderPageModel>>() {
					@Override
					public void onResponse(Call<ApiResult<KDOrderPageModel>> call, Response<ApiResult<KDOrderPageModel>> response) {
						ApiResult<KDOrderPageModel> body = response.body();

						// A null body or null result leaves the list unchanged.
						if (body != null) {
							if (body.success) {
								KDOrderPageModel pageModel = body.result;
								if (pageModel == null) {
									return;
								}
								List<KDOrderModel> records = pageModel.records;
								// Non-empty records replace the list whatever the page; an empty
								// page 1 clears it so the empty view shows.
								if (records != null && records.size() > 0) {
									kdOrders.clear();
									kdOrders.addAll(records);
									adapter.notifyDataSetChanged();
								} else {
									if (page == 1) {
										kdOrders.clear();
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
								if (page == 1 && kdOrders != null) {
									kdOrders.clear();
									adapter.notifyDataSetChanged();
								}
							}
						}
					}

					// Network failures are ignored, leaving the previous orders on screen.
					@Override
					public void onFailure(Call<ApiResult<KDOrderPageModel>> call, Throwable t) {
					}
				});
	}
}
