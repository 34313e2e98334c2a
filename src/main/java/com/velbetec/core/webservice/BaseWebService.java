/*
 * Calls SOAP web services through ksoap2. getSyncDataByXml and getSyncDataByJson fix the remote
 * method name, join namespace and method into the SOAP action with exactly one slash, and pass
 * three named parameters to setMapByMany. That method pairs names with values in an
 * insertion-ordered map, and setWebservice adds each entry to the request in that order, sends a
 * SOAP 1.0 envelope over MyAndroidHttpTransport with a 5000 timeout, and returns the response
 * body. I/O and XML parsing failures become JCXWebserviceHttpException, and a null response
 * becomes JCXWebserviceNoneException.
 */
package com.velbetec.core.webservice;

import android.content.Context;

import com.velbetec.core.exception.JCXWebserviceHttpException;
import com.velbetec.core.exception.JCXWebserviceNoneException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**
 * WebService基类
 * 
 */
public class BaseWebService {
	/**
	 * webservice超时时间
	 */
	private static final Integer TIMEOUT = 5000;

	public static SoapObject getSyncDataByXml(Context context, String wsdlUrl,
			String soapNamespace, String tranCode, String loginName,
			String xmlPara) throws JCXWebserviceHttpException,
			JCXWebserviceNoneException {
		String soapMethodName = "getSyncDataByXml";
		String soapActionUrl = "";
		// For namespace "urn:svc/" or "urn:svc" the action is "urn:svc/getSyncDataByXml" either
		// way.
		if (soapNamespace.endsWith("/")) {
			soapActionUrl = soapNamespace + soapMethodName;
		} else {
			soapActionUrl = soapNamespace + "/" + soapMethodName;
		}
		// These parameter names must match the names the remote method expects, and they are sent
		// in this order.
		SoapObject so = BaseWebService.setMapByMany(context, wsdlUrl,
				soapNamespace, soapMethodName, new String[] { "tranCode",
						"loginName", "xmlPara" }, new Object[] { tranCode,
						loginName, xmlPara }, soapActionUrl);
		return so;
	}

	public static SoapObject getSyncDataByJson(Context context, String wsdlUrl,
			String soapNamespace, String tranCode, String loginName,
			String jsonPara) throws JCXWebserviceHttpException,
			JCXWebserviceNoneException {
		String soapMethodName = "getSyncDataByJson";
		String soapActionUrl = "";
		if (soapNamespace.endsWith("/")) {
			soapActionUrl = soapNamespace + soapMethodName;
		} else {
			soapActionUrl = soapNamespace + "/" + soapMethodName;
		}
		// Same request shape as the XML variant, except that the third parameter is named
		// jsonPara.
		SoapObject so = BaseWebService.setMapByMany(context, wsdlUrl,
				soapNamespace, soapMethodName, new String[] { "tranCode",
						"loginName", "jsonPara" }, new Object[] { tranCode,
						loginName, jsonPara }, soapActionUrl);
		return so;
	}

	@Deprecated
	public static SoapObject setMapByOne(Context context, String wsdlUrl,
			String soapNamespace, String soapMethodName, String paraName,
			String paraValue, String soapActionUrl)
			throws JCXWebserviceHttpException, JCXWebserviceNoneException {

		HashMap<Object, Object> map = null;
		// A null paraName leaves map null, so setWebservice sends the call with no parameters.
		if (paraName != null) {
			map = new LinkedHashMap<Object, Object>();
			map.put(paraName, paraValue);
		}
		SoapObject so = BaseWebService.setWebservice(context, wsdlUrl,
				soapNamespace, soapMethodName, map, soapActionUrl);
		return so;
	}

	public static SoapObject setMapByMany(Context context, String wsdlUrl,
			String soapNamespace, String soapMethodName, String[] paraNames,
			Object[] paraValues, String soapActionUrl)
			throws JCXWebserviceHttpException, JCXWebserviceNoneException {

		// LinkedHashMap keeps the given order; a repeated name keeps its first position but takes
		// the later value.
		HashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
		// The loop is bounded by paraValues, so a shorter paraNames array throws
		// ArrayIndexOutOfBoundsException and extra names are ignored.
		for (int i = 0; i < paraValues.length; i++) {
			map.put(paraNames[i], paraValues[i]);
		}
		SoapObject so = BaseWebService.setWebservice(context, wsdlUrl,
				soapNamespace, soapMethodName, map, soapActionUrl);
		return so;
	}

	private static SoapObject setWebservice(Context context, String wsdlUrl,
			String soapNamespace, String soapMethodName,
			HashMap<Object, Object> map, String soapActionUrl)
			throws JCXWebserviceHttpException, JCXWebserviceNoneException {
		SoapObject rpc = new SoapObject(soapNamespace, soapMethodName);
		if (map != null) {
			Iterator<?> entries = map.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<?, ?> mapentry = (Map.Entry<?, ?>) entries.next();
				rpc.addProperty(mapentry.getKey().toString(),
						mapentry.getValue());
			}
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = rpc;
		// Turns on ksoap2's .NET compatibility mode for encoding the request.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		MyAndroidHttpTransport ht = new MyAndroidHttpTransport(wsdlUrl,
				TIMEOUT);// 设置超时
		try {
			ht.call(soapActionUrl, envelope); // 调用远程过程调用
			// 返回为空时抛出异常，否则将返回体转换为SoapObject对象
			if (envelope.getResponse() == null) {
				throw new JCXWebserviceNoneException("Webservice返回为空");
			}
			// Returns the whole response body, not just the value from getResponse, so callers
			// read the result out of this object.
			SoapObject ret = (SoapObject) envelope.bodyIn; // 获取请求返回信息
			return ret;
		} catch (IOException e) {
			throw new JCXWebserviceHttpException("Webservice连接异常");
		} catch (XmlPullParserException e) {
			throw new JCXWebserviceHttpException("Webservice解析返回信息异常");
		}
	}

}
