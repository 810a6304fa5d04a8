/*
 * Drives three cascading spinners for province, city and county, fetching each level's regions
 * from the regions endpoint and saving the chosen address. The constructor starts the province
 * fetch. A successful fetch fills the name and region lists inside a Runnable given to ThreadUtil,
 * then posts the spinner setup back through the handler. That spinner's selection listener loads
 * the next level with the chosen region id, and a default address makes each setup pick the
 * matching name and chain the next load itself. The three id fields shift as the user drills down,
 * saveAddress reads them, and failures reach the caller as handler messages 2 and 3.
 */
package com.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.Address2;
import com.app.zzhy.model.ChatMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 城市选择器
public class AddressPicker {
	private String TAG = AddressPicker.class.getSimpleName(); // 类名
	/**
	 * Starts as the chosen province's region id and is overwritten with the city's region id when
	 * a city is picked, which is the value saveAddress sends as cityId.
	 */
	private String provinceId = "";
	/**
	 * Set to the chosen province's region id only by the province listener; saveAddress sends it
	 * as provinceId, and the default-address path in setupProvinceSpinner does not set it.
	 */
	private String selectedProvinceId = ""; // 选中的省ID
	/**
	 * Holds the city's region id after a city is chosen, then the county's region id once a county
	 * is picked; saveAddress sends it as districtId.
	 */
	private String cityId = "";
	private String provinceName = "";
	private String cityName = "";
	private String countyName = "";

	private Handler handler;
	private Context context;

	/**
	 * Names shown by the spinners; index 0 is a placeholder label, so name i matches region i - 1
	 * in the region lists below, and each stays null until that level's first successful fetch.
	 */
	ArrayList<CharSequence> provinceNames;
	ArrayList<CharSequence> cityNames;
	ArrayList<CharSequence> countyNames;
	ArrayAdapter<CharSequence> provinceAdapter;
	ArrayAdapter<CharSequence> cityAdapter;
	ArrayAdapter<CharSequence> countyAdapter;
	/**
	 * Parsed regions per level, each replaced by a new list on every successful fetch of that
	 * level.
	 */
	ArrayList<ChatMessage> provinces; // 存放省
	ArrayList<ChatMessage> cities;
	ArrayList<ChatMessage> counties;
	private Spinner spnProvince;
	private Spinner spnCity;
	private Spinner spnCounty;
	/**
	 * May be null; when set, its province, city and district names choose the initial spinner
	 * entries.
	 */
	private Address2 addressInfo; // 默认地址信息

	/**
	 * The handler should belong to the thread that owns the spinners, since every setup is posted
	 * to it; the province fetch starts before the constructor returns, so message 3 can already be
	 * queued by then.
	 */
	public AddressPicker(Handler handler, Context context,
			Spinner provinceSpinner, Spinner citySpinner,
			Spinner countySpinner, Address2 addressInfo) {
		this.handler = handler;
		this.context = context;
		this.spnProvince = provinceSpinner;
		this.spnCity = citySpinner;
		this.spnCounty = countySpinner;
		this.provinces = new ArrayList<ChatMessage>();
		this.cities = new ArrayList<ChatMessage>();
		this.counties = new ArrayList<ChatMessage>();
		this.addressInfo = addressInfo;

		this.loadProvinces(); // 加载省列表
	}

