/*
 * Shows the user's shopping cart as a three-level list: groups (CartModel) hold items (CartsBean),
 * and each item holds size lines (DetailListBean) with their own quantities. All selection flags
 * and quantities live on the objects in cartModels. Each user change edits those flags, rebuilds
 * the adapters through refreshAdapter, recomputes the footer through updateTotals and posts to
 * refreshHandler to resync the select-all box. Retrofit calls fetch the list, change quantities,
 * delete items and add favorites, and a successful delete or a CartChangedEvent reloads the whole
 * list through getShoppingCartList. Checkout copies the selected entries into checkoutModels and
 * hands them, with totalPriceText, to SureOrderActivity.
 */
package com.teldalio.kid.market.app.activity.reserve;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.activity.goods.SureOrderActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.CartModel;
import com.teldalio.kid.market.app.entity.PaymentInfo;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;
import com.teldalio.kid.market.app.utils.popuwindow.PopCartModify;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import app.event.CartChangedEvent;
import app.event.CountEvent;
import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ButterKnife binds the fields below from the ids in fragment_shopping_cart, the layout that
 * getLayoutId returns.
 */
public class CartFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.right_action)
    TextView rightAction;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.cb_cart_all)
    CheckBox cbCartAll;
    @BindView(R.id.tv_cart_price)
    TextView tvCartPrice;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;

    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter<CartModel, BaseViewHolder> cartAdapter;
    private ArrayList<String> cartIds = new ArrayList<>();
    /**
     * Backing list of the outer adapter and the single store of selection and quantity state.
     * getShoppingCartList clears and refills it in place rather than replacing it, so each adapter
     * built over it sees the new contents.
     */
    private ArrayList<CartModel> cartModels = new ArrayList<>();
    /**
     * Rebuilt from scratch on every pay click. It holds the groups that go to the order screen.
     */
    private ArrayList<CartModel> checkoutModels = new ArrayList<>();
    private ArrayList<PaymentInfo> paymentInfos = new ArrayList<>();
    private boolean pendingFlag = false;
    /**
     * Formatted total from the most recent updateTotals run, passed unchanged to the order screen.
     * It stays "0" until totals are first computed.
     */
    private String totalPriceText = "0";
    /**
     * Latest quantity-update and favorite calls. They are kept so that a newer request of the same
     * kind can cancel one still pending.
     */
    Call<ApiResult<String>> modifyCall, collectCall;
    /**
     * Detail id that modifyCall was sent for. A new update cancels the pending call only when this
     * id matches, so updates to different size lines are not cancelled.
     */
    private String modifyDetailId;
    /**
     * Latest cart-list fetch, kept so that a new fetch can cancel it and only the newest response
     * refills cartModels.
     */
    Call<ApiResult<List<CartModel>>> cartListCall;

    /**
     * Any message, whatever its what value, resyncs the select-all checkbox. Posting to the main
     * looper defers the sync until the current click callback has returned, which is after
     * refreshAdapter and updateTotals have run.
     */
    Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            syncSelectAllBox();
        }
    };


    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads arguments.
     */
    public static CartFragment newInstance() {
        CartFragment fragment = new CartFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shared by the header delete and the swipe delete. Each confirm listener dismisses whichever
     * popup was assigned last, which is the one it belongs to.
     */
    private XPopup confirmPopup;

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {

        //注册EventBus
        EventBus.getDefault().register(this);

        super.onLazyInitView(savedInstanceState);
        ivBack.setVisibility(View.GONE);
        toolbarTitle.setText(R.string.title_pifa);
        // The toolbar action deletes every selected item across all groups in one request.
        rightAction.setText("删除");
        rightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing is selected, a toast is shown instead of the confirmation popup.
                if (hasSelectedItems()) {
                    confirmPopup = XPopup.get(getContext())
                            .asCustom(new CenterTwoBtnPop(getContext(), "确认删除改商品吗？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Collects the ids of all selected items into a
                                    // comma-separated string. For example, selected ids 11 and 12
                                    // give "11,12," and the trim below turns that into "11,12".
                                    String delCartIds = "";
                                    for (CartModel cartModel : cartModels) {
                                        List<CartModel.CartsBean> carts = cartModel.getCarts();
                                        if (carts != null && carts.size() > 0) {
                                            for (CartModel.CartsBean bean : carts) {
                                                if (bean.isSelected()) {
                                                    delCartIds += bean.getFShoppingCartID() + ",";
                                                }

                                            }
                                        }
                                    }
                                    // Drops the trailing comma. If the selection became empty
                                    // while the popup was open, no request is sent, but the popup
                                    // is still dismissed.
                                    if (!TextUtils.isEmpty(delCartIds) && delCartIds.contains(",")) {
                                        delCartIds = delCartIds.substring(0, delCartIds.length() - 1);
                                        delCart(delCartIds);
                                    }
                                    confirmPopup.dismiss();
                                }
                            }));
                    confirmPopup.show();
                } else {
                    ToastUtils.showShort("请先选择要删除的商品");
                }
            }
        });
        // The pull-down indicator closes after 1500 ms whatever the request does. A reload happens
        // only for a logged-in user.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1500);
                if (UserSession.isLogined()) {
                    getShoppingCartList();
                }

            }

        });
        // Load-more is off because the whole cart arrives in one response.
        refreshLayout.setEnableLoadMore(false);
        // A logged-out user gets no bottom bar and no delete action. The adapter is still built
        // over the empty list so that the empty view shows.
        if (UserSession.isLogined()) {
            getShoppingCartList();
        } else {
            llBottom.setVisibility(View.GONE);
            rightAction.setVisibility(View.GONE);
            cartModels.clear();
            refreshAdapter();
        }


    }

    @OnClick({R.id.btn_cart_pay, R.id.cb_cart_all})
    void btnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cart_pay:
                // A fully selected group is passed as the same object. Any other group is copied
                // with only its selected items. For example, group A fully selected and one of
                // three items in group B selected give A itself plus a copy of B holding one item.
                // Groups with nothing selected are still added, as copies with empty item lists.
                checkoutModels.clear();
                boolean isSelected = false;
                for (CartModel model : cartModels) {
                    if (model.isSelected()) {
                        isSelected = true;
                        checkoutModels.add(model);
                    } else {
                        CartModel c = new CartModel();

                        c.setFBrandName(model.getFBrandName());
                        c.setFMatBrandID(model.getFMatBrandID());
                        c.setSelected(model.isSelected());
                        List<CartModel.CartsBean> carts = model.getCarts();
                        List<CartModel.CartsBean> list = new ArrayList<>();
                        if (carts != null && carts.size() > 0) {
                            for (CartModel.CartsBean bean : carts) {
                                if (bean.isSelected()) {
                                    isSelected = true;
                                    list.add(bean);
                                }
                            }
                        }
                        c.setCarts(list);
                        checkoutModels.add(c);
                    }
                }

                // isSelected is true if any group or any single item was selected, so one item
                // anywhere is enough to proceed.
                if (isSelected) {
                    // totalPriceText is the value from the last updateTotals run, not recomputed
                    // here.
                    SureOrderActivity.start(getContext(), checkoutModels, totalPriceText, false);
                } else {
                    ToastUtils.showShort(R.string.toast_cart_js);
                }
                break;
            case R.id.cb_cart_all:
                // The select-all box has already toggled its own checked state by the time the
                // click listener runs, so its new state drives the cascade.
                toggleSelectAll();
                break;
        }
    }

    /**
     * Sets every group and every item to the select-all box's state, then redraws and recomputes
     * totals. The box itself is not resynced here because it is the source of the change.
     */
    private void toggleSelectAll() {
        if (!cbCartAll.isChecked()) {
            if (cartModels.size() > 0) {
                for (CartModel model : cartModels) {
                    model.setSelected(false);
                    List<CartModel.CartsBean> carts = model.getCarts();
                    if (carts != null && carts.size() > 0) {
                        for (CartModel.CartsBean bean : carts) {
                            bean.setSelected(false);
                        }
                    }
                }
            }
        } else {
            if (cartModels.size() > 0) {
                for (CartModel model : cartModels) {
                    model.setSelected(true);
                    List<CartModel.CartsBean> carts = model.getCarts();
                    if (carts != null && carts.size() > 0) {
                        for (CartModel.CartsBean bean : carts) {
                            bean.setSelected(true);
                        }
                    }
                }
            }
        }
        refreshAdapter();
        updateTotals();
    }

    /**
     * Returns true if any group flag or any item flag is set, and false for an empty cart. A
     * flagged group with no items still counts as a selection.
     */
    private boolean hasSelectedItems() {
        int total = cartModels.size();
        boolean hasChild = false;
        if (total > 0) {
            for (CartModel model : cartModels) {
                if (model.isSelected()) {
                    hasChild = true;
                }
                List<CartModel.CartsBean> carts = model.getCarts();
                if (carts != null && carts.size() > 0) {
                    for (CartModel.CartsBean bean : carts) {
                        if (bean.isSelected()) {
                            hasChild = true;
                        }
                    }
                }
            }
        }

        return hasChild;
    }

    /**
     * Every call creates a fresh layout manager and a fresh outer adapter over the same cartModels
     * list. Each change is shown by a full rebind instead of item notifications, and each group
     * row rebuilds its inner lists and listeners in convert.
     */
    private void refreshAdapter() {

        cartAdapter = null;
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        cartAdapter = new BaseQuickAdapter<CartModel, BaseViewHolder>(R.layout.item_shopping_cart, cartModels) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, final CartModel model) {
                final List<CartModel.CartsBean> carts = model.getCarts();

                // The group checkbox mirrors the group flag. Items are bound separately, so the
                // two are kept consistent only by the click handlers.
                helper.setChecked(R.id.cb_all, model.isSelected());
                helper.setText(R.id.tv_shop_name, model.getFBrandName());
                // A click on a group checkbox flips the group flag and copies the new value onto
                // all of its items. The handler then runs the same sync, rebuild and total
                // sequence as the item checkbox.
                helper.setOnClickListener(R.id.cb_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (model.isSelected()) {
                            model.setSelected(false);
                            if (carts != null && carts.size() > 0) {
                                for (CartModel.CartsBean bean : carts) {
                                    bean.setSelected(false);
                                }
                            }
                        } else {
                            model.setSelected(true);
                            if (carts != null && carts.size() > 0) {
                                for (CartModel.CartsBean bean : carts) {
                                    bean.setSelected(true);
                                }
                            }
                        }

                        refreshHandler.sendEmptyMessage(1);
                        refreshAdapter();
                        updateTotals();
                    }

                });
                // Each group row has its own swipeable item list, with a menu creator and
                // listeners set on every bind.
                final SwipeMenuRecyclerView recyclerView = helper.getView(R.id.recycler_view);
                // Each item gets a right-side menu: the favorite button at index 0 and the delete
                // button at index 1. The click handler below relies on this order.
                SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
                    @Override
                    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

                        // Both buttons take the item_height dimension as their width and fill the
                        // row height.
                        int btn_width_small = getResources().getDimensionPixelSize(R.dimen.item_height);
                        SwipeMenuItem collectItem = new SwipeMenuItem(getContext())
                                .setBackground(R.drawable.selector_gray)
                                .setText("移入\n收藏夹")
                                .setTextColor(Color.WHITE)
                                .setTextSize(14)
                                .setTextColor(getResources().getColor(R.color.white))
                                .setWidth(btn_width_small)
                                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                                .setBackground(R.drawable.selector_red)
                                .setText("删除")
                                .setTextColor(Color.WHITE)
                                .setTextSize(14)
                                .setTextColor(getResources().getColor(R.color.white))
                                .setWidth(btn_width_small)
                                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        rightMenu.addMenuItem(collectItem);
                        rightMenu.addMenuItem(deleteItem);

                    }
                };
                recyclerView.setSwipeMenuCreator(swipeMenuCreator);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
                    @Override
                    public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
                        // Closes the menu before acting, so the row slides back even when a popup
                        // follows.
                        menuBridge.closeMenu();
                        // 左侧还是右侧菜单：
                        int direction = menuBridge.getDirection();
                        // 菜单在Item中的Position：
                        int menuPosition = menuBridge.getPosition();

                        // Only the right menu is created, so only direction -1 leads to an action.
                        // position is the item's index in this group's carts list.
                        if (direction == -1) {  // right menu: 0 collect 1 delete
                            if (menuPosition == 0) {
                                // Adds the item's product to favorites; the cart itself is not
                                // changed.
                                collectMaterial(carts.get(position).getFMatID());
                            } else {
                                // A single-item delete sends one id with no comma, through the
                                // same delCart path as the batch delete.
                                confirmPopup = XPopup.get(getContext())
                                        .asCustom(new CenterTwoBtnPop(getContext(), "确认删除改商品吗？", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                delCart(carts.get(position).getFShoppingCartID());
                                                confirmPopup.dismiss();
                                            }
                                        }));
                                confirmPopup.show();

                            }
                        }

                    }
                });


                // The item adapter wraps the group's own carts list, so flags set through it are
                // the same objects that updateTotals and the checkout read.
                final BaseQuickAdapter<CartModel.CartsBean, BaseViewHolder> childAdapter = new BaseQuickAdapter<CartModel.CartsBean, BaseViewHolder>(R.layout.item_shopping_cart_child, carts) {
                    @Override
                    protected void convert(BaseViewHolder helper, CartModel.CartsBean item) {
                        // Taps on check_box and ll_check_box are registered as child clicks and
                        // handled by the item adapter's child-click listener below.
                        helper.setChecked(R.id.check_box, item.isSelected());

                        // Shows code and name on two lines, and the unit price formatted by
                        // doubleProcess inside the money string resource.
                        helper.setText(R.id.tv_name, item.getFMatCode() + "\n" + item.getfMatName());
                        helper.setText(R.id.tv_price, getString(R.string.app_money_mark_plus, PhotoAndFormatUtils.doubleProcess(item.getFPrice())));
                        final List<CartModel.CartsBean.DetailListBean> detailList = item.getDetailList();
                        helper.addOnClickListener(R.id.check_box);
                        helper.addOnClickListener(R.id.ll_check_box);

                        RecyclerView cartSizeRecycler = helper.getView(R.id.recycler_view_size);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        cartSizeRecycler.setLayoutManager(layoutManager);

                        // Each item's size lines get their own adapter. The plus, minus and
                        // quantity views are child-click targets.
                        final BaseQuickAdapter<CartModel.CartsBean.DetailListBean, BaseViewHolder> sizeAdapter = new BaseQuickAdapter<CartModel.CartsBean.DetailListBean, BaseViewHolder>(R.layout.item_shopping_cart_child_size, detailList) {
                            @Override
                            protected void convert(BaseViewHolder helper, CartModel.CartsBean.DetailListBean item) {
                                helper.setText(R.id.tv_size, item.getFColorTypeName() + "  " + item.getFMeasureName());
                                helper.setText(R.id.tv_num, String.valueOf(item.getFNum()));
                                helper.addOnClickListener(R.id.iv_add);
                                helper.addOnClickListener(R.id.iv_jian);
                                helper.addOnClickListener(R.id.tv_num);
                            }
                        };

                        // A quantity change updates the local value first, then sends it with
                        // refresh=false so no list reload follows. Totals are recomputed from the
                        // local values straight away.
                        sizeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                final CartModel.CartsBean.DetailListBean item = (CartModel.CartsBean.DetailListBean)
                                        adapter.getItem(position);
                                if (item != null) {
                                    switch (view.getId()) {
                                        case R.id.iv_add:
                                            // For example, a line at 3 becomes 4 locally and 4 is
                                            // sent to the server.
                                            int total = item.getFNum() + 1;
                                            item.setFNum(total);
                                            shoppingcartModify(item.getFShoppingCartDetailID(), total, false);
                                            sizeAdapter.notifyDataSetChanged();
                                            updateTotals();
                                            break;
                                        case R.id.iv_jian:
                                            // The minus button stops at 1. At 1 nothing is sent,
                                            // but the line is still redrawn and totals recomputed.
                                            if (item.getFNum() > 1) {
                                                int total2 = item.getFNum() - 1;
                                                item.setFNum(total2);

                                                shoppingcartModify(item.getFShoppingCartDetailID(), total2, false);
                                            }
                                            sizeAdapter.notifyDataSetChanged();
                                            updateTotals();
                                            break;
                                        case R.id.tv_num:
                                            // Tapping the number opens a dialog for typing the
                                            // quantity directly.
                                            showModifyPop(item, sizeAdapter);
                                            break;
                                    }
                                }
                            }
                        });
                        cartSizeRecycler.setAdapter(sizeAdapter);

                        RoundedImageView roundedImageView = helper.getView(R.id.iv_goods_img);
                        // The image loads only for a non-empty URL, with the default list image
                        // used both while loading and on error.
                        if (!TextUtils.isEmpty(item.getfUrl())) {
                            Glide.with(getContext()).load(item.getfUrl()).apply(new RequestOptions().
                                    placeholder(R.drawable.img_default_list).error(R.drawable.img_default_list)).
                                    into(roundedImageView);
                        }
                    }

                };
                recyclerView.setAdapter(childAdapter);
                // Tapping an item row opens its goods detail page.
                childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        final CartModel.CartsBean item = (CartModel.CartsBean) childAdapter.getItem(position);
                        if (item != null) {
                            GoodsDetailActivity.start(getContext(), item.getFMatID(), item.getfMatName());
                        }
                    }
                });

                // Toggles the tapped item and recomputes its group flag: the group is selected
                // only when every item is. For example, 2 of 3 selected clears the group flag, and
                // 3 of 3 sets it.
                childAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        final CartModel.CartsBean item = (CartModel.CartsBean) carts.get(position);
                        switch (view.getId()) {
                            case R.id.check_box:
                            case R.id.ll_check_box:
                                item.setSelected(!item.isSelected());
                                int num = 0;
                                for (CartModel.CartsBean bean : carts) {
                                    if (bean.isSelected()) {
                                        num += 1;
                                    }
                                }
                                if (num == carts.size()) {
                                    model.setSelected(true);
                                } else {
                                    model.setSelected(false);
                                }
                                // Same order as the group checkbox handler: queue the select-all
                                // sync, rebuild the list, then recompute the footer.
                                refreshHandler.sendEmptyMessage(1);
                                refreshAdapter();
                                updateTotals();
                                break;
                        }
                    }
                });
            }
        };

        // Shown when cartModels is empty. Its button posts a CountEvent with 0 for whichever
        // EventBus subscriber handles it.
        View view = initEmptyView(mRecyclerView, R.mipmap.empty_order, "快去挑选喜欢的商品吧〜",
                "可以去看看哪些想买的", "去看看", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new CountEvent(0));
                    }
                });
        cartAdapter.setEmptyView(view);

        mRecyclerView.setAdapter(cartAdapter);
    }

    /**
     * Kept in a field so the dialog's click listener can read its EditText.
     */
    private PopCartModify modifyPop = null;
    private XPopup modifyPopup;

    /**
     * Back press and outside touches are disabled, so only the dialog's own buttons close it.
     * Every button dismisses it, and only tv_btn2 applies the typed value.
     */
    private void showModifyPop(final CartModel.CartsBean.DetailListBean item, final BaseQuickAdapter<CartModel.CartsBean.DetailListBean, BaseViewHolder> sizeAdapter) {
        modifyPop = new PopCartModify(getContext(), item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPopup.dismiss();
                int id = v.getId();
                if (id == R.id.tv_btn2) {

                    EditText editText = modifyPop.getEtTotal();
                    if (editText != null) {
                        try {
                            // Typed text such as "5" sets the line to 5. Text that is empty or not
                            // a number throws, and the line is then set to 1. Either way the value
                            // is sent and stored locally before the redraw.
                            Integer total = Integer.valueOf(editText.getText().toString().trim());
                            shoppingcartModify(item.getFShoppingCartDetailID(), total, false);
                            item.setFNum(total);

                        } catch (Exception e) {

                            shoppingcartModify(item.getFShoppingCartDetailID(), 1, false);
                            item.setFNum(1);
                        }
                        sizeAdapter.notifyDataSetChanged();
                        updateTotals();
                    }
                }
            }
        });
        modifyPopup = XPopup.get(getContext())
                .asCustom(modifyPop);
        modifyPopup.dismissOnBackPressed(false);
        modifyPopup.dismissOnTouchOutside(false);
        modifyPopup.show();
    }


    /**
     * Counts only item flags, not group flags. For each selected item, it adds every size line's
     * quantity to the count and unit price × quantity to the total. For example, an item priced
     * 12.5 with lines of 2 and 3 gives 5 pieces and 62.5.
     */
    private void updateTotals() {
        int count = 0;
        double totalPrice = 0;
        for (CartModel model : cartModels) {
            for (CartModel.CartsBean child : model.getCarts()) {
                if (child.isSelected()) {
                    List<CartModel.CartsBean.DetailListBean> detailList = child.getDetailList();
                    if (detailList != null && detailList.size() > 0) {
                        for (CartModel.CartsBean.DetailListBean size : detailList) {
                            count += size.getFNum();
                            totalPrice += child.getFPrice() * size.getFNum();
                        }
                    }

                }
            }
        }
        // The formatted total is stored as well as displayed, because checkout sends this text on.
        totalPriceText = PhotoAndFormatUtils.doubleProcess(totalPrice);
        tvCartPrice.setText("合计：￥" + totalPriceText);
        tvCartNum.setText(count + "件");

    }

    /**
     * Checks the select-all box only when the cart is non-empty and every group flag is set; an
     * empty cart leaves it unchecked.
     */
    private void syncSelectAllBox() {
        if (cartModels.size() > 0) {
            boolean allSelect = true;
            for (CartModel model : cartModels) {
                if (!model.isSelected()) {
                    allSelect = false;
                }
            }
            cbCartAll.setChecked(allSelect);
        } else {
            cbCartAll.setChecked(false);
        }
    }

    public void shoppingcartModify(String FShoppingCartDetailID, int total, final boolean refresh) {
        // Starting a new quantity update for the same size line cancels the one still pending for
        // it, so rapid taps leave only the latest count in flight. In Retrofit a canceled call ends
        // in onFailure, which redraws the list from the local values already changed.
        if (modifyCall != null && !modifyCall.isCanceled()
                && TextUtils.equals(FShoppingCartDetailID, modifyDetailId)) {
            modifyCall.cancel();
        }
        // Records which line the new call is for, so the next update can decide whether to cancel
        // it.
        modifyDetailId = FShoppingCartDetailID;
        modifyCall = ApiServiceHolder.get().appNetService().shoppingcartModify(FShoppingCartDetailID, total);
        modifyCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                if (body != null) {
                    if (body.success) {
                        // Every call in this class passes false, so a successful update changes
                        // nothing on screen; the local quantity was already set before the call.
                        if (refresh) {
                            getShoppingCartList();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                refreshAdapter();
            }
        });
    }

    /**
     * 获取 购物车列表
     */

    public void getShoppingCartList() {
        // Cancelling the previous fetch stops an older response from refilling cartModels after a
        // newer request. The cancelled call ends in onFailure, which only redraws the current
        // list.
        if (cartListCall != null && !cartListCall.isCanceled()) {
            cartListCall.cancel();
        }
        cartListCall = ApiServiceHolder.get().appNetService().getCartList();
        cartListCall.enqueue(new Callback<ApiResult<List<CartModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<CartModel>>> call, Response<ApiResult<List<CartModel>>> response) {
                ApiResult<List<CartModel>> body = response.body();
                if (body != null) {
                    if (body.success) {
                        List<CartModel> models = body.result;
                        // A non-empty result replaces the list and shows the bottom bar and delete
                        // action. An empty or null result clears the list and hides both.
                        if (models != null && models.size() > 0) {
                            cartModels.clear();
                            cartModels.addAll(models);
                            llBottom.setVisibility(View.VISIBLE);
                            rightAction.setVisibility(View.VISIBLE);
                            refreshAdapter();
                        } else {
                            llBottom.setVisibility(View.GONE);
                            rightAction.setVisibility(View.GONE);
                            cartModels.clear();
                            refreshAdapter();
                        }
                        // Totals and the select-all box are recomputed after either branch. An
                        // unsuccessful or empty body leaves everything as it was.
                        updateTotals();
                        syncSelectAllBox();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<CartModel>>> call, Throwable t) {
                refreshAdapter();
            }
        });
    }


    /**
     * 删除购物车
     */

    public void delCart(String paramStr) {
        // paramStr is a single id or a comma-separated list. Success reloads the whole cart, a
        // server refusal shows its message, and a network failure is ignored.
        ApiServiceHolder.get().appNetService().delCart(paramStr).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                if (body != null) {
                    if (body.success) {
                        getShoppingCartList();
                    } else {
                        ToastUtils.showShort(body.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

            }
        });
    }

    /**
     * 增加收藏
     */

    private void collectMaterial(final String fMatID) {
        // A new favorite request cancels any pending one. Only failure messages are shown; success
        // is silent.
        if (collectCall != null && !collectCall.isCanceled()) {
            collectCall.cancel();
        }
        collectCall = ApiServiceHolder.get().appNetService().addMatCollect(fMatID);
        collectCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                if (body != null) {
                    if (!body.success) {
                        ToastUtils.showShort(body.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    /**
     * Any CartChangedEvent reloads the list. Unlike refresh and startup, there is no login check
     * here.
     */
    @Subscribe
    public void onCartEvent(CartChangedEvent event) {
        getShoppingCartList();
    }

    @Override
    public void onDestroyView() {
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        // The unregister comes before the view is torn down, so no event reaches onCartEvent after
        // the views are gone.
        super.onDestroyView();
    }




}
