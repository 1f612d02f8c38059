/*
 * Singleton SOAP client, built on ksoap2, that turns conference operations into escaped XML
 * "Package" strings and sends them as `getWebServiceResult` calls with a trade code. It caches the
 * parsed replies (room lists, server list, invitee meetings, users, server version) in fields that
 * the getters return. Public operations with a `WorkListener` run the call on a new thread, return
 * 0 at once and report the code through `WorkComplete`; without a listener they run on the
 * caller's thread and return the code. `LoginOrQuery` sets the login state that create, modify and
 * delete need. Some calls target the host from `Init`, others the stored `mServerMainIP`
 * preference.
 */
package com.v2.webservice;

import android.text.TextUtils;
import android.util.Log;

import com.v2.eventbus.VersionCodeEventBackgroundThread;
import com.v2.util.NetStateObserver;
import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;
import com.v2.util.V2SharePreferences;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 通过访问Web Service接收结果所有Call函数定义的tradeCode都在这里定义
 * 
 */
public class WebService {
	private final static String TAG = "WebService";
	/**
	 * Created eagerly at class load; the private constructor makes this the only instance, so
	 * every field below is shared by all callers and worker threads.
	 */
	private static final WebService s_WebService = new WebService();

	/************************* Web Service常量定义 *************************/
	public static final Integer HTTP_TIMEOUT = 20000;// 超时时间

	// WSDL文档中的方法名 ,URL地址
	private final String s_strHttpPrefix = "http://";
	/**
	 * These suffixes are appended after the host and ":" plus `V2ProjectUtils.mServerPort`.
	 */
	private String s_strConfWSDLPath = "/Conf/services/ConferenceWebService?wsdl";
	private String s_serverCodePath = "/Conf/services/BroadcastWebservice?wsdl";
	private String s_strUserWSDLPath = "/Conf/services/UserWebService?wsdl";
	/**
	 * This path carries its own port, so `Call_queryAllAvailableConference` appends it straight
	 * after the host, without `mServerPort`.
	 */
	private final String s_strMLWSDLPath = ":23459/Service.wsdl";

	/************************* 内部变量 ***********************************/
	/** 服务器版本号 */
	private String serverCode;

	/**
	 * Returns the same object every time; login state, credentials and cached lists are global to
	 * the process.
	 */
	public static WebService GetWebServiceInstance() {
		return s_WebService;
	}

	/**
	 * True only after `queryAllDeptConference` received a list reply while the login name was
	 * non-empty; create, modify and delete return -100 while it is false.
	 */
	public boolean IsLogin() {
		return mBIsLogin;
	}

	/**
	 * Clears only the flag; the stored name, password and cached lists stay as they were.
	 */
	public void LogOut() {
		mBIsLogin = false;
	}

	public String getLoginedName() {
		return mLoginedName;
	}

	/**
	 * Stored values are inserted, escaped, into the create, modify, delete and login-query
	 * requests.
	 */
	public void setLoginedName(String mLoginedName) {
		this.mLoginedName = mLoginedName;
	}

	public String getLoginedPasswd() {
		return mLoninedPasswd;
	}

	public void setLoginedPasswd(String mLoninedPasswd) {
		this.mLoninedPasswd = mLoninedPasswd;
	}

	/** xml文档解析器 */
	private Xml_PullParser xmlParser = new Xml_PullParser();
	/** 方法执行结果 */
	private int resultCode;

	/** 本类对象调用类 */
	private WorkListener mListener;

	/** 线程执行类 */
	private Thread mWorkThread;

	/** 全部会议 */
	private List<ConferenceBean> AllRoomList = new ArrayList<ConferenceBean>();
	private List<ConferenceBean> AllRoom = new ArrayList<ConferenceBean>();
	/** 我的会议室 */
	private List<ConferenceBean> MyRoomList = new ArrayList<ConferenceBean>();

	/** 邀请我的会议 */
	private List<ConferenceBean> InviteeMeetInfo = new ArrayList<ConferenceBean>();

	/** 服务器列表 */
	private List<MachineBean> ServerList = new ArrayList<MachineBean>();

	/** 登录帐号和密码 */
	private String mLoginedName;
	private String mLoninedPasswd;

	/** 判断当前用户是否登录 */
	private boolean mBIsLogin;

	/**
	 * Host used by the `Init`-based calls; until `Init` runs it is empty, so their URL has no host
	 * part.
	 */
	private String mServiceName = "";

	/**
	 * Set by `Call_queryConferenceUsers` to the first returned user whose username equals a
	 * non-empty query.
	 */
	private ConferenceUser mMySelf;

	/**
	 * Stays null until `Call_queryConferenceUsers` runs with an empty username, which replaces it
	 * with the full returned list.
	 */
	private List<ConferenceUser> mWebServiceUsers;
	/**
	 * Written only when a create call returns code 1; a failed create keeps the earlier ID.
	 */
	private String mLastCreateConfID;

