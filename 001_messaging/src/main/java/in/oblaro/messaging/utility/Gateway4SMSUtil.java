/*
 * Sends one SMS through whichever HTTP gateway the credentials' request URL points at, picking the
 * gateway by substring tests on that URL. sendsms URL-encodes the message and asks
 * buildRequestUrl1 for a query-string URL, then a second chain of substring tests picks the
 * transport: a plain GET of that URL, a JSON or form POST over HttpURLConnection, an OkHttp POST,
 * the Twilio SDK or the ESMSDialogLK singleton. Each transport hands back either the response body
 * or a status string, and isError treats a result as success only when it parses as a long. The
 * static senders share only the logger, while the instance fields feed sendBulksms alone.
 */
package in.oblaro.messaging.utility;

import com.twilio.Twilio;
import com.twilio.rest.api.v2010.account.Message;
import com.twilio.type.PhoneNumber;

import in.oblaro.messaging.dto.SmsCredentialsDTO;
import in.oblaro.messaging.esms.ESMSDialogLK;
import in.oblaro.messaging.util.DateUtilParam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Gateway4SMSUtil {
	
	/**
	 * Every query-parameter prefix here starts with '&', so it can only be appended after at least
	 * one parameter already follows the '?'.
	 */
	private static final String MOBILES="&mobiles=";

	private static final String APPLICATION_JSON = "application/json";

	private static final String TEXT="&text=";

	private static final String SMS="&sms=";

	private static final String NUMBERS="&numbers=";

	private static final String MSISDN="&msisdn=";

	private static final String MSG="&msg=";
	
	private static final String SMSMESSAGE="&message=";

	/**
	 * Most debug lines cut the URL at the first '?', so only the part before the
	 * credential-bearing query reaches this logger.
	 */
	private static final Logger debugLogger = LogManager.getLogger("SmsQueueListenerLogger");
	
	/**
	 * These instance credentials are read only by sendBulksms; the static gateway methods take
	 * theirs from SmsCredentialsDTO instead.
	 */
	String username = "demo_user";

	String password = "PASSWORD_PLACEHOLDER";

	String api_password = "API_PASSWORD_PLACEHOLDER";

	List<String> recepient;

	/**
	 * The message is URL-encoded first because buildRequestUrl1 pastes it raw into a query string.
	 * The JSON, form and SDK branches decode it back to plain text, since those bodies do their
	 * own escaping. The single-argument encode and decode overloads use the platform default
	 * charset.
	 */
	public static String sendsms(String recepient,SmsCredentialsDTO smsCredentialsDTO, String message)throws Exception {
		
		message =URLEncoder.encode(message);
		
		// The URL is built for every gateway, but only the plain GET fallback, the JSON POST and
		// the form POST branches read it; the other transports work from getReqUrl() directly.
		String reqUrl = buildRequestUrl1(smsCredentialsDTO, recepient, message);
		String responcemessage = null;
		// The first branch whose marker occurs in getReqUrl() wins, so adding a marker that is a
		// substring of a later one would take over that later gateway.
		if (smsCredentialsDTO.getReqUrl().contains("tenant.everlytic.example")){
			message = URLDecoder.decode(message);
			responcemessage = sendHTTPPost(reqUrl, recepient,smsCredentialsDTO ,message);
		}else if (smsCredentialsDTO.getReqUrl().contains("api.brandsms.vn")){
			responcemessage = sendHTTPPostVGU(recepient, smsCredentialsDTO, message);
		}else if (smsCredentialsDTO.getReqUrl().contains("http://digimate.airtel.in")){
			message = URLDecoder.decode(message);
			responcemessage = sendHTTPAUS(smsCredentialsDTO.getReqUrl(), recepient, smsCredentialsDTO ,message);
		}else if (smsCredentialsDTO.getReqUrl().contains("api.bulksms.com")){
			message = URLDecoder.decode(message);
			responcemessage = sendHTTPPostSU(recepient, smsCredentialsDTO, message);
		}else if (smsCredentialsDTO.getReqUrl().contains("twilio")){
			message = URLDecoder.decode(message);
			responcemessage = sendHTTPMBC(recepient, smsCredentialsDTO, message);
		}else if (smsCredentialsDTO.getReqUrl().contains("api.sms.to")){
			message = URLDecoder.decode(message);
			responcemessage = sendHTTPGetNECB(recepient, smsCredentialsDTO, message);
		}else if (smsCredentialsDTO.getReqUrl().contains("https://rest-api.telesign.com/v1/messaging")){
			message = URLDecoder.decode(message);
			responcemessage = sendHTTPPOSTACC(recepient, smsCredentialsDTO, message);
		}else if (smsCredentialsDTO.getReqUrl().contains("http://smscountry.com/")){
			responcemessage = sendHTTPPostCountrySMS(reqUrl, recepient, smsCredentialsDTO,message);
		}else if(smsCredentialsDTO.getReqUrl().contains("e-sms.dialog.lk")){
			// The shared ESMSDialogLK instance receives the message still in its URL-encoded form,
			// because this branch does not decode it.
			ESMSDialogLK esmsDialogInstance = ESMSDialogLK.getInstance();
			responcemessage = esmsDialogInstance.sendSMS(recepient, smsCredentialsDTO, message);
		}else{
			// Any URL that matches none of the markers above falls through to a GET of the URL
			// that buildRequestUrl1 assembled, and the response body comes back verbatim.
			responcemessage = sendHTTPGet(reqUrl);	
		}
		return responcemessage;
	}
	
	/**
	 * A result counts as success only if it is non-null, lacks both prefixes and parses as a long.
	 * For example "123" gives false, while "alert_1", "Invalid number" and " 123" all give true;
	 * Long.valueOf does not trim, so the leading space fails.
	 */
	public static boolean isError(String responcemessage) {
		if(responcemessage!=null && !responcemessage.startsWith("alert_") && !responcemessage.startsWith("Invalid ") && isNumber(responcemessage)){
			return false;
		}
		return true;
	}
	
	/**
	 * Long.valueOf accepts an optional sign, so "-5" passes, while "12.0", "" and anything outside
	 * the long range throw NumberFormatException and yield false.
	 */
	private static boolean isNumber(String responcemessage) {
		try{
			Long.valueOf(responcemessage);
			return true;
		}catch(NumberFormatException exp){
			return false;
		}
	}

	/**
	 * Calls isNumber on a fixed numeric string and discards the result; nothing is printed.
	 */
	public static void main(String[] args) {
		String responcemessage = "123";
		isNumber(responcemessage);
	}
	
	private static String buildRequestUrl1(SmsCredentialsDTO smsCredentialsDTO, String recepient,String message) {
		String requestUrl = smsCredentialsDTO.getReqUrl();

		// The marker tests below run against this prefixed string, so a marker is matched against
		// the credential fragments as well as the base URL.
		requestUrl += "?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&"+smsCredentialsDTO.getSenderId();

		if(requestUrl.contains("gateway4sms")){
			requestUrl+="&to="+recepient+MSG+message;
		}else if(requestUrl.contains("fortuneitsolution")){
			requestUrl+=MSISDN+recepient+MSG+message;
		}else if(requestUrl.contains("sms-a.example")){
			requestUrl+=MOBILES+recepient+SMS+message;
		}else if(requestUrl.contains("smsport") && !"https://api.smsportal.com/api5/http5.aspx".equalsIgnoreCase(smsCredentialsDTO.getReqUrl())){
			requestUrl+="&to="+recepient+SMSMESSAGE+message;
		}else if(requestUrl.contains("smslogin.oxyzen.in")){
			// Branches that assign instead of appending drop the default prefix. Here the
			// api_password fragment is the only credential sent.
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getApi_password()+NUMBERS+recepient+SMSMESSAGE+message;
		}else if(requestUrl.contains("sms2000.edufruit.com")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getApi_password()+MOBILES+recepient+SMSMESSAGE+message;
		}else if(requestUrl.contains("smsgatewayhub.com")){
			// When a template id is set, all credential fragments plus dlttemplateid are sent.
			// Otherwise only number and text are added, so the configured reqUrl itself must carry
			// the credentials. Both forms join with '&', so reqUrl must already contain its '?'.
			if(smsCredentialsDTO.getTemplateId()!=null && smsCredentialsDTO.getTemplateId()!="")
			requestUrl=smsCredentialsDTO.getReqUrl()+"&"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getSenderId()+"&"+smsCredentialsDTO.getApi_password()+"&dlttemplateid="+smsCredentialsDTO.getTemplateId()+"&number="+recepient+TEXT+message;
			else
				requestUrl=smsCredentialsDTO.getReqUrl()+"&number="+recepient+TEXT+message;
		}else if(requestUrl.contains("smsjust.com")){
			// Joined with '&' straight onto reqUrl, so the configured URL must already end its
			// path with a '?' query.
			requestUrl=smsCredentialsDTO.getReqUrl()+"&"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&"+smsCredentialsDTO.getSenderId()+"&dest_mobileno="+recepient+SMSMESSAGE+message;
		}else if(requestUrl.contains("sms.dotcomsandesh.net")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&"+smsCredentialsDTO.getSenderId()+"&to="+recepient+MSG+message;
		}else if(requestUrl.contains("enterprise.smsgupshup.com")){
			// Recipient and message come before the credentials here, and msg_type and auth_scheme
			// are fixed values.
			requestUrl=smsCredentialsDTO.getReqUrl()+"&send_to="+recepient+MSG+message+"&msg_type=TEXT&"+smsCredentialsDTO.getUsername()+"&auth_scheme=plain&"+smsCredentialsDTO.getPassword();
		}else if(requestUrl.contains("newsletters.tenant-mail.example")){
			// The configured URL is used unchanged; recipient and message are not added, and only
			// getExtraParams() may still be appended below.
			requestUrl=smsCredentialsDTO.getReqUrl();
		}else if(requestUrl.contains("getwaysms.com")){	
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&"+smsCredentialsDTO.getSenderId()+MSISDN+recepient+MSG+message+"&fl=0";
		}else if(requestUrl.contains("bulksmsservice.co.in")){	
			// The sender fragment follows the message with no '&' of its own, so that fragment has
			// to begin with its own separator.
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getApi_password()+"&numbers="+recepient+"&route=2"+"&message="+message+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("bhashsms.com/api/sendmsg.php")){	
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&"+smsCredentialsDTO.getSenderId()+"&phone="+recepient+TEXT+message+"&";
		} else if(requestUrl.contains("203.0.113.10/send.aspx")){	
			// Each of these templated branches sends the template parameter only when
			// getTemplateId() is non-null and not the literal "" constant; otherwise the same URL
			// is built without it.
			if(smsCredentialsDTO.getTemplateId()!=null && smsCredentialsDTO.getTemplateId()!="")
				requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&"+smsCredentialsDTO.getSenderId()+"&numbers="+recepient+"&message="+message+"&templateid="+smsCredentialsDTO.getTemplateId();
				else
					requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&"+smsCredentialsDTO.getSenderId()+"&numbers="+recepient+"&message="+message;
				debugLogger.debug(" ###############SendAspx GateWay URL... :"+requestUrl.split("\\?")[0]);
		}else if(requestUrl.contains("http://smscountry.com/SMSCwebservice_Bulk.aspx")){	
				requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&"+smsCredentialsDTO.getSenderId()+"&mobilenumber="+recepient+"&message="+message+"&mtype=N&DR=Y";
			debugLogger.debug(" ###############smscountryGateWay URL... :"+requestUrl.split("\\?")[0]);
		}else if(requestUrl.contains("http://whisper.technoborne.com:29084/cgi-bin/sendsms")){	
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&"+smsCredentialsDTO.getSenderId()+"&gw-to="+recepient+"&gw-text="+message;
			debugLogger.debug(" ###############Whisper URL... :"+requestUrl.split("\\?")[0]);
		}else if(requestUrl.contains("https://www.aerislive.com/api/api/sendSmsUrl")){	
			// Recipient and text come first, then the campaign-name fragment, then the credential
			// fragments.
			requestUrl=smsCredentialsDTO.getReqUrl()+"?phone_number="+recepient+"&sms_text="+message+"&"+smsCredentialsDTO.getCampaignName()+"&"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword();
			debugLogger.debug(" ###############Aeris URL... :"+requestUrl.split("\\?")[0]);
		}else if(requestUrl.contains("bulksms.2way.co.za")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+"&message="+message+"&"+"&msisdn="+recepient;
		}else if(requestUrl.contains("bulksmsindia.mobi")){
			if(smsCredentialsDTO.getTemplateId()!=null && smsCredentialsDTO.getTemplateId()!="")
				requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&"+smsCredentialsDTO.getSenderId()+"&mobileno="+recepient+"&msgtext="+message+"&template_id="+smsCredentialsDTO.getTemplateId();
				else
					requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&"+smsCredentialsDTO.getSenderId()+"&mobileno="+recepient+"&msgtext="+message;
			
		}else if(requestUrl.contains("api.infobip.com")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+"&to="+recepient+"&text="+message;
		}else if(requestUrl.contains("merasandesh.com")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+"&"+smsCredentialsDTO.getSenderId()+SMSMESSAGE+message+NUMBERS+recepient;
		}else if(requestUrl.contains("sandesh.trendwale.com")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+MOBILES+recepient+"&sms="+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("onlinebulksmslogin.com")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+"&to="+recepient+SMSMESSAGE+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("smsaastha.aasthabusiness.org")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+"&mobile="+recepient+TEXT+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("bulkpush.mytoday.com")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+"&To="+recepient+"&Text="+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("sms.smsmenow.in")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+MOBILES+recepient+SMS+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("203.0.113.11")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+"&to="+recepient+MSG+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("subsms.obligr.com")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+"&numbers="+recepient+SMSMESSAGE+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("sms1.brandebuzz.in")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+"&to="+recepient+MSG+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("sms-b.example")){
			if(smsCredentialsDTO.getTemplateId()!=null && smsCredentialsDTO.getTemplateId()!="")
				requestUrl=smsCredentialsDTO.getReqUrl()+"?contacts="+recepient+MSG+message+"&"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getSenderId()+"&"+smsCredentialsDTO.getApi_password()+"&tempid="+smsCredentialsDTO.getTemplateId();
				else
					requestUrl=smsCredentialsDTO.getReqUrl()+"?contacts="+recepient+MSG+message+"&"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getSenderId()+"&"+smsCredentialsDTO.getApi_password();
		}else if(requestUrl.contains("api.textlocal.in")){
			// This branch and the next few use the api_password fragment as the sole credential,
			// followed by recipient, message and sender.
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getApi_password()+NUMBERS+recepient+SMSMESSAGE+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("sms.infisms.co.in")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+"&PhoneNumber="+recepient+"&Text="+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("api.sendmode.co.za")){
			// Username and password are concatenated with no '&' between them, so the password
			// fragment must start with its own separator.
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+smsCredentialsDTO.getPassword()
			+"&numto="+recepient+"&data1="+message;
		}else if(requestUrl.contains("api-mapper.clicksend.com")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+"&to="+recepient+SMSMESSAGE+message;
		}else if(requestUrl.contains("http://www.smsjust.com/sms/user/urlsms.php")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()
			+"&dest_mobileno="+recepient+SMSMESSAGE+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("api-alerts.kaleyra.com/v4/")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getApi_password()+"&to="+recepient+SMSMESSAGE+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("bulksms.msghouse.in")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getApi_password()+MOBILES+recepient+SMSMESSAGE+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("api.smsportal.com")){
			// This is the branch reached by the exact URL that the earlier smsport test excludes.
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&numto="+recepient+"&data1="+message+"&"+smsCredentialsDTO.getSenderId();
		}else if(requestUrl.contains("bulksmsapi.vispl.in")){
			// ContentID is appended even when getTemplateId() is null, which then puts the text
			// "null" into the URL.
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getPassword()+"&mobile="+recepient+"&message="+message+"&"+smsCredentialsDTO.getSenderId()+"&ContentID="+smsCredentialsDTO.getTemplateId();
		}else if(requestUrl.contains("admin.bulksmslogin.com")){
			// Unlike most branches, the parameter names here are literal, so api_password and
			// senderId are expected as bare values rather than fragments. route is sent empty.
			requestUrl=smsCredentialsDTO.getReqUrl()+"?authkey="+smsCredentialsDTO.getApi_password()+MOBILES+recepient+"&message="+message+"&sender="+smsCredentialsDTO.getSenderId()+"&DLT_TE_ID="+smsCredentialsDTO.getTemplateId()+"&route=";
		}else if(requestUrl.contains("https://japi.instaalerts.zone")){
			// The fixed path and query are appended to reqUrl, so the configured URL should be the
			// bare host with no path or '?'.
			requestUrl=smsCredentialsDTO.getReqUrl()+"/httpapi/QueryStringReceiver?ver=1.0&key="+smsCredentialsDTO.getApi_password()+"&encrpt=0&dest="+recepient+"&send="+smsCredentialsDTO.getSenderId()+"&text="+message; 
		}else if(requestUrl.contains("sms.mwhizkids.com")){
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+smsCredentialsDTO.getApi_password()+"&"+smsCredentialsDTO.getSenderId()+"&number="+recepient+SMSMESSAGE+message+"&tempid="+smsCredentialsDTO.getTemplateId(); 
		}else if(requestUrl.contains("bulksms.analyticsmantra.com")){
			if(smsCredentialsDTO.getTemplateId()!=null && smsCredentialsDTO.getTemplateId()!="")
				requestUrl=smsCredentialsDTO.getReqUrl()+"&"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getSenderId()+"&"+smsCredentialsDTO.getApi_password()+"&mobile="+recepient+"&text="+message+"&templateId="+smsCredentialsDTO.getTemplateId(); 
				else
					requestUrl=smsCredentialsDTO.getReqUrl()+"&"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getSenderId()+"&"+smsCredentialsDTO.getApi_password()+"&mobile="+recepient+"&text="+message; 
		}else if(requestUrl.contains("push3.aclgateway.com")){
			
			// Joined with '&' onto reqUrl like the other no-'?' branches, so the configured URL
			// must already hold its query start.
			requestUrl=smsCredentialsDTO.getReqUrl()+"&"+smsCredentialsDTO.getUsername()+"&"+smsCredentialsDTO.getSenderId()+"&"+smsCredentialsDTO.getApi_password()+"&to="+recepient+TEXT+message;
		} else if(requestUrl.contains("api.clickatell.com")){
			
			// Only one leading '+' is stripped, so "+27821234567" is sent as "27821234567". The
			// password and api_password fragments are both included.
			requestUrl=smsCredentialsDTO.getReqUrl()+"?"+ smsCredentialsDTO.getUsername()+"&"+ smsCredentialsDTO.getPassword()
			+ "&"+ smsCredentialsDTO.getApi_password()+"&to="+(recepient.startsWith("+")?recepient.substring(1):recepient)+TEXT+message;

		} 
			else if(requestUrl.contains("platform.clickatell.com")){
			
			// The api key is taken as a bare value after a literal apiKey=, and the recipient
			// keeps any '+'.
			requestUrl=	smsCredentialsDTO.getReqUrl()+"?"+ "apiKey=" + smsCredentialsDTO.getApi_password() + "&to="+ recepient
			+ "&content="+ message;
			
		} 
			else if(requestUrl.contains("api.mobizon.kz")){
				
				try {
					// Every '+' in the recipient is removed, and the already encoded message is
					// encoded once more as UTF-8. If that encoding throws, requestUrl keeps the
					// default prefix built above.
					requestUrl = smsCredentialsDTO.getReqUrl()+"?"+ "apiKey=" + smsCredentialsDTO.getApi_password() + "&recipient="+ recepient.replace("+","")
							+ "&text="+URLEncoder.encode(message, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					
					e.printStackTrace();
				}
				
			}
		
		
		// Extra params are appended verbatim after any branch, including when no marker matched,
		// so they must start with '&' (main1 uses "&route=A").
		if(smsCredentialsDTO.getExtraParams()!=null && !smsCredentialsDTO.getExtraParams().equals("")){
			requestUrl+=smsCredentialsDTO.getExtraParams();
		}
		// only the part before the query is printed, the query carries the credentials
		System.out.println("=="+"requestUrl"+"==" + requestUrl.split("\\?")[0]);
		return requestUrl;
	}



	/**
	 * Sends one message to many numbers as a single comma-separated to parameter, using the
	 * instance credentials and a fixed push URL.
	 */
	public String sendBulksms(String senderId, List<String> recipientList ,String message)throws Exception {
		String targetList = null;
		// For ["91a","91b"] the loop yields "null91a,91b,", which the substring below cuts to
		// "91a,91b". An empty list leaves targetList null, and the substring call then throws
		// NullPointerException.
		for(String rec : recipientList){
			targetList += rec+ ",";
		}
		// drops the leading "null" of the first concatenation and the trailing comma
		targetList = targetList.substring(4, targetList.length()-1);
		
		
		String reqUrl = "http://bulksms.gateway4sms.com/pushsms.php?" +
				"username="+username+
				"&password="+password+
				"&sender="+senderId+
				"&to="+targetList+
				"&message="+message+
				"&priority=1";
		// Only the first line of the response is read. A response that starts with "alert_" is
		// reported as "Message Sent!", and an empty body makes readLine return null, so startsWith
		// throws.
		URL url = new URL(reqUrl);
		HttpURLConnection uc = (HttpURLConnection)url.openConnection();
		InputStream is = uc.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String responcemessage = reader.readLine();
		if(responcemessage.startsWith("alert_")){
			responcemessage =  "Message Sent!";
		}
		reader.close();
		return responcemessage;
		
	}


	/**
	 * Requests a fixed export query, reads just its first line and discards it; nothing is
	 * returned to the caller.
	 */
	public void getReports() throws IOException{
		URL url = new URL("http://bulksms.gateway4sms.com/processes/exportexcelall.php?" +
				"username=demo_user&sttime=1378837860&ettime=1379788140&detail=0&senderid=-1");
		HttpURLConnection uc = (HttpURLConnection)url.openConnection();
		InputStream is = uc.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		reader.readLine();
		is.close();
	}
	
	/**
	 * The message id becomes the last path segment of a fixed URL, and the body comes back through
	 * sendHTTPGet.
	 */
	public static String  getDeliveryReports(String messageId) throws IOException{
		
		String url = "http://sms2.gateway4sms.com/getdelivery/demo_user/PASSWORD_PLACEHOLDER/"+ messageId;
		return sendHTTPGet(url);
		
	}
	
	/**
	 * getResponseCode() performs the request. For a 4xx or 5xx status,
	 * HttpURLConnection.getInputStream() throws IOException, so only bodies of successful
	 * responses are returned. Lines are joined without separators, so a two-line body "a" and "b"
	 * becomes "ab".
	 */
	public static String sendHTTPGet(String url) throws
	IOException {
		String USER_AGENT = "Mozilla/5.0";
		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();
		con.setRequestMethod("GET");

		con.setRequestProperty("User-Agent", USER_AGENT);
		int responseCode = con.getResponseCode();
		debugLogger.debug(" ############### GET SMSGateWay URL... :" + url.split("\\?")[0]);
		debugLogger.debug(" ############### SMSGateWay  Response Code :" + responseCode);
      BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
      StringBuilder response = new StringBuilder();
      String inputLine;
      while ((inputLine = in1.readLine()) != null) {
          response.append(inputLine);
      }
      in1.close();
        return response.toString();
	
	}

	/**
	 * Posts a JSON body holding message and mobile_number to the fully built URL, query included.
	 * The username and api_password values go into HTTP Basic auth, so "u" and "k" give "u:k",
	 * which encodes to "Basic dTpr". getBytes() uses the platform default charset.
	 */
	public static String sendHTTPPost(String url, String recepient, SmsCredentialsDTO smsCredentialsDTO, String message) throws  IOException {
		String USER_AGENT = "Mozilla/5.0";
		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", APPLICATION_JSON);
		con.setRequestProperty("User-Agent", USER_AGENT);
		String authKey = smsCredentialsDTO.getUsername() + ":"
				                + smsCredentialsDTO.getApi_password();
		String encoded = DatatypeConverter.printBase64Binary(authKey.getBytes()); 
		String value = "Basic " + encoded;
		
		con.setRequestProperty("Authorization", value);
		JSONObject sendData = new JSONObject();
		try{
			sendData.put("message", message);
			sendData.put("mobile_number", recepient);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// setDoOutput(true) has to come before getOutputStream(), and the body is written and
		// closed before getResponseCode() sends the request.
		con.setDoOutput(true);
		OutputStreamWriter out = new OutputStreamWriter(con.getOutputStream());
		out.write(sendData.toString());
		out.flush();
		out.close();
		
		int responseCode = con.getResponseCode();
		debugLogger.debug(" ############### POST SMSGateWay URL... :" + url.split("\\?")[0]);
		debugLogger.debug(" ############### SMSGateWay  Response Code :" + responseCode);
		debugLogger.debug(" ############### SMSGateWay  Response msg :" + con.getResponseMessage());
      // Reads the body only after the code is logged; an error status throws here, as in
      // sendHTTPGet, rather than returning the body.
      BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
      StringBuilder response = new StringBuilder();
      String inputLine;
      while ((inputLine = in1.readLine()) != null) {
          response.append(inputLine);
      }
      in1.close();
        return response.toString();
        
	}
	
	
	/**
	 * Fills a DTO with sample fragment-style credentials of the kind buildRequestUrl1
	 * concatenates, but sends nothing and returns nothing.
	 */
	public static void main1(String[] args)throws Exception {
		
		SmsCredentialsDTO smsCredentialsDTO = new SmsCredentialsDTO();
		smsCredentialsDTO.setUsername("uname=demo_user");
		smsCredentialsDTO.setPassword("pwd=PASSWORD_PLACEHOLDER");
		smsCredentialsDTO.setSenderId("senderId=demo_user");
		smsCredentialsDTO.setExtraParams("&route=A");
		smsCredentialsDTO.setReqUrl("http://sms2.gateway4sms.com/sendsms");
	}
	
	/**
	 * Builds the JSON body by string concatenation, with JSONObject.quote escaping the recipient,
	 * sender and message. It then posts to getReqUrl() plus "/SendSMS", with api_password as the
	 * token header. What comes back is OkHttp's Response.toString() summary of protocol, code,
	 * message and URL, not the response body.
	 */
	public static String sendHTTPPostVGU(String recepient, SmsCredentialsDTO smsCredentialsDTO, String message)
				throws IOException {
		OkHttpClient client = new OkHttpClient().newBuilder().build();
		MediaType mediaType = MediaType.parse("application/json");
		RequestBody body = RequestBody.create(mediaType, "{\r\n"
				+ " \"to\": "+JSONObject.quote(recepient)+",\r\n"
				+ " \"from\": "+JSONObject.quote(smsCredentialsDTO.getUsername())+",\r\n"
				+ " \"message\": "+JSONObject.quote(message)+",\r\n"
				+ " \"scheduled\": \"\",\r\n"
				+ " \"requestId\": \"\",\r\n"
				+ " \"type\":   1,\r\n"
				+ " \"packageCode\":\"1\",\r\n"
				+ " \"orderCode\":\"\",\r\n"
				+ " \"useUnicode\": 0\r\n"
				+ "}");
		Request request = new Request.Builder()
				.url(smsCredentialsDTO.getReqUrl()+"/SendSMS")
				.method("POST", body)
				.addHeader("Content-Type", "application/json")
				.addHeader("token", smsCredentialsDTO.getApi_password())
				.build();
		debugLogger.debug(" ############### SMSGateWay  Request Body created msg :");
		Response response = client.newCall(request).execute();
		debugLogger.debug(" ############### SMSGateWay  Response msg :" + response);
		
		return response.toString();
		
		
	}
	
	
	/**
	 * Posts an object with keyword, timeStamp and a one-element dataSet array to getReqUrl()
	 * directly. Several DTO fields are repurposed: password becomes OA, extraParams becomes
	 * CIRCLE_NAME, senderId becomes DLT_PE_ID, and api_password becomes UNIQUE_ID.
	 */
	public static String sendHTTPAUS(String url, String recepient, SmsCredentialsDTO smsCredentialsDTO, String message) throws
	IOException {
		String USER_AGENT = "Mozilla/5.0";
		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", APPLICATION_JSON);
		con.setRequestProperty("User-Agent", USER_AGENT);
		
		JSONObject dataSet =new JSONObject();
		JSONObject sendData = new JSONObject();
		JSONArray sendData1  = new JSONArray();
		try{
			sendData.put("keyword", smsCredentialsDTO.getKeyWord());
			// The timestamp is formatted by DateUtilParam from the current time at the moment the
			// body is built.
			sendData.put("timeStamp", DateUtilParam.getDateDDMMYYYYHHMMSS(new Date()));
			
			dataSet.put("UNIQUE_ID", smsCredentialsDTO.getApi_password());
			dataSet.put("MESSAGE", message);
			dataSet.put("OA", smsCredentialsDTO.getPassword());
			dataSet.put("MSISDN", recepient);
			dataSet.put("CHANNEL", "SMS");
			dataSet.put("CAMPAIGN_NAME", smsCredentialsDTO.getCampaignName() );
			dataSet.put("CIRCLE_NAME", smsCredentialsDTO.getExtraParams());
			dataSet.put("USER_NAME", smsCredentialsDTO.getUsername());
			dataSet.put("DLT_TM_ID", smsCredentialsDTO.getTdMarketingId());
			dataSet.put("DLT_CT_ID", smsCredentialsDTO.getTemplateId() );
			dataSet.put("DLT_PE_ID", smsCredentialsDTO.getSenderId());
			
			sendData1.put(dataSet);
			
			sendData.put("dataSet", sendData1);
		} catch (JSONException e) {
			// A JSONException here is only printed, and the request is still sent with whatever
			// fields were added before the failure.
			e.printStackTrace();
		}
		con.setDoOutput(true);
		OutputStreamWriter out = new OutputStreamWriter(con.getOutputStream());
		out.write(sendData.toString());
		out.flush();
		out.close();
		
		int responseCode = con.getResponseCode();
		debugLogger.debug(" ############### POST SMSGateWay URL... :" + url);
		debugLogger.debug(" ############### SMSGateWay  Response Code :" + responseCode);
		debugLogger.debug(" ############### SMSGateWay  Response msg :" + con.getResponseMessage());
      BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
      StringBuilder response = new StringBuilder();
      String inputLine;
      while ((inputLine = in1.readLine()) != null) {
          response.append(inputLine);
      }
      in1.close();
        return response.toString();
	}
	
	
	
	/**
	 * Posts body and to as JSON to getReqUrl() with Basic auth of username:api_password. The
	 * password field supplies an optional encoding value, and that key is left out when the
	 * password is null.
	 */
	public static String sendHTTPPostSU(String recepient, SmsCredentialsDTO smsCredentialsDTO,
			String message) throws  IOException {
		
		URL obj = new URL(smsCredentialsDTO.getReqUrl());
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", APPLICATION_JSON);
		String authKey = smsCredentialsDTO.getUsername() + ":"
                + smsCredentialsDTO.getApi_password();
		byte[] ba = authKey.getBytes();
		String encoded = Base64.getEncoder().encodeToString( ba );
		String value = "Basic " + encoded;
		con.setRequestProperty("Authorization", value);
		JSONObject sendData = new JSONObject();
		try{
			sendData.put("body", message);
			sendData.put("to", recepient);
			if(null!=smsCredentialsDTO.getPassword()) {
				sendData.put("encoding", smsCredentialsDTO.getPassword());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		con.setDoOutput(true);
		OutputStreamWriter out = new OutputStreamWriter(con.getOutputStream());
		out.write(sendData.toString());
		out.flush();
		out.close();
		
		int responseCode = con.getResponseCode();
		debugLogger.debug(" ############### POST SMSGateWay URL... :" + smsCredentialsDTO.getReqUrl());
		debugLogger.debug(" ############### SMSGateWay  Response Code :" + responseCode);
		debugLogger.debug(" ############### SMSGateWay  Response msg :" + con.getResponseMessage());
	  BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
	  StringBuilder response = new StringBuilder();
	  String inputLine;
	  while ((inputLine = in1.readLine()) != null) {
	      response.append(inputLine);
	  }
	  in1.close();
	    return response.toString();
	}
	
	/**
	 * Sends a POST despite the method name, with a JSON body of message, to and sender_id.
	 * api_password is sent as a Bearer token, and OkHttp's Response.toString() summary is returned
	 * rather than the body.
	 */
	public static String sendHTTPGetNECB(String recepient, SmsCredentialsDTO smsCredentialsDTO,
			String message) throws  IOException {
		OkHttpClient client = new OkHttpClient().newBuilder().build();
		MediaType mediaType = MediaType.parse(APPLICATION_JSON);
		RequestBody body = RequestBody.create(mediaType, "{\r\n"
				+ " \"message\": "+JSONObject.quote(message)+",\r\n"
				+ " \"to\": "+JSONObject.quote(recepient)+",\r\n"
				+ " \"sender_id\": "+JSONObject.quote(smsCredentialsDTO.getSenderId())+"\r\n"
				+ "}");
		Request request = new Request.Builder()
				.url(smsCredentialsDTO.getReqUrl())
				.method("POST", body)
				.addHeader("Content-Type", APPLICATION_JSON)
				.addHeader("Authorization", "Bearer "+smsCredentialsDTO.getApi_password())
				.build();
		debugLogger.debug(" ############### SMSGateWay  Request Body created msg :");
		Response response = client.newCall(request).execute();
		debugLogger.debug(" ############### SMSGateWay  Response msg :" + response);
		return response.toString();
	}
	
	//Called for the Twilio API	
	private static String sendHTTPMBC(String recepient2, SmsCredentialsDTO smsCredentialsDTO, String message) {
		// Twilio.init sets the SDK's process-wide default credentials, here senderId and
		// api_password. Concurrent sends with different credentials therefore share and overwrite
		// that client state.
		Twilio.init(smsCredentialsDTO.getSenderId(), smsCredentialsDTO.getApi_password());
		debugLogger.debug(" ############### SMSGateWay  Request Body created msg :");
		// The from number is taken from getExtraParams(). create() performs the API call and
		// throws on API errors, and the returned value is the status enum name, for example
		// "QUEUED".
		Message response = Message.creator(
        new PhoneNumber(recepient2),
        new PhoneNumber(smsCredentialsDTO.getExtraParams()),
        message).create();
		debugLogger.debug(" ############### SMSGateWay  Response msg :" + response.getErrorMessage());
	    return response.getStatus().name();
		
	}
	
	/**
	 * Posts to a fixed URL whatever getReqUrl() holds, with Basic auth of username:api_password
	 * and a form body encoded as UTF-8. For example, recipient "+15551234567" is sent as
	 * "%2B15551234567", and message_type is always ARN.
	 */
	public static String sendHTTPPOSTACC(String recepient, SmsCredentialsDTO smsCredentialsDTO, String message)throws IOException {
		String authKey = smsCredentialsDTO.getUsername() + ":"
                + smsCredentialsDTO.getApi_password();
		byte[] ba = authKey.getBytes();
		String encoded = DatatypeConverter.printBase64Binary(ba); 
		String value = "Basic " + encoded;
		
		OkHttpClient client = new OkHttpClient();

		MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
		RequestBody body = RequestBody.create(mediaType, "phone_number=" + URLEncoder.encode(recepient, "UTF-8") + "&message=" + URLEncoder.encode(message, "UTF-8") + "&message_type=ARN");
		Request request = new Request.Builder()
		  .url("https://rest-api.telesign.com/v1/messaging")
		  .post(body)
		  .addHeader("Accept", APPLICATION_JSON)
		  .addHeader("Content-Type", "application/x-www-form-urlencoded")
		  .addHeader("Authorization", value)
		  .build();
		debugLogger.debug(" ############### SMSGateWay  Request Body created msg :");
		Response response = client.newCall(request).execute();
		debugLogger.debug(" ############### SMSGateWay  Response msg :" + response);
		return response.toString();
		
	}
	/**
	 * Posts to a fixed endpoint. The url argument, built by buildRequestUrl1, serves only as the
	 * source of the form body and for logging. That body keeps the URL-encoded message from
	 * sendsms, since this branch does not decode it.
	 */
	public static String sendHTTPPostCountrySMS(String url, String recepient, SmsCredentialsDTO smsCredentialsDTO, String message) throws  IOException {
		
		String response="";
		URL urlnew = new URL("http://smscountry.com/SMSCwebservice_Bulk.aspx");
		HttpURLConnection urlconnection = (HttpURLConnection) urlnew.openConnection();
		urlconnection.setRequestMethod("POST");
		urlconnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		JSONObject sendData = new JSONObject();
		try{
			sendData.put("message", message);
			sendData.put("mobile_number", recepient);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		urlconnection.setDoOutput(true);
		OutputStreamWriter out = new OutputStreamWriter(urlconnection.getOutputStream());
		// the query part of the built URL is posted as the form body
		String queryString = url.split("\\?")[1];
		out.write(queryString.toString());
		debugLogger.debug("postData length============================" + queryString.length());
		debugLogger.debug("out============================" + out);
		out.close();
		
		// The request is sent here, after the form body has been written and the writer closed.
		int responseCode = urlconnection.getResponseCode();
		debugLogger.debug(" ############### POST SMSGateWay URL... :" + url.split("\\?")[0]);
		debugLogger.debug(" ############### SMSGateWay  Response Code :" + responseCode);
		debugLogger.debug(" ############### SMSGateWay  Response msg :" + urlconnection.getResponseMessage());
      // Response lines are concatenated with no separator, and an error status throws from
      // getInputStream() as in the other HttpURLConnection senders.
      BufferedReader in1 = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
      String decodedString;
      while ((decodedString = in1.readLine()) != null) {
    	  response+= decodedString;
      }
      in1.close();
      
      	  debugLogger.debug(" ############### response.toString... :" + response.toString());
	    
	      debugLogger.debug(" ############### Response msg :" + response);
      return response.toString();
	}
}
