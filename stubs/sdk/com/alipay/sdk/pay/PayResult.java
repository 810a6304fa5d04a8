// Stand-in for the Alipay result parser: reads "resultStatus={..};memo={..};result={..}".
package com.alipay.sdk.pay;

public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null)
			return;
		int i = 0;
		while (i < rawResult.length()) {
			int open = rawResult.indexOf("={", i);
			if (open < 0)
				break;
			String key = rawResult.substring(i, open).trim();
			// a value ends at the "};" that starts the next "key={", or at the last "}"
			int close = rawResult.indexOf("};", open + 2);
			while (close >= 0 && !rawResult.substring(close + 2).matches("(?s)\\s*\\w+=\\{.*"))
				close = rawResult.indexOf("};", close + 1);
			if (close < 0)
				close = rawResult.lastIndexOf('}');
			if (close < open + 2)
				break;
			String value = rawResult.substring(open + 2, close);
			if (key.equals("resultStatus"))
				resultStatus = value;
			else if (key.equals("result"))
				result = value;
			i = close + 2;
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