	/**
	 * 私有构造函数,通过GetWebServiceInstance获取单例
	 */
	private WebService() {
		// The empty name means a login query made before `setLoginedName` leaves `mBIsLogin`
		// false.
		mLoginedName = "";

		resultCode = 0;
		mBIsLogin = false;
	}

	/**
	 * Returns the thread started by the latest asynchronous call. It is null after that thread
	 * finishes, and also when the latest call ran synchronously or was refused, so a caller can
	 * join it only while it is set.
	 */
	public Thread GetLastWorkThread() {
		return mWorkThread;
	}

	/**
	 * 初始化服务器地址
	 * 
	 * @param serviceName
	 *            服务器IP地址
	 */
	public void Init(String serviceName) {
		// Stores the host only; no request is made here.
		mServiceName = serviceName;
	}

	/**
	 * 调用WebService查询所有可用会议
	 * 
	 * @return 查询结果码
	 */
	public String queryConference() {
		// Returns "1" on success with `AllRoomList` refreshed, "-1" on parse or other failures,
		// the server's own code otherwise, or null after an IOException.
		return Call_queryAllAvailableConference();
	}

	/** 获得全部会议的List */
	public List<ConferenceBean> getAllRoomlist() {
		Utils.printDebug("AllRoomList.size():" + AllRoomList.size());
		return AllRoomList;
	}

	/** 获得全部会议的List */
	public List<ConferenceBean> getAllRoom() {
		return AllRoom;
	}

	/** 获取我所在的会议列表 */
	public List<ConferenceBean> getMyRoomlist() {
		return MyRoomList;
	}

	/** 获得服务器列表 */
	public List<MachineBean> getServerList() {
		return ServerList;
	}

	/**
	 * 调用mlWS查询所有可用会议
	 */
	private String Call_queryAllAvailableConference() {
		// Uses a different namespace and SOAP action from the other calls, and the port embedded
		// in `s_strMLWSDLPath`.
		V2AndroidHttpTransport transport = new V2AndroidHttpTransport(
				s_strHttpPrefix + mServiceName + s_strMLWSDLPath,
				HTTP_TIMEOUT);
		Log.i(TAG, "*** 查询会议 *** WSDL Address = " + s_strHttpPrefix
				+ mServiceName + s_strMLWSDLPath);

		String b_result = "-1";
		SoapObject soapObject = new SoapObject("http://tempuri.org/ns.xsd",
				"queryConference");
		soapObject.addProperty("visible", false);
		soapObject.addProperty("Result", "allLimitResult");
		soapObject.addProperty("conferencelist", "allLimitLimitXML");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// ksoap2's .NET mode sets how the parameters are serialised; every request in this class
		// enables it.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		transport.debug = true;
		try {

			transport.call("http://tempuri.org/queryConference", envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			b_result = result.getProperty("Result").toString();
			Log.i(TAG, "*** 查询会议 *** b_result = " + b_result);

			// Only "1" is followed by a list; for any other code `AllRoomList` keeps its previous
			// contents.
			if ("1".equals(b_result)) {
				String roomXML = result.getProperty("conferencelist")
						.toString();

				String temp = "";
				try {
					// Takes each char of the reply as one ISO-8859-1 byte and decodes those bytes
					// as UTF-8, which restores text whose UTF-8 bytes were read as Latin-1. If
					// this throws, `temp` stays "" and the parser receives an empty stream.
					temp = new String(roomXML.getBytes("ISO-8859-1"), "UTF-8");
					Log.i(TAG, "roomXML = " + temp);
				} catch (UnsupportedEncodingException e) {
					Log.i(TAG, "failed to change Stringbytes");
					e.printStackTrace();
				}
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						temp.getBytes());
				AllRoomList = xmlParser.getMLConference(inputStream);
			}

			return b_result;
		} catch (IOException e) {
			Log.e(TAG, "IOException;" + e.toString());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			Log.e(TAG, "XmlPullParserException");
			e.printStackTrace();
			return "-1";
		} catch (Exception e) {
			Log.e(TAG, "Exception");
			e.printStackTrace();
			return "-1";
		}

		// Reached only after an IOException, which logs and falls through instead of returning.
		return null;
	}

