/*
 * Turns XML responses read from an InputStream into lists of conference, server and user beans, or
 * into single strings, using Android's XmlPullParser. Each public method builds its own parser,
 * sets UTF-8 input and walks events until END_DOCUMENT. On a matching start tag it creates a bean
 * and fills it from attributes or child text, and on the matching end tag it appends the bean. No
 * state is shared between calls; the room parsers call parseString to reformat compact timestamps.
 * Parse errors are caught inside each method, so callers get null or a partly filled result rather
 * than an exception.
 */
package com.v2.webservice;

import android.util.Log;
import android.util.Xml;

import com.v2.util.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 利用PULL方式解析xml
 * 
 * 
 */
public class Xml_PullParser {


	/**
	 * 解析被邀请人所有会议 (用InputStream获取XML)
	 * 
	 * @return List<ConferenceBean>
	 */
	public List<ConferenceBean> getInviteeMeetingInfo(InputStream inputStream) {
		// Stays null until the START_DOCUMENT event is handled, so a parse that never reaches that
		// event returns null rather than an empty list.
		List<ConferenceBean> conferencesList = null;
		// Holds the conf element being read; it is set on its start tag and cleared on its end
		// tag, so one entry's values never carry into the next.
		ConferenceBean conference = null;

		XmlPullParser parser = Xml.newPullParser();

		try {
			// A failure here is only logged; the method still enters the loop below, whose own
			// catch absorbs any follow-on error.
			parser.setInput(inputStream, "UTF-8");
		} catch (XmlPullParserException e) {
			Log.e("MainActivity",
					"(setInput)XmlPullParserException:" + e.toString());
			e.printStackTrace();
		}

		try {
			// Directly after setInput the current event is START_DOCUMENT, which is what creates
			// the list in the first case.
			int event = parser.getEventType();// 产生第一个事件

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
					case XmlPullParser.START_DOCUMENT:// 判断当前事件是否是文档开始事件
						conferencesList = new ArrayList<ConferenceBean>();
						break;
					case XmlPullParser.START_TAG:// 判断当前事件是否是标签元素开始事件

					if ("conf".equals(parser.getName())) {
						conference = new ConferenceBean();

						// Every field comes from an attribute of the conf tag itself, and
						// getAttributeValue with a null namespace returns null for an absent
						// attribute, so missing fields stay null. Some names differ from the bean:
						// username becomes hoster, content becomes subject, attendnum becomes
						// maxclient, confuserpwd becomes confpwd and currentPersonNum becomes
						// curclient.
						conference.setConfid(parser.getAttributeValue(null,
								"confid"));
						conference.setHoster(parser.getAttributeValue(null,
								"username"));
						conference.setTopic(parser.getAttributeValue(null,
								"topic"));
						conference.setBegintime(parser.getAttributeValue(null,
								"begintime"));
						conference.setEndtime(parser.getAttributeValue(null,
								"endtime"));
						conference.setSubject(parser.getAttributeValue(null,
								"content"));
						conference.setConfType(parser.getAttributeValue(null,
								"conftype"));
						conference.setConfShow(parser.getAttributeValue(null,
								"confshow"));

						conference.setMaxclient(parser.getAttributeValue(null,
								"attendnum"));

						conference.setChairmanpwd(parser.getAttributeValue(
								null, "chairmanpwd"));
						conference.setConfpwd(parser.getAttributeValue(null,
								"confuserpwd"));
						conference.setBandwidth(parser.getAttributeValue(null,
								"bandwidth"));
						conference.setEncrypt(parser.getAttributeValue(null,
								"encrypt"));
						conference.setCurclient(parser.getAttributeValue(null,
								"currentPersonNum"));
						conference.setAllowvistor(parser.getAttributeValue(
								null, "allowvistor"));
						conference.setConfmonitor(parser.getAttributeValue(
								null, "confmonitor"));
						conference.setFlashuse(parser.getAttributeValue(null,
								"flashuse"));
						}
						break;
					case XmlPullParser.END_TAG:// 判断当前事件是否是标签元素结束事件
						if ("conf".equals(parser.getName())) {
							// Adding on the end tag means an entry is kept only once its element
							// closes; an error before that point leaves the last entry out.
							conferencesList.add(conference);// 将会议对象添加到conferencesList集合当中
							conference = null;
						}
						break;
				}
				// next() also returns text and other event types; the switch has no case for them,
				// so they pass through untouched.
				event = parser.next();// 进入下一个元素并触发相应的事件
			}
		} catch (Exception e) {
			// 解析失败时返回已解析的部分
			Log.e("mymeeting", "parse xml fail");
		}

		// Holds the entries completed before any error, because the catch above only logs.
		return conferencesList;
	}

	/**
	 * 解析会议室列表
	 * 
	 * @return List<ConferenceBean>
	 */
	public List<ConferenceBean> getMLConferenceRoom(InputStream inputStream){
		// Unlike the conf parsers, room details arrive as child elements rather than attributes,
		// and some rooms are filtered out before they reach this list.
		List<ConferenceBean> conferencesList = null;
		ConferenceBean conference = null;
		// 当前会议室是否为测试或暂停状态(非0则不加入列表)
		int l=0;
		XmlPullParser parser = Xml.newPullParser();

		try {
			parser.setInput(inputStream, "UTF-8");
		} catch (XmlPullParserException e) {
			Log.e("MainActivity",
					"(setInput)XmlPullParserException:" + e.toString());
			e.printStackTrace();
		}
		
		try {
			int event = parser.getEventType();// 产生第一个事件
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:// 判断当前事件是否是文档开始事件
					conferencesList = new ArrayList<ConferenceBean>();
					
					break;
				case XmlPullParser.START_TAG:// 判断当前事件是否是标签元素开始事件
					if ("room".equals(parser.getName())) {
						conference = new ConferenceBean();
						
						// The first attribute by position, not by name, is taken as the jid and
						// the second as the conference type, so the server must keep that
						// attribute order. The id is the jid text before '@': "abc@host" gives
						// "abc". A jid without '@' makes indexOf return -1, substring throws, and
						// the outer catch ends parsing with the rooms gathered so far.
						String jid=parser.getAttributeValue(0);
						int num =jid.indexOf("@");
						conference.setJid(jid);
						conference.setConfid(jid.substring(0, num));
					
						conference.setConfType(parser.getAttributeValue(1));
					
						// Resets the exclusion counter for each room so a flag raised by the
						// previous room does not carry over.
						l=0;
					}
						// Runs for every start tag, including the room tag itself, which matches
						// none of the names below; child tags met outside a room are skipped
						// because conference is null there.
						if(conference!=null){
							if ("subject".equals(parser.getName())) {
								// nextText reads the element's text and leaves the parser on that
								// element's end tag, so the switch never sees these child END_TAG
								// events; only the room end tag reaches the END_TAG case.
								conference.setSubject(parser.nextText());
							}else if("test".equals(parser.getName())){
								// Only a text of exactly "1" counts; any other value leaves the
								// counter as it is.
								if("1".equals(parser.nextText())){
									l++;
								}
							}else if(("confpause").equals(parser.getName())){
								// Here the trigger is the opposite value, "0", so a test room and
								// a room whose confpause is 0 both raise the counter above zero.
								if("0".equals(parser.nextText())){
									l++;
								}
							}
							
							else if("begintime".equals(parser.getName())){
								String time=parser.nextText();
								

								if(time!=null){
								// The text is expected in the 14-digit form handled by
								// parseString, for example "12345678901234" becomes "1234-56-78
								// 90:12:34".
								String tt=parseString(time);
								conference.setBegintime(tt);
								}else{
									conference.setBegintime(time);
								}
							}
							else if("endtime".equals(parser.getName())){
								String time1=parser.nextText();
								if(time1!=null){
									String tt1=parseString(time1);
								
								conference.setEndtime(tt1);
								}else{
									conference.setEndtime(time1);
								
								}
							}
							else if("topic".equals(parser.getName())) {
								conference.setTopic(parser.nextText());
							}
							
							else if ("hoster".equals(parser.getName())) {
								conference.setHoster(parser.nextText());
							}

							else if ("chpsw".equals(parser.getName())) {
								// chpsw holds the chairman password and atvpsw the conference
								// password.
								conference.setChairmanpwd(parser.nextText());
								}
							
							else if (("atvpsw").equals(parser.getName())) {
								conference.setConfpwd(parser.nextText());
								}
							
							
							else if ("maxclient".equals(parser.getName())) {
								conference.setMaxclient(parser.nextText());
								}
							
							else if ("confshow".equals(parser.getName())) {
								conference.setConfShow(parser.nextText());
								
								}
							
							
					}
					break;
				case XmlPullParser.END_TAG:// 判断当前事件是否是标签元素结束事件
					
					
					
					if ("room".equals(parser.getName())) {
							// A room is kept only when no flag was raised and confshow is not "0";
							// a room with no confshow element has null there and is kept. Example:
							// test 1 gives l = 1 and the room is dropped, while test 0, confpause
							// 1 and confshow 1 leave l = 0 and the room is added.
							if(l==0&&!"0".equals(conference.getConfShow())){
							conferencesList.add(conference);// 将会议对象添加到conferencesList集合当中
						}
						conference = null;
					}
					break;
				}
				event = parser.next();// 进入下一个元素并触发相应的事件
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any exception, including one from the jid split, is caught above, so this returns
			// the rooms added so far.
			return conferencesList;
		}
	
	
		/**
		 * Parses the same room layout as getMLConferenceRoom, with more child fields read and a
		 * looser filter at the end tag.
		 */
		public List<ConferenceBean> getMLConference(InputStream inputStream) {
			List<ConferenceBean> conferencesList = null;
			ConferenceBean conference = null;
			// 当前会议室是否为测试或暂停状态(非0则不加入列表)
			int l=0;
			XmlPullParser parser = Xml.newPullParser();

			try {
				parser.setInput(inputStream, "UTF-8");
			} catch (XmlPullParserException e) {
				Log.e("MainActivity",
						"(setInput)XmlPullParserException:" + e.toString());
				e.printStackTrace();
			}
			
			try {
				int event = parser.getEventType();// 产生第一个事件
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_DOCUMENT:// 判断当前事件是否是文档开始事件
						conferencesList = new ArrayList<ConferenceBean>();
						
						break;
					case XmlPullParser.START_TAG:// 判断当前事件是否是标签元素开始事件
						if ("room".equals(parser.getName())) {
							conference = new ConferenceBean();
							
							// Same positional rule as the room-list parser: attribute 0 is the
							// jid, attribute 1 the conference type.
							String jid=parser.getAttributeValue(0);
							int num =jid.indexOf("@");
							conference.setJid(jid);
							conference.setConfid(jid.substring(0, num));
						
							conference.setConfType(parser.getAttributeValue(1));
						
							l=0;
						}
							if(conference!=null){
								if ("subject".equals(parser.getName())) {
									conference.setSubject(parser.nextText());
								}else if("test".equals(parser.getName())){
									if("1".equals(parser.nextText())){
										l++;
									}
								}else if(("confpause").equals(parser.getName())){
									if("0".equals(parser.nextText())){
										l++;
									}
								}
								
								else if("begintime".equals(parser.getName())){
									String time=parser.nextText();
									

									if(time!=null){
									String tt=parseString(time);
									conference.setBegintime(tt);
									}else{
										conference.setBegintime(time);
									}
								}
								else if("endtime".equals(parser.getName())){
									String time1=parser.nextText();
									if(time1!=null){
										String tt1=parseString(time1);
									
									conference.setEndtime(tt1);
									}else{
										conference.setEndtime(time1);
									
									}
								}
								else if("topic".equals(parser.getName())) {
									conference.setTopic(parser.nextText());
								}
								
								else if ("hoster".equals(parser.getName())) {
									conference.setHoster(parser.nextText());
								}

								else if ("chpsw".equals(parser.getName())) {
									conference.setChairmanpwd(parser.nextText());
									}
								
								else if (("atvpsw").equals(parser.getName())) {
									conference.setConfpwd(parser.nextText());
									}
								
								
								else if ("maxclient".equals(parser.getName())) {
									conference.setMaxclient(parser.nextText());
									}
								
								else if ("confshow".equals(parser.getName())) {
									conference.setConfShow(parser.nextText());
									
									}
								else if ("curclient".equals(parser.getName())) {
									conference.setCurclient(parser.nextText());
									
									}
								else if ("confmonitor".equals(parser.getName())) {
									conference.setConfmonitor(parser.nextText());
									
									}
								else if ("allowvistor".equals(parser.getName())) {
									conference.setAllowvistor(parser.nextText());
									
									}
								else if ("flashuse".equals(parser.getName())) {
									conference.setFlashuse(parser.nextText());
									
									}
								else if ("encrypt".equals(parser.getName())) {
									conference.setEncrypt(parser.nextText());
									
									}
								else if ("bandwidth".equals(parser.getName())) {
									conference.setBandwidth(parser.nextText());
									
									}
								
								
						}
						break;
					case XmlPullParser.END_TAG:// 判断当前事件是否是标签元素结束事件
						
						
						
						if ("room".equals(parser.getName())) {
								// Only the test and confpause counter decides here; confshow is
								// stored but a value of "0" does not drop the room.
								if(l==0){
								conferencesList.add(conference);// 将会议对象添加到conferencesList集合当中
							}
							conference = null;
						}
						break;
					}
					event = parser.next();// 进入下一个元素并触发相应的事件
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return conferencesList;
			}
		
		
	/**
	 * 解析查询所有的会议室列表
	 * 
	 * @return List<ConferenceBean>
	 */
	public List<ConferenceBean> getCMSConferenceRoom(InputStream inputStream) {
		// Reads the same conf attribute layout as getInviteeMeetingInfo, with the same mapping of
		// attribute names to bean fields.
		List<ConferenceBean> conferencesList = null;
		ConferenceBean conference = null;

		XmlPullParser parser = Xml.newPullParser();

		try {
			parser.setInput(inputStream, "UTF-8");
		} catch (XmlPullParserException e) {
			Log.e("MainActivity",
					"(setInput)XmlPullParserException:" + e.toString());
			e.printStackTrace();
		}

		try {
			int event = parser.getEventType();// 产生第一个事件

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
					case XmlPullParser.START_DOCUMENT:// 判断当前事件是否是文档开始事件
						conferencesList = new ArrayList<ConferenceBean>();
						break;
					case XmlPullParser.START_TAG:// 判断当前事件是否是标签元素开始事件

						if ("conf".equals(parser.getName())) {
							conference = new ConferenceBean();
							
							conference.setConfid(parser.getAttributeValue(null,
									"confid"));
							conference.setHoster(parser.getAttributeValue(null,
									"username"));
							conference.setTopic(parser.getAttributeValue(null,
									"topic"));
							conference.setBegintime(parser.getAttributeValue(null,
									"begintime"));
							conference.setEndtime(parser.getAttributeValue(null,
									"endtime"));
							
							conference.setSubject(parser.getAttributeValue(null,
									"content"));
						
							conference.setConfType(parser.getAttributeValue(null,
									"conftype"));
							conference.setConfShow(parser.getAttributeValue(null,
									"confshow"));

							conference.setMaxclient(parser.getAttributeValue(null,
									"attendnum"));

							conference.setChairmanpwd(parser.getAttributeValue(
									null, "chairmanpwd"));
							conference.setConfpwd(parser.getAttributeValue(null,
									"confuserpwd"));
							conference.setBandwidth(parser.getAttributeValue(null,
									"bandwidth"));
							conference.setEncrypt(parser.getAttributeValue(null,
									"encrypt"));
							conference.setCurclient(parser.getAttributeValue(null,
									"currentPersonNum"));
							conference.setAllowvistor(parser.getAttributeValue(
									null, "allowvistor"));
							conference.setConfmonitor(parser.getAttributeValue(
									null, "confmonitor"));
							conference.setFlashuse(parser.getAttributeValue(null,
									"flashuse"));
							
						}
						break;
					case XmlPullParser.END_TAG:// 判断当前事件是否是标签元素结束事件
						if ("conf".equals(parser.getName())) {
							// The bean is complete by this point because every field was read from
							// the start tag's attributes.
							conferencesList.add(conference);// 将会议对象添加到conferencesList集合当中
							conference = null;
						}
						break;
				}
				event = parser.next();// 进入下一个元素并触发相应的事件
			}
		} catch (Exception e) {
			// 解析失败时返回已解析的部分
			Log.e("mymeeting", "parse xml fail");
		}

		// Returns the rooms closed before any error, since the catch above only logs.
		return conferencesList;
	}

	/**
	 * 解析CMS服务器列表
	 * @param inputStream
	 * @return List<MachineBean>
	 */
    public List<MachineBean> getCMSServerList(InputStream inputStream) {
        // Each machine element becomes one MachineBean filled only from its six attributes; child
        // content is not read.
        List<MachineBean> machineList = null;
        MachineBean machine = null;

        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(inputStream, "UTF-8");
        } catch (XmlPullParserException e) {
            Log.e("XmlPullParser",
                    "(setInput)XmlPullParserException : " + e.toString());
            e.printStackTrace();
        }

        try {
            int event = parser.getEventType();// 产生第一个事件

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:// 判断当前事件是否是文档开始事件
                        machineList = new ArrayList<MachineBean>();
                        break;
                    case XmlPullParser.START_TAG:// 判断当前事件是否是标签元素开始事件
                        if ("machine".equals(parser.getName())) {
                            machine = new MachineBean();
                            machine.setMachineid(parser.getAttributeValue(null, "machineid"));
                            machine.setMachinename(parser.getAttributeValue(null,"machinename"));
                            machine.setMachinejabberdip(parser.getAttributeValue(null, "machinejabberdip"));
                            machine.setMachineparentmid(parser.getAttributeValue(null,"machineparentmid"));
                            machine.setMachinepersonnum(parser.getAttributeValue(null, "machinepersonnum"));
                            machine.setMachineonlinenum(parser.getAttributeValue(null, "machineonlinenum"));
                        }
                        break;
                    case XmlPullParser.END_TAG:// 判断当前事件是否是标签元素结束事件
                        if ("machine".equals(parser.getName())) {
                            // Appending on the end tag keeps servers in document order, one entry
                            // per closed machine element.
                            machineList.add(machine);// 将服务器对象添加到machineList集合当中
                            machine = null;
                        }
                        break;
                }
                event = parser.next();// 进入下一个元素并触发相应的事件
            }
        } catch (Exception e) {
            // 解析失败时返回已解析的部分
            Log.e("machine", "machine parse xml fail");
        }

        // Null only if START_DOCUMENT was never handled; otherwise the servers parsed before any
        // error.
        return machineList;
    }

    /**
     * 查询会议参加人员列表
     * 
     * @return List<ConferenceUser>
     */
	public List<ConferenceUser> getConferenceUser(InputStream inputStream) {
		// Here setInput shares the single try with the loop, so a failure there jumps to the catch
		// and the method returns null.
		List<ConferenceUser> userList = null;
		ConferenceUser user = null;

		XmlPullParser parser = Xml.newPullParser();

		try {
			parser.setInput(inputStream, "UTF-8");
			int event = parser.getEventType();// 产生第一个事件
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:// 判断当前事件是否是文档开始事件
					userList = new ArrayList<ConferenceUser>();
					break;
				case XmlPullParser.START_TAG:// 判断当前事件是否是标签元素开始事件
					// Tag matching is case-sensitive: only an element named exactly "User"
					// produces an entry.
					if ("User".equals(parser.getName())) {
						user = new ConferenceUser();
						user.setUsername(parser.getAttributeValue(null,
								"username"));
						user.setRealname(parser.getAttributeValue(null,
								"realname"));
						user.setRole(parser.getAttributeValue(null, "role"));
						// The role attribute is read a second time only to pass it to
						// Utils.printDebug; the bean is not changed.
						Utils.printDebug("Call_queryConferenceUsers role:"+parser.getAttributeValue(null,"role"));
						user.setMobile(parser.getAttributeValue(null, "mobile"));
					}
					break;
				case XmlPullParser.END_TAG:// 判断当前事件是否是标签元素结束事件
					if ("User".equals(parser.getName())) {
						// Each closed User element adds one entry, so a repeated user in the
						// response appears twice in the list.
						userList.add(user);
						user = null;
					}
					break;
				}
				event = parser.next();// 进入下一个元素并触发相应的事件
			}
		} catch (Exception e) {
			// 解析失败时返回已解析的部分
			e.printStackTrace();
		}

		return userList;
	}

	/**
	 * 获取系统时间
	 * 
	 * @param inputStream
	 * @return systemTime;
	 */
	public String getSystemTime(InputStream inputStream) {
		// Stays null unless a time element is found.
		String systemTime = null;
		XmlPullParser parser = Xml.newPullParser();

		try {
			parser.setInput(inputStream, "UTF-8");
		} catch (XmlPullParserException e) {
			Log.e("MainActivity",
					"(setInput)XmlPullParserException:" + e.toString());
			e.printStackTrace();
		}

		try {
			int event = parser.getEventType();// 产生第一个事件

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
					case XmlPullParser.START_DOCUMENT:// 判断当前事件是否是文档开始事件			
						break;
					case XmlPullParser.START_TAG:// 判断当前事件是否是标签元素开始事件
						if ("time".equals(parser.getName())) {
							// Takes the first attribute by position, whatever its name; if several
							// time elements appear, the last one wins.
							systemTime = parser.getAttributeValue(0);
						}
						break;
					case XmlPullParser.END_TAG:// 判断当前事件是否是标签元素结束事件
						break;
				}
				event = parser.next();// 进入下一个元素并触发相应的事件
			}
		} catch (Exception e) {
			Log.e("mymeeting", "parse xml fail");			
		}

		return systemTime;
	}
	//将yyyyMMddHHmmss转成yyyy-MM-dd HH:mm:ss格式的字符串
	private String parseString(String time){
		// Slices the fixed ranges 0-4, 4-6, 6-8, 8-10, 10-12 and 12-14 and joins them with '-', '
		// ' and ':'. Input shorter than 14 characters makes substring throw, which the calling
		// parser's catch absorbs, and any characters after the 14th are dropped.
		String sec=time.substring(0,4)+"-"+time.substring(4,6)+"-"+time.substring(6,8)+
				" "+time.substring(8, 10)+":"+time.substring(10, 12)+":"+time.substring(12, 14);
		
		return sec;
	}
	/**
	 * Returns the first attribute, by position, of the last return element, or null when there is
	 * none or setInput fails; both exception types are only printed.
	 */
	public String getServerCode(InputStream inputStream) {
		String code = null;
		XmlPullParser parser = Xml.newPullParser();

		try {
			parser.setInput(inputStream, "UTF-8");
			int event = parser.getEventType();// 产生第一个事件
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:// 判断当前事件是否是文档开始事件
					break;
				case XmlPullParser.START_TAG:// 判断当前事件是否是标签元素开始事件
					if ("return".equals(parser.getName())) {
						// Each later return element overwrites the code read from an earlier one.
						code = parser.getAttributeValue(0);
					}
					break;
				case XmlPullParser.END_TAG:// 判断当前事件是否是标签元素结束事件
					break;
				}
				event = parser.next();// 进入下一个元素并触发相应的事件
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return code;
	}

}
