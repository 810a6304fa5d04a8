/*
 * Static helpers for a shopping cart screen: checks for ID card numbers, digit strings, phone
 * numbers and positive numbers, plus the flow that changes a cart row's quantity. changeGoodsCount
 * disables the tapped button, changes the row's SessionInfo on a worker thread, sends the new
 * count to the server and reads back promotion data. It then posts updateCartViews to the main
 * thread, which adjusts the checked totals in OrderForm and the labels. The flow shares static
 * state with ShopCartFm (its dialog, shipping and tax limits, free-shipping flag) and sets
 * cartLimitReached, while showPrice and formatPrice render amounts with two decimals.
 */
package com.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.application.MyApplication;
import com.app.zzhy.R;
import com.app.zzhy.adapter.CartItemAdapter;
import com.app.zzhy.adapter.CartItemAdapter.ViewHolder;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.ShopCartFm;
import com.app.zzhy.model.OrderForm;
import com.app.zzhy.model.OrderForm.OrderItem;
import com.app.zzhy.model.OrderForm.SessionInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CartUtil {
    /**
     * Multiplied pairwise with the first 17 characters of the card number in isValidIdCard;
     * idCheckCodes then maps that sum mod 11 to the expected last character.
     */
    private static final int[] idWeights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

    private static final int[] idCheckCodes = { 1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2 };

    /**
     * Only an 18-character string can pass, so any other length returns false, and a null argument
     * throws. The last character is compared as text, so a lowercase x fails where "X" is
     * expected.
     */
    public static boolean isValidIdCard(String idCard) {
        boolean idCardIsVaild = false;
        if (idCard.length() == 18) {
            String str = idCard.substring(0, 17);
            System.out.println(str);
            int[] idNums = new int[17];
            for (int i = 0; i < str.length(); i++) {
                // Any non-digit among the first 17 characters rejects at once; only the last
                // position may be a letter.
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
                idNums[i] = Integer.parseInt(str.substring(i, i + 1));
            }

            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum = sum + idWeights[i] * idNums[i];
            }
            String checkCode = "";
            // Remainder 2 is handled before the table lookup and expects "X"; every other
            // remainder from 0 to 10 selects a single digit from idCheckCodes, turned to text by
            // String.valueOf.
            sum = sum % 11;
            if (sum == 2) {
                checkCode = "X";
            } else {
                checkCode = String.valueOf(idCheckCodes[sum]);
            }

            if (idCard.substring(17, 18).equals(checkCode)) {
                idCardIsVaild = true;
            }
        }
        return idCardIsVaild;
    }

    /**
     * matches() requires the whole string to be digits 0 to 9; because of the star, a zero-length
     * string also returns true.
     */
    public static boolean isDigitsOnly(String str) {
        String regex = "[0-9]*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    };

    /**
     * find() with only a trailing $ checks that the string ends with eleven digits beginning 13,
     * 14, 15, 17 or 18.
     */
    public static boolean isValidPhone(String phone) {
        String str = "(13[0-9]|14[0-9]|15[0-9]|17[0-9]|18[0-9])\\d{8}$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(phone);
        return m.find();
    };

    /**
     * Returns true only for text that parses to a number above zero, so "0", "-2" and "NaN" give
     * false and "1e3" gives true; null or empty input gives false without parsing.
     */
    public static boolean isPositiveNumber(String num) {
        boolean isNum = true;
        if (num != null && num.length() > 0) {
            try {
                if (Double.parseDouble(num) > 0) {
                    isNum = true;
                } else {
                    isNum = false;
                }
            } catch (NumberFormatException e1) {
                try {
                    if (Float.parseFloat(num) > 0) {
                        isNum = true;
                    } else {
                        isNum = false;
                    }
                } catch (NumberFormatException e2) {
                    // Text that no parse takes, such as "abc", gives false.
                    try {
                        if (Integer.parseInt(num) > 0) {
                            isNum = true;
                        } else {
                            isNum = false;
                        }
                    } catch (NumberFormatException e3) {
                        isNum = false;
                    }
                }
            }
        } else {
            isNum = false;
        }
        return isNum;
    };

	/**
	 * updateCartViews sets this to true while the price total exceeds ShopCartFm.shippingLimit and
	 * ShopCartFm.isFree is false.
	 */
	public static boolean cartLimitReached = false;;


	/**
	 * 修改商品数量
	 */
	public static void changeGoodsCount(final Context context, final Button signBtn, final String sign, final TextView tvEditCount, final TextView tvItemCount, final TextView tvTotalPrice,
			final TextView tvRevenue, final TextView cartSettle, final TextView tvShippingInfo, final boolean isChecked,
			final OrderForm orderForm, final CartItemAdapter adapter, final int position, final ArrayList<OrderItem> promotions,
			final ViewHolder holder) {

		// Blocks repeat taps while a request is in flight; the no-network branch,
		// showMessageAndEnable, updateCartViews and the catch block each turn it back on.
		signBtn.setClickable(false);
		
		// Without a network the error is shown and the button enabled at once, with no request sent.
		if(NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE){
			ToastUtil.showNetworkError(context);
			signBtn.setClickable(true);
		}else{
			
            // The shared ShopCartFm dialog is shown only if it exists and is hidden;
            // updateCartViews and the catch block cancel it.
            if (ShopCartFm.dialog != null && !ShopCartFm.dialog.isShowing()) {
                ShopCartFm.dialog.show();
            }
			// 原数量，请求失败时退回
			final String oldCount = ((SessionInfo) adapter.getItem(position)).getGoodsNumber();
			
			// The HTTP call blocks, so the work runs on ThreadUtil's long-task pool and view
			// changes are posted back with runOnMainThread.
			ThreadUtil.executeLongTask(new Runnable() {
				
				@Override
				public void run() {
					try {
						// The item is changed before the request, so the adapter data already
						// holds the new count while the call runs: "cut" on 3 stores and sends 2.
						// A sign other than "cut" or "add" leaves the count as is but still sends
						// it.
						SessionInfo sessionInfo = (SessionInfo) adapter.getItem(position);
						int count = Integer.parseInt(sessionInfo.getGoodsNumber());
						final String proId = sessionInfo.getProId();
						final String storeId = sessionInfo.getPsStyle();
						final String goodsId = sessionInfo.getGoodsId();
						if (sign.equals("cut")) {
							count--;
						} else if (sign.equals("add")) {
							count++;
						}
						sessionInfo.setGoodsNumber(count+"");

						// The query carries the new absolute count, not a step, and the user id
						// stored under user_id.
						String response= HttpUtils.httpRequest(ApiUrls.updateGoodsNumberUrl+"&"+"goodsId="+sessionInfo.getGoodsId() + "&"+"recId="+sessionInfo.getRecId()+"&psStyle="+ sessionInfo.getPsStyle()+"&"+"goodsNumber="+count +"&"+"userId="+PrefsUtils.getString(context, "user_id"));
						JSONObject json = new JSONObject(response);
						
						// Only a status of "0" takes the success branch; a missing status key
						// throws and lands in the catch block.
						if (json.getString("status").equals("0")) {


						String activeStr = json.optString("return_msg");
						// Promotions apply only when the item has a promotion id and the reply has
						// return_msg, which is a JSON array held in a string.
						if(proId.length()>0 && activeStr.length()>0){
							
						// return_msg holds a JSON array as text, and each entry's msg is again
						// text holding a JSON object, with pro_name and an active_show object.
						JSONArray data=(JSONArray)new JSONTokener(activeStr).nextValue();
						System.out.print(data);

						for (int j = 0; j < data.length(); j++) {
							JSONObject promotionObj = data.getJSONObject(j);
							String methodIdActive = promotionObj.getString("method_id");
							String storeIdAcive = promotionObj.getString("store_id");
							String msg = promotionObj.getString("msg");
							JSONObject msgObj = (JSONObject)new JSONTokener(msg).nextValue();
							// Every promotion whose store id and method id both match the entry is
							// updated, not only the first. A missing pro_name, active_show,
							// status, con1 or con2 throws into the catch block, which restores the
							// old count; con3 may be absent.
							for (int i = 0; i < promotions.size(); i++) {
								OrderItem orderItem = promotions.get(i);
								String uMethodId = orderItem.getMethodId();
								
								String uStoreId = orderItem.getStoreId();
								if(uStoreId.equals(storeIdAcive) && uMethodId.equals(methodIdActive)){
									orderItem.setMsg(msg);
									orderItem.setProName(msgObj.getString("pro_name"));
									JSONObject showActive = msgObj.getJSONObject("active_show");
									orderItem.setActiveStatus(showActive.getString("status"));
									orderItem.setCon1(showActive.getString("con1"));
									orderItem.setCon2(showActive.getString("con2"));
									orderItem.setCon3(showActive.optString("con3"));
								}
								}	
							}
						
						}
						
		               
						sessionInfo.setGoodsNumber(count+"");
						
						// Passing the real sign lets updateCartViews move the checked totals by
						// one unit price and one tax fee.
						updateCartViews(isChecked, signBtn, tvEditCount, count, sign, Double.parseDouble(sessionInfo.getGoodsPrice()), Double.parseDouble(sessionInfo.getTaxFee()),
                                tvItemCount, tvTotalPrice, tvRevenue, cartSettle, tvShippingInfo, orderForm, proId, storeId, goodsId,promotions,holder,adapter);

						} else {
							showMessageAndEnable(signBtn, json.getString("msg"));
							
							// 退回原数量，总计不变
							count = sign.equals("add") ? count - 1 : count + 1;
							sessionInfo.setGoodsNumber(count+"");
							
							// The empty sign matches neither branch in updateCartViews, which
							// still sets the labels, cancels the dialog and re-enables the button.
							updateCartViews(isChecked, signBtn, tvEditCount, count, "", Double.parseDouble(sessionInfo.getGoodsPrice()), Double.parseDouble(sessionInfo.getTaxFee()),
									tvItemCount, tvTotalPrice, tvRevenue, cartSettle, tvShippingInfo, orderForm, proId, storeId, goodsId,promotions,holder,adapter);
							
						}

					} catch (Exception e) {
						e.printStackTrace();
						// 请求或解析失败：退回原数量，关掉等待框并提示
						((SessionInfo) adapter.getItem(position)).setGoodsNumber(oldCount);
						ThreadUtil.runOnMainThread(new Runnable() {
							@Override
							public void run() {
								ShopCartFm.dialog.cancel();
								ToastUtil.showNetworkError(context);
								signBtn.setClickable(true);
							}
						});
					}
				}
			});
			
		}
			
	}
	
	/**
	 * Called from the worker thread, so the toast and re-enabling are posted to the main thread;
	 * the toast uses the application context.
	 */
	private static void showMessageAndEnable(final Button signBtn, final String message) {
		ThreadUtil.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(MyApplication.context, message);
				signBtn.setClickable(true);
			}
		});
	}

	/**
	 * Runs on the main thread: totals are read from OrderForm when the posted task runs, shifted
	 * by one unit for "add" or "cut", rounded and written back, so each call moves the stored
	 * totals once.
	 */
	private static void updateCartViews(final boolean isChecked, final Button signBtn, final TextView tvEditCount, final int count, String sign,
			double goodsPrice, double taxFee, final TextView tvItemCount, final TextView tvTotalPrice, final TextView tvRevenue,
			final TextView cartSettle, final TextView tvShippingInfo, final OrderForm orderForm, final String proId, final String storeId, final String goodsId,
			final ArrayList<OrderItem> promotions, final ViewHolder holder, final CartItemAdapter adapter) {
		ThreadUtil.runOnMainThread(new Runnable() {

			@Override
			@SuppressLint("NewApi")
			public void run() {
				ShopCartFm.dialog.cancel();
				int totalCount = orderForm.getCheckedCount();
				double totalPrice = orderForm.getCheckedPrice();
				double totalRevenue = orderForm.getCheckedTax();

				tvEditCount.setText(count + "");
				tvItemCount.setText(count + "");
				// Totals and the settle button change only for a checked row. Otherwise only the
				// two count labels update.
				if (isChecked) {
					// For example checked totals of 3 items, 30.00 price and 3.00 tax become 4,
					// 40.00 and 4.00 after an add of an item priced 10.00 with 1.00 tax.
					if (sign.equals("cut")) {
						totalCount = totalCount - 1;
						totalPrice = totalPrice - goodsPrice;
						totalRevenue = totalRevenue - taxFee;
					} else if (sign.equals("add")) {

						totalCount = totalCount + 1;
						totalPrice = totalPrice + goodsPrice;
						totalRevenue = totalRevenue + taxFee;
					}
						
					// The price total is cut to an int before the comparison, so 99.9 does not
					// exceed a limit of 99.
					if(((int)totalPrice) > ShopCartFm.shippingLimit && !ShopCartFm.isFree){
						tvShippingInfo.setVisibility(View.VISIBLE);
						tvShippingInfo.setText(ShopCartFm.shippingInfo);
						cartLimitReached = true;
						cartSettle.setClickable(false);
						// Past the limit the settle button is disabled and greyed; the else branch
						// only clears the flag and hides the notice.
						cartSettle.setBackground(MyApplication.resources.getDrawable(R.drawable.cart_btn_no_enable_bg));
						cartSettle.setTextColor(MyApplication.resources.getColor(R.color.text_hui_9));
					}else{
						cartLimitReached = false;
						tvShippingInfo.setVisibility(View.GONE);
					}
					
					orderForm.setCheckedCount(totalCount);
					
					// Promotion views are rebound only for a non-empty goods id, using the
					// promotion data the worker filled in.
					if(goodsId.length()>0){
						adapter.bindPromotion(holder, proId,storeId,goodsId,promotions);
					}
					
					// Rounding half-up to two decimals strips drift from repeated adds: 0.1 plus
					// 0.2 is stored as 0.3 rather than 0.30000000000000004.
					double revenue = new BigDecimal(totalRevenue).setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
					double price = new BigDecimal(totalPrice).setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
					orderForm.setCheckedPrice(price);
					orderForm.setCheckedTax(revenue);

					showPrice(revenue, tvRevenue);
					tvTotalPrice.setText(formatPrice((float) orderForm.getCheckedPrice()));
					cartSettle.setText("结算("+orderForm.getCheckedCount()+"件)");
					
				}
				// Reached for unchecked rows too, so the button is re-enabled even when totals are
				// left alone.
				signBtn.setClickable(true);
			}
		});
	}

	/**
	 * Returns whether price is above ShopCartFm.taxLimit; at or below it the label shows the
	 * currency sign and 0. With a limit of 50, a price of 50 shows 0 and returns false, and 50.5
	 * shows 50.50 and returns true.
	 */
	public static boolean showPrice(double price, TextView priceTxt) {
		double orderTaxLimit = ShopCartFm.taxLimit;
		boolean canTax = false;
		if (price > orderTaxLimit) {
			priceTxt.setText("\uFFE5" + formatPrice((float) price));
			canTax = true;
		} else {
			priceTxt.setText("\uFFE50");
			canTax = false;
		}
		return canTax;
	}
	
	/**
	 * DecimalFormat rounds half-even, so below 256 a float whose text has more than two decimals
	 * and ends in 5 is nudged up by 0.001 first: 1.125 becomes 1.126 and formats as 1.13 instead
	 * of 1.12.
	 */
	public static String formatPrice(float price) {
	    String priceStr = price + "";
	    int index = priceStr.indexOf(".");
	    if (price < 256 && ((priceStr.length() - index - 1) > 2) && index != -1) {
	        if (priceStr.endsWith("5")) {
	            price += 0.001;
	        }
	    }
	    DecimalFormat df = new DecimalFormat("0.00");
	    priceStr = df.format(price);
	    return priceStr;
	}

	
	
}
