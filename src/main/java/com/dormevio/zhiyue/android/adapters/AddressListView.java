/*
 * Shows a user's shipping addresses in a ListView through an inner BaseAdapter, in either a pick
 * mode or a manage mode. In pick mode each row shows a radio button; a tap records that row in
 * checkedPositions and reports the address to the OnAddressSelectListener. In manage mode rows
 * show the delete text, the default checkbox and an arrow, and a tap opens the edit screen. Delete
 * and set-default requests go through AddressRepository, and the package's result handlers report
 * back through DeleteCallback or SaveCallback while showing and hiding the ProgressIndicator. The
 * helper listener classes reach this instance through AddressAdapter.owner, so the fields they
 * need are package-visible rather than private.
 */
package com.dormevio.zhiyue.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.AddrCreateActivity;
import com.dormevio.zhiyue.android.view.task.AddressRepository;
import com.dormevio.zhiyue.android.view.commen.ProgressIndicator;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的地址列表界面的AddressListView
 */
public class AddressListView {

	/**
	 * Must be an Activity: the constructor casts it to get the application, and openEditPage casts
	 * it again to start the edit screen.
	 */
	private Context context;
	private final LayoutInflater inflater;
	private ZhiyueApplication app;
	/**
	 * Shared by the delete and set-default requests; DeleteConfirmListener reaches it through the
	 * adapter's owner.
	 */
	final AddressRepository addressRepository;
	private ListView listView;

	/**
	 * Owned by this view: setAddresses copies the caller's elements into it, so later changes to
	 * the caller's list don't show until setAddresses is called again.
	 */
	private List<AddressDetailMeta> addresses;
	/**
	 * AddressSelectClickListener reads it through owner.adapter to redraw the rows after a pick.
	 */
	AddressAdapter adapter;
	// 管理模式标志
	private boolean manageMode = false;
	// 删除后的回调函数
	DeleteCallback deleteCallback;
	// 保存修改后的回调函数
	SaveCallback saveCallback;
	/**
	 * Selection is stored by list position, not by address id, so setAddresses clears it.
	 * AddressSelectClickListener leaves at most one entry, set to true, and any position without
	 * an entry is drawn unchecked.
	 */
	Map<Integer, Boolean> checkedPositions = new HashMap<Integer, Boolean>();
	/**
	 * May be null; AddressSelectClickListener checks it before calling.
	 */
	OnAddressSelectListener selectListener;
	/**
	 * May be null; both result handlers check it before showing or hiding progress.
	 */
	ProgressIndicator progressIndicator;

	/**
	 * The context is cast to Activity, so any other Context throws ClassCastException here. The
	 * adapter is attached at once over an empty list, so the list shows no rows until setAddresses
	 * is called.
	 */
	public AddressListView(Context context, ListView listView,
			DeleteCallback deleteCallback, SaveCallback saveCallback,
			OnAddressSelectListener selectListener,
			ProgressIndicator progressIndicator) {
		this.context = context;
		this.deleteCallback = deleteCallback;
		this.saveCallback = saveCallback;
		this.selectListener = selectListener;
		this.progressIndicator = progressIndicator;
		this.inflater = LayoutInflater.from(context);
		this.app = (ZhiyueApplication) ((Activity) context).getApplication();
		this.addressRepository = new AddressRepository(app);
		this.listView = listView;
		this.addresses = new ArrayList<AddressDetailMeta>();
		this.adapter = new AddressAdapter();
		this.listView.setAdapter(adapter);
	}

	/**
	 * A null list is ignored and the current rows stay. An empty list clears all rows. A new list
	 * drops the selection, since its positions may hold other addresses.
	 */
	public void setAddresses(List<AddressDetailMeta> addresses) {
		if (addresses != null) {
			checkedPositions.clear();
			this.addresses.clear();
			this.addresses.addAll(addresses);
			adapter.notifyDataSetChanged();
		}
	}

