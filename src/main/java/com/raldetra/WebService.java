/*
 * Builds conference create, modify and delete requests as single XML Package elements and sends
 * them as SOAP calls to an endpoint on port 8080 of a given host. A single shared instance comes
 * from GetWebServiceInstance, whose first call also runs Init to build the static transport every
 * request uses, so Init must run before any request. Create goes through Call_WebService, which
 * returns the status and any conference id as text; modify and delete go through
 * Call_SimpleWebService, which returns only the numeric status. Every caller-supplied value passes
 * through escapeXmlAttribute before it goes into the XML.
 */
package com.raldetra;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class WebService {
	private final static String s_strConfWSDLPath = ":8080/Conf/services/ConferenceWebService?wsdl";
	private final static String s_strHttpPrefix = "http://";
	/**
	 * Static, so calling Init again swaps the endpoint for the shared instance and for every
	 * request method.
	 */
	private static AndroidHttpTransport confht;
	private static WebService s_WebService = null;
	/**
	 * Status parsed by the latest Call_WebService, or -1 after a transport or XML error;
	 * Call_SimpleWebService leaves it untouched.
	 */
	private int resultCode = 0; // 返回状态
	public Boolean ifchange = false;

	private WebService() {

	}

	public static WebService GetWebServiceInstance(String strIP) {
		// Only the first call creates the instance and runs Init; a different strIP passed later
		// is ignored here, so switching host needs a direct Init call.
		if (s_WebService == null) {
			s_WebService = new WebService();
			Init(strIP);
		}
		return s_WebService;
	}

	public static void Init(String strIP) {
		String strConf = s_strHttpPrefix + strIP + s_strConfWSDLPath;
		
		confht = new AndroidHttpTransport(strConf);
		Log.e("Call_queryMyConference", "Init() " + strIP);
	}

	// 创建会议
	public String Call_createConference(String name, String intro,
			String startTime, String stopTime, String UserName,
			String UserPassword, String ChairmanPWD, String PartcipantPWD, String maxveideouser) {
		int maxspeak = 9;
		int maxveideo = 5;
		try {
			// The speaker limit is the parsed count capped at 9. If parsing fails, both limits
			// fall back to 5 and the string itself is reset to "5", which is also sent as
			// mobile_user. For example, "12" gives maxspeak 9 and maxveideo 10, while "abc" gives
			// 5 and 5.
			maxspeak = Integer.parseInt(maxveideouser);
			if (maxspeak > 9){
				maxspeak = 9;
			}
		} catch (Exception e) {
			maxspeak = 5;
			maxveideouser = "5";
		}
		try {
			// Parses the same string again with a cap of 10. Values at or below a cap pass through
			// unchanged.
			maxveideo = Integer.parseInt(maxveideouser);
			if (maxveideo > 10){
				maxveideo = 10;
			}
		} catch (Exception e) {
		}
		
		Log.e("WebService"," "+maxveideo+" "+maxspeak);
		
		
		
		String xmlConf = "";
		// Each time value gets ":00" appended, so "08:30" is sent as "08:30:00". All the other
		// attributes are fixed and sent with every create.
		xmlConf = "<?xml version='1.0' encoding='UTF-8'?>" + "<Package "
				+ "username='" + escapeXmlAttribute(UserName) + "' userpassword='" + escapeXmlAttribute(UserPassword) + "'"
				+ " topic='" + escapeXmlAttribute(name) + "' chairmanpwd='" + escapeXmlAttribute(ChairmanPWD) + "'"
				+ " confuserpwd='" + escapeXmlAttribute(PartcipantPWD) + "'" + " content='" + escapeXmlAttribute(intro) + "' "
				+ " begintime='" + escapeXmlAttribute(startTime) + ":00'" + " endtime='"
				+ escapeXmlAttribute(stopTime) + ":00'" + " attendnum='0' bandwidth='256' maxvideo='"
				+ maxveideo + "'"
				+ " audiotype='1' mustreguser='0' confshow='1' " + "driftds='0' confdrift='0' "
				+ "driftapp='0' extendpwd='444444' confmulti='0' multipwd='55555' "
				+ "videotype='320*240' encrypt='0' multinum='0' musthavepwd='1' "
				+ "mobile_user='"+ escapeXmlAttribute(maxveideouser) +"' "// 最多视频用户数
				+ "clientconf='1' maxpersonspeak='" + maxspeak + "'"
				+ " driftpwd='123123' driftnum='0' videocode='1' "
				+ "h323_videocode='3' confmobile='1' h323_videotype='1' "
				+ "h323_bandwidth ='256' webservicepwd=''/>";


		// Returns the "status_confid" text built by Call_WebService.
		return Call_WebService(confht, 1000, xmlConf);
	}

	// 修改会议列表
	public int Call_ModifyConference(String ConfId, String ConfAttendeeNum, String ConfMobileUserNum, String ConfEndtime,
			String LocalUsername, String LocalUserPassword, String ConfChairmanPWD, String ConfPartcipantPWD) {
		// 准备xml数据
		String xmlConf = "<?xml version='1.0' encoding='UTF-8'?>"
				+ "<Package confid='"
				+ escapeXmlAttribute(ConfId)
				+ "'"
				+ " username='"
				+ escapeXmlAttribute(LocalUsername)
				+ "'"
				+ " userpassword='"
				+ escapeXmlAttribute(LocalUserPassword)
				+ "'"
				+ " chairmanpwd='"
				+ escapeXmlAttribute(ConfChairmanPWD)
				+ "'"
				+ " confuserpwd='"
				+ escapeXmlAttribute(ConfPartcipantPWD)
				+ "' "
				+ " end_time='"
				+ escapeXmlAttribute(ConfEndtime)
				+ "'"
				+ " attendnum='"
				+ escapeXmlAttribute(ConfAttendeeNum)
				+ "'"
				+ " driftds='0' driftpwd='123123'  driftnum='0' driftapp='0' confdrift='0' "
				+ "confmobile='1' extendpwd='444444' musthavepwd='1' mobile_user='"
				+ escapeXmlAttribute(ConfMobileUserNum) + "' clientconf='1' confmulti='0' multinum='0'/>";
		Log.i("MainActivity", "modify conference " + ConfId);
		// Returns the parsed status, or -100 when the call throws an IO or XML exception.
		return Call_SimpleWebService(confht, 3000, xmlConf);
	}

	// 删除会议
	public int Call_DeleteConference(String ConfId, String LocalUsername, String LocalUserPassword) {
		// 准备xml数据
		String xmlConf = "<?xml version='1.0' encoding='UTF-8'?>"
				+ "<Package confid='" + escapeXmlAttribute(ConfId) + "'"
				+ " username='" + escapeXmlAttribute(LocalUsername) + "'"
				+ " userpassword='" + escapeXmlAttribute(LocalUserPassword) + "'" + " reservetype='1'/>";
		// Uses the same helper as modify, with the same -100 result on failure.
		return Call_SimpleWebService(confht, 4000, xmlConf);
	}

	private String Call_WebService(AndroidHttpTransport ht, int tradeCode, String xml) {
		String b_result = " ";
		try {
			/** **** 准备wsdl接口的命名空间和主要函数 ******* */
			SoapObject soapObject = new SoapObject(
					"http://webservices.cms.dalsavel.com", "getWebServiceResult");

			/** **** 添加使用到的端口参数 ******* */
			soapObject.addProperty("tradeCode", tradeCode);
			soapObject.addProperty("xml", xml);
			soapObject.addProperty("webservicepass", "");

			/** **** 准备发送soap请求 ******* */
			// SoapSerializationEnvelope:SOAP 序列化Envelope
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// 请求响应，需要设置true
			soapEnvelope.dotNet = true;
			// 设置出站请求
			soapEnvelope.setOutputSoapObject(soapObject);

			/** **** Call ******* */
			// 将soap请求发送给wsdl并返回
			ht.debug = true;
			Log.i("MainActivity", "try to call(create)");
			ht.call("http://webservices.cms.dalsavel.com", soapEnvelope);

			/** **** 得到相应 ******* */
			SoapObject result = (SoapObject) soapEnvelope.bodyIn;
			// The status is read from this reply text by parseString, and the conference id, when
			// present, comes from a confid element.
			b_result = result.getProperty("getWebServiceResultResult").toString();
			Log.e("MainActivity", "b_result=" + b_result);
			resultCode = parseString(b_result);

			// The id is taken only when the status is 1 and both tags are present. For example, a
			// reply with status 1 containing <confid>42</confid> becomes "1_42"; any other case
			// yields just the status and an underscore.
			if (resultCode == 1
					&& b_result.indexOf("<confid>") != -1
					&& b_result.indexOf("</confid>") != -1) {
				String begin = b_result.substring(b_result.indexOf("<confid>")
						+ "<confid>".length(), b_result.indexOf("</confid>"));
				Log.e("MainActivity", "confid = " + begin);
				b_result = resultCode + "_" + begin;
			} else {
				b_result = resultCode + "_";
			}

			Log.e("MainActivity", "b_result=" + b_result + "----++-----"
					+ resultCode);
		} catch (java.io.IOException e) {
			// -1 marks a transport or XML parsing failure, as opposed to a status sent by the
			// server.
			resultCode = -1;
			b_result = resultCode + "_";
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			resultCode = -1;
			b_result = resultCode + "_";
			e.printStackTrace();
		}
		// 返回 "状态码_会议ID"
		return b_result;
	}

	private int Call_SimpleWebService(AndroidHttpTransport ht, int tradeCode, String xml) {
		// Stays -100 when an IO or XML exception skips the parse.
		int result = -100;

		try {
			/** **** 准备wsdl接口的命名空间和主要函数 ******* */
			SoapObject soapObject = new SoapObject("http://webservices.cms.dalsavel.com", "getWebServiceResult");

			/** **** 添加使用到的端口参数 ******* */
			soapObject.addProperty("tradeCode", tradeCode);
			soapObject.addProperty("xml", xml);
			soapObject.addProperty("webservicepass", "");

			/** **** 准备发送soap请求 ******* */
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true; // 请求响应，需要设置true
			soapEnvelope.setOutputSoapObject(soapObject);
			/** **** Call ******* */
			ht.debug = true;
			Log.i("MainActivity", "try to call(delete)");
			ht.call("http://webservices.cms.dalsavel.com", soapEnvelope);
			/** **** 得到相应 ******* */
			SoapObject resultD = (SoapObject) soapEnvelope.bodyIn;

			String b_result = resultD.getProperty("getWebServiceResultResult").toString();
			Log.e("MainActivity", "b_result=" + b_result);
			// A blank reply parses to 0.
			result = parseString(b_result);
			Log.e("MainActivity", "b_result=" + b_result + "@@@" + result);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return result;
	}

	private static String escapeXmlAttribute(String value) {
		// String.valueOf turns a null argument into the text "null" instead of throwing.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		// Escaping these five characters keeps each value inside its single-quoted attribute, so
		// "a'b" becomes "a&apos;b".
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '\'': sb.append("&apos;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private int parseString(String input) {
		if (input == null || input.trim().length() == 0) {
			return 0;
		}
		// Parses the text between the first and last single quote. For example, "code='1'" gives
		// begin 6 and end 7, so the substring is "1".
		int begin = input.indexOf("'") + 1;
		int end = input.lastIndexOf("'");
		if (begin != -1 && end != -1)
			return Integer.parseInt(input.substring(begin, end));
		return 0;
	}
}