	// 保存地址信息
	public void saveAddress(int type, String mAddress, String mConsignee,
			String mMobile, String mUserIdc, String mUserId, String mAddressId)
			throws UnsupportedEncodingException {
		// Ids come from the current field state, so the spinners must have been used first:
		// selectedProvinceId goes as provinceId, provinceId as cityId, cityId as districtId; only
		// address and consignee are UTF-8 URL-encoded.
		String requestUrl = ApiUrls.updateAddressUrl + "&provinceId="
				+ selectedProvinceId + "&cityId=" + provinceId + "&districtId="
				+ cityId + "&address=" + URLEncoder.encode(mAddress, "utf-8")
				+ "&consignee=" + URLEncoder.encode(mConsignee, "utf-8")
				+ "&mobile=" + mMobile + "&userIdc=" + mUserIdc + "&userId="
				+ mUserId + "&addressId=" + mAddressId;
		// Any type other than 1 or 2 sends the request with no action parameter.
		switch (type) {
		case 1: // 添加地址
			requestUrl += "&action=add";
			break;
		case 2: // 修改地址
			requestUrl += "&action=update";
			break;
		}

		// Handler codes used in this class: 3 means no network or a failed request, 1 means saved
		// with the server msg, and 2 means refused with the server msg.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) { // 判断设备是否联网
			handler.sendEmptyMessage(3);
		} else {
			// The Runnable can only capture an effectively final local, and requestUrl is
			// reassigned in the switch above, hence the copy.
			final String requestUrl2 = requestUrl;
			ThreadUtil.executeLongTask(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject(
								HttpUtils.httpRequest(requestUrl2));
						Message msg = new Message();
						// Status "0" means saved; if status or msg is missing, getString throws
						// and the catch turns it into message 3.
						if (json.getString("status").equals("0")) { // 保存成功
							msg.what = 1;
							msg.obj = json.getString("msg");
							handler.sendMessage(msg);
						} else { // 保存失败
							msg.what = 2;
							msg.obj = json.getString("msg");
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						// A failed request or an unparsable reply is shown as a network error.
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				};
			});
		}
	}

	// 加载省份列表
	public ArrayList<ChatMessage> loadProvinces() {

		// With no network, message 3 is sent and null returned without starting a request.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) { // 判断设备是否联网
			handler.sendEmptyMessage(3);
			return null;
		} else {
			ThreadUtil.executeIo(new Runnable() {
				@Override
				public void run() {
					try {
						// httpRequest returns "" on failure, and new JSONObject("") throws, so a
						// failed request ends as message 3 in the outer catch.
						String regionString = HttpUtils.httpRequest(ApiUrls.regionsUrl+"&sign="+ApiUrls.appSign);

						JSONObject obj = new JSONObject(regionString);
						// The regions array is read before status is checked, so a refusal reply
						// without a regions array becomes message 3 rather than message 2.
						JSONArray regions = obj.getJSONArray("regions");
						if (HttpUtils.getJsonString(regionString, "status").equals(
								"0")) {
							// Both lists are replaced rather than cleared, with the "省份"
							// placeholder at index 0 so spinner positions run one ahead of
							// provinces.
							provinces = new ArrayList<ChatMessage>();
							provinceNames = new ArrayList<CharSequence>();
							provinceNames.add("省份");

							for (int i = 0; i < regions.length(); i++) {
								JSONObject responseObj = (JSONObject) regions
										.opt(i);
								// All five fields are read before either add, so a region missing
								// one is left out of both lists together and names stay aligned
								// with regions.
								try {
									ChatMessage region = new ChatMessage(
											responseObj.getString("region_id"),
											responseObj.getString("parent_id"),
											responseObj
													.getString("region_name"),
											responseObj
													.getString("short_name"),
											responseObj
													.getString("region_type"));
									provinces.add(region);
									provinceNames.add(responseObj
											.getString("region_name"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							
                           // Adapters and spinners are set up through the handler so they are
                           // touched on the thread that owns them.
                           handler.post(new Runnable() {								
								@Override
								public void run() {
									setupProvinceSpinner(spnProvince, addressInfo==null?null:addressInfo.getProvinceName());
								}
							});

						} else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = HttpUtils.getJsonString(regionString,
									"msg");
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			});
		}

		// Returns the list held when the call returns; the fetched regions are stored into the
		// field later by the Runnable.
		return provinces;
	}

	// 加载市列表
	public ArrayList<ChatMessage> loadCities(String parentId) {
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) { // 判断设备是否联网
			handler.sendEmptyMessage(3);
			return null;
		} else {
			ThreadUtil.executeIo(new Runnable() {

				@Override
				public void run() {
					try {
						// parentId is the chosen province's region id, appended without encoding.
						String regionString = HttpUtils.httpRequest(ApiUrls.regionsUrl+"&parentId="+parentId+"&sign="+ApiUrls.appSign);

						JSONObject obj = new JSONObject(regionString);
						JSONArray regions = obj.getJSONArray("regions");
						if (HttpUtils.getJsonString(regionString, "status").equals(
								"0")) {
							cities = new ArrayList<ChatMessage>();
							cityNames = new ArrayList<CharSequence>();
							// Same parsing as the province level, with "市" as the index-0
							// placeholder.
							cityNames.add("市");

							for (int i = 0; i < regions.length(); i++) {
								JSONObject responseObj = (JSONObject) regions.opt(i);
								try {
									ChatMessage region = new ChatMessage(
											responseObj.getString("region_id"), responseObj.getString("parent_id"),
											responseObj.getString("region_name"), responseObj.getString("short_name"),
											responseObj.getString("region_type"));
									
									cities.add(region);
									cityNames.add(responseObj.getString("region_name"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							handler.post(new Runnable() {

								@Override
								public void run() {
									// The default city is matched only by name; the county load is
									// chained from that match.
									setupCitySpinner(spnCity, addressInfo==null?null:addressInfo.getCityName());
								}
							});

						} else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = HttpUtils
									.getJsonString(regionString, "msg");
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			});
		}

		return cities;
	}

	// 加载区县列表
	public ArrayList<ChatMessage> loadCounties(String parentId) {
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) { // 判断设备是否联网
			handler.sendEmptyMessage(3);
			return null;
		} else {
			ThreadUtil.executeIo(new Runnable() {

				@Override
				public void run() {
					try {
						String regionString = HttpUtils
								.httpRequest(ApiUrls.regionsUrl+"&parentId="+parentId+"&sign="+ApiUrls.appSign);
						JSONObject obj = new JSONObject(regionString);
						JSONArray regions = obj.getJSONArray("regions");

						if (HttpUtils.getJsonString(regionString, "status").equals(
								"0")) {
							counties = new ArrayList<ChatMessage>();
							countyNames = new ArrayList<CharSequence>();
							// Same parsing again, with "区/县" as the index-0 placeholder.
							countyNames.add("区/县");

							for (int i = 0; i < regions.length(); i++) {
								JSONObject responseObj = (JSONObject) regions.opt(i);
								try {
									ChatMessage region = new ChatMessage(
											responseObj.getString("region_id"), responseObj.getString("parent_id"),
											responseObj.getString("region_name"), responseObj.getString("short_name"),
											responseObj.getString("region_type"));
									counties.add(region);
									countyNames.add(responseObj.getString("region_name"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							
                           handler.post(new Runnable() {
								
								@Override
								public void run() {
									setupCountySpinner(spnCounty, addressInfo==null?null:addressInfo.getDistrictName());
								}
							});

						} else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = HttpUtils.getJsonString(regionString,
									"msg");
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			});
		}

		return counties;
	}

	// 创建省份选择器
	public void setupProvinceSpinner(final Spinner provinceSpinner,
			String provName) {
		// If no provinces have loaded yet, no adapter is set but the selection listener is still
		// attached.
		if (provinceNames != null) {
			provinceAdapter = new ArrayAdapter<CharSequence>(context,
					R.layout.spinner_center_item, provinceNames);
			provinceSpinner.setPrompt("请选择省份");
			provinceAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			provinceSpinner.setAdapter(provinceAdapter);
			if(provName != null){
				// A default name found at position i maps to provinces.get(i - 1), e.g. the name
				// at position 3 is the region at index 2; its id and name are stored and the city
				// load starts with that id.
				for(int i=0;i<provinceNames.size();i++){
					if(provName.equals(provinceNames.get(i))){
						provinceId = provinces.get(i-1).getRegionId();
						provinceNames.get(i);
						provinceSpinner.setSelection(i);
						provinceName = provName;
						loadCities(provinceId); 
					}
				}
			}
		}

		provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the placeholder and changes nothing.
				if (position != 0) {
					selectedProvinceId = ""
							+ (provinceSpinner.getSelectedItemPosition() + 1); // 点击的省ID
					// The chosen province's region id ends up in both provinceId and
					// selectedProvinceId; the handler gets message 0x46ea before the city load
					// starts.
					provinceId = provinces.get(position - 1).getRegionId();
					selectedProvinceId = provinceId;
					
					provinceName = provinceSpinner.getSelectedItem()
							.toString();
					handler.sendEmptyMessage(0x46ea);
					loadCities(provinceId); // 加载市信息
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// 创建城市选择器
	public void setupCitySpinner(final Spinner citySpinner, String cityName) {
		// Same flow as the province setup, one level down.
		if (cityNames != null) {
			cityAdapter = new ArrayAdapter<CharSequence>(context,
					R.layout.spinner_center_item, cityNames);
			citySpinner.setPrompt("请选择市");
			cityAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			citySpinner.setAdapter(cityAdapter);
			if(cityName != null){
				for(int i=0;i<cityNames.size();i++){
					if(cityName.equals(cityNames.get(i))){
						// A matched default city sets cityId to that city's region id and starts
						// the county load with it.
						cityId = cities.get(i-1).getRegionId();
						cityNames.get(i);
						citySpinner.setSelection(i);
						this.cityName = cityName;
						loadCounties(cityId); 
					}
				}
			}
		}

		citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != 0) {
					provinceId = ""
							+ (citySpinner.getSelectedItemPosition() + 1); // 点击的市ID
					// Picking a city copies its region id into provinceId as well as cityId, which
					// is how saveAddress later sends it as cityId.
					cityId = cities.get(position - 1).getRegionId();
					provinceId = cityId;
					AddressPicker.this.cityName = citySpinner.getSelectedItem().toString();
					loadCounties(cityId);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// 创建区县选择器
	public void setupCountySpinner(final Spinner countySpinner, String countyName) {
		
		// Same flow as the other setups, except that a county starts no further load.
		if (countyNames != null) {
			countyAdapter = new ArrayAdapter<CharSequence>(context,
					R.layout.spinner_center_item, countyNames);
			countySpinner.setPrompt("请选择区/县");
			countyAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			countySpinner.setAdapter(countyAdapter);
			if(countyName != null){
				for(int i=0;i<countyNames.size();i++){
					// A default county only sets the selection and name; cityId keeps the city's
					// id until the listener below runs.
					if(countyName.equals(countyNames.get(i))){
						countyNames.get(i);
						countySpinner.setSelection(i);
						this.countyName = countyName;
					}
				}
			}
		}

		countySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != 0) {
					// A chosen county's region id replaces the city id in cityId, so saveAddress
					// sends it as districtId.
					cityId = counties.get(position - 1).getRegionId();
					AddressPicker.this.countyName = countySpinner.getSelectedItem().toString();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public String getAddressId() {
		// Returns "" when no default address was given.
		return addressInfo!=null?addressInfo.getAddressId():"";
	}

	// 选中的区县ID，未选时为""
	public String getCountyId() {
		// Reads the spinner itself, so both a user pick and a default selection count; position 0
		// or -1 (nothing selected) gives "".
		int position = spnCounty.getSelectedItemPosition();
		return position > 0 ? counties.get(position - 1).getRegionId() : "";
	}

}
