/*
 * Connects ShopOrderActivity's list and search box to its fields and routes taps on the search and
 * add buttons to its btnClick. unbind undoes all of this. The two button views are kept in fields
 * only so that unbind can detach their listeners. DebouncingOnClickListener drops a click that
 * arrives while a previous click is still being dispatched.
 */
package com.teldalio.kid.market.app.activity.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class ShopOrderActivity_ViewBinding implements Unbinder {
	private ShopOrderActivity target;
	
	private View searchView;
	private View addView;
	
	@UiThread
	public ShopOrderActivity_ViewBinding(ShopOrderActivity shopOrderActivity) {
		// Binds against the window's decor view, so every bound id must be present in the
		// activity's current layout.
		this(shopOrderActivity, shopOrderActivity.getWindow().getDecorView());
	}
	
	@UiThread
	public ShopOrderActivity_ViewBinding(final ShopOrderActivity target, View view) {
		this.target = target;
		
		// findRequiredViewAsType throws when the id is absent or of another type, naming the field
		// in its message.
		target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.listView, "field 'mRecyclerView'", RecyclerView.class);
		target.etSearchKey = Utils.findRequiredViewAsType(view, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
		searchView = Utils.findRequiredView(view, R.id.tv_search, "method 'btnClick'");
		searchView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.btnClick(view);
			}
		});
		addView = Utils.findRequiredView(view, R.id.tv_add_btn, "method 'btnClick'");
		addView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.btnClick(view);
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		ShopOrderActivity shopOrderActivity = target;
		// A second unbind finds target already null and throws IllegalStateException.
		if (shopOrderActivity != null) {
			target = null;
			
			shopOrderActivity.mRecyclerView = null;
			shopOrderActivity.etSearchKey = null;
			
			searchView.setOnClickListener(null);
			searchView = null;
			addView.setOnClickListener(null);
			addView = null;
			
			return;
		}
		throw new IllegalStateException("Bindings already cleared.");
	}
}