	// 调用WebService从WebService获得服务器列表
	public int queryAllAvailableServer() {
		// The request body is an empty Package element; the trade code alone selects the
		// operation.
		String returnstr = "<?xml version='1.0' encoding='UTF-8'?> <Package />";

		SoapObject soapObject = new SoapObject("http://webservices.cms.dalsavel.com", "getWebServiceResult");
		soapObject.addProperty("tradeCode", new Integer(10000));
		soapObject.addProperty("xml", returnstr);
		soapObject.addProperty("webservicepass", "");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		V2AndroidHttpTransport transport = new V2AndroidHttpTransport(s_strHttpPrefix + mServiceName + ":" + V2ProjectUtils.mServerPort + s_strConfWSDLPath, HTTP_TIMEOUT);
		Log.i(TAG, "***查询所有可用服务器 *** WSDL Address = " + s_strHttpPrefix + mServiceName + ":" + V2ProjectUtils.mServerPort + s_strConfWSDLPath);
		transport.debug = true;
		try {
			transport.call("http://webservices.cms.dalsavel.com", envelope);
			// Only this call checks for a SoapFault; the others cast `bodyIn` to `SoapObject`
			// directly.
			if (envelope.bodyIn instanceof SoapFault) {
				return -1;
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			String b_result = result.getProperty("getWebServiceResultResult").toString();
			Log.i(TAG, "结果：b_result = " + b_result);
			// Characters 1 to 4 of the reply decide its kind: if the second and third characters
			// are "re", the reply is a result code and `parseString` extracts it. Anything else is
			// treated as server-list XML.
			String str = b_result.substring(1, 5);
			Log.i(TAG, "      ：retur = " + str);
			if (str.startsWith("re")) {
				int returnCode = parseString(b_result);
				return returnCode;
			}

			ByteArrayInputStream inputStream = new ByteArrayInputStream(b_result.getBytes());
			// Replaces the cached list only on a list reply; on a code reply or an exception the
			// old `ServerList` stays.
			ServerList = xmlParser.getCMSServerList(inputStream);

		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;

	}

	// 调用WebService查询部门下的当前会议
	public int queryDeptConference(String serviceName) {
		// The argument goes into the username attribute, while the request is sent to the host
		// stored by `Init`.
		String returnstr = "<?xml version='1.0' encoding='UTF-8'?>"
				+ "<Package username='" + escapeXml(serviceName) + "' webservicepwd='' />";
		SoapObject soapObject = new SoapObject(
				"http://webservices.cms.dalsavel.com",
				"getWebServiceResult");
		soapObject.addProperty("tradeCode", new Integer(12000));
		soapObject.addProperty("xml", returnstr);
		soapObject.addProperty("webservicepass", "");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		V2AndroidHttpTransport transport = new V2AndroidHttpTransport(
				s_strHttpPrefix + mServiceName + ":"
						+ V2ProjectUtils.mServerPort + s_strConfWSDLPath,
				HTTP_TIMEOUT);
		Log.i(TAG, "***查询部门下的当前会议 *** WSDL Address = "
				+ s_strHttpPrefix + mServiceName + ":"
				+ V2ProjectUtils.mServerPort + s_strConfWSDLPath);

		transport.debug = true;
		try {

			transport.call("http://webservices.cms.dalsavel.com", envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;
			// 返回值是String
			String b_result = result
					.getProperty("getWebServiceResultResult").toString();
			String str = b_result.substring(1, 5);
			if (str.startsWith("re")) {
				return parseString(b_result);
			}

			Log.i(TAG, "结果：b_result = " + b_result);
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					b_result.getBytes());
			// Shares `AllRoomList` with `queryAllDeptConference` and
			// `Call_queryAllAvailableConference`; whichever succeeds last decides what
			// `getAllRoomlist` returns.
			AllRoomList = xmlParser.getCMSConferenceRoom(inputStream);

		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	// 查询会议
	public int queryConference(final String servicename, final String confid,
			WorkListener listener) {
		mListener = listener;
		mWorkThread = null;

		// 没有登陆也可以查询
		if (servicename != null || mBIsLogin) {
			if (mListener == null) {
				return Call_queryInviteeConference(servicename, confid);
			}

			mWorkThread = new Thread() {
				@Override
				public void run() {
					// Starts at -1 so that a runtime exception in the call is still reported, as
					// -1.
					int code = -1;
					try {
						code = Call_queryInviteeConference(servicename, confid);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mListener.WorkComplete(code);
					// Cleared after reporting, so `GetLastWorkThread` returns null once the work
					// is done.
					mWorkThread = null;
				}
			};
			mWorkThread.start();
			return 0;
		} else {
			if (mListener != null) {
				mListener.WorkComplete(-100);
			}
			return -100;
		}
	}

	/**
	 * 得到邀请我的会议信息
	 */
	public List<ConferenceBean> getConferenceInfo() {
		return InviteeMeetInfo;
	}

	/**
	 * 调用WebService查询邀请我的会议信息
	 * 
	 * @param servername
	 *            服务器地址
	 * @param confId
	 *            会议ID
	 * @return 查询结果码,成功为0,出错为-1
	 */
	public int Call_queryInviteeConference(String servername, String confId) {
		// The request goes to `servername` rather than the `Init` host. Any reply is parsed as
		// meeting XML without a result-code check; 0 means only that parsing finished.
		String param = "<?xml version='1.0' encoding='UTF-8'?>" + "<Package"
				+ " confid='" + escapeXml(confId) + "' webservicepwd=''" + " />";
		Utils.printDebug("Call_queryInviteeConference   servicename:"
				+ servername + "   confid:" + confId);

		SoapObject soapObject = new SoapObject(
				"http://webservices.cms.dalsavel.com",
				"getWebServiceResult");
		soapObject.addProperty("tradeCode", new Integer(8000));
		soapObject.addProperty("xml", param);
		soapObject.addProperty("webservicepass", "");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		V2AndroidHttpTransport transport = new V2AndroidHttpTransport(
				s_strHttpPrefix + servername + ":"
						+ V2ProjectUtils.mServerPort + s_strConfWSDLPath,
				HTTP_TIMEOUT);

		transport.debug = true;
		try {
			transport.call("http://webservices.cms.dalsavel.com", envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			String b_result = result
					.getProperty("getWebServiceResultResult").toString();
			Utils.printDebug("Call_queryInviteeConference   b_result:"
					+ b_result);
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					b_result.getBytes());
			// Replaces the invitee list on every successful parse.
			InviteeMeetInfo = xmlParser.getInviteeMeetingInfo(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	/**
	 * 获取最后一次成功创建的会议ID
	 * 
	 * @return 会议ID,尚未成功创建时为null
	 */
	public String GetLastCreateConfID() {
		return mLastCreateConfID;
	}

	/**
	 * 创建网络会议
	 */
	public int createConfernece(final String topic, final String subject,
			final String beginTime, final String endTime, String chairpwd,
			String confpwd, final String attendnum, boolean hasPwd,
			boolean clientconf, WorkListener listener) {
		mListener = listener;
		mWorkThread = null;

		if (mBIsLogin) {
			if (mListener == null) {
				String confid = Call_createConference(topic, subject,
						beginTime, endTime, chairpwd, confpwd, attendnum,
						hasPwd ? 1 : 0, clientconf ? 1 : 0);
				// `Call_createConference` returns "code_confid" or "code_". For "1_42", split
				// gives ["1","42"], records "42" and returns 1. For "-100_", `split` drops the
				// trailing empty piece, giving ["-100"] and returning -100. Success here is 1, not
				// 0.
				String[] idlist = confid.split("_");
				// 假如成功，记录下创建的会议ID
				if (idlist[0].equals("1")) {
					mLastCreateConfID = idlist[1];
				}
				return Integer.parseInt(idlist[0]);
			}

			mWorkThread = new Thread() {
				@Override
				public void run() {
					int code = -1;
					try {
						String temp = Call_createConference(topic, subject,
								beginTime, endTime, chairpwd, confpwd, attendnum,
								hasPwd ? 1 : 0, clientconf ? 1 : 0);
						String[] idlist = temp.split("_");
						// 假如成功，记录下创建的会议ID
						if (idlist[0].equals("1")) {
							mLastCreateConfID = idlist[1];
						}
						// A failure inside, such as an exception from the call or a non-numeric
						// first piece, leaves `code` at -1 for the listener.
						code = Integer.parseInt(idlist[0]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mListener.WorkComplete(code);
					mWorkThread = null;
				}
			};
			mWorkThread.start();

			return 0;
		} else {
			if (mListener != null) {
				mListener.WorkComplete(-100);
			}

			return -100;
		}
	}

	/**
	 * 调用WebService创建会议
	 * 
	 * @param topic
	 *            会议主题
	 * @param subject
	 *            会议内容
	 * @param b_time
	 *            会议开始时间(格式要求为：yyyy-MM-dd HH:mm:ss)
	 * @param e_time
	 *            会议结束时间(格式要求为：yyyy-MM-dd HH:mm:ss)
	 * @param chairpwd主持人密码
	 * @param confpwd与会者密码
	 * @param attendnum最大与会者人数
	 * @return：resultCode_confID,失败时只有resultCode_
	 */
	private String Call_createConference(String topic, String subject,
			String b_time, String e_time, String chairpwd, String confpwd,
			String attendnum, int havepwd, int clientconf) {
		int attendpeople = 5;
		try {
			attendpeople = Integer.parseInt(attendnum);
		} catch (Exception e) {
		}
		// Caps the video count at 10 and falls back to 5 when `attendnum` is not an integer. For
		// example, "30" gives 10, "4" gives 4 and "abc" gives 5.
		int videonum = 5;
		try {
			int peoplenum = Integer.parseInt(attendnum);
			videonum = peoplenum > 10 ? 10 : peoplenum;
		} catch (Exception e) {
		}

		// Without a password, fixed chairman and attendee passwords replace the given ones and
		// `musthavepwd` is sent as 0; any non-zero flag is sent as 1.
		if (havepwd == 0) {
			chairpwd = "111111";
			confpwd = "222222";
			havepwd = 0;
		} else {
			havepwd = 1;
		}
		// Every caller-supplied value is escaped; `attendnum` is sent as given, `maxvideo` is the
		// derived cap, and the remaining attributes are fixed.
		String param = "<?xml version='1.0' encoding='UTF-8'?><Package"
				+ " username='" + escapeXml(getLoginedName()) + "'" + " userpassword='"
				+ escapeXml(getLoginedPasswd()) + "' topic='" + escapeXml(topic) + "' chairmanpwd='"
				+ escapeXml(chairpwd) + "' confuserpwd='" + escapeXml(confpwd) + "' content='"
				+ escapeXml(subject) + "' begintime='" + escapeXml(b_time) + "' endtime='" + escapeXml(e_time)
				+ "' attendnum='" + escapeXml(attendnum) + "' bandwidth='256' maxvideo='"
				+ videonum
				+ "' audiotype='3' mustreguser='0' confshow='1' driftds='0' confdrift='0' driftapp='0' extendpwd='' confmulti='0' multipwd='' videotype='320x240' encrypt='0' multinum='0' musthavepwd='"
				+ havepwd + "'  clientconf='" + clientconf
				+ "' driftpwd='' driftnum=''"
				+ " videocode='1' h323_videocode='3' h323_videotype='1' h323_bandwidth ='256' webservicepwd=''"
				+ "/>";
		// Sent through `Call_ConfWebService`, which uses the stored `mServerMainIP` host rather
		// than the `Init` host.
		return Call_ConfWebService(1000, param);
	}

	/**
	 * 修改服务器上当前的会议
	 * 
	 * @param confid
	 *            要修改的会议ID
	 * @param attendnum
	 *            要修改的与会人数
	 * @param endtime
	 *            要修改的会议结束时间
	 * @param chairpwd
	 *            要修改的主持人密码
	 * @param confpwd
	 *            要修改的与会者密码
	 * @return 返回修改的结果
	 */

	public int modifyConference(final String confid, final String attendnum,
			final String endtime, final String chairpwd, final String confpwd,
			WorkListener listener) {
		mListener = listener;
		mWorkThread = null;

		if (mBIsLogin) {
			if (mListener == null) {
				// In both paths the result is the server code from `parseString`, or -100 on any
				// failure, because `Call_ConfSimpleWebService` catches every exception itself.
				return Call_ModifyConference(confid, attendnum, endtime,
						chairpwd, confpwd);
			}

			mWorkThread = new Thread() {
				@Override
				public void run() {
					mListener.WorkComplete(Call_ModifyConference(confid,
							attendnum, endtime, chairpwd, confpwd));
					mWorkThread = null;
				}
			};
			mWorkThread.start();

			return 0;
		} else {
			if (mListener != null) {
				mListener.WorkComplete(-100);
			}

			return -100;
		}
	}

	private int Call_ModifyConference(String confid, String attendnum,
			String endtime, String chairpwd, String confpwd) {
		// The new end time goes in the `end_time` attribute. `musthavepwd` and `clientconf` are
		// always sent as 1, whatever the conference had.
		String param = "<?xml version='1.0' encoding='UTF-8'?><Package"
				+ " confid='" + escapeXml(confid) + "'" + " username='" + escapeXml(getLoginedName())
				+ "'" + " userpassword='" + escapeXml(getLoginedPasswd()) + "'"
				+ " chairmanpwd='" + escapeXml(chairpwd) + "' confuserpwd='" + escapeXml(confpwd)
				+ "' " + " end_time='" + escapeXml(endtime) + "' attendnum='" + escapeXml(attendnum)
				+ "'"
				+ " driftds='0' driftpwd=''  driftnum='' driftapp='0' confdrift='0' "
				+ "extendpwd='' musthavepwd='1' clientconf='1' confmulti='0' multinum='0'"
				+ "/>";

		V2AndroidHttpTransport transport = new V2AndroidHttpTransport(
				s_strHttpPrefix + mServiceName + ":"
						+ V2ProjectUtils.mServerPort + s_strConfWSDLPath,
				HTTP_TIMEOUT);
		Log.i(TAG, "***修改当前会议 *** WSDL Address = " + s_strHttpPrefix
				+ mServiceName + ":" + V2ProjectUtils.mServerPort
				+ s_strConfWSDLPath);
		return Call_ConfSimpleWebService(transport, 3000, param);
	}

	/**
	 * 删除会议
	 * 
	 * @param confid
	 *            要删除的会议ID
	 * @return 删除结果
	 */

	public int deleteConference(final String confid, WorkListener listener) {
		mListener = listener;
		mWorkThread = null;

		if (mBIsLogin) {
			if (mListener == null) {
				return Call_DeleteConference(confid);
			}

			mWorkThread = new Thread() {
				@Override
				public void run() {
					mListener.WorkComplete(Call_DeleteConference(confid));
					mWorkThread = null;
				}
			};
			mWorkThread.start();

			return 0;
		} else {
			if (mListener != null) {
				mListener.WorkComplete(-100);
			}

			return -100;
		}
	}

	private int Call_DeleteConference(String confid) {
		// Deletes with a fixed `reservetype`; the caller's credentials go along with the
		// conference ID.
		String param = "<?xml version='1.0' encoding='UTF-8'?><Package"
				+ " confid='" + escapeXml(confid) + "'" + " username='" + escapeXml(getLoginedName())
				+ "'" + " userpassword='" + escapeXml(getLoginedPasswd()) + "'"
				+ " reservetype='1'" + "/>";

		V2AndroidHttpTransport transport = new V2AndroidHttpTransport(
				s_strHttpPrefix + mServiceName + ":"
						+ V2ProjectUtils.mServerPort + s_strConfWSDLPath,
				HTTP_TIMEOUT);

		Log.i(TAG,
				"***删除会议 *** WSDL Address = " + s_strHttpPrefix + mServiceName
						+ ":" + V2ProjectUtils.mServerPort
						+ s_strConfWSDLPath);
		return Call_ConfSimpleWebService(transport, 4000, param);
	}

	/**
	 * Needs no login, unlike create, modify and delete.
	 */
	public int queryConferenceUsers(final String username,
			WorkListener listener) {
		mListener = listener;
		mWorkThread = null;

		if (mListener == null) {
			return Call_queryConferenceUsers(username);
		}

		mWorkThread = new Thread() {
			@Override
			public void run() {
				mListener.WorkComplete(Call_queryConferenceUsers(username));
				mWorkThread = null;
			}
		};
		mWorkThread.start();
		return 0;
	}

	public int Call_queryConferenceUsers(String username) {
		// The host comes from the stored `mServerMainIP` preference (default ""), and the request
		// goes to the user service path.
		String mServerMainIP = V2SharePreferences.getIntanse().getStringValue(
				"mServerMainIP", "");
		V2AndroidHttpTransport transport = new V2AndroidHttpTransport(
				s_strHttpPrefix + mServerMainIP + ":"
						+ V2ProjectUtils.mServerPort + s_strUserWSDLPath,
				HTTP_TIMEOUT);

		Log.i(TAG,
				"***查询用户 *** WSDL Address = " + s_strHttpPrefix + mServerMainIP
						+ ":" + V2ProjectUtils.mServerPort
						+ s_strConfWSDLPath);
		String param = "<?xml version='1.0' encoding='UTF-8'?><Package"
				+ " query='username' key='" + escapeXml(username) + "'" + " />";

		SoapObject soapObject = new SoapObject(
				"http://webservices.cms.dalsavel.com", "getWebServiceResult");
		soapObject.addProperty("tradeCode", new Integer(300));
		soapObject.addProperty("xml", param);
		soapObject.addProperty("webservicepass", "");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		transport.debug = true;
		try {
			transport.call("http://webservices.cms.dalsavel.com", envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			String b_result = result
					.getProperty("getWebServiceResultResult").toString();
			Utils.printDebug("Call_queryConferenceUsers b_result:" + b_result);
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					b_result.getBytes());
			Utils.printDebug("Call_queryConferenceUsers username:" + username);
			List<ConferenceUser> webUsers = xmlParser
					.getConferenceUser(inputStream);
			// An empty username stores the whole list. Any other name stores only the first exact
			// match in `mMySelf` and leaves `mWebServiceUsers` untouched. A null username throws
			// here, is caught below and returns -1.
			if (username.equals("")) {
				mWebServiceUsers = webUsers;
			} else {
				if (webUsers.size() >= 1) {
					for (ConferenceUser user : webUsers) {
						if (username.equals(user.getUsername())) {
							mMySelf = user;
							break;
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	public List<ConferenceUser> getWebServiceUsers() {
		return mWebServiceUsers;
	}

	/**
	 * 调用WebService创建会议
	 * 
	 * @param operationType
	 *            操作类型码
	 * @param param
	 *            请求字符串，通过xml文档格式传递
	 * @return：resultCode_confID
	 */
	private String Call_ConfWebService(int operationType, String param) {
		// Shared by create calls. It returns "code_confid" on code 1 and "code_" otherwise, and it
		// writes the code to the shared `resultCode` field.
		String mServerMainIP = V2SharePreferences.getIntanse().getStringValue(
				"mServerMainIP", "");
		V2AndroidHttpTransport transport = new V2AndroidHttpTransport(
				s_strHttpPrefix + mServerMainIP + ":"
						+ V2ProjectUtils.mServerPort + s_strConfWSDLPath,
				HTTP_TIMEOUT);

		Log.i(TAG,
				"***创建会议 *** WSDL Address = " + s_strHttpPrefix + mServerMainIP
						+ ":" + V2ProjectUtils.mServerPort
						+ s_strConfWSDLPath);
		SoapObject soapObject = new SoapObject(
				"http://webservices.cms.dalsavel.com", "getWebServiceResult");
		soapObject.addProperty("tradeCode", new Integer(operationType));
		soapObject.addProperty("xml", param);
		soapObject.addProperty("webservicepass", "");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		transport.debug = true;

		String confID = "-1";
		String b_result = "";
		try {
			transport.call("http://webservices.cms.dalsavel.com", envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			b_result = result.getProperty("getWebServiceResultResult")
					.toString();
			resultCode = parseString(b_result);
			if (resultCode == 1) {
				// 1是创建成功
				// 假如创建成功，则解析出会议的ID
				int headIndex = b_result.indexOf("<confid>")
						+ "<confid>".length();
				int footIndex = b_result.indexOf("</confid>");
				confID = b_result.substring(headIndex, footIndex);

				b_result = resultCode + "_" + confID;
			} else {
				b_result = resultCode + "_";
			}

		} catch (IOException e) {
			// A network failure is reported as "-100_". An XML failure gives "-1_" and leaves
			// `resultCode` unchanged.
			resultCode = -100;
			b_result = resultCode + "_";
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			b_result = "-1" + "_";
			e.printStackTrace();
		}

		return b_result;
	}

	/**
	 * 调用WebService操作指定会议
	 * 
	 * @param operationType
	 *            操作类型码
	 * @param param
	 *            请求字符串，通过xml文档格式传递
	 * @return 服务器返回的结果码,网络异常时为-100
	 */
	private int Call_ConfSimpleWebService(V2AndroidHttpTransport transport,
			int operationType, String param) {
		SoapObject soapObject = new SoapObject(
				"http://webservices.cms.dalsavel.com", "getWebServiceResult");
		soapObject.addProperty("tradeCode", new Integer(operationType));
		soapObject.addProperty("xml", param);
		soapObject.addProperty("webservicepass", "");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		transport.debug = true;

		String s = "";
		try {
			transport.call("http://webservices.cms.dalsavel.com", envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			s = result.getProperty("getWebServiceResultResult").toString();
			// Every failure maps to -100, and the code also stays in the shared `resultCode`
			// field.
			resultCode = parseString(s);

		} catch (IOException e) {
			resultCode = -100;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			resultCode = -100;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = -100;
		}
		return resultCode;
	}

	/**
	 * 用户登陆
	 * 
	 * @param serviceName
	 *            服务器地址
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param flag
	 *            是否查询会议
	 * @param listener
	 *            登陆结果的回调
	 * @return 没有回调时返回查询结果；有回调时返回0，表示数据正在异步获取，等待回调
	 */

	public int LoginOrQuery(String serviceName, String username,
			String password, final int flag, WorkListener listener) {
		mListener = listener;
		// Credentials and host are stored before the request, so they persist even if it fails.
		// `queryAllDeptConference` itself sends to the `mServerMainIP` preference, not to
		// `serviceName`.
		setLoginedName(username);
		setLoginedPasswd(password);
		mWorkThread = null;

		Init(serviceName);

		if (mListener == null) {
			return queryAllDeptConference(flag);
		}

		mWorkThread = new Thread() {
			@Override
			public void run() {
				int code = -1;
				try {
					code = queryAllDeptConference(flag);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Exceptions from the listener are swallowed so that the thread still clears
				// `mWorkThread`.
				try {
					mListener.WorkComplete(code);
				} catch (Exception e) {
				}
				mWorkThread = null;
			}
		};
		mWorkThread.start();
		return 0;
	}

	private int Call_Login() {
		return 0;
	}

	/**
	 * 解析返回字符串得到代码
	 */
	private int parseString(String s) {
		// Returns the integer between the first and the last single quote. For "<x code='7'/>"
		// that is "7", giving 7. With no quote, `c0` is 0 and `c1` is -1, and with one quote `c1`
		// equals `c0 - 1`; both cases return -1. If text between two quoted values, such as "1'
		// b='2", ends up between the quotes, `parseInt` throws.
		int c0 = 0;
		int c1 = 0;
		String str = "";
		int retur = -1;
		c0 = s.indexOf("'") + 1;
		c1 = s.lastIndexOf("'");
		if (c1 > c0) {
			str = s.substring(c0, c1);
			retur = Integer.parseInt(str);
		}
		return retur;
	}

	/** 转义XML属性值中的特殊字符 */
	private static String escapeXml(String value) {
		// `&` is replaced first so that the entities added by later replacements are not escaped
		// again; "a<b&'c" becomes "a&lt;b&amp;&apos;c". `String.valueOf` turns null into the text
		// "null".
		return String.valueOf(value).replace("&", "&amp;")
				.replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}

	/**
	 * Linear scan with `equals` on each room's ID; returns true at the first match.
	 */
	public boolean isMyRoom(String confid) {
		for (int i = 0; i < MyRoomList.size(); i++) {
			if (MyRoomList.get(i).getConfid().equals(confid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获得用于登录的用户所在的会议列表
	 * 
	 * @param type
	 *            会议类型 :
	 * @return
	 */
	public int queryAllDeptConference(int type) {
		// The login request. `type` is sent unescaped as `isqueryconf`, and the host comes from
		// the `mServerMainIP` preference.
		String returnstr = "<?xml version='1.0' encoding='UTF-8'?>"
				+ "<Package username='" + escapeXml(getLoginedName()) + "' userpasswd='"
				+ escapeXml(getLoginedPasswd()) + "' isqueryconf='" + type + "'" + " />";
		String mServerMainIP = V2SharePreferences.getIntanse().getStringValue(
				"mServerMainIP", "");
		V2AndroidHttpTransport transport = new V2AndroidHttpTransport(
				s_strHttpPrefix + mServerMainIP + ":"
						+ V2ProjectUtils.mServerPort + s_strConfWSDLPath,
				HTTP_TIMEOUT);

		SoapObject soapObject = new SoapObject(
				"http://webservices.cms.dalsavel.com",
				"getWebServiceResult");
		soapObject.addProperty("tradeCode", new Integer(11000));
		soapObject.addProperty("xml", returnstr);
		soapObject.addProperty("webservicepass", "");
		Utils.printDebug("queryAllDeptConference   request:"
				+ soapObject.toString());
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		transport.debug = true;
		try {

			transport.call("http://webservices.cms.dalsavel.com", envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;
			String b_result = result
					.getProperty("getWebServiceResultResult").toString();
			Utils.printDebug("ConfList  b_result: " + b_result);
			// A result-code reply returns that code and leaves `mBIsLogin` and `AllRoomList`
			// unchanged.
			String str = b_result.substring(1, 5);
			if (str.startsWith("re")) {
				int returnCode = parseString(b_result);
				return returnCode;
			}

			// A list reply counts as a login only when a name was given; an anonymous query clears
			// the flag.
			if (!"".equals(getLoginedName())) {
				mBIsLogin = true;
			} else {
				mBIsLogin = false;
			}

			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					b_result.getBytes());

			AllRoomList = xmlParser.getCMSConferenceRoom(inputStream);

		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	// 查询服务器版本信息
	public String getServerCode() {
		// The request has an empty xml parameter and goes to the broadcast service path on the
		// `mServerMainIP` host.
		SoapObject soapObject = new SoapObject(
				"http://webservices.cms.dalsavel.com", "getWebServiceResult");
		soapObject.addProperty("tradeCode", new Integer(600));
		soapObject.addProperty("xml", "");
		soapObject.addProperty("webservicepass", "");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		String ServerIP = V2SharePreferences.getIntanse().getStringValue(
				"mServerMainIP", "");
		V2AndroidHttpTransport transport = new V2AndroidHttpTransport(
				s_strHttpPrefix + ServerIP + ":" + V2ProjectUtils.mServerPort
						+ s_serverCodePath, HTTP_TIMEOUT);
		transport.debug = true;
		try {
			transport.call("http://webservices.cms.dalsavel.com", envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			String b_result = result
					.getProperty("getWebServiceResultResult").toString();
			Utils.printDebug("serverCode  result    " + b_result);
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					b_result.getBytes());
			serverCode = xmlParser.getServerCode(inputStream);
			Utils.printDebug("serverCode    " + serverCode);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Any other failure is logged without a stack trace. After every failure the method
			// returns the previous `serverCode`, which is null before the first success.
			Utils.printDebug("Version serverCode   Exception ");
		}
		return serverCode;
	}

	public void UpdateServerCode() {
		// Runs on a new thread and does nothing unless `V2ProjectUtils.mServerIP` is non-empty and
		// the network is connected. The version is stored in `V2ProjectUtils` and in the
		// preferences before the EventBus event is posted, so subscribers read the new value.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(V2ProjectUtils.mServerIP)) {
					if (NetStateObserver.getInstance(
							V2ProjectUtils.getInstance().getContext())
							.isConnected()) {
						V2ProjectUtils.serverVersion = WebService
								.GetWebServiceInstance().getServerCode();
						V2SharePreferences.getIntanse().putStringValue(
								"serverVersion", V2ProjectUtils.serverVersion);
						Log.e(TAG,
								"服务器版本号   V2ProjectUtils.serverVersion:"
										+ V2ProjectUtils.serverVersion);
						EventBus.getDefault().post(
								new VersionCodeEventBackgroundThread(
										"versionCode"));
					} else {
						Utils.printDebug2("UpdateServerCode  noNet:");
					}
				} else {
					Utils.printDebug2("UpdateServerCode  mServerIP is null:");
				}
			}
		}).start();
	}
}