	// 设置管理模式
	public void setManageMode(boolean manageMode) {
		// All visible rows are rebound, so visibility and listeners switch for the new mode.
		// checkedPositions is kept, so a pick survives a switch into manage mode and back.
		this.manageMode = manageMode;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Every getView call goes through bindAddressItem, so listeners are attached fresh for the
	 * current mode and position each time a row is drawn.
	 */
	class AddressAdapter extends BaseAdapter {

		// 供同包的监听器访问外部实例
		final AddressListView owner = AddressListView.this;

		@Override
		public int getCount() {
			return addresses == null ? 0 : addresses.size();
		}

		@Override
		public Object getItem(int position) {
			return addresses == null ? null : addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids don't follow an address across setAddresses
			// calls.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AddressViewHolder holder = null;
			if (convertView != null) {
				// A recycled view already carries its holder as its tag, set below when it was
				// first inflated.
				holder = (AddressViewHolder) convertView.getTag();
			} else {
				holder = new AddressViewHolder();
				// Inflated against the parent but not attached (false), because the ListView adds
				// the returned row itself.
				convertView = inflater.inflate(
						R.layout.service_addr_manager_item, parent, false);
				holder.name = (TextView) convertView
						.findViewById(R.id.tv_service_order_name);
				holder.telephone = (TextView) convertView
						.findViewById(R.id.tv_service_order_tel);
				holder.address = (TextView) convertView
						.findViewById(R.id.tv_service_order_addr);
				holder.deleteText = (TextView) convertView
						.findViewById(R.id.tv_delete);
				holder.defaultTag = (TextView) convertView
						.findViewById(R.id.tv_default_tag);
				holder.arrowImage = (ImageView) convertView
						.findViewById(R.id.iv_arrow);
				holder.defaultCheck = (CheckBox) convertView
						.findViewById(R.id.cb_default);
				holder.selectRadio = (RadioButton) convertView
						.findViewById(R.id.rb_select);
				holder.manageLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_manage);
				holder.infoLayout = (FrameLayout) convertView
						.findViewById(R.id.fl_addr_info);
				// Keeping the holder as the tag lets recycled rows skip the findViewById lookups.
				convertView.setTag(holder);
			}
			// New and recycled rows are bound alike, so bindAddressItem must reset every view and
			// listener, or a recycled row keeps the previous address's state.
			bindAddressItem(holder, position);
			return convertView;
		}

		/**
		 * 填充地址的各项信息
		 * 
		 * @param holder
		 * @param position
		 */
		private void bindAddressItem(AddressViewHolder holder, int position) {
			AddressDetailMeta addrDetail = addresses.get(position);
			final String addressId = addrDetail.getAddress_id();
			String fullname = addrDetail.getFullname();
			String telephone = addrDetail.getShipping_telephone();
			// getZone fills the first slot of buildAddressText, which gets the 省 suffix, and
			// getCity fills the second, which gets 市.
			String city = addrDetail.getZone();
			String area = addrDetail.getCity();
			String region = addrDetail.getRegion();
			String address = addrDetail.getAddress();
			boolean isDefault = addrDetail.isDefault();
			// 设置收件人
			holder.name.setText(fullname);
			// 设置电话
			holder.telephone.setText(telephone);
			// 设置地址信息
			holder.address.setText(buildAddressText(city, area, region, address));
			// 设置是否是默认地址
			holder.defaultCheck.setOnCheckedChangeListener(null);
			// The listener is cleared just above because a recycled row may still carry a
			// DefaultCheckListener for another address, and this setChecked would otherwise fire
			// it and send a set-default request.
			holder.defaultCheck.setChecked(isDefault);
			// A default row can't be unchecked by a tap; only non-default rows take a tap, which
			// makes them the default.
			holder.defaultCheck.setClickable(!isDefault);
			if (isDefault)
				holder.defaultTag.setVisibility(View.VISIBLE);
			else
				holder.defaultTag.setVisibility(View.GONE);
			// 鉴别是否是管理模式，否则设置各个控件是否可见
			if (!manageMode) {
				// In pick mode the default checkbox gets no new listener, so its state only shows
				// and sends no request.
				holder.manageLayout.setVisibility(View.GONE);
				holder.arrowImage.setVisibility(View.GONE);
				holder.selectRadio.setVisibility(View.VISIBLE);
				// Positions with no entry draw unchecked. The explicit false is needed because a
				// recycled radio button may still be checked from another row.
				if (checkedPositions.get(position) != null) {
					holder.selectRadio.setChecked(checkedPositions
							.get(position));
				} else {
					holder.selectRadio.setChecked(false);
				}
				// A new listener captures this position and address on each bind, so a recycled
				// row never reports the address it showed before.
				holder.infoLayout.setOnClickListener(new AddressSelectClickListener(this,
						position, addrDetail));
			} else {
				holder.manageLayout.setVisibility(View.VISIBLE);
				holder.arrowImage.setVisibility(View.VISIBLE);
				holder.selectRadio.setVisibility(View.GONE);
				holder.deleteText.setOnClickListener(new DeleteClickListener(this,
						addressId));

				// Attached only after setChecked above, so drawing the row doesn't trigger a
				// request.
				holder.defaultCheck.setOnCheckedChangeListener(new DefaultCheckListener(
						this, addressId, holder));

				holder.infoLayout.setOnClickListener(new EditClickListener(this,
						addrDetail));
			}
		}

		/**
		 * 打开地址编辑页面
		 * 
		 * @param addr
		 */
		final void openEditPage(AddressDetailMeta addr) {
			// Casts context to Activity, which the constructor already requires, and passes the
			// address to AddrCreateActivity.startForResult with request code 11.
			AddrCreateActivity.startForResult((Activity) context, addr, 11);
		}

		/**
		 * 设置默认地址
		 * 
		 * @param addressId
		 */
		final void setDefaultAddress(String addressId, boolean checked,
				CheckBox defaultCheck) {
			// Called by DefaultCheckListener. Checking sends the set-default request, whose result
			// SaveResultHandler passes to saveCallback, and locks the box so a second tap can't
			// send it again. Unchecking only unlocks the box. The addresses list isn't changed
			// here, so isDefault on the other rows stays as loaded until setAddresses is called
			// again.
			if (checked) {
				addressRepository.setDefault(addressId,
						new SaveResultHandler(this));
				defaultCheck.setClickable(false);
			} else {
				defaultCheck.setClickable(true);
			}
		}

		/**
		 * 删除地址
		 * 
		 */
		final void confirmDelete(String addressId) {
			// The delete request is sent only when DeleteConfirmListener's onClick runs.
			ConfirmDialog.show(context, inflater, "确认要删除该地址吗?", null, "删除", true,
					new DeleteConfirmListener(this, addressId));
		}

		/**
		 * 显示收货人地址信息
		 * 
		 * @param city
		 *            省
		 * @param area
		 *            市
		 * @param region
		 *            区(县)
		 * @param address
		 *            详细地址
		 * @return
		 */
		private String buildAddressText(String city, String area, String region,
				String address) {
			// Blank parts are skipped along with their suffix. Example: city "广东", area "深圳",
			// region blank and address "xx路1号" give "我的地址:广东省深圳市xx路1号".
			StringBuffer sb = new StringBuffer();
			sb.append("我的地址:");
			if (StringUtils.isNotBlank(city))
				sb.append(city + "省");
			if (StringUtils.isNotBlank(area))
				sb.append(area + "市");
			if (StringUtils.isNotBlank(region))
				sb.append(region + "区(县)");
			if (StringUtils.isNotBlank(address))
				sb.append(address);
			return sb.toString();
		}

	}

	// 单个地址UI
	class AddressViewHolder {
		TextView name;
		TextView telephone;
		TextView address;
		TextView defaultTag;
		TextView deleteText;
		ImageView arrowImage;
		CheckBox defaultCheck;
		RadioButton selectRadio;
		RelativeLayout manageLayout;
		FrameLayout infoLayout;
	}

	// 删除、修改地址的回调函数
	public interface DeleteCallback {
		/**
		 * Called by DeleteResultHandler. onDeleted runs on server code 0. onDeleteError gets null
		 * after an exception or an empty result, and otherwise the server's message.
		 */
		public void onDeleted();

		public void onDeleteError(String message);
	}

	public interface SaveCallback {
		/**
		 * Called by SaveResultHandler for set-default results. onSuccess runs on code 0. onError
		 * gets null after an exception or an empty result, and otherwise the server's message.
		 */
		public void onSuccess();

		public void onError(String message);
	}

	public interface OnAddressSelectListener {

		/**
		 * Called after the tapped row has been marked checked and a redraw requested.
		 */
		public void onSelected(AddressDetailMeta addressMeta);

	}

}
